/*
 * Shows the current bill for a loan and lets the user repay it from a bank card. onCreate asks the
 * presenter for the bill, and getBills either fills in the bill screen (type 0) or swaps in an
 * empty-state message (types 1 to 4); only type 0 goes on to load the user's bank accounts.
 * getUserAccounts with type 1 builds the pay-details, bank-card and six-digit code popups and
 * wires their listeners to presenter calls, whose answers come back through getPayDeposit,
 * getDepositPre and getUserSignChange. Fields carry the bill id, amount, chosen card, account id
 * and payId between these callbacks, and the shared isDianji flag in UserInfoManager gates
 * repeated pay taps.
 */
package com.ralletix.car.ui.repaymentmanage

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v4.util.ArrayMap
import android.support.v4.widget.NestedScrollView
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ralletix.car.R
import com.ralletix.car.bean.AccountsBrankBean
import com.ralletix.car.bean.BillsBean
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.mvp.MVPBaseActivity
import com.ralletix.car.ui.ActivityLauncher
import com.ralletix.car.ui.repaymentmanage.details.RepaymentDetailsActivity
import com.ralletix.car.util.ToastUtils
import com.ralletix.car.widget.BankCardPopupWindow
import com.ralletix.car.widget.PayDetailsPopupWindow
import com.ralletix.car.widget.SixEditPopupWindow
import java.math.BigDecimal
import java.text.DecimalFormat

/**
 * The three popup windows and userAccountId are only assigned in getUserAccounts with type 1.
 * Tapping pay before that does nothing.
 */
class RepaymentManageActivity : MVPBaseActivity<RepaymentManageContract.View, RepaymentManagePresenter>(),
    RepaymentManageContract.View {


    /**
     * Assigned last of the three popups in getUserAccounts, so onClick uses its isInitialized
     * check to confirm that the pay-details and code popups exist too.
     */
    private lateinit var bankCardPopupWindow: BankCardPopupWindow
    private lateinit var sixEditPopupWindow: SixEditPopupWindow
    private lateinit var payDetailsPopupWindow: PayDetailsPopupWindow
    /**
     * Bill amount taken from getBills before the accounts are loaded, so the pay popup built later
     * shows it; it stays empty when the bill carries no amount, and it is also sent as the "money"
     * parameter.
     */
    private var mPayMoney: String = ""

    /**
     * Set only in the type 0 branch of getBills and sent as "orderNo" when the pay button is
     * pressed.
     */
    private lateinit var loanBillDetailId: String
    private lateinit var userAccountId: String
    /**
     * Written by getDepositPre just before the code popup is shown, so it holds a value by the
     * time that popup reports a completed code.
     */
    private lateinit var payId: String
    /**
     * Card last chosen in the bank-card popup; getPayDeposit copies its id into userAccountId when
     * the deposit call returns type 1.
     */
    private lateinit var mAccountsBrankBean: AccountsBrankBean

    override fun createPresenter(): RepaymentManagePresenter = RepaymentManagePresenter()

    override fun getLayout(): Int = R.layout.activity_manage_repayment

    /**
     * Both clickable views are routed to this activity's onClick; the bill request at the end
     * starts the whole load chain that ends in getBills.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setLoading(true)
        super.onCreate(savedInstanceState)
        setTitleText2("还款管理")
        setRightBarText("还款明细")
        mTitleBarLine.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_detail).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_next_price).setOnClickListener(this)
        presenter.setBills()

    }

    /**
     * Presenter callback for the bill request. Type 0 with a bill fills in the screen and then
     * requests bank accounts. Types 1 to 4 hide the scroll content and pay area, disable the right
     * title bar and show an empty-state text chosen by the type. Types 2 to 4 dereference bean
     * with !!, so a null bean there throws, while type 0 with a null bean only records "-1" as the
     * bill id.
     */
    @SuppressLint("SetTextI18n")
    override fun getBills(bean: BillsBean?, type: Int) {
        showContent()
        when (type) {
            0 -> {
                if (bean != null) {
                    loanBillDetailId = bean.id
                    RepaymentDetailsActivity.setBillsId(bean.loanBillId)
                    // mPayMoney changes only when the amount is non-empty; otherwise it keeps its
                    // earlier value.
                    if (bean.amount != null && bean.amount.isNotEmpty()) {
                        findViewById<TextView>(R.id.tv_number).text = bean.amount
                        mPayMoney = bean.amount
                    }
                    if (bean.orderNo != null && bean.orderNo.isNotEmpty()) {
                        findViewById<TextView>(R.id.tv_applynumber).text = bean.orderNo
                    }
                    // Overdue takes priority over every other state: the day label turns orange
                    // and the penalty row, its divider lines and the hint text become visible.
                    if (bean.isOverdue) {
                        findViewById<TextView>(R.id.tv_day).text = "已逾期"
                        findViewById<TextView>(R.id.tv_day).setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.c_ff5f00
                            )
                        )
                        findViewById<TextView>(R.id.tv_3).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_liquidated).visibility = View.VISIBLE
                        findViewById<View>(R.id.v_line_4).visibility = View.VISIBLE
                        findViewById<View>(R.id.v_line_5).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_ts).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.tv_day).setTextColor(Color.parseColor("#FFFFFF"))
                        // A settled bill hides the pay area. The status block further down may
                        // show it again, because it runs later and depends only on isPayBtnShow.
                        if (bean.isRepayment) {
                            findViewById<TextView>(R.id.tv_day).text = "已结清"
                            findViewById<ConstraintLayout>(R.id.cl_money).visibility = View.GONE
                        } else {
                            findViewById<ConstraintLayout>(R.id.cl_money).visibility = View.VISIBLE
                            // surplusDay is a count of days left as text: "0" gives the
                            // about-to-be-overdue label, any value containing "-" (for example
                            // "-2") gives overdue, and "3" gives "还剩3天". An empty or null value
                            // leaves the label as it was.
                            if (bean.surplusDay != null && bean.surplusDay.isNotEmpty()) {
                                if (bean.surplusDay == "0") {
                                    findViewById<TextView>(R.id.tv_day).text = "即将逾期"
                                } else {
                                    if (bean.surplusDay.contains("-")) {
                                        findViewById<TextView>(R.id.tv_day).text = "已逾期"
                                    } else {
                                        findViewById<TextView>(R.id.tv_day).text =
                                            "还剩${bean.surplusDay}天"
                                    }
                                }
                            }
                        }
                    }
                    if (bean.monthlyPayment != null && bean.monthlyPayment.isNotEmpty()) {
                        findViewById<TextView>(R.id.tv_moneyyuezu).text =
                            "${bean.monthlyPayment}元"
                    }
                    if (bean.payablePeriods != null && bean.payablePeriods.isNotEmpty()) {
                        findViewById<TextView>(R.id.tv_qi_num).text =
                            "${bean.payablePeriods}期"
                    }

                    if (bean.period != null && bean.period.isNotEmpty()) {
                        findViewById<TextView>(R.id.tv_new_qi_num).text =
                            "第${bean.period}期"
                    }

                    if (bean.payableDate.isNotEmpty()) {
                        findViewById<TextView>(R.id.tv_Repayment_date).text =
                            "还款日 ${bean.payableDate}"
                    }

                    if (bean.contractAmount != null && bean.contractAmount.isNotEmpty()) {
                        findViewById<TextView>(R.id.tv_moneynumber).text =
                            "${bean.contractAmount}元"
                    }

                    // The penalty is parsed as a BigDecimal and printed with two decimals, so
                    // "12.5" shows as "12.50元". A non-numeric value makes the BigDecimal
                    // constructor throw NumberFormatException.
                    if (bean.isOverdue && bean.overdueAmount != null && bean.overdueAmount.isNotEmpty()) {
                        val bigDecimal = BigDecimal(bean.overdueAmount)
                        val decimalFormat = DecimalFormat("0.00")
                        val num = decimalFormat.format(bigDecimal)
                        findViewById<TextView>(R.id.tv_liquidated).text = "${num}元"
                    }

                    // Colour, size and bold spans all cover index 5 to the end of the formatted
                    // text, so that text must be at least 5 characters long or setSpan throws
                    // IndexOutOfBoundsException. The size of 17 is in dp because the second
                    // argument is true.
                    val content = getString(R.string.repayment_hint_18, bean.amount)
                    val ssb = SpannableString(content)
                    ssb.setSpan(ForegroundColorSpan(Color.parseColor("#FF5F00")), 5, content.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    ssb.setSpan(
                        AbsoluteSizeSpan(17, true),
                        5,
                        content.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    ssb.setSpan(
                        StyleSpan(Typeface.BOLD),
                        5,
                        content.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    findViewById<TextView>(R.id.tv_price).text = ssb

                    // The UNCLEAR_NORMAL and UNCLEAR_OVERDUE statuses set the same hint. For the
                    // car-detained status the hint changes depending on whether paying online is
                    // offered. Any non-empty status then makes isPayBtnShow decide the pay area's
                    // visibility, overriding what the overdue and settled branches set.
                    if (bean.status != null && bean.status.isNotEmpty()) {
                        if (bean.status == "UNCLEAR_NORMAL") {
                            findViewById<TextView>(R.id.tv_ts).text =
                                "提示：到期平台无法正常划扣将按照协议按日收取逾期费用，为避免您的信用受到影响请保证扣款日余额充足或按时主动还款！"
                        }
                        if (bean.status == "UNCLEAR_OVERDUE") {
                            findViewById<TextView>(R.id.tv_ts).text =
                                "提示：到期平台无法正常划扣将按照协议按日收取逾期费用，为避免您的信用受到影响请保证扣款日余额充足或按时主动还款！"
                        }
                        if (bean.status == "UNCLEAR_DETAIN_CAR") {
                            if (bean.isPayBtnShow) {
                                findViewById<TextView>(R.id.tv_ts).text =
                                    "提示：您因逾期违约车辆已被平台拖回，您可进行还款后向平台申请车辆赎回或联系平台进行线下还款并赎回！"
                            } else {
                                findViewById<TextView>(R.id.tv_ts).text =
                                    "提示：您因逾期违约车辆已被平台拖回，您可联系平台进行线下还款并赎回！"
                            }
                        }
                        if (bean.isPayBtnShow) {
                            findViewById<ConstraintLayout>(R.id.cl_money).visibility = View.VISIBLE
                        } else {
                            findViewById<ConstraintLayout>(R.id.cl_money).visibility = View.GONE
                        }
                    }
                    // Loading the accounts leads to getUserAccounts, which builds the payment
                    // popups; without this call the pay button does nothing.
                    presenter.setUserAccounts()
                } else {
                    // No bill: the details screen is given "-1" as its bill id.
                    RepaymentDetailsActivity.setBillsId("-1")
                }
            }
            // The detail link is hidden only in this branch; types 2 to 4 leave it visible.
            1 -> {
                findViewById<NestedScrollView>(R.id.mNestedScrollView).visibility = View.GONE
                findViewById<TextView>(R.id.tv_detail).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_money).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_tubiao).visibility = View.VISIBLE
                setRightBarText("")
                mRightBar.isEnabled = false
                findViewById<TextView>(R.id.tv_null).text =
                    getString(R.string.repayment_hint_16)
            }
            // The check is on id, but loanBillId is what gets passed; with an empty or null id the
            // details screen receives "-1". Types 3 and 4 repeat this branch and differ only in
            // the empty-state text.
            2 -> {
                if (bean!!.id != null && bean.id.isNotEmpty()) {
                    RepaymentDetailsActivity.setBillsId(bean.loanBillId)
                } else {
                    RepaymentDetailsActivity.setBillsId("-1")
                }
                setRightBarText("")
                mRightBar.isEnabled = false
                findViewById<NestedScrollView>(R.id.mNestedScrollView).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_money).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_tubiao).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_null).text =
                    getString(R.string.repayment_hint_14)
            }
            3 -> {
                if (bean!!.id != null && bean.id.isNotEmpty()) {
                    RepaymentDetailsActivity.setBillsId(bean.loanBillId)
                } else {
                    RepaymentDetailsActivity.setBillsId("-1")
                }
                setRightBarText("")
                mRightBar.isEnabled = false
                findViewById<NestedScrollView>(R.id.mNestedScrollView).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_money).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_tubiao).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_null).text =
                    getString(R.string.repayment_hint_17)
            }
            4 -> {
                if (bean!!.id != null && bean.id.isNotEmpty()) {
                    RepaymentDetailsActivity.setBillsId(bean.loanBillId)
                } else {
                    RepaymentDetailsActivity.setBillsId("-1")
                }
                setRightBarText("")
                mRightBar.isEnabled = false
                findViewById<NestedScrollView>(R.id.mNestedScrollView).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_money).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_tubiao).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_null).text =
                    getString(R.string.huaizhuang)
            }
        }
    }

    /**
     * Reloads the bill, which redraws the screen through getBills and, for type 0, rebuilds the
     * popups from a fresh account list.
     */
    override fun onSituationData() {
        super.onSituationData()
        presenter.setBills()
    }

    /**
     * Only the pair requestCode 1 and resultCode 1 reloads the accounts. That reload replaces all
     * three popups, so a newly added card appears in them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == 1) {
            presenter.setUserAccounts()
        }

    }

    /**
     * A null view throws on the !! before any branch runs.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            // Before the accounts have loaded this tap is ignored silently.
            R.id.tv_next_price -> if (::bankCardPopupWindow.isInitialized) {
                bankCardPopupWindow.setMode(1)
                payDetailsPopupWindow.showAtLocation(
                    findViewById<View>(R.id.mConstraintLayout),
                    Gravity.BOTTOM,
                    0,
                    0
                )
            }

            // Both the in-page detail link and the right title bar container open the details
            // screen.
            R.id.tv_detail, R.id.ll_base_right_titlebar_container -> {
                ActivityLauncher.openRepaymentDetails(context)
            }

            else -> super.onClick(v)
        }
    }


    /**
     * Only type 1 does anything, and each call replaces all three popups and their listeners.
     */
    override fun getUserAccounts(data: List<AccountsBrankBean>?, type: Int) {
        if (type == 1) {
            payDetailsPopupWindow = PayDetailsPopupWindow(context)
            payDetailsPopupWindow.setName("租金还款")
            payDetailsPopupWindow.setAmount(mPayMoney)
            // Every account flagged acquiescence overwrites the card label and userAccountId, so
            // with two flagged cards the last one in the list wins. With none flagged,
            // userAccountId keeps any earlier value or stays unset, and the pay button then shows
            // the choose-card toast.
            if (data != null && data.isNotEmpty()) {
                val listIterator = data.listIterator()
                while (listIterator.hasNext()) {
                    val accountsBrankBean: AccountsBrankBean = listIterator.next()
                    val acquiescence = accountsBrankBean.acquiescence
                    if (acquiescence) {
                        payDetailsPopupWindow.setBrandCard(
                            accountsBrankBean.bankName + "(" + accountsBrankBean.bankCardNo + ")"
                        )
                        userAccountId = accountsBrankBean.id
                    }
                }
            } else payDetailsPopupWindow.setBrandCard("添加银行卡>")

            // Both listener methods capture this call's data list, so their branches follow the
            // accounts present when the popups were built.
            payDetailsPopupWindow.setPayListener(object :
                PayDetailsPopupWindow.PayActionListener {
                override fun onPayLayoutClick() {
                    payDetailsPopupWindow.dismiss()
                    // With a null or empty account list the add-bank
                    // screen opens, and the flag passed there is always false in this branch.
                    if (data != null && !data.isEmpty()) {
                        bankCardPopupWindow.showAtLocation(
                            findViewById<View>(R.id.mConstraintLayout),
                            Gravity.BOTTOM,
                            0,
                            0
                        )
                    } else {
                        ActivityLauncher.openBankForResult(this@RepaymentManageActivity, data != null && !data.isEmpty())
                    }
                }

                // The payment parameters use the bill id, the amount and the chosen account. The
                // call goes out only while isDianji is true, and the flag is cleared before the
                // request.
                override fun onPayButtonClick() {
                    if (data != null && !data.isEmpty() && this@RepaymentManageActivity::userAccountId.isInitialized) {
                        val params = ArrayMap<String, Any>()
                        params["orderNo"] = loanBillDetailId
                        params["money"] = mPayMoney
                        params["userAccountId"] = userAccountId
                        // isDianji stays false until a payId comes back, blocking repeated taps
                        if (UserInfoManager.getInstance().isDianji) {
                            UserInfoManager.getInstance().isDianji = false
                            presenter.setPayDeposit(params)
                            showLoading()
                        }
                    }else{
                        ToastUtils.showLong("请选择付款银行卡！")
                    }
                }
            })

            // The code popup sends the payId from the last getDepositPre together with the six
            // entered characters; its reply arrives in getUserSignChange.
            sixEditPopupWindow = SixEditPopupWindow(context, 0)
            sixEditPopupWindow.setInputListener(object :
                SixEditPopupWindow.PasswordInputListener {
                override fun onComplete(str: String) {
                    val params = ArrayMap<String, Any>()
                    params["payId"] = payId
                    params["verifyCode"] = str
                    presenter.setUserSignChange(params)
                    showLoading()
                }
            })
            // The card popup gets the same list, which may be null or empty, although it is opened
            // only when the list is non-empty.
            bankCardPopupWindow = BankCardPopupWindow(context, data)
            bankCardPopupWindow.setListener(object : BankCardPopupWindow.BankCardListener {
                // Picking a card updates the label and keeps the bean, but userAccountId changes
                // only later in getPayDeposit. The deposit-pre request returns a payId through
                // getDepositPre.
                override fun onBankSelected(bean: AccountsBrankBean) {
                    payDetailsPopupWindow.setBrandCard(bean.bankName + "(" + bean.bankCardNo + ")")
                    mAccountsBrankBean = bean
                    val params = ArrayMap<String, Any>()
                    params["id"] = bean.id
                    presenter.setDepositPre(params)
                }

                // When this popup was opened from onPayLayoutClick the list is non-empty, so the
                // flag passed is true; a null list would throw on the !!.
                override fun onAddBank() {
                    ActivityLauncher.openBankForResult(this@RepaymentManageActivity, !data!!.isEmpty())
                }

                // Cancelling the card list returns the user to the pay-details popup instead of
                // closing the flow.
                override fun onCancel() {
                    payDetailsPopupWindow.showAtLocation(
                        findViewById<View>(R.id.mConstraintLayout),
                        Gravity.BOTTOM,
                        0,
                        0
                    )
                }
            })
        }
    }

    /**
     * Any result re-shows the pay-details popup. With type 1, the account id is taken from
     * mAccountsBrankBean, which is set only once a card has been chosen in the card popup.
     */
    override fun getPayDeposit(type: Int) {
        if (type == 1) {
            userAccountId = mAccountsBrankBean.id
        }
        payDetailsPopupWindow.showAtLocation(
            findViewById<View>(R.id.mConstraintLayout),
            Gravity.BOTTOM,
            0,
            0
        )
    }

    /**
     * Receives the payId for the chosen card. Assigning it before showing the code popup keeps
     * onComplete from reading an unset field.
     */
    override fun getDepositPre(payId: String) {
        ToastUtils.showLong("已发送验证码")
        payDetailsPopupWindow.dismiss()
        // Allows the pay button to send again.
        UserInfoManager.getInstance().isDianji = true
        hideLoading2()
        this.payId = payId
        sixEditPopupWindow.showAtLocation(
            findViewById<View>(R.id.mConstraintLayout),
            Gravity.BOTTOM,
            0,
            0
        )
    }

    /**
     * The loading indicator is hidden for every result, but only type 1 closes the code popup.
     * Other types leave it open.
     */
    override fun getUserSignChange(type: Int) {
        hideLoading2()
        if (type == 1) {
            sixEditPopupWindow.dismiss()
            findViewById<TextView>(R.id.tv_day).text = "已结清"
            findViewById<ConstraintLayout>(R.id.cl_money).visibility = View.GONE
            // After marking the bill settled on screen, the bill is fetched again so the displayed
            // state comes from the presenter, and then the result screen opens.
            onSituationData()
            ActivityLauncher.openPayResult(this)
        }
    }
}

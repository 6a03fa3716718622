/*
 * Shows one dealer order's details and runs its deposit payment. The order number comes from the
 * launching intent or restored state, and each onResume asks the presenter for the order. getOrder
 * fills the views, picks the status label, icon and action buttons from orderStatus, then requests
 * the bank accounts that getUserAccounts turns into the payment, bank-list and six-digit code
 * popups. Paying goes through a face check if needed, then the pay popup. Picking a card yields a
 * payId in getDepositPre, and entering the code ends in getUserSignChange. EventBus brings in
 * face-auth results and close requests and sends out OrderChangedEvent.
 */
package com.ralletix.car.ui.order.detailsdealer

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.support.v4.util.ArrayMap
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.evernote.android.state.State
import com.ralletix.car.R
import com.ralletix.car.bean.AccountsBrankBean
import com.ralletix.car.bean.LoanScreensCloseEvent
import com.ralletix.car.bean.OrderChangedEvent
import com.ralletix.car.bean.OrderDetailsdealerBean
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.bean.event.FaceAuthEvent
import com.ralletix.car.mvp.MVPBaseActivity
import com.ralletix.car.ui.ActivityLauncher
import com.ralletix.car.ui.dialog.AppAlertDialog
import com.ralletix.car.util.CommonUtils
import com.ralletix.car.util.ImageLoader
import com.ralletix.car.util.ToastUtils
import com.ralletix.car.widget.BankCardPopupWindow
import com.ralletix.car.widget.PayDetailsPopupWindow
import com.ralletix.car.widget.SixEditPopupWindow

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The base class passes clicks to onClick, and AppAlertDialog buttons arrive in onButtonClick.
 */
class DetailsdealerActivity : MVPBaseActivity<DetailsdealerContract.View, DetailsdealerPresenter>(), AppAlertDialog.OnButtonClickListener,
    DetailsdealerContract.View {
    /**
     * Saved and restored under the key "orderNo" by DetailsdealerActivity$$StateSaver, so it
     * survives recreation without rereading the intent.
     */
    @State
    lateinit var orderNo: String
    private var dialog: Dialog? = null
    /**
     * Created only in getUserAccounts with type 1, so it can be shown only after that callback has
     * run.
     */
    private lateinit var bankCardPopupWindow: BankCardPopupWindow
    /**
     * Rebuilt on every type-1 account load, which replaces the previous instance and its listener.
     */
    private lateinit var sixEditPopupWindow: SixEditPopupWindow
    /**
     * Nullable and created once, then reused across account reloads. Until then,
     * showPayDetailsPopupWindow does nothing.
     */
    private var payDetailsPopupWindow: PayDetailsPopupWindow? = null
    /**
     * Null until the first getOrder, so navToPay does nothing before the order has loaded.
     */
    private var mOrderDetails: OrderDetailsdealerBean? = null
    /**
     * Set only when a card is picked in the bank-list popup. getPayDeposit reads it for type 1, so
     * that must happen first.
     */
    private lateinit var mAccountsBrankBean: AccountsBrankBean
    /**
     * Copied from advancePayment on each load. It is the amount shown in the pay popup and sent as
     * "money".
     */
    private var mPayMoney: String = ""
    /**
     * Set by a non-empty getDepositPre result and sent with the entered code in onComplete.
     */
    private lateinit var payId: String
    /**
     * Id of the card the payment uses. It is filled from the default account, from a card chosen
     * in the popup, or by getPayDeposit, and onPayButtonClick refuses to pay while it is empty.
     */
    private var userAccountId: String? = null

    companion object {

        /**
         * Fragment tag for the face-verification prompt shown by navToPay.
         */
        const val TAG_FACE = "faceDialog"
    }

    override fun createPresenter(): DetailsdealerPresenter = DetailsdealerPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        setLoading(true)
        super.onCreate(savedInstanceState)
        setTitleText2( "订单详情")
        mTitleBarLine.visibility = View.VISIBLE
        // The intent is read only on a fresh start, since the state saver restores orderNo
        // otherwise. The intent must carry an "orderNo" extra.
        if (savedInstanceState == null) {
            orderNo = intent.getStringExtra("orderNo")
        }
        // EventBus rejects registering the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return to the screen, for example after contract, bank, face or payment
        // screens, so the status shown stays current.
        presenter.setOrder(orderNo)
    }

    override fun getLayout(): Int {
        return R.layout.activity_order_detailsdealer
    }

    /**
     * Routes every action view to onClick. Visibility is decided later per status in getOrder.
     */
    private fun initViews() {
        findViewById<TextView>(R.id.tv_look).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_tc_dan).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_zhifubaozhengjin).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_next).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_save).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_ht).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_lianximendian).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_dingdangenzong).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_querenqianshu).setOnClickListener(this)
    }

    /**
     * Binds a loaded order: it stores it, enables the right title-bar action, records the deposit
     * amount, requests accounts, fills the car and price fields, and then chooses the status text
     * and action views from orderStatus.
     */
    @SuppressLint("SetTextI18n")
    override fun getOrder(bean: OrderDetailsdealerBean) {
        mOrderDetails = bean
        mRightBar.isEnabled = true
        mPayMoney = bean.advancePayment
        // Asks for the accounts that getUserAccounts turns into the payment popups. This runs on
        // every order load.
        presenter.setUserAccounts()
        ImageLoader.loadPlaceholderUrl(context, findViewById(R.id.ic_img), bean.carImage)
        findViewById<TextView>(R.id.tv_car_name)
            .setText("${bean.carSeriesName}　${bean.carColor}")
        findViewById<TextView>(R.id.tv_datails).setText(bean.carStylingName)
        findViewById<TextView>(R.id.tv_price).setText(getString(R.string.select_car_1, bean.carPrice))
        // The amount passes through CommonUtils.formatTenThousand3 and is shown with a 万 suffix.
        findViewById<TextView>(R.id.tv_pay_money)
            .setText("${CommonUtils.formatTenThousand3(bean.advancePayment)}万")
        findViewById<TextView>(R.id.tv_pay_month).setText("${bean.monthlyPayment}元")
        findViewById<TextView>(R.id.tv_pay_num).setText(bean.periods)
        // All status-dependent actions are hidden first, because getOrder runs on every reload.
        // Each branch below then re-shows only its own views.
        findViewById<TextView>(R.id.tv_line_17).visibility = View.GONE
        findViewById<TextView>(R.id.tv_save).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_querenqianshu).visibility = View.GONE
        findViewById<TextView>(R.id.tv_zhifubaozhengjin).visibility = View.GONE
        findViewById<TextView>(R.id.tv_line_17).layoutParams.height = resources.getDimensionPixelOffset(R.dimen.dp_49)
        findViewById<TextView>(R.id.tv_next).visibility = View.GONE
        findViewById<TextView>(R.id.tv_look).visibility = View.GONE
        findViewById<TextView>(R.id.tv_tc_dan).visibility = View.GONE
        // Stays 未知 for any status not listed below, and for ARCHIVING, whose branch sets only the
        // title and icon.
        var baifenbi = "未知"
        // A status with no branch leaves tv_name and iv_icon as they were, from the layout or an
        // earlier load.
        when(bean.orderStatus){
            "CLOSED_DEALER" -> {
                baifenbi = "门店取消订单"
                findViewById<TextView>(R.id.tv_name).text = "门店取消订单"
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.new_pingtaidianshenbohui)
            }
            "PAYING" ->{
                baifenbi = "支付中 - 银行支付处理中"
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.new_yinhangzhifuzhong)
                findViewById<TextView>(R.id.tv_name).text = "银行支付处理中"
            }
            "SIGNED" -> {
                baifenbi = "租赁合同待确认"
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.new_daiziliao)
                findViewById<TextView>(R.id.tv_name).text = "租赁合同待确认"
            }
            "FAIL_USER_PRE_AUDITED" -> {
                baifenbi = "系统审核拒绝"
                findViewById<TextView>(R.id.tv_name).text = "系统审核拒绝"
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.new_yijujue)
            }
            "REJECT_USER_AUDITED" -> {
                baifenbi = "平台电审驳回"
                findViewById<TextView>(R.id.tv_name).text = "平台电审驳回"
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.new_yijujue)
            }
            "TRADE_FINISHED" -> {
                baifenbi = "订单交易完成"
                findViewById<TextView>(R.id.tv_name).text = "订单交易完成"
                findViewById<TextView>(R.id.tv_look).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.new_daiziliao)
            }
            "PAID" -> {
                // Awaiting contract signing: shows the save button and the confirm-signing row,
                // which needs cb_agree checked.
                baifenbi = "待签约-待签订租赁合同"
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.new_daiqianyue)
                findViewById<TextView>(R.id.tv_name).text = "待签订租赁合同"
                findViewById<TextView>(R.id.tv_line_17).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_save).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_querenqianshu).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_line_17).layoutParams.height = resources.getDimensionPixelOffset(R.dimen.dp_49)
            }
            "AUDITED" -> {
                baifenbi = "待银行进行终审"
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.new_daidianshen)
                findViewById<TextView>(R.id.tv_name).text = "待银行进行终审"
            }
            "CLOSED_USER_PAID_OVERTIME" -> {
                baifenbi = "支付超时关闭"
                findViewById<TextView>(R.id.tv_name).text = "支付超时关闭"
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.new_yiguanbi)
            }
            "BANK_AUDITED" -> {
                // Awaiting the advance payment: shows the tv_zhifubaozhengjin view that leads to
                // navToPay.
                baifenbi = "待支付 - 待支付预付款"
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.new_daizhifu)
                findViewById<TextView>(R.id.tv_name).text = "待支付预付款"
                findViewById<TextView>(R.id.tv_line_17).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_zhifubaozhengjin).visibility = View.VISIBLE
                val string = getString(R.string.order_hint_6, mPayMoney)
                val spannableString3 = SpannableString(string)
                // Spans cover index 6 up to, but not including, the last character. For a
                // 12-character string, characters 6 to 10 get the colour, 17dp size and bold, and
                // the last one stays plain.
                spannableString3.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF5F00")),
                    6,
                    string.length - 1,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                spannableString3.setSpan(
                    AbsoluteSizeSpan(17, true), 6,
                    string.length - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString3.setSpan(
                    StyleSpan(Typeface.BOLD),
                    6,
                    string.length - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            "FAIL_USER_AUDITED" -> {
                baifenbi = "平台电审拒绝"
                findViewById<TextView>(R.id.tv_name).text = "平台电审拒绝"
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.new_yijujue)
            }
            "FAIL_USER_BANK_AUDITED" -> {
                baifenbi = "银行终审拒绝"
                findViewById<TextView>(R.id.tv_name).text = "银行终审拒绝"
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.new_yijujue)
            }
            "ARCHIVING" -> {
                // An archiving order uses orderArchiveStatus for its title and icon. A null value
                // is its own case, and unknown values change nothing.
                when(bean.orderArchiveStatus){
                    null ->{
                        findViewById<TextView>(R.id.tv_name).text = "待门店提交归档资料"
                        findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.new_daiziliao)
                    }
                    "SUBMITTED" -> {
                        findViewById<TextView>(R.id.tv_name).text = "归档资料待确认"
                        findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.new_ziliaoqueren)
                    }
                    "REJECT_ARCHIVED" -> {
                        findViewById<TextView>(R.id.tv_name).text = "归档资料被驳回"
                        findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.new_yijujue)
                    }
                    "WAIT_FILL_ARCHIVE" ->{
                        findViewById<TextView>(R.id.tv_name).text = "待门店补充归档资料"
                        findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.new_daiziliao)
                    }
                    "FILL_ARCHIVED" ->{
                        findViewById<TextView>(R.id.tv_name).text = "门店补充资料待确认"
                        findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.new_daiziliao)
                    }
                    "REJECT_FILL_ARCHIVED" ->{
                        findViewById<TextView>(R.id.tv_name).text = "门店补充资料已驳回"
                        findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.new_yijujue)
                    }
                    else ->{}
                }
            }
            "REJECT_USER_BANK_AUDITED" -> {
                baifenbi = "银行终审驳回"
                findViewById<TextView>(R.id.tv_name).text = "银行终审驳回"
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.new_yijujue)
            }
            "REJECT_USER_SIGNED" -> {
                // A rejected signing shows the same save and confirm-signing actions as PAID, so
                // the contract can be signed again.
                baifenbi = "合同签约被驳回"
                findViewById<TextView>(R.id.tv_name).text = "合同签约被驳回"
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.new_yijujue)
                findViewById<TextView>(R.id.tv_line_17).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_save).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_querenqianshu).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_line_17).layoutParams.height = resources.getDimensionPixelOffset(R.dimen.dp_49)
            }
            "PRE_AUDITED" -> {
                baifenbi = "待平台电话审核"
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.new_daidianshen)
                findViewById<TextView>(R.id.tv_name).text = "待平台电话审核"
            }
            "CREATED" ->{
                baifenbi = "审核中>"
                findViewById<TextView>(R.id.tv_name).text = "系统资料预审中"
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.new_shenhezhong)
            }
        }
        // The colour span starts at index 5 and runs to the end. For a 10-character result,
        // characters 5 to 9 are coloured.
        val string =  getString(R.string.order_hint_3, baifenbi)
        val spannableString2 = SpannableString(string)
        spannableString2.setSpan(
            ForegroundColorSpan(Color.parseColor("#FF5F00")),
            5,
            string.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        findViewById<TextView>(R.id.tv_order_num).text = getString(R.string.order_dingdanbianhao, bean.orderNo)
        findViewById<TextView>(R.id.tv_order_time).text = getString(R.string.order_xiadanshijian, bean.dateCreated)
        findViewById<TextView>(R.id.tv_phone_name).text = bean.dealerInfo.name
        findViewById<TextView>(R.id.tv_men_phone).text = bean.dealerInfo.phone

        // Dealer contact rows are shown for every status.
        setBooleanMen(true)
        findViewById<TextView>(R.id.tv_yh_name).text = bean.customerInfo.name
        findViewById<TextView>(R.id.tv_yh_sfz).text = bean.customerInfo.idCardNo
        findViewById<TextView>(R.id.tv_yh_brank).text = bean.customerInfo.bankCardNo
        findViewById<TextView>(R.id.tv_yh_phone).text = bean.customerInfo.phone

    }
    /**
     * Makes the six dealer name and phone views visible. The argument does not affect what is
     * shown.
     */
    @SuppressLint("SetTextI18n")
    private fun setBooleanMen(b: Boolean) {
        findViewById<TextView>(R.id.tv_line_9).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_5).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_phone_name).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_line_6).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_6).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_men_phone).visibility = View.VISIBLE
    }


    override fun onClick(v: View?) {

        // The order action views are matched by their compiled resource ids
        when (v?.id) {
            2131297051 -> {
                // Opens the dialer only when the dealer phone text is non-empty.
                if (findViewById<TextView>(R.id.tv_men_phone).text.toString().isNotEmpty()){
                    try {
                        val intent =
                            Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + findViewById<TextView>(R.id.tv_men_phone).text.toString()))
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ToastUtils.showLong("门店电话:${findViewById<TextView>(R.id.tv_men_phone).text}")
                    }
                }else{
                    ToastUtils.showShort("该门店暂无联系电话，请稍后")
                }
            }
            2131297208 -> {
                // Payment starts here, gated by face verification in navToPay.
                navToPay();
            }
            // The title-bar back area acts like the system back button.
            R.id.ll_base_left_titlebar_container -> {
                onBackPressed()
            }
            2131297024 ->{
                ActivityLauncher.openOrderDealerTracking(context,orderNo)
            }
            2131297039 ->{
                ActivityLauncher.openContractTemplate(context, 1, orderNo, "DEALER")
            }
            2131297084 ->{
                ActivityLauncher.openContractTemplate(context, 2, orderNo, "DEALER")
            }
            2131297145 ->{
                // The handwritten-signature page opens only after the agreement box is ticked.
                val cb_agree: CheckBox = findViewById(R.id.cb_agree)
                if (cb_agree.isChecked) {
                    ActivityLauncher.openWebNewPageForResult(
                        this, "https://m.app.example/h5/view/draw.html?orderNo=$orderNo&type=DEALER",
                        0, "绘制手写签名", false, null, null, null
                    )
                }else{
                    ToastUtils.showShort("请勾选同意合同")
                }
            }
            2131297162 ->{
                ActivityLauncher.openContractTemplate(context,4, orderNo, "DEALER")
            }
            else -> {
                // Ids not handled above fall through to the base class.
                super.onClick(v)
            }
        }
    }

    /**
     * If the loaded order is already face-verified, the pay popup opens. Otherwise a prompt
     * appears whose confirm button leads to navToFaceCheck through onButtonClick. It does nothing
     * while mOrderDetails is null.
     */
    private fun navToPay() {
        mOrderDetails?.let {
            if (it.isFaceFlag) {
                showPayDetailsPopupWindow()
            } else {
                AppAlertDialog.newInstance(
                    "提示",
                    "为确保购车者本人操作，请先进行人脸识别校验！", 2
                )
                    .show(supportFragmentManager, TAG_FACE)
            }
        }
    }
    /**
     * Broadcasts the change, shows the loading view and reloads the order so the new status
     * appears.
     */
    override fun getOrderFinished() {
        ToastUtils.showShort("提车成功！")
        setRefresh()
        showLoadingView()
        presenter.setOrder(orderNo)
    }

    /**
     * Only type 1 builds the popups, and other types are ignored. Each call rebuilds the listeners
     * around the new account list, so they always see the latest data.
     */
    override fun getUserAccounts(data: List<AccountsBrankBean>?, type: Int) {
        if (type == 1) {
            if (payDetailsPopupWindow == null) {
                payDetailsPopupWindow = PayDetailsPopupWindow(context)
            }
            payDetailsPopupWindow?.setAmount(mPayMoney)
            if (!data.isNullOrEmpty()) {
                // Every account flagged acquiescence overwrites the label and userAccountId, so
                // with several defaults the last one wins. With none, userAccountId keeps its
                // previous value.
                data.forEach {
                    if (it.acquiescence == true) {
                        payDetailsPopupWindow?.setBrandCard("${it.bankName}(${it.bankCardNo})")
                        userAccountId = it.id
                    }
                }
            } else {
                payDetailsPopupWindow?.setBrandCard("添加银行卡>")
            }
            payDetailsPopupWindow?.setPayListener(object : PayDetailsPopupWindow.PayActionListener {
                override fun onPayLayoutClick() {
                    // With accounts, the bank-list popup replaces the pay popup. Without any, the
                    // user must be a verified real-name user before adding a card, or is sent to
                    // real-name verification.
                    if (data != null && !data.isEmpty()) {
                        payDetailsPopupWindow?.dismiss()
                        bankCardPopupWindow.showAtLocation(findViewById<View>(android.R.id.content), Gravity.BOTTOM, 0, 0)
                    } else {
                        val instanceInfo = UserInfoManager.getInstance()
                        if (instanceInfo.userReally) {
                            ActivityLauncher.openBankForResult(this@DetailsdealerActivity, data != null && !data.isEmpty())
                        }else{
                            ActivityLauncher.openRealName(context, 2,null, "")
                        }
                    }
                }

                override fun onPayButtonClick() {
                    // isDianji is cleared just before the deposit request. Only getDepositPre sets
                    // it back to true, so later taps send nothing until that has happened.
                    if (userAccountId.isNullOrEmpty()) {
                        ToastUtils.showLong("请选择银行卡！")
                    } else {
                        val params = ArrayMap<String, Any>()
                        params["orderNo"] = orderNo
                        params["money"] = mPayMoney
                        params["userAccountId"] = userAccountId!!
                        val instanceInfo = UserInfoManager.getInstance()
                        if (instanceInfo.isDianji) {
                            val instance = UserInfoManager.getInstance()
                            instance.isDianji = false
                            presenter.setPayDeposit(params)
                            showLoading()
                        }
                    }
                }
            })
            sixEditPopupWindow = SixEditPopupWindow(context, 0)
            // Sends the stored payId with the entered code. A non-empty getDepositPre result must
            // have set payId before this popup opens.
            sixEditPopupWindow.setInputListener(object : SixEditPopupWindow.PasswordInputListener {
                override fun onComplete(content: String) {
                    val params = ArrayMap<String, Any>()
                    params["payId"] = payId
                    params["verifyCode"] = content
                    presenter.setUserSignChange(params)
                    showLoading()
                }
            })
            // Built with the current list, so a reload after adding a card rebuilds it with the
            // new accounts.
            bankCardPopupWindow = BankCardPopupWindow(context, data)
            bankCardPopupWindow.setListener(object : BankCardPopupWindow.BankCardListener {
                // Picking a card updates the pay popup label, remembers the card and requests a
                // payId for its id. The result arrives in getDepositPre.
                override fun onBankSelected(bean: AccountsBrankBean) {
                    payDetailsPopupWindow?.setBrandCard("${bean.bankName}(${bean.bankCardNo})")
                    mAccountsBrankBean = bean
                    val params = ArrayMap<String, Any>()
                    params["id"] = bean.id
                    presenter.setDepositPre(params)
                }

                override fun onAddBank() {
                    // This popup opens only when the list is non-empty, so data is non-null here.
                    ActivityLauncher.openBankForResult(this@DetailsdealerActivity, !data!!.isEmpty())
                }

                override fun onCancel() {
                    // Cancelling the list returns to the pay popup.
                    showPayDetailsPopupWindow()
                }

            })

        }

    }

    /**
     * For type 1, the card last picked in the bank-list popup becomes the paying account. The pay
     * popup is shown again for every type.
     */
    override fun getPayDeposit(type: Int) {
        if (type == 1) {
            userAccountId = mAccountsBrankBean.id
        }
        showPayDetailsPopupWindow()
    }
    /**
     * An empty payId counts as failure: the pay popup closes, a retry toast appears and no code
     * popup opens. Either way isDianji goes back to true, which allows paying again.
     */
    override fun getDepositPre( payId: String) {
        hideLoading2()
        if (payId.isNotEmpty()) {
            this.payId = payId
            payDetailsPopupWindow?.dismiss()
            val userInfoManager = UserInfoManager.getInstance()
            userInfoManager.isDianji = true
            ToastUtils.showLong("已发送验证码")
            sixEditPopupWindow.showAtLocation(findViewById<View>(android.R.id.content), Gravity.BOTTOM, 0, 0)
        } else {
            payDetailsPopupWindow?.dismiss()
            val userInfoManager = UserInfoManager.getInstance()
            userInfoManager.isDianji = true
            ToastUtils.showShort("获取验证码错误，请重新支付！")
        }
    }
    /**
     * The pay popup closes and loading hides for every result. Only type 1 also broadcasts,
     * reloads the order, closes the code popup and opens the payment result screen.
     */
    override fun getUserSignChange( type: Int) {
        payDetailsPopupWindow?.dismiss()
        hideLoading2()
        if (type == 1) {
            setRefresh()
            showLoadingView()
            presenter.setOrder(orderNo)
            payDetailsPopupWindow?.dismiss()
            sixEditPopupWindow.dismiss()
            ActivityLauncher.openPayResult(this)
        }
    }

    private fun setRefresh() {
        // OrderChangedEvent is broadcast so other subscribed screens can refresh.
        EventBus.getDefault().post(OrderChangedEvent())
    }

    /**
     * A base-class hook that reloads the order.
     */
    override fun onSituationData() {
        super.onSituationData()
        presenter.setOrder(orderNo)
    }

    @Subscribe
    fun onEventMainThread(event: LoanScreensCloseEvent) {
        // Any LoanScreensCloseEvent closes this screen.
        finish()
    }

    /**
     * Only a successful result matters. It marks the loaded order verified in memory and retries
     * navToPay, which now opens the pay popup. It does nothing if no order has loaded.
     */
    @Subscribe
    fun onFaceAuthEvent(event: FaceAuthEvent) {
        if (event.isSuccess) {
            setRefresh()
            mOrderDetails?.apply {
                isFaceFlag = true
                navToPay()
            }
        }
    }
    /**
     * Dismissing first lets the popup show again at the bottom even if it was already open. It
     * does nothing before the popup exists.
     */
    private fun showPayDetailsPopupWindow() {
        payDetailsPopupWindow?.dismiss()
        payDetailsPopupWindow?.showAtLocation(findViewById<View>(android.R.id.content), Gravity.BOTTOM, 0, 0)
    }
    /**
     * Starts face verification with the customer phone shown in tv_yh_phone, which comes from
     * customerInfo, and the order number.
     */
    override fun navToFaceCheck() {
        ActivityLauncher.openOcr(
            context,
            2,
            findViewById<TextView>(R.id.tv_yh_phone).text.toString(),
            orderNo
        )
    }

    /**
     * Only request code 1 is handled. Result 2 reloads the order, result 1 reloads accounts and so
     * rebuilds the popups, and result 11 reopens the dealer order details for this order.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1 && resultCode == 2) {
            showLoadingView()
            presenter.setOrder(orderNo)
        }else if (requestCode == 1 && resultCode == 1) {
            presenter.setUserAccounts()
        } else if (requestCode == 1 && resultCode == 11) {
            ActivityLauncher.openDealerOrderDetails(context, orderNo)
        }
    }
    override fun onDestroy() {
        // Unregistered here to match the registration in onCreate.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
    override fun onButtonClick(dialog: AppAlertDialog?, v: View?) {
        // Only the confirm button starts face verification. Any button closes the dialog.
        if (v?.id == R.id.btnEnter) {
            setRefresh()
            navToFaceCheck()
        }
        dialog?.dismiss()
    }
}

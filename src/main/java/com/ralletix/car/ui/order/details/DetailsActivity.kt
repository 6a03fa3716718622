/*
 * Shows one car order and runs its prepayment and receipt-confirmation flows. The order number
 * comes from the launch intent, or from saved state when the activity is recreated. Each onResume
 * asks the presenter to load the order, and the presenter answers through the DetailsContract.View
 * callbacks below. getOrder fills the views and also requests bank accounts; getUserAccounts then
 * builds the pay, card-picker and code-input popups. Pay actions are then chained: navToPay or a
 * face check, then setDepositPre/getDepositPre, then setUserSignChange/getUserSignChange. These
 * steps share userAccountId, payId, mPayMoney and UserInfoManager's isDianji flag.
 */
package com.ralletix.car.ui.order.details

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.support.v4.util.ArrayMap
import android.text.SpannableString
import android.text.Spanned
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
import com.ralletix.car.bean.OrderDetailsBean
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.bean.event.FaceAuthEvent
import com.ralletix.car.util.CommonUtils
import com.ralletix.car.util.ImageLoader
import com.ralletix.car.util.ToastUtils
import com.ralletix.car.mvp.MVPBaseActivity
import com.ralletix.car.ui.ActivityLauncher
import com.ralletix.car.ui.dialog.AppAlertDialog
import com.ralletix.car.widget.BankCardPopupWindow
import com.ralletix.car.widget.PayDetailsPopupWindow
import com.ralletix.car.widget.SixEditPopupWindow
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 订单详情。
 */
class DetailsActivity : MVPBaseActivity<DetailsContract.View, DetailsPresenter>(), AppAlertDialog.OnButtonClickListener, DetailsContract.View {

    /**
     * Set to the default account in getUserAccounts, or to the picked card in getPayDeposit type
     * 1. The pay button refuses to send while it is null or empty.
     */
    private var userAccountId: String? = null     //当前支付所选择的账户id
    /**
     * Assigned only in onBankSelected. getPayDeposit reads it on a type-1 reply, so a card must
     * have been picked before that reply arrives.
     */
    private lateinit var mAccountsBrankBean: AccountsBrankBean     //选中的
    /**
     * Rebuilt on every type-1 getUserAccounts call. getDepositPre and getUserSignChange use it, so
     * they need that call to have run first.
     */
    private lateinit var sixEditPopupWindow: SixEditPopupWindow      //支付验证码
    /**
     * Set only by a successful getDepositPre, then sent with the entered code in onComplete.
     */
    private lateinit var payId: String
    /**
     * Built from the account list in getUserAccounts and shown from the pay popup's card row.
     */
    private lateinit var bankCardPopupWindow: BankCardPopupWindow     //当前用户的银行卡列表

    /**
     * Created once on the first type-1 getUserAccounts and reused on later reloads. Until then,
     * every ?. call on it does nothing.
     */
    private var payDetailsPopupWindow: PayDetailsPopupWindow? = null

    private var dialog: Dialog? = null

    /**
     * Latest loaded order. navToPay and onFaceAuthEvent do nothing while it is null.
     */
    private var mOrderDetails: OrderDetailsBean? = null


    /**
     * Saved and restored under the key "orderNo" by the generated state saver.
     */
    @State
    lateinit var orderNo: String
    /**
     * advancePayment of the last loaded order. It is shown as the pay amount and sent as "money".
     */
    private var mPayMoney = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        setLoading(true)
        super.onCreate(savedInstanceState)
        titleText2 = "订单详情"
        mTitleBarLine.visibility = View.VISIBLE
        // Read from the intent only on a fresh start, so that a value restored from saved state is
        // not overwritten.
        if (savedInstanceState == null) {
            /*
             *  订单id。
             */
            orderNo = intent.getStringExtra("orderNo")
        }
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // already done.
        if (!EventBus.getDefault().isRegistered(this)) {
            //加上判断
            EventBus.getDefault().register(this)
        }
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so returning from the contract, pay or face screens shows the
        // current status.
        presenter.setOrder(orderNo)
    }

    /**
     * Every listener is this activity, so all taps are routed through onClick.
     */
    private fun initViews() {
        findViewById<TextView>(R.id.tv_look).setOnClickListener(this@DetailsActivity)
        findViewById<TextView>(R.id.tv_tc_dan).setOnClickListener(this@DetailsActivity)
        findViewById<TextView>(R.id.tv_zhifubaozhengjin).setOnClickListener(this@DetailsActivity)

        findViewById<TextView>(R.id.tv_next).setOnClickListener(this@DetailsActivity)
        findViewById<TextView>(R.id.tv_save).setOnClickListener(this@DetailsActivity)
        findViewById<TextView>(R.id.tv_ht).setOnClickListener(this@DetailsActivity)
        findViewById<TextView>(R.id.tv_car_dan).setOnClickListener(this@DetailsActivity)
        findViewById<TextView>(R.id.tv_lianximendian).setOnClickListener(this@DetailsActivity)
        findViewById<TextView>(R.id.tv_dingdangenzong).setOnClickListener(this@DetailsActivity)
        findViewById<LinearLayout>(R.id.ll_querenqianshu).setOnClickListener(this@DetailsActivity)
    }

    @SuppressLint("SetTextI18n")
    override fun getOrder(bean: OrderDetailsBean) {
        mOrderDetails = bean
        mRightBar.setEnabled(true)
        mPayMoney = bean.advancePayment
        // The reply arrives at getUserAccounts, which rebuilds the popups for this order's amount.
        presenter.setUserAccounts()   //获取银行卡信息，显示在支付窗口
        //车详情
        ImageLoader.loadPlaceholderUrl(getContext(), findViewById<ImageView>(R.id.ic_img), bean.carImage)   //获取商品图片
        findViewById<TextView>(R.id.tv_car_name).setText(bean.carSeriesName + "　" + bean.carColor)     //车系列
        findViewById<TextView>(R.id.tv_datails).setText(bean.carStylingName)  //车款式
        findViewById<TextView>(R.id.tv_price).setText(getString(R.string.select_car_1, bean.carPrice))      //车型价格

        findViewById<TextView>(R.id.tv_pay_money).setText(CommonUtils.formatTenThousand3(bean.advancePayment) + "万")
        findViewById<TextView>(R.id.tv_pay_month).setText(bean.monthlyPayment + "元")
        findViewById<TextView>(R.id.tv_pay_num).setText(bean.periods)

        // Start of the reset: each conditional action is hidden here before the status switch.
        findViewById<TextView>(R.id.tv_line_17).setVisibility(View.GONE)
        findViewById<TextView>(R.id.tv_save).setVisibility(View.GONE)
        findViewById<LinearLayout>(R.id.ll_querenqianshu).setVisibility(View.GONE)
        findViewById<TextView>(R.id.tv_zhifubaozhengjin).setVisibility(View.GONE)
        findViewById<TextView>(R.id.tv_line_17).getLayoutParams().height = resources.getDimensionPixelOffset(R.dimen.dp_49)
        findViewById<TextView>(R.id.tv_next).setVisibility(View.GONE)

        findViewById<TextView>(R.id.tv_look).setVisibility(View.GONE)
        findViewById<TextView>(R.id.tv_tc_dan).setVisibility(View.GONE)

        // Statuses not listed keep "未知". They, and FAIL_USER_CERTIFIED, leave iv_icon and tv_name
        // unchanged from whatever was shown before.
        var str = "未知"
        when (bean.orderStatus) {
            "CREATED" -> {
                str = "审核中>"
                findViewById<TextView>(R.id.tv_name).setText("资料初审中")
            }
            "CLOSED_USER_CERTIFIED_OVERTIME" -> {
                str = "已关闭 - 刷脸认证超时关闭"
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.ic_chaoshiguanbi)
                findViewById<TextView>(R.id.tv_name).setText("刷脸认证超时关闭")
            }
            "CLOSED_USER_PAID_OVERTIME" -> {
                str = "已关闭 - 支付超时关闭"
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.ic_chaoshiguanbi)
                findViewById<TextView>(R.id.tv_name).setText("支付超时关闭")
            }
            "PAID" -> {
                str = "待提车 - 待门店通知提车"
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.ic_daitiche)
                findViewById<TextView>(R.id.tv_name).setText("待门店通知提车")
            }
            "CLOSED_DEALER" -> {
                str = "已取消 - 门店取消订单"
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.ic_pingtaiguanbi)
                findViewById<TextView>(R.id.tv_name).setText("门店取消订单")
            }
            "PRE_AUDITED" -> {
                str = "待回电 - 待平台电审确认"
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.ic_daihuidian)
                findViewById<TextView>(R.id.tv_name).setText("待平台电审确认")
            }
            "FAIL_USER_PRE_AUDITED" -> {
                str = "已驳回 - 资料预审未通过"
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.ic_weitongguo)
                findViewById<TextView>(R.id.tv_name).setText("资料预审未通过")
            }
            "FAIL_USER_AUDITED" -> {
                str = "已驳回 - 平台电审未通过"
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.ic_yijujue)
                findViewById<TextView>(R.id.tv_name).setText("平台电审未通过")
            }
            "AUDITED" -> {
                str = "待支付 - 待支付预付款"
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.ic_daizhifu)
                findViewById<TextView>(R.id.tv_name).setText("待支付预付款")
                // Only this status offers the prepayment button, which leads to navToPay.
                findViewById<TextView>(R.id.tv_line_17).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.tv_zhifubaozhengjin).setVisibility(View.VISIBLE)
                var hint = getString(R.string.order_hint_6, mPayMoney)
                var notification = SpannableString(hint)
                notification.setSpan(ForegroundColorSpan(Color.parseColor("#FF5F00")), 6, hint.length - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                notification.setSpan(AbsoluteSizeSpan(17, true), 6, hint.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                notification.setSpan(StyleSpan(Typeface.BOLD), 6, hint.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            "FAIL_USER_CERTIFIED" -> {
                str = "已驳回 - 刷脸认证未通过"
            }
            "PAYING" -> {
                str = "支付中 - 银行支付处理中"
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.ic_zhifuzhong)
                findViewById<TextView>(R.id.tv_name).setText("预付款支付处理中")
            }
            "REFUNDED" -> {
                str = "已退款 - 预付款已退款"
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.ic_yituikuan)
                findViewById<TextView>(R.id.tv_name).setText("预付款已退款")
            }
            "CONFIRM_CAR_RECEIVED" -> {
                str = "已提车 - 已完成提车"
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.ic_yitiche)
                findViewById<TextView>(R.id.tv_name).setText("已完成门店提车")
                findViewById<TextView>(R.id.tv_look).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.tv_tc_dan).setVisibility(View.VISIBLE)
            }
            "CAR_RECEIVED" -> {
                str = "待确认 - 待提车确认"
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.ic_daiqueren)
                findViewById<TextView>(R.id.tv_name).setText("待客户确认提车")
                // Only this status shows the receipt checkbox row and the confirm button, which
                // leads to the tv_save branch of onClick.
                findViewById<TextView>(R.id.tv_line_17).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.tv_save).setVisibility(View.VISIBLE)
                findViewById<LinearLayout>(R.id.ll_querenqianshu).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.tv_line_17).getLayoutParams().height = resources.getDimensionPixelOffset(R.dimen.dp_49)

            }
            "FAIL_DELIVERED_AUDITED" -> {
                str = "退款中 - 提车失败退款中"
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.ic_tuikuanzhong)
                findViewById<TextView>(R.id.tv_name).setText("审核未通过退款中")
            }
        }
        var hint = getString(R.string.order_hint_3, str)
        var notification = SpannableString(hint)
        notification.setSpan(ForegroundColorSpan(Color.parseColor("#FF5F00")), 5, hint.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        // The order number and creation time are filled into string resources with placeholders.
        findViewById<TextView>(R.id.tv_order_num).setText(getString(R.string.order_dingdanbianhao, bean.orderNo))
        findViewById<TextView>(R.id.tv_order_time).setText(getString(R.string.order_xiadanshijian, bean.dateCreated))

        findViewById<TextView>(R.id.tv_car_price_name).setText(getString(R.string.car_details_hint_29, bean.servicePrice))


        // Dealer fields are read without null checks, so dealerInfo and customerInfo must be
        // present in every loaded order.
        findViewById<TextView>(R.id.tv_men_name).setText(bean.dealerInfo.storeName)
        findViewById<TextView>(R.id.tv_men_address).setText(bean.dealerInfo.address)
        findViewById<TextView>(R.id.tv_phone_name).setText(bean.dealerInfo.name)
        findViewById<TextView>(R.id.tv_men_phone).setText(bean.dealerInfo.phone)
        // Makes the dealer rows visible once their text is set.
        setBooleanMen(true)


        //用户信息
        findViewById<TextView>(R.id.tv_yh_name).setText(bean.customerInfo.name)
        findViewById<TextView>(R.id.tv_yh_sfz).setText(bean.customerInfo.idCardNo)
        findViewById<TextView>(R.id.tv_yh_brank).setText(bean.customerInfo.bankCardNo)
        findViewById<TextView>(R.id.tv_yh_phone).setText(bean.customerInfo.phone)

    }


    @SuppressLint("SetTextI18n")
    private fun setBooleanMen(boolean: Boolean) {
        findViewById<TextView>(R.id.tv_4).setVisibility(View.VISIBLE)
        findViewById<TextView>(R.id.tv_men_name).setVisibility(View.VISIBLE)

        findViewById<TextView>(R.id.tv_line_5).setVisibility(View.VISIBLE)

        findViewById<TextView>(R.id.tv_8).setVisibility(View.VISIBLE)
        findViewById<TextView>(R.id.tv_men_address).setVisibility(View.VISIBLE)

        findViewById<TextView>(R.id.tv_line_9).setVisibility(View.VISIBLE)

        findViewById<TextView>(R.id.tv_5).setVisibility(View.VISIBLE)
        findViewById<TextView>(R.id.tv_phone_name).setVisibility(View.VISIBLE)

        findViewById<TextView>(R.id.tv_line_6).setVisibility(View.VISIBLE)

        findViewById<TextView>(R.id.tv_6).setVisibility(View.VISIBLE)
        findViewById<TextView>(R.id.tv_men_phone).setVisibility(View.VISIBLE)

    }

    /**
     * Handles every clickable view registered in initViews, plus the title-bar back container.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_base_left_titlebar_container -> {
                onBackPressed()
            }
            R.id.tv_look -> {
                //提车凭证--------------------------------------
                ActivityLauncher.openContractTemplate(getContext(), 2, orderNo, "USER")
            }
            R.id.tv_tc_dan -> {
                //提车单--------------------------------------
                ActivityLauncher.openContractTemplate(getContext(), 4, orderNo, "USER")
            }
            R.id.tv_zhifubaozhengjin -> {
                //支付预付款--------------------------------------
                navToPay()
            }
            R.id.tv_save -> {
                //确认签收--------------------------------------
                if (findViewById<CheckBox>(R.id.cb_agree).isChecked()) {
                    ActivityLauncher.openWebNewPageForResult(this, "https://m.vehicle-shop.example/h5/view/draw.html?orderNo=" + orderNo
                            + "&type=USER", 0, "绘制手写签名", false, null, null, null)
                } else {
                    ToastUtils.showShort("请勾选同意合同")
                }
            }
            R.id.tv_ht -> {
                //驾照证明
                ActivityLauncher.openContractTemplate(getContext(), 1, orderNo, "USER")
            }
            R.id.tv_car_dan -> {
                //订金协议
                ActivityLauncher.openContractTemplate(getContext(), 3, orderNo, "USER")
            }
            R.id.tv_lianximendian -> {
                //联系门店
                if (findViewById<TextView>(R.id.tv_men_phone).text.toString().length > 0) {
                    try {
                        // ACTION_DIAL only opens the dialer with the number filled in. If no app
                        // handles it, the caught exception shows the number in a long toast.
                        val dialIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + findViewById<TextView>(R.id.tv_men_phone).text.toString()))
                        dialIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(dialIntent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ToastUtils.showLong("门店电话:" + findViewById<TextView>(R.id.tv_men_phone).text.toString())
                    }
                } else {
                    ToastUtils.showShort("该门店暂无联系电话，请稍后")
                }

            }
            R.id.tv_dingdangenzong -> {
                //订单跟踪
                ActivityLauncher.openOrderTracking(getContext(), orderNo)
            }
            else -> {
                // Ids not handled here go to the base class.
                super.onClick(v)
            }
        }
    }

    /**
     * Opens the pay popup if the face check has passed. Otherwise it shows the alert tagged
     * TAG_FACE, whose confirm button leads to navToFaceCheck through onButtonClick.
     */
    private fun navToPay() {
        mOrderDetails?.let {
            if (it.isFaceFlag) {
                showPayDetailsPopupWindow()   //支付窗口
            } else {
                val fragment = AppAlertDialog.newInstance("提示", "为确保购车者本人操作，请先进行人脸识别校验！", 2)
                fragment.show(supportFragmentManager, TAG_FACE)
            }
        }
    }

    /**
     * After receipt is confirmed, other subscribers are notified through OrderChangedEvent and the order is
     * reloaded so the new status shows.
     */
    override fun getOrderFinished() {
        ToastUtils.showShort("提车成功！")
        setRefresh()
        showLoadingView()
        presenter.setOrder(orderNo)
    }

    /**
     * Only type 1 does anything. It sets the amount, picks the default card and wires the
     * listeners. It also recreates the picker and code-input popups on every call, so they always
     * hold the latest list.
     */
    override fun getUserAccounts(data: List<AccountsBrankBean>?, type: Int) {
        if (type == 1) {
            if (payDetailsPopupWindow == null) {
                payDetailsPopupWindow = PayDetailsPopupWindow(getContext())
            }
            payDetailsPopupWindow?.setAmount(mPayMoney)
            if (data == null || data.isEmpty()) {
                payDetailsPopupWindow?.setBrandCard("添加银行卡>")
            } else {
                // Walks the whole list, so if several accounts are flagged acquiescence, the last
                // one sets both the label and userAccountId. If none is flagged, both keep their
                // earlier values.
                data.listIterator().forEach {
                    if (it.acquiescence) {
                        payDetailsPopupWindow?.setBrandCard(it.bankName + "(" + it.bankCardNo + ")")
                        userAccountId = it.id
                    }
                }
            }

            payDetailsPopupWindow?.setPayListener(object : PayDetailsPopupWindow.PayActionListener {
                override fun onPayLayoutClick() {
                    payDetailsPopupWindow?.dismiss()//切换选中的银行卡
                    // With accounts, the card picker opens. Without any, a user who is already
                    // verified goes to add a bank card, and anyone else goes to real-name
                    // verification.
                    if (data != null && !data.isEmpty()) {
                        bankCardPopupWindow.showAtLocation(findViewById<View>(android.R.id.content), Gravity.BOTTOM, 0, 0)
                    } else {
                        if (UserInfoManager.getInstance().userReally) {
                            ActivityLauncher.openBankForResult(this@DetailsActivity, data != null && !data.isEmpty())
                        } else {
                            ActivityLauncher.openRealName(getContext(), 2, null, "")
                        }
                    }
                }

                override fun onPayButtonClick() {
                    if (userAccountId.isNullOrEmpty()) {
                        ToastUtils.showLong("请选择银行卡！")
                    } else {
                        val map = ArrayMap<String, Any>()
                        map["orderNo"] = orderNo
                        map["money"] = mPayMoney
                        map["userAccountId"] = userAccountId!!
                        // isDianji is cleared before the request and set back to true only in
                        // getDepositPre. Further taps therefore send no new setPayDeposit until
                        // that callback runs.
                        if (UserInfoManager.getInstance().isDianji) {
                            UserInfoManager.getInstance().isDianji = false
                            presenter.setPayDeposit(map)
                            showLoading()
                        }
                    }
                }

            })
            sixEditPopupWindow = SixEditPopupWindow(getContext(), 0)
            sixEditPopupWindow.setInputListener(object : SixEditPopupWindow.PasswordInputListener {
                // Sends the entered code together with the payId stored by getDepositPre. The
                // reply arrives at getUserSignChange.
                override fun onComplete(password: String) {
                    val map = ArrayMap<String, Any>()
                    map["payId"] = payId
                    map["verifyCode"] = password
                    presenter.setUserSignChange(map)
                    showLoading()
                }
            })
            bankCardPopupWindow = BankCardPopupWindow(getContext(), data)
            bankCardPopupWindow.setListener(object : BankCardPopupWindow.BankCardListener {
                // Picking a card updates the pay popup's label and remembers the bean. It then
                // asks for a payId through setDepositPre, whose reply is getDepositPre.
                override fun onBankSelected(data: AccountsBrankBean) {
                    //切换选中的银行卡
                    payDetailsPopupWindow?.setBrandCard((data.bankName + "(" + data.bankCardNo) + ")")
                    mAccountsBrankBean = data
                    val map = ArrayMap<String, Any>()
                    map["id"] = data.id
                    presenter.setDepositPre(map)
                }

                override fun onAddBank() {
                    ActivityLauncher.openBankForResult(this@DetailsActivity, !data!!.isEmpty())
                }

                // Closing the picker returns to the pay popup.
                override fun onCancel() {
                    showPayDetailsPopupWindow()
                }
            })

        }
    }

    /**
     * A type-1 reply adopts the id of the last picked card. Any type re-shows the pay popup.
     */
    override fun getPayDeposit(type: Int) {
        if (type == 1) {
            userAccountId = mAccountsBrankBean.id
        }
        showPayDetailsPopupWindow()
    }

    /**
     * Both outcomes close the pay popup and set isDianji back to true. Only a non-empty payId is
     * stored and opens the code input.
     */
    override fun getDepositPre(payId: String) {
        hideLoading2()
        if (payId.length > 0) {
            this.payId = payId
            payDetailsPopupWindow?.dismiss()
            UserInfoManager.getInstance().isDianji = true
            ToastUtils.showLong("已发送验证码")
            sixEditPopupWindow.showAtLocation(findViewById<View>(android.R.id.content), Gravity.BOTTOM, 0, 0)
        } else {
            payDetailsPopupWindow?.dismiss()
            UserInfoManager.getInstance().isDianji = true
            ToastUtils.showShort("获取验证码错误，请重新支付！")
        }
    }

    /**
     * The pay popup is closed whatever the outcome. Only type 1 reloads the order, notifies
     * through OrderChangedEvent and opens the pay result screen.
     */
    override fun getUserSignChange(type: Int) {
        // Closed before the type check so that it also closes on failure.
        payDetailsPopupWindow?.dismiss()
        hideLoading2()
        if (type == 1) {
            setRefresh()
            showLoadingView()
            presenter.setOrder(orderNo)
            payDetailsPopupWindow?.dismiss()
            sixEditPopupWindow.dismiss()
            // Opened right after the reload request, so the order refresh runs while the result
            // screen is in front.
            ActivityLauncher.openPayResult(this@DetailsActivity)
        }
    }

    /**
     * Notifies other subscribers. This activity has no OrderChangedEvent handler itself.
     */
    private fun setRefresh() {
        EventBus.getDefault().post(OrderChangedEvent())
    }

    /**
     * Reloads the order whenever the base class fires this callback.
     */
    override fun onSituationData() {
        super.onSituationData()
        presenter.setOrder(orderNo)
    }

    /**
     * Uses the default thread mode, so it runs on whichever thread posted the event.
     */
    @Subscribe
    fun onEventMainThread(event: LoanScreensCloseEvent) {
        finish()
    }

    @Subscribe
    fun onFaceAuthEvent(event: FaceAuthEvent) {
        // Failed checks are ignored. On success the flag is set on the cached order, so navToPay
        // opens the pay popup without waiting for a reload.
        if (event.isSuccess) {
            setRefresh()
            mOrderDetails?.let {
                it.isFaceFlag = true
                navToPay()
            }
        }
    }

    //支付中收银台：
    private fun showPayDetailsPopupWindow() {
        // Does nothing until getUserAccounts has created the popup. Dismissing first lets it be
        // shown again from any state.
        payDetailsPopupWindow?.dismiss()
        payDetailsPopupWindow?.showAtLocation(findViewById<View>(android.R.id.content), Gravity.BOTTOM, 0, 0)
    }

    override fun getLayout(): Int {
        return R.layout.activity_order_details
    }

    override fun createPresenter(): DetailsPresenter {
        return DetailsPresenter()
    }

    /**
     * Only request code 1 is handled. Result 2 reloads with the loading view, 1 refetches
     * accounts, and 11 sends setOrderFinished, whose reply is getOrderFinished. Anything else only
     * reaches super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1 && resultCode == 2) {
            showLoadingView()
            presenter.setOrder(orderNo)
        } else if(requestCode == 1 && resultCode == 1){
            presenter.setUserAccounts()
        }else if(requestCode == 1 && resultCode == 11){
            presenter.setOrderFinished(orderNo)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    override fun onDestroy() {
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun navToFaceCheck() {
        // Passes the customer phone shown in tv_yh_phone, so it uses the last loaded order.
        ActivityLauncher.openOcr(getContext(), 2, findViewById<TextView>(R.id.tv_yh_phone).text.toString(), orderNo)
    }

    /**
     * Any button closes the dialog, but only btnEnter continues to the face check.
     */
    override fun onButtonClick(dialog: AppAlertDialog?, v: View?) {
        when (v?.id) {
            R.id.btnEnter -> {
                setRefresh()
                navToFaceCheck()
            }
        }
        dialog?.dismiss()
    }

    companion object {
        /**
         * Tag used when showing the face-check alert in navToPay.
         */
        const val TAG_FACE = "faceDialog"
    }


}

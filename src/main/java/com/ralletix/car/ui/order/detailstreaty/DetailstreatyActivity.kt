/*
 * Shows one order's details and offers the actions its status allows: confirming receipt of the
 * car, paying the advance payment plus service fee, and face verification before paying. onCreate
 * reads orderNo and registers for EventBus events, then loadData wires the click handlers and asks
 * the presenter for the order and the user's bank accounts. The presenter answers through
 * getOrder, which fills the views and sets payMoney and orderDetails, and getUserAccounts, which
 * builds the payment popups. Payment runs from navToPay to the pay details popup, then
 * presenter.pay, getDepositPre (payId and code entry), verifyCode and getPayDeposit.
 * UserInfoManager's isDianji flag blocks a second pay request while one is pending, and
 * notifyRefresh posts OrderChangedEvent so other screens can reload.
 */
package com.ralletix.car.ui.order.detailstreaty

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.util.ArrayMap
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import com.evernote.android.state.State
import com.ralletix.car.R
import com.ralletix.car.bean.AccountstreatyBrankBean
import com.ralletix.car.bean.LoanScreensCloseEvent
import com.ralletix.car.bean.OrderChangedEvent
import com.ralletix.car.bean.OrderDetailstreatyBean
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.bean.event.FaceAuthEvent
import com.ralletix.car.mvp.MVPBaseActivity
import com.ralletix.car.ui.ActivityNavigator
import com.ralletix.car.ui.dialog.AppAlertDialog
import com.ralletix.car.util.ImageLoader
import com.ralletix.car.util.MoneyFormatter
import com.ralletix.car.util.ToastUtils
import com.ralletix.car.widget.BankCardtreatyPopupWindow
import com.ralletix.car.widget.PayDetailsPopupWindow
import com.ralletix.car.widget.SixEditPopupWindow

import java.math.BigDecimal
import java.text.DecimalFormat

import kotlinx.android.synthetic.main.activity_order_detailstreaty.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Acts as the contract's view and also as the listener for the face-check prompt that navToPay
 * shows.
 */
class DetailstreatyActivity : MVPBaseActivity<DetailstreatyContract.View, DetailstreatyPresenter>(),
        DetailstreatyContract.View, AppAlertDialog.OnButtonClickListener {
    /**
     * Passes the customer phone from tv_yh_phone, which getOrder fills, so before the order loads
     * this sends empty text.
     */
    override fun navToFaceCheck() {
        val dundanbianhao = tv_yh_phone.text.toString()
        ActivityNavigator.openCallPage(getContext(), 2, dundanbianhao, orderNo)
    }

    /**
     * Only the enter button starts the face check, and it posts a refresh first; any button closes
     * the dialog.
     */
    override fun onButtonClick(dialog: AppAlertDialog?, view: View?) {
        when (view?.id) {
            R.id.btnEnter -> {
                notifyRefresh()
                navToFaceCheck()
            }
        }
        dialog?.dismiss()
    }

    override fun createPresenter(): DetailstreatyPresenter {
        return DetailstreatyPresenter()
    }

    /**
     * The title bar is enabled before super.onCreate, so the setting is in place while the base
     * class's onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setTitleBarEnabled(true)
        super.onCreate(savedInstanceState)
        setTitleText("订单详情")
        mTitleBarLine.visibility = View.VISIBLE
        // On first launch the order number comes from the intent; on recreation the StateSaver
        // class restores it into the @State field. A missing extra gives null, and assigning that
        // to the non-null lateinit field throws.
        if (savedInstanceState == null) {
            orderNo = getIntent().getStringExtra("orderNo")
        }
        // The isRegistered check prevents EventBus from failing on a second registration;
        // onDestroy removes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        loadData()
    }

    @State
    lateinit var orderNo: String

    /**
     * Amount shown in the pay popup and sent with the pay request; getOrder sets it before any
     * payment can start.
     */
    private var payMoney = ""
    /**
     * Set only when the user picks an account in the bank card popup.
     */
    private lateinit var selectedAccount: AccountstreatyBrankBean.UsableAccountsBean
    /**
     * Account sent with the pay request: the first usable account from getUserAccounts, or the one
     * picked in the bank card popup.
     */
    private var userAccountId: String? = null
    /**
     * Created in getUserAccounts; collects the verification code once getDepositPre has received a
     * payId.
     */
    private lateinit var sixEditPopupWindow: SixEditPopupWindow
    /**
     * Rebuilt on every getUserAccounts call, so it always holds the latest account lists and
     * offline-pay flag.
     */
    private lateinit var bankCardPopupWindow: BankCardtreatyPopupWindow
    /**
     * Returned by getDepositPre and sent back with the verification code, so it must be set before
     * the code popup submits.
     */
    private lateinit var payId: String
    /**
     * Created once, on the first getUserAccounts call, and reused afterwards; before that call,
     * every ?. call on it does nothing.
     */
    private var payDetailsPopupWindow: PayDetailsPopupWindow? = null
    /**
     * Receipt confirmation dialog, built only when getOrder sees status CAR_RECEIVED.
     */
    private var dialog: Dialog? = null

    /**
     * Builds the dialog without showing it; onClick shows it. Confirming starts the loading view
     * and calls confirmCarReceived, and the result arrives in getOrderFinished.
     */
    @SuppressLint("SetTextI18n")
    private fun initDialog() {//平台提车弹框
        dialog = Dialog(this)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCanceledOnTouchOutside(false)
        // The content view is passed only so the root's layout params resolve; false keeps the
        // dialog layout out of the activity.
        val inflate = layoutInflater.inflate(R.layout.dialog_tiche, findViewById<ViewGroup>(android.R.id.content), false)
        dialog?.setContentView(inflate)
        val cancel = inflate.findViewById<TextView>(R.id.tv_cancel)
        val ensure = inflate.findViewById<TextView>(R.id.tv_ensure)
        val content = inflate.findViewById<TextView>(R.id.tv_content)
        // 设置内容
        content.text = "您确定已仔细检查车辆车况无误\n并确认签收？"
        cancel.text = "取消"
        ensure.text = "确定"
        ensure.setTextColor(ContextCompat.getColor(getContext(), R.color.c_f00))
        cancel.setOnClickListener {
            dialog?.dismiss()
        }
        ensure.setOnClickListener {
            showLoading()
            presenter.confirmCarReceived(orderNo)
            dialog?.dismiss()
        }
    }

    /**
     * Every listener is this activity, so clicks go to onClick. The order and account requests are
     * both sent at once, so the payment popups are ready before the user taps pay.
     */
    private fun loadData() {
        tv_look.setOnClickListener(this)
        tv_tc_dan.setOnClickListener(this)
        tv_zhifubaozhengjin.setOnClickListener(this)
        tv_next.setOnClickListener(this)
        tv_save.setOnClickListener(this)
        tv_ht.setOnClickListener(this)
        tv_lianximendian.setOnClickListener(this)
        tv_dingdangenzong.setOnClickListener(this)
        ll_querenqianshu.setOnClickListener(this)
        presenter.getOrderDetail(orderNo)
        var map: ArrayMap<String, String?> = ArrayMap()
        map["orderNo"] = orderNo
        presenter.getAccounts(map)
    }

    @SuppressLint("SetTextI18n")
    override fun getOrder(detail: OrderDetailstreatyBean) {
        orderDetails = detail
        mRightBar.isEnabled = true
        payMoney = detail.advancePayment
        // Only when both strings are present: advancePayment "30000" and servicePrice "1500.5" add
        // to 31500.5, and the "0.00" format gives "31500.50". BigDecimal keeps the sum exact, but
        // a non-numeric string throws NumberFormatException. If either value is missing, payMoney
        // keeps the raw advancePayment.
        if (detail.advancePayment != null && detail.advancePayment.isNotEmpty() && detail.servicePrice != null && detail.servicePrice.isNotEmpty()) {
            val add = BigDecimal(detail.advancePayment).add(BigDecimal(detail.servicePrice))
            payMoney = DecimalFormat("0.00").format(add)
        }
        ImageLoader.loadImage(getContext(), ic_img, detail.carImage)
        tv_car_name.text = detail.carSeriesName + "　" + detail.carColor
        tv_datails.text = detail.carStylingName
        tv_price.text = getString(R.string.select_car_1, detail.carPrice)
        tv_line_17.visibility = View.GONE
        tv_save.visibility = View.GONE
        ll_querenqianshu.visibility = View.GONE
        tv_zhifubaozhengjin.visibility = View.GONE
        // The hidden divider still gets a fixed height of dp_49.
        tv_line_17.layoutParams.height = resources.getDimensionPixelOffset(R.dimen.dp_49)
        tv_next.visibility = View.GONE
        tv_look.visibility = View.GONE
        tv_tc_dan.visibility = View.GONE
        // Label for the order-status line; it stays "未知" when the status is null or matches no
        // branch, and in that case none of the action views are shown.
        var shenhezhuangtai = "未知"
        when {
            detail.orderStatus == null -> {
            }
            // The statuses before signing (CREATED, PRE_AUDITED, VISITING, and the reject and
            // refuse states) show an estimated amount from formatWanStart with the "万起" suffix and
            // the remark view visible. The later statuses show the exact formatWan amount with
            // "万".
            detail.orderStatus == "CREATED" -> {
                shenhezhuangtai = "审核中"
                tv_name.text = "系统资料预审中"
                iv_icon.setImageResource(R.mipmap.new_shenhezhong)
                ll_jinrongfangan.visibility = View.VISIBLE
                tv_beizhu.visibility = View.VISIBLE
                //1变小
                var pay_12 = MoneyFormatter.formatWanStart(detail.advancePayment) + "万起"
                // 2. 将需要更改大小的字符串转化为 SpannableString
                val ss = SpannableString(pay_12)
                // 3. 设置字体大小（true 表示前面的字体大小单位为dip，false 表示前面的字体大小单位为px）
                ss.setSpan(AbsoluteSizeSpan(12, true), pay_12.length - 1, pay_12.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The span covers only the last character: in "X万起" just "起" is drawn at 12dp, and
                // the number and "万" keep the view's own size.
                tv_pay_money.text = ss
                tv_pay_month.text = detail.monthlyPayment + "元"
                tv_pay_num.text = detail.periods
            }
            detail.orderStatus == "AUDITED" -> {
                shenhezhuangtai = "待面签"
                tv_name.text = "待平台进行面签"
                iv_icon.setImageResource(R.mipmap.new_shenhezhong)
                ll_jinrongfangan.visibility = View.VISIBLE
                tv_beizhu.visibility = View.GONE
                tv_pay_money.text = MoneyFormatter.formatWan(detail.advancePayment) + "万"
                tv_pay_month.text = detail.monthlyPayment + "元"
                tv_pay_num.text = detail.periods
            }
            detail.orderStatus == "FAIL_USER_AUDITED" -> {
                shenhezhuangtai = "已拒绝"
                tv_name.text = "平台电审拒绝"
                iv_icon.setImageResource(R.mipmap.new_yijujue)
                ll_jinrongfangan.visibility = View.VISIBLE
                tv_beizhu.visibility = View.VISIBLE
                //1变小
                var pay_12 = MoneyFormatter.formatWanStart(detail.advancePayment) + "万起"
                // 2. 将需要更改大小的字符串转化为 SpannableString
                val ss = SpannableString(pay_12)
                // 3. 设置字体大小（true 表示前面的字体大小单位为dip，false 表示前面的字体大小单位为px）
                ss.setSpan(AbsoluteSizeSpan(12, true), pay_12.length - 1, pay_12.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv_pay_money.text = ss
                tv_pay_month.text = detail.monthlyPayment + "元"
                tv_pay_num.text = detail.periods
            }
            detail.orderStatus == "FAIL_USER_PRE_AUDITED" -> {
                shenhezhuangtai = "已拒绝"
                tv_name.text = "系统审核拒绝"
                iv_icon.setImageResource(R.mipmap.new_yijujue)
                ll_jinrongfangan.visibility = View.VISIBLE
                tv_beizhu.visibility = View.VISIBLE
                //1变小
                var pay_12 = MoneyFormatter.formatWanStart(detail.advancePayment) + "万起"
                // 2. 将需要更改大小的字符串转化为 SpannableString
                val ss = SpannableString(pay_12)
                // 3. 设置字体大小（true 表示前面的字体大小单位为dip，false 表示前面的字体大小单位为px）
                ss.setSpan(AbsoluteSizeSpan(12, true), pay_12.length - 1, pay_12.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv_pay_money.text = ss
                tv_pay_month.text = detail.monthlyPayment + "元"
                tv_pay_num.text = detail.periods
            }
            detail.orderStatus == "PRE_AUDITED" -> {
                shenhezhuangtai = "待电审"
                tv_name.text = "待平台电话审核"
                iv_icon.setImageResource(R.mipmap.new_daidianshen)
                ll_jinrongfangan.visibility = View.VISIBLE
                tv_beizhu.visibility = View.VISIBLE
                //1变小
                var pay_12 = MoneyFormatter.formatWanStart(detail.advancePayment) + "万起"
                // 2. 将需要更改大小的字符串转化为 SpannableString
                val ss = SpannableString(pay_12)
                // 3. 设置字体大小（true 表示前面的字体大小单位为dip，false 表示前面的字体大小单位为px）
                ss.setSpan(AbsoluteSizeSpan(12, true), pay_12.length - 1, pay_12.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv_pay_money.text = ss
                tv_pay_month.text = detail.monthlyPayment + "元"
                tv_pay_num.text = detail.periods
            }
            detail.orderStatus == "PAID" -> {
                shenhezhuangtai = "待备车"
                tv_name.text = "待平台准备车辆"
                iv_icon.setImageResource(R.mipmap.new_shenhezhong)
                ll_jinrongfangan.visibility = View.VISIBLE
                tv_beizhu.visibility = View.GONE
                tv_pay_money.text = MoneyFormatter.formatWan(detail.advancePayment) + "万"
                tv_pay_month.text = detail.monthlyPayment + "元"
                tv_pay_num.text = detail.periods
            }
            // The only status that builds the receipt dialog and shows tv_save; onClick opens that
            // dialog, so this must run before the button can be tapped.
            detail.orderStatus == "CAR_RECEIVED" -> {
                shenhezhuangtai = "待提车"
                tv_name.text = "待进行提车确认"
                iv_icon.setImageResource(R.mipmap.new_shenhezhong)
                ll_jinrongfangan.visibility = View.VISIBLE
                tv_beizhu.visibility = View.GONE
                initDialog()
                tv_save.visibility = View.VISIBLE
                tv_pay_money.text = MoneyFormatter.formatWan(detail.advancePayment) + "万"
                tv_pay_month.text = detail.monthlyPayment + "元"
                tv_pay_num.text = detail.periods
            }
            detail.orderStatus == "CONFIRM_CAR_RECEIVED" -> {
                shenhezhuangtai = "已完成"
                tv_name.text = "已完成提车确认"
                iv_icon.setImageResource(R.mipmap.new_shenhezhong)
                ll_jinrongfangan.visibility = View.VISIBLE
                tv_beizhu.visibility = View.GONE
                tv_pay_money.text = MoneyFormatter.formatWan(detail.advancePayment) + "万"
                tv_pay_month.text = detail.monthlyPayment + "元"
                tv_pay_num.text = detail.periods
            }
            // The only status that shows the pay button; its click goes to navToPay.
            detail.orderStatus == "SIGNED" -> {
                shenhezhuangtai = "待支付"
                tv_name.text = "待支付预付款"
                iv_icon.setImageResource(R.mipmap.new_daizhifu)
                ll_jinrongfangan.visibility = View.VISIBLE
                tv_beizhu.visibility = View.GONE

                tv_pay_money.text = MoneyFormatter.formatWan(detail.advancePayment) + "万"
                tv_pay_month.text = detail.monthlyPayment + "元"
                tv_pay_num.text = detail.periods
                tv_zhifubaozhengjin.visibility = View.VISIBLE
            }
            detail.orderStatus == "CLOSED_USER_PAID_OVERTIME" -> {
                shenhezhuangtai = "已关闭"
                tv_name.text = "支付超时关闭"
                iv_icon.setImageResource(R.mipmap.new_yiguanbi)
                ll_jinrongfangan.visibility = View.VISIBLE
                tv_beizhu.visibility = View.GONE
                tv_pay_money.text = MoneyFormatter.formatWan(detail.advancePayment) + "万"
                tv_pay_month.text = detail.monthlyPayment + "元"

                tv_pay_num.text = detail.periods
            }
            detail.orderStatus == "CLOSED_DEALER" -> {
                shenhezhuangtai = "已取消"
                tv_name.text = "平台取消订单"
                iv_icon.setImageResource(R.mipmap.new_pingtaidianshenbohui)
                ll_jinrongfangan.visibility = View.VISIBLE
                tv_beizhu.visibility = View.GONE
                tv_pay_money.text = MoneyFormatter.formatWan(detail.advancePayment) + "万"
                tv_pay_month.text = detail.monthlyPayment + "元"

                tv_pay_num.text = detail.periods
            }
            detail.orderStatus == "REJECT_USER_AUDITED" -> {
                shenhezhuangtai = "已驳回"
                tv_name.text = "平台电审驳回"
                iv_icon.setImageResource(R.mipmap.new_yijujue)
                ll_jinrongfangan.visibility = View.VISIBLE
                tv_beizhu.visibility = View.VISIBLE
                //1变小
                var pay_12 = MoneyFormatter.formatWanStart(detail.advancePayment) + "万起"
                // 2. 将需要更改大小的字符串转化为 SpannableString
                val ss = SpannableString(pay_12)
                // 3. 设置字体大小（true 表示前面的字体大小单位为dip，false 表示前面的字体大小单位为px）
                ss.setSpan(AbsoluteSizeSpan(12, true), pay_12.length - 1, pay_12.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv_pay_money.text = ss
                tv_pay_month.text = detail.monthlyPayment + "元"
                tv_pay_num.text = detail.periods
            }
            detail.orderStatus == "FAIL_USER_VISITING" -> {
                shenhezhuangtai = "已拒绝"
                tv_name.text = "平台家访拒绝"
                iv_icon.setImageResource(R.mipmap.new_yijujue)
                ll_jinrongfangan.visibility = View.VISIBLE
                tv_beizhu.visibility = View.VISIBLE
                //1变小
                var pay_12 = MoneyFormatter.formatWanStart(detail.advancePayment) + "万起"
                // 2. 将需要更改大小的字符串转化为 SpannableString
                val ss = SpannableString(pay_12)
                // 3. 设置字体大小（true 表示前面的字体大小单位为dip，false 表示前面的字体大小单位为px）
                ss.setSpan(AbsoluteSizeSpan(12, true), pay_12.length - 1, pay_12.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv_pay_money.text = ss
                tv_pay_month.text = detail.monthlyPayment + "元"
                tv_pay_num.text = detail.periods
            }
            detail.orderStatus == "VISITING" -> {
                shenhezhuangtai = "待家访"
                tv_name.text = "待平台进行家访"
                iv_icon.setImageResource(R.mipmap.new_shenhezhong)
                ll_jinrongfangan.visibility = View.VISIBLE
                tv_beizhu.visibility = View.VISIBLE
                //1变小
                var pay_12 = MoneyFormatter.formatWanStart(detail.advancePayment) + "万起"
                // 2. 将需要更改大小的字符串转化为 SpannableString
                val ss = SpannableString(pay_12)
                // 3. 设置字体大小（true 表示前面的字体大小单位为dip，false 表示前面的字体大小单位为px）
                ss.setSpan(AbsoluteSizeSpan(12, true), pay_12.length - 1, pay_12.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv_pay_money.text = ss
                tv_pay_month.text = detail.monthlyPayment + "元"
                tv_pay_num.text = detail.periods
            }
            // Shows tv_look while the bank is still processing the payment.
            detail.orderStatus == "PAYING" -> {
                shenhezhuangtai = "支付中"
                tv_name.text = "银行支付处理中"
                iv_icon.setImageResource(R.mipmap.new_yinhangzhifuzhong)
                ll_jinrongfangan.visibility = View.VISIBLE
                tv_beizhu.visibility = View.GONE
                tv_look.visibility = View.VISIBLE
                tv_pay_money.text = MoneyFormatter.formatWan(detail.advancePayment) + "万"
                tv_pay_month.text = detail.monthlyPayment + "元"
                tv_pay_num.text = detail.periods
            }


        }


        var content = getString(R.string.order_hint_3, shenhezhuangtai)
        val style = SpannableString(content)
        val foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#FF5F00"))
        style.setSpan(foregroundColorSpan, 5, content.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)


        // dealerInfo and customerInfo are read without null checks. tv_men_phone is the number the
        // dial branch of onClick uses, and tv_yh_phone feeds navToFaceCheck.
        tv_order_num.text = getString(R.string.order_dingdanbianhao, detail.orderNo)
        tv_order_time.text = getString(R.string.order_xiadanshijian, detail.dateCreated)
        tv_servicePrice.text = getString(R.string.car_details_hint_29, detail.servicePrice)
        tv_storeName.text = detail.dealerInfo.storeName
        tv_men_name.text = detail.dealerInfo.name
        tv_men_phone.text = detail.dealerInfo.phone
        tv_yh_name.text = detail.customerInfo.name
        tv_yh_sfz.text = detail.customerInfo.idCardNo
        tv_yh_brank.text = detail.customerInfo.bankCardNo
        tv_yh_phone.text = detail.customerInfo.phone

    }


    /**
     * Views not handled here go to the base class, including its own title-bar handling.
     */
    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.ll_base_left_titlebar_container -> {
                this.onBackPressed()
            }
            // ACTION_DIAL only opens the dialer with the number filled in; if no activity can
            // start, the number is shown in a toast instead.
            R.id.tv_servicePrice -> {
                if (tv_men_phone.text.toString().isNotEmpty()) {
                    try {
                        val uri = Uri.parse("tel:" + tv_men_phone.text.toString())
                        val intent = Intent(Intent.ACTION_DIAL, uri)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ToastUtils.showLong("门店电话:" + tv_men_phone.text.toString())
                    }
                } else {
                    ToastUtils.showShort("该门店暂无联系电话，请稍后")
                }
            }
            R.id.tv_ht -> {
                ActivityNavigator.openContract(getContext(), orderNo)
            }
            R.id.tv_lianximendian -> {//联系门店
                ActivityNavigator.openChat(getContext(), 1, orderNo, "DEALER")
            }
            R.id.tv_dingdangenzong -> {//订单跟踪
                ActivityNavigator.openOrderTrack(getContext(), orderNo)
            }
            // Both sign-off views open the same dialog that initDialog builds for status
            // CAR_RECEIVED.
            R.id.ll_querenqianshu, R.id.tv_save -> {//平台提车dialog
                dialog!!.show()
            }
            R.id.tv_zhifubaozhengjin -> {//支付
                navToPay()
            }
            else -> {
                super.onClick(v)
            }
        }
    }

    /**
     * Does nothing until getOrder has stored the details. Once the face check has passed, it asks
     * for the accounts again and shows the existing popup at once; getUserAccounts then updates
     * it. Before the check, it shows prompt type 2, whose enter button leads to navToFaceCheck,
     * and a successful FaceAuthEvent calls this method again.
     */
    private fun navToPay() {
        if (orderDetails != null) {
            if (orderDetails!!.isFaceFlag) {
                //弹框提示支付信息
                var map: ArrayMap<String, String?> = ArrayMap()
                map["orderNo"] = orderNo
                presenter.getAccounts(map)
                showPayDetailsPopupWindow()
            } else {
                AppAlertDialog
                        .newInstance(
                                "提示",
                                "为确保购车者本人操作，请先进行人脸识别校验！",
                                2
                        )
                        .show(supportFragmentManager, "faceDialog")
            }
        }
    }

    override fun getLayout(): Int = R.layout.activity_order_detailstreaty


    /**
     * Called after confirmCarReceived succeeds; posts the refresh event and reloads the order, so
     * the view moves on to CONFIRM_CAR_RECEIVED.
     */
    override fun getOrderFinished() {
        ToastUtils.showShort("提车成功！")
        notifyRefresh()
        showPageLoading()
        presenter.getOrderDetail(orderNo)
    }

    /**
     * Runs after each getAccounts request and rebuilds the bank card and code popups. Their
     * listeners capture this call's account lists.
     */
    override fun getUserAccounts(account: AccountstreatyBrankBean, action: Int) {
        //支付详情弹框
        payDetailsPopupWindow?.setConfirmText("确认支付")
        if (payDetailsPopupWindow == null) {
            payDetailsPopupWindow = PayDetailsPopupWindow(getContext())
        }
        payDetailsPopupWindow?.setMoney(payMoney)
        payDetailsPopupWindow?.setMoneyLabel("预付款+服务费")
        // Label rules: with no accounts at all the label is "添加银行卡"; when there is a usable
        // account, the first one is shown and its id is taken; with only disabled accounts it is
        // "请选择". onPayOptionSelected matches these exact strings, so the two places must change
        // together.
        if (account.usableAccounts!!.size == 0 && account.disableAccounts!!.size == 0) {
            payDetailsPopupWindow?.setPayMethod("添加银行卡")
        }
        if (account.usableAccounts!!.size != 0) {
            payDetailsPopupWindow?.setPayMethod(account.usableAccounts[0].bankName + "(" + account.usableAccounts[0].bankCardNo + ")")
            userAccountId = account.usableAccounts[0].id
        }
        if (account.usableAccounts!!.size == 0 && account.disableAccounts!!.size != 0) {
            payDetailsPopupWindow?.setPayMethod("请选择")
        }

        // The label currently in the popup decides what confirming does: a warning, the offline
        // transfer screen, or a pay request.
        payDetailsPopupWindow?.setListener(object : PayDetailsPopupWindow.PayDetailsListener {
            override fun onPayOptionSelected() {
                if (payDetailsPopupWindow?.getPayMethod().equals("添加银行卡")) {
                    ToastUtils.showLong("请添加银行卡！")
                } else if (payDetailsPopupWindow?.getPayMethod().equals("请选择")) {
                    ToastUtils.showLong("请选择银行卡！")
                } else if (payDetailsPopupWindow?.getPayMethod().equals("线下转账")) {
                    ActivityNavigator.openOfflineTransfer(this@DetailstreatyActivity, orderNo, payMoney)
                } else {
                    var map: ArrayMap<String, String?> = ArrayMap()
                    map["orderNo"] = orderNo
                    map["money"] = payMoney
                    map["userAccountId"] = userAccountId
                    // isDianji is cleared before the request and set back to true in
                    // getDepositPre, so taps while a request is pending send nothing.
                    if (UserInfoManager.getInstance()!!.isDianji) {
                        UserInfoManager.getInstance()!!.isDianji = false
                        presenter.pay(map)
                        showLoading()
                    }
                }
            }

            // With no accounts, users who have passed real-name checks go to the bank card list,
            // and the rest go to real-name verification first; otherwise the pay popup is swapped
            // for the bank card picker.
            override fun onPayConfirm() {
                if (account.usableAccounts!!.size == 0 && account.disableAccounts!!.size == 0) {
                    if (UserInfoManager.getInstance()!!.userReally) {//实名认证
                        ActivityNavigator.openBankCardList(this@DetailstreatyActivity, false)
                    } else {
                        ActivityNavigator.openRealNameAuth(getContext(), 2, null, "")
                    }
                } else {
                    payDetailsPopupWindow?.dismiss()
                    bankCardPopupWindow.showAtLocation(
                            findViewById<View>(android.R.id.content),
                            Gravity.BOTTOM,
                            0,
                            0
                    )
                }
            }

        })

        bankCardPopupWindow = BankCardtreatyPopupWindow(
                getContext(),
                account.usableAccounts,
                account.disableAccounts,
                account.isOfflinePay
        )
        bankCardPopupWindow.setListener(object : BankCardtreatyPopupWindow.BankCardActionListener {
            // Picking an account updates the label and userAccountId and brings the pay popup
            // back, so the next confirm pays with that account.
            override fun onAccountSelected(account: AccountstreatyBrankBean.UsableAccountsBean) {
                payDetailsPopupWindow?.setPayMethod(account.bankName + "(" + account.bankCardNo + ")")
                selectedAccount = account
                userAccountId = selectedAccount.id
                showPayDetailsPopupWindow()
                payDetailsPopupWindow?.setConfirmText("确认支付")
            }

            // The "线下转账" label makes onPayOptionSelected open the offline transfer screen instead
            // of sending a pay request.
            override fun onOfflinePay() {
                showPayDetailsPopupWindow()
                payDetailsPopupWindow?.setPayMethod("线下转账")
                payDetailsPopupWindow?.setConfirmText("提交转账凭证")
            }

            // The flag is true only when the user already has some account, usable or disabled.
            override fun onAddBank() {
                if (account.usableAccounts!!.size == 0 && account.disableAccounts!!.size == 0) {
                    ActivityNavigator.openBankCardList(this@DetailstreatyActivity, false)
                } else {
                    ActivityNavigator.openBankCardList(this@DetailstreatyActivity, true)
                }
            }

            override fun onCancel() {
                showPayDetailsPopupWindow()
            }

        })
        // The entered code goes out together with the payId from getDepositPre, and the result
        // returns in getPayDeposit.
        sixEditPopupWindow = SixEditPopupWindow(getContext(), 0)
        sixEditPopupWindow.setListener(object : SixEditPopupWindow.SixEditListener {
            override fun onCodeEntered(text: String) {
                var map: ArrayMap<String, String?> = ArrayMap()
                map["payId"] = payId
                map["verifyCode"] = text
                presenter.verifyCode(map)
                showLoading()
            }
        })
    }

    /**
     * Action 1 switches the payment to the account picked in the bank card popup; any other action
     * just reopens the pay popup.
     */
    override fun getUserSignChange(action: Int) {
        if (action == 1) {
            userAccountId = selectedAccount.id
        }
        showPayDetailsPopupWindow()
    }

    /**
     * An empty payId means no code was sent. Both paths close the pay popup and set isDianji back
     * to true, so the user can try to pay again.
     */
    override fun getDepositPre(payId: String) {

        hideLoading()
        if (payId.isNotEmpty()) {
            this.payId = payId
            payDetailsPopupWindow?.dismiss()
            UserInfoManager.getInstance()!!.isDianji = true
            ToastUtils.showLong("已发送验证码")
            sixEditPopupWindow.showAtLocation(
                    findViewById<View>(android.R.id.content),
                    Gravity.BOTTOM,
                    0,
                    0
            )

        } else {
            payDetailsPopupWindow?.dismiss()
            UserInfoManager.getInstance()!!.isDianji = true
            ToastUtils.showShort("获取验证码错误，请重新支付！")
        }
    }

    /**
     * Action 1 means the payment went through: it posts the refresh event, reloads the order,
     * closes both popups and opens the order list. Other actions only close the pay popup and the
     * loading view.
     */
    override fun getPayDeposit(action: Int) {

        payDetailsPopupWindow?.dismiss()
        hideLoading()
        if (action == 1) {
            notifyRefresh()
            showPageLoading()
            presenter.getOrderDetail(orderNo)
            payDetailsPopupWindow?.dismiss()
            sixEditPopupWindow.dismiss()
            ActivityNavigator.openOrderList(this)
        }
    }


    private fun notifyRefresh() {
        // Posts OrderChangedEvent after sign-off, payment success, face verification and the face-check
        // prompt.
        EventBus.getDefault().post(OrderChangedEvent())
    }

    /**
     * Requests the order detail again after the base class's own handling.
     */
    override fun onSituationData() {
        super.onSituationData()
        presenter.getOrderDetail(orderNo)
    }

    /**
     * Closes this screen when the loan flow posts its close event; with no threadMode given,
     * EventBus calls it on the posting thread.
     */
    @Subscribe
    fun onEventMainThread(event: LoanScreensCloseEvent) {
        this.finish()
    }

    /**
     * Marks the cached order as face-verified and continues into payment without fetching the
     * order again.
     */
    @Subscribe
    fun onFaceAuthEvent(event: FaceAuthEvent) {
        if (event.isSuccess) {
            notifyRefresh()
            if (orderDetails != null) {
                orderDetails!!.isFaceFlag = true
                navToPay()
            }
        }
    }

    /**
     * Dismissing first means the call also works while the popup is already open, showing it again
     * at the bottom of the content view.
     */
    private fun showPayDetailsPopupWindow() {
        payDetailsPopupWindow?.dismiss()
        payDetailsPopupWindow?.showAtLocation(
                findViewById<View>(android.R.id.content),
                Gravity.BOTTOM,
                0,
                0
        )
    }

    /**
     * Null until the first getOrder call; navToPay and onFaceAuthEvent check it before use.
     */
    private var orderDetails: OrderDetailstreatyBean? = null

    /**
     * Same dismiss-then-show pattern; the window comes from getUserAccounts.
     */
    private fun showBankCardPopupWindow() {
        bankCardPopupWindow.dismiss()
        bankCardPopupWindow.showAtLocation(
                findViewById<View>(android.R.id.content),
                Gravity.BOTTOM,
                0,
                0
        )
    }

    /**
     * Results are handled by request and result code pairs: (1,2) reloads the order, (1,1)
     * requests the accounts again and reopens the pay popup, (3,3) closes the pay popup and
     * reloads, and (1,0) reopens the bank card picker. Any other pair is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == 1 && resultCode == 2 -> {
                showPageLoading()
                presenter.getOrderDetail(orderNo)
            }
            requestCode == 1 && resultCode == 1 -> {
                var map: ArrayMap<String, String?> = ArrayMap()
                map["orderNo"] = orderNo
                presenter.getAccounts(map)
                showPayDetailsPopupWindow()
            }
            requestCode == 3 && resultCode == 3 -> {
                showPageLoading()
                payDetailsPopupWindow?.dismiss()
                presenter.getOrderDetail(orderNo)
            }
            requestCode == 1 && resultCode == 0 -> {
                showBankCardPopupWindow()
            }


        }
    }

    /**
     * Removes the EventBus registration made in onCreate, so events are no longer delivered to
     * this screen once it is destroyed.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)

        super.onDestroy()
    }

    companion object {
        /**
         * Same tag as the literal that navToPay passes when it shows the face-check prompt.
         */
        const val TAG_FACE = "faceDialog"
    }
}

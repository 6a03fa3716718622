/*
 * Collects a bank card number and phone number, looks up the card's bank through the presenter,
 * and submits a signing request once the card is supported and the agreement box is ticked.
 * Leaving the card field and tapping the add button both start the lookup through setPayBanks2,
 * and the needVerify flag decides whether getPayBanks2 only shows the bank or goes on to
 * bindBankCard. getSignPre then follows one of two channels: one hands the returned token to
 * SecurePayer, whose result comes back through the handler, and the other treats the signing as
 * complete. A success either shows the repayment-card dialog or requests the default-card change
 * and finishes with result 1.
 */
package com.ralletix.car.ui.branklist.brank

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.util.ArrayMap
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.Window
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralletix.car.R
import com.ralletix.car.bean.PayBrank2Bean
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.mvp.MVPBaseActivity
import com.ralletix.car.payment.SecurePayer
import com.ralletix.car.ui.ActivityLauncher
import com.ralletix.car.util.LogUtil
import com.ralletix.car.util.ToastUtils
import com.ralletix.car.widget.ClearEditText
import com.ralletix.car.widget.TipDialog
import com.ralletix.car.widget.SmsCountDownTimer
import org.json.JSONObject

class BankActivity : MVPBaseActivity<BrankContract.View, BrankPresenter>(), BrankContract.View {

    /**
     * Progress dialog shown while a request runs; the failure paths and the direct-channel success
     * path dismiss it, and its dismiss listener turns the add button back on.
     */
    private var customDialog: TipDialog? = null
    /**
     * Set to 1 once a card has been added, so onBackPressed returns result 1 instead of taking the
     * default back behaviour.
     */
    private var backType = 0
    /**
     * Lives in the companion object, so all instances share one value; it is written just before
     * each setPayBanks2 call, which takes no argument.
     */
    companion object { var bankCardNo = "-1" }
    /**
     * Bank id from the latest lookup; it is cleared when the lookup returns null, which blocks
     * binding and selects the card-number error toast.
     */
    private var bankId = ""
    //标记点击添加标签用的
    private var needVerify = true

    /**
     * Read from the "bool" intent extra; when true, a successful add asks whether to make the card
     * the repayment card instead of changing it straight away.
     */
    private var boolExtra = false

    override fun createPresenter(): BrankPresenter = BrankPresenter()


    override fun getLayout(): Int {
        return R.layout.activity_bank
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mTitleBarLine.visibility = View.VISIBLE
        setRightBarText("支持银行卡")
        setTitleText2("添加银行卡")

        boolExtra = intent.getBooleanExtra("bool",false)

        // Both dialogs are built here, before any click can arrive, because onClick and the sign
        // callbacks only show them through !!.
        initDialog()
        initDialogTwo()

        findViewById<TextView>(R.id.tv_add_brank).text = "确认添加"
        //支付服务协议
        findViewById<TextView>(R.id.tv_xieyi_1).text = "《支付服务协议》"
        // Must be created before the dismiss listener is attached below, since that line uses !!.
        customDialog = TipDialog(context,"")
        findViewById<TextView>(R.id.tv_add_brank).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_xieyi_1).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_ts).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_xieyi_2).setOnClickListener(this)
        //持卡人姓名
        findViewById<TextView>(R.id.et_brank_name).text = UserInfoManager.getInstance().getUserReallyName()

        //监听银行卡
        findViewById<ClearEditText>(R.id.et_card_bank).setOnFoucsClickLitener{
            // Leaving the field with text runs a lookup that only displays (needVerify is false),
            // so getPayBanks2 shows the bank name and dismisses the tip dialog instead of binding.
            if (!it) {//失去焦点
                needVerify = false
                if (findViewById<ClearEditText>(R.id.et_card_bank).text.toString().isNotEmpty()) {
                    bankCardNo = findViewById<ClearEditText>(R.id.et_card_bank).text.toString()
                    mPresenter.setPayBanks2()
                } else {
                    findViewById<LinearLayout>(R.id.ll_card).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_line_1).visibility = View.GONE
                }

            } else {
                //获取焦点
                if (findViewById<ClearEditText>(R.id.et_card_bank).text.toString().isNotEmpty()) {
                    // Regaining focus only shows the bank row again if an earlier lookup left a
                    // bank name in it.
                    if (findViewById<TextView>(R.id.et_card).text.toString().isNotEmpty()) {
                        findViewById<LinearLayout>(R.id.ll_card).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_line_1).visibility = View.VISIBLE
                    }
                }
            }
        }

        //弹窗消失监听
        customDialog!!.setOnDismissListener {
            //激活
            findViewById<TextView>(R.id.tv_add_brank).isEnabled = true
        }

    }

    override fun onClick(view: View?) {
        when {
            // Rejects the input when the box is unticked, the card number has 10 characters or
            // fewer, or the phone number is not exactly 11 characters; the when below shows the
            // first matching message.
            view!!.id == R.id.tv_add_brank -> {
                //校验输入
                if (!findViewById<CheckBox>(R.id.cb_agree).isChecked || findViewById<ClearEditText>(R.id.et_card_bank).text.toString().length <= 10 || findViewById<ClearEditText>(R.id.et_phone).text.toString().length != 11) {
                    //错误信息
                    when {
                        //银行卡号
                        findViewById<ClearEditText>(R.id.et_card_bank).text.toString().isEmpty() -> ToastUtils.showShort("请输入银行卡号")
                        //电话
                        findViewById<ClearEditText>(R.id.et_phone).text.toString().isEmpty() -> ToastUtils.showShort("请输入11位手机号")
                        findViewById<ClearEditText>(R.id.et_phone).text.toString().length < 11 -> ToastUtils.showShort("请输入正确的11位手机号")
                        //银行卡类型
                        bankId.isEmpty() -> ToastUtils.showShort("请输入正确的银行卡号")
                        //是否勾选
                        !findViewById<CheckBox>(R.id.cb_agree).isChecked -> ToastUtils.showShort("请勾选协议")
                    }
                } else {//满足条件
                    // The button stays disabled until the tip dialog is dismissed, which blocks a
                    // second submit while a request runs.
                    customDialog!!.show()
                    //禁止重复点击
                    findViewById<TextView>(R.id.tv_add_brank).isEnabled = false
                    //判断是否是银行卡
                    if (findViewById<TextView>(R.id.et_card).text.isNotEmpty() && !findViewById<TextView>(
                            R.id.et_card
                        ).text.contains("暂不支持")
                    ) {
                        bindBankCard()
                    } else {
                        needVerify = true
                        bankCardNo = findViewById<ClearEditText>(R.id.et_card_bank).text.toString()
                        mPresenter.setPayBanks2()
                    }
                }
            }
            view.id == R.id.tv_xieyi_1 -> {
                //支付服务协议
                ActivityLauncher.openWebPage(context, "https://m.payapp.example/h5/view/payment-agreement.html", 0, "支付服务协议", false,null,null,null)
            }
            view.id == R.id.iv_ts -> {
               dialog!!.show()
            }
            view.id == R.id.tv_xieyi_2 -> {
                ToastUtils.showShort("委托扣款协议协议")
            }
            // The right title bar container, labelled in onCreate, opens the list of supported
            // banks.
            view.id == R.id.ll_base_right_titlebar_container -> {
                //支持银行卡
                ActivityLauncher.openSupportBankCard(this)
            }
            else -> {
                super.onClick(view)
            }
        }
    }


    private fun bindBankCard() {
        // channel is sent as the integer 0, and the presenter's reply arrives in getSignPre.
        val map = ArrayMap<String, Any>()
        map["bankCardNo"] = findViewById<ClearEditText>(R.id.et_card_bank).text.toString()
        map["bankId"] = bankId
        map["mobile"] = findViewById<ClearEditText>(R.id.et_phone).text.toString()
        map["channel"] = 0
        mPresenter.setSignPre(map)
    }

    private var dialog: Dialog? = null
    //弹窗
    private fun initDialog() {
        // Explains the cardholder rule and is opened from the info icon in onClick.
        dialog = Dialog(this)//构建dialog
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)//不要标题部分
        val root = layoutInflater.inflate(
            R.layout.dialog_location,
            findViewById(android.R.id.content),
            false
        )
        dialog!!.setContentView(root)

        //标题
        val tv_title = root.findViewById<TextView>(R.id.tv_title)
        //内容
        val tv_content = root.findViewById<TextView>(R.id.tv_content)
        //确定
        val tv_get_loc = root.findViewById<TextView>(R.id.tv_know)

        tv_title.text = "持卡人说明"
        val paint = tv_title.paint
        paint.isFakeBoldText = true//标题加粗
        tv_content.text = "为保证资金账户安全，只能绑定\n认证用户本人的银行卡。"
        tv_get_loc.text = "确定"
        dialog!!.setOnDismissListener { }
        //确定
        tv_get_loc.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog!!.dismiss()
            }
        })
    }
    private var dialogTwo: Dialog? = null
    //弹窗
    private fun initDialogTwo() {
        // Asks whether to set the new card as the repayment card; it ignores touches outside, so
        // the user must pick one of its two buttons.
        dialogTwo = Dialog(this)//构建dialog
        dialogTwo!!.requestWindowFeature(Window.FEATURE_NO_TITLE)//不要标题部分
        dialogTwo!!.setCanceledOnTouchOutside(false)
        val root = layoutInflater.inflate(
            R.layout.dialog_setting_login,
            findViewById(R.id.mLinearLayout),
            false
        )
        dialogTwo!!.setContentView(root)

        val tv_title = root.findViewById<TextView>(R.id.tv_cancel)
        //确定
        val tv_get_loc = root.findViewById<TextView>(R.id.tv_sure)
        //内容
        val tv_content = root.findViewById<TextView>(R.id.tv_content)

        tv_content.text = "是否需要将改卡设为默认还款银卡？"


            tv_title.text = "不需要"
            tv_get_loc.text = "设为还款卡"


        //不需要
        tv_title.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialogTwo!!.dismiss()
                setResult(1)
                //返回
                finish()
            }
        })
        // Both buttons finish with result 1, but only this one sends setUserSignChange with the
        // order number saved in getSignPre.
        tv_get_loc.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialogTwo!!.dismiss()
                //确定更改
                val map = ArrayMap<String,Any>()
                map["id"] = orderNo
                mPresenter.setUserSignChange(map)
                setResult(1)
                //返回
                finish()

            }
        })
    }

    override fun onBackPressed() {
        if (backType == 1) {
            setResult(1)
            //返回
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun getTimeCountClear() {
        timeCount?.onFinish()
        timeCount?.cancel()
    }

    /**
     * 获取银行卡类型
     */
    override fun getPayBanks2(bean: PayBrank2Bean?) {
        // A non-null bean shows the bank row; an unsupported bank gets a red suffix, and that
        // suffix text is what onClick and the check below look for in et_card.
        if (bean != null) {
            findViewById<LinearLayout>(R.id.ll_card).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_line_1).visibility = View.VISIBLE
            bankId = bean.bankId
            if (bean.available) {
                findViewById<TextView>(R.id.et_card).text = bean.bankName
            } else {
                //规避不支持的情况
                val s = bean.bankName + "(暂不支持该银行)"
                val span = SpannableString(s)
                // The appended suffix is 9 characters long, so the span covers just that part: for
                // a 3-character bank name the string is 12 long and the red span runs from 3 to
                // 12.
                span.setSpan(
                    ForegroundColorSpan(Color.parseColor("#ff0000")),
                    s.length - 9,
                    s.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                findViewById<TextView>(R.id.et_card).text = span
            }
        } else {
            findViewById<LinearLayout>(R.id.ll_card).visibility = View.GONE
            findViewById<TextView>(R.id.tv_line_1).visibility = View.GONE
            findViewById<TextView>(R.id.et_card).text = null
            ToastUtils.showShort("暂不支持该银行卡")
            bankId = ""
        }
        // Only a lookup started from the add button binds; the focus-loss lookup cleared
        // needVerify and so only dismisses the tip dialog.
        if (needVerify) {
            //绑定银行卡
            if (bankId.isNotEmpty() && !findViewById<TextView>(R.id.et_card).text.contains("暂不支持")) {
                bindBankCard()
            }else{
                customDialog!!.dismiss()
                ToastUtils.showShort("暂不支持该银行卡")
            }
        } else {
            customDialog!!.dismiss()
        }


    }

    override fun onPause() {
        super.onPause()
        timeCount?.onFinish()
        timeCount?.cancel()
    }


    private lateinit var orderNo: String
    /**
     * An empty reply only dismisses the tip dialog, which turns the button back on. The two
     * channel checks are separate ifs, so a reply that matches neither channel does nothing and
     * the tip dialog stays open.
     */
    override fun getSignPre(json: String) {
        if (json.isNotEmpty()){
            // This channel runs SecurePayer with the token fields from the reply; its result comes
            // back to the handler with the what value 3 set here.
            if (JSONObject(json).optString("channel") == "lianlian") {// 走连连的流程
                val securePayer = SecurePayer()
                securePayer.setHandler(handler, 3)
                securePayer.setTestMode(false)//true是用测试盘  false 是用正式的环境
                // orderNo is saved so that getSignCall and the repayment-card dialog can send it
                // later in setUserSignChange.
                orderNo = JSONObject(json).optString("noOrder")
                val map: MutableMap<String, String> = ArrayMap()
                map["no_order"] = orderNo
                map["oid_partner"] = JSONObject(json).optString("oidPartner")
                map["token"] = JSONObject(json).optString("token")
                map["user_id"] = JSONObject(json).optString("userId")
                securePayer.pay(JSONObject(map), this)

            }
            // This channel needs no further step, so the card counts as added at once.
            if (JSONObject(json).optString("channel") == "cpcn") {
                ToastUtils.showShort("添加成功")
                backType = 1
                orderNo = JSONObject(json).optString("noOrder")
                customDialog!!.dismiss()
                if(boolExtra){//判断是否弹出设为还款卡的弹窗
                    dialogTwo!!.show()
                }else{
                    //确定更改
                    val map = ArrayMap<String,Any>()
                    map["id"] = orderNo
                    mPresenter.setUserSignChange(map)
                    setResult(1)
                    //返回
                    finish()
                }



            }
        }else{
            customDialog!!.dismiss()
        }

    }


    /**
     * Runs the same success path as the direct channel in getSignPre and uses the orderNo saved
     * there.
     */
    override fun getSignCall(type: Int) {
        ToastUtils.showShort("添加成功")
        customDialog!!.dismiss()
        backType = 1
        if(boolExtra){//判断是否弹出设为还款卡的弹窗
            dialogTwo!!.show()
        }else{
            //确定更改
            val map = ArrayMap<String,Any>()
            map["id"] = orderNo
            mPresenter.setUserSignChange(map)
            setResult(1)
            //返回
            finish()
        }


    }

    /**
     * Handles SecurePayer results, which carry the what value 3 set in getSignPre.
     */
    @SuppressLint("HandlerLeak")
    private fun createHandler(): Handler {
        return object : Handler() {
            override fun handleMessage(msg: Message) {
                // msg.obj is cast to String before the what check, so every message sent to this
                // handler must carry a string.
                val strRet = msg.obj as String
                when (msg.what) {
                    3 -> {
                        LogUtil.debug("tttt", "strRet== $strRet")
                        val json = JSONObject(strRet)
                        // A ret_code of "0000" counts as success, and the order and agreement
                        // numbers are passed on through setSignCall; any other code dismisses the
                        // tip dialog and shows a failure toast.
                        if (json.optString("ret_code") == "0000") {
                            val map = ArrayMap<String, Any>()
                            map["orderNo"] = json.optString("no_order")
                            map["agreeNo"] = json.optString("no_agree")
                            mPresenter.setSignCall(map)

                        } else {
                            customDialog!!.dismiss()
                            ToastUtils.showLong("添加失败，请检查您填写的信息！")
                        }
                    }
                }
                super.handleMessage(msg)
            }
        }
    }

    private var timeCount: SmsCountDownTimer? = null
    /**
     * Created during construction, so it exists before getSignPre passes it to SecurePayer.
     */
    private val handler = createHandler()
}

/*
 * The form advances through presenter callbacks in a fixed order. For type 0 with no order yet,
 * submit places the order, and showOrder stores orderNo and sends the qualification.
 * onLoanAuditSuccess then starts the examination, and onLoanExamineSuccess opens the supplement
 * page (or the loan result when there is no order) and closes the form. Input is validated, saved
 * as a draft per user, and filled in again on the next visit. A LoanScreensCloseEvent closes the
 * screen.
 */
package com.ralletix.car.ui.qrcode.qualifications

import android.os.Bundle
import android.support.v4.util.ArrayMap
import android.view.View
import com.ralletix.car.R
import com.ralletix.car.app.App
import com.ralletix.car.bean.ApplyQualificationInfo
import com.ralletix.car.bean.LoanScreensCloseEvent
import com.ralletix.car.bean.LoanAuditBean
import com.ralletix.car.bean.OrderBean
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.mvp.MVPBaseActivity
import com.ralletix.car.ui.ActivityLauncher
import com.ralletix.car.util.ToastUtils
import kotlinx.android.synthetic.main.activity_qualifications.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The qualification form. Type 0 applies for a scanned offer: it places the order, submits the
 * applicant's data for it and starts its examination, then asks for supplements. Types 1
 * (enterprise) and 2 (personal) apply without an offer and show the loan result. What was entered
 * last is kept as a draft (ApplyQualificationInfo) and filled in again.
 */
class QualificationsActivity : MVPBaseActivity<QualificationsContract.View, QualificationsPresenter>(),
    QualificationsContract.View {

    /**
     * Read from the "type" extra, which defaults to 0.
     */
    private var type = 0
    private var loanAuditBean: LoanAuditBean? = null
    /**
     * Null until showOrder sets it. Once it is set, a second submit skips placing the order and
     * sends the qualification for this order.
     */
    private var orderNo: String? = null

    override fun createPresenter(): QualificationsPresenter {
        return QualificationsPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_qualifications
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText2("资质信息")
        type = intent.getIntExtra("type", 0)
        loanAuditBean = intent.getParcelableExtra("LoanAuditBean")
        tv_type.text = when (type) {
            0 -> loanAuditBean?.carSeriesName + " " + loanAuditBean?.carStylingName
            1 -> "企业资质申请"
            else -> "个人资质申请"
        }
        tv_submit.setOnClickListener(this)
        // The guard keeps the same instance from being registered twice with EventBus.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        // Shows whatever real name is already stored. When that name is empty, setLoanLookresult
        // is also requested.
        onRealNameSaved()
        if (UserInfoManager.getInstance().userReallyName.isNullOrEmpty()) {
            presenter.setLoanLookresult()
        }
        // Fills the four fields from the draft saved under the same user key, if there is one.
        val draft = dao().load(userKey())
        if (draft != null) {
            et_bank_card.setText(draft.bankCardNo)
            et_bank_phone.setText(draft.bankPhone)
            et_mobile.setText(draft.mobile)
            et_address.setText(draft.address)
        }
        // Without an offer a user applies once: an examination already there is shown instead.
        if (type != 0) {
            presenter.setRealName()
        }
    }

    private fun dao() = App.getInstance().daoSession.applyQualificationInfoDao

    private fun userKey(): String = UserInfoManager.getInstance().userInfo?.mobile ?: ""

    /**
     * The intent's city code wins. When that extra is missing or empty, the user's location code
     * is used, falling back to an empty string when that is null too.
     */
    private fun cityCode(): String {
        val code = intent.getStringExtra("carRegisteredCityCode")
        return if (code.isNullOrEmpty()) UserInfoManager.getInstance().userLocationCode ?: "" else code
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.tv_submit) submit() else super.onClick(v)
    }

    private fun submit() {
        val bankCardNo = et_bank_card.text.toString().trim()
        val bankPhone = et_bank_phone.text.toString().trim()
        val mobile = et_mobile.text.toString().trim()
        val address = et_address.text.toString().trim()
        // The checks run in order, and only the first one that fails is toasted. The bank card
        // needs 16 to 19 digits, both phones need 11 digits starting with 1, and the address must
        // not be empty. For example, card "1234" with a bad phone shows only the card message.
        when {
            !bankCardNo.matches(Regex("\\d{16,19}")) -> ToastUtils.showShort("请输入正确的银行卡号")
            !bankPhone.matches(Regex("1\\d{10}")) -> ToastUtils.showShort("请输入正确的银行预留手机号")
            !mobile.matches(Regex("1\\d{10}")) -> ToastUtils.showShort("请输入正确的联系电话")
            address.isEmpty() -> ToastUtils.showShort("请输入详细居住地址")
            else -> {
                // The draft is saved before any request is made, so it is kept even if the
                // submission fails.
                dao().insertOrReplace(ApplyQualificationInfo(userKey(), bankCardNo, mobile, bankPhone, cityCode(), address))
                // Type 0 without an order places the order first. Types 1 and 2, and type 0 once
                // orderNo is known, send the qualification directly.
                if (type == 0 && orderNo == null) {
                    val map = ArrayMap<String, Any>()
                    map["auditId"] = loanAuditBean!!.id
                    map["carRegisteredCityCode"] = cityCode()
                    // deliverType defaults to 1. delivererType is added only when a delivererId is
                    // present, and defaults to 2.
                    map["deliverType"] = intent.getIntExtra("deliverType", 1)
                    intent.getStringExtra("deliverAddress")?.let { map["deliverAddress"] = it }
                    intent.getStringExtra("delivererId")?.let {
                        map["delivererId"] = it
                        map["delivererType"] = intent.getIntExtra("delivererType", 2)
                    }
                    presenter.setTongXunLu(map)
                } else {
                    presenter.setLoanAudit(qualification())
                }
            }
        }
    }

    // The applicant's data, for the order (type 0) or as an application of its own.
    private fun qualification(): ArrayMap<String, Any> {
        val map = ArrayMap<String, Any>()
        // orderNo and applyType are never sent together. applyType goes out only when there is no
        // order, which is the case for types 1 and 2.
        if (orderNo != null) map["orderNo"] = orderNo!! else map["applyType"] = type
        map["bankCardNo"] = et_bank_card.text.toString().trim()
        map["bankPhone"] = et_bank_phone.text.toString().trim()
        map["mobile"] = et_mobile.text.toString().trim()
        map["address"] = et_address.text.toString().trim()
        map["cityCode"] = cityCode()
        return map
    }

    override fun showOrder(order: OrderBean) {
        orderNo = order.orderNo
        presenter.setLoanAudit(qualification())
    }

    override fun onLoanAuditSuccess() {
        val map = ArrayMap<String, Any>()
        // Uses the same key choice as qualification(), so the examination refers to the same order
        // or apply type.
        if (orderNo != null) map["orderNo"] = orderNo!! else map["applyType"] = type
        presenter.setLoanExamine(map)
    }

    override fun onLoanExamineSuccess() {
        // With an order, the supplement page gets the mobile typed into the form and the stored
        // real name.
        if (orderNo != null) {
            ActivityLauncher.openSupplementData(context, et_mobile.text.toString().trim(),
                UserInfoManager.getInstance().userReallyName, orderNo)
        } else {
            ActivityLauncher.openBuyCarResult(context)
        }
        finish()
    }

    /**
     * Only states 1 and -1 are handled. They open the examination result as 1 and 2 respectively,
     * then close the form. Any other state leaves the form open.
     */
    override fun showFailState(state: Int) {
        when (state) {
            1 -> {
                ActivityLauncher.openExamineResult(context, 1)
                finish()
            }
            -1 -> {
                ActivityLauncher.openExamineResult(context, 2)
                finish()
            }
        }
    }

    /**
     * State 1 means an examination already exists, so the result screen replaces the form.
     */
    override fun showRealNameState(state: Int) {
        if (state == 1) {
            ActivityLauncher.openBuyCarResult(context)
            finish()
        }
    }

    /**
     * A failed real-name lookup still shows the form.
     */
    override fun onRealNameError() {
        showContent()
    }

    override fun onRealNameSaved() {
        tv_name.text = UserInfoManager.getInstance().userReallyName
    }

    @Subscribe
    fun onEventMainThread(event: LoanScreensCloseEvent) {
        finish()
    }

    override fun onDestroy() {
        // Unregistered before the base class's onDestroy runs.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}

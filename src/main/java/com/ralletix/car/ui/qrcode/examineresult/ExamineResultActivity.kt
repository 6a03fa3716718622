/*
 * Shows the outcome of a qualification review in one of four layouts and routes the user onward
 * from a single action button. The "type" extra picks the case. onCreate sets the message text,
 * its top icon and the button label for that case, and onClick switches on the same value to
 * choose where the button leads. mType and mOrderNo are @State fields, and the intent is read only
 * on first creation. An order number is read only for type 0.
 */
package com.ralletix.car.ui.qrcode.examineresult

import android.os.Bundle
import android.view.View
import com.evernote.android.state.State
import com.ralletix.car.R
import com.ralletix.car.bean.LoanScreensCloseEvent
import com.ralletix.car.bean.MessageCenterCloseEvent
import com.ralletix.car.mvp.MVPBaseActivity
import com.ralletix.car.ui.ActivityLauncher
import kotlinx.android.synthetic.main.activity_result_examine.*
import org.greenrobot.eventbus.EventBus

class ExamineResultActivity : MVPBaseActivity<ExamineResultContract.View, ExamineResultPresenter>(), ExamineResultContract.View {

  


    companion object {
        const val EXTRA_ORDER_NO: String = "orderNo";
    }

    @State
    var mType: Int = 0

    /**
     * Stays null for every type except 0, and also when type 0 arrives without an order number.
     */
    @State
    var mOrderNo: String? = null;

    override fun createPresenter(): ExamineResultPresenter {
        return ExamineResultPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_result_examine;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText2("审核结果")
        if (savedInstanceState == null){
            // A missing "type" extra defaults to 0, the layout with the success icon.
            mType = intent.getIntExtra("type", 0);
            if (mType == 0){
                mOrderNo = intent?.getStringExtra(EXTRA_ORDER_NO);
            }
        }
        // A value outside 0 to 3 matches no branch and leaves the layout's own texts. tv_next
        // still gets its listener, but a click then does nothing.
        when(mType) {
            0 -> {
                tv_three.text = getString(R.string.qualifications_apply_success)
                tv_three.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_result_success, 0, 0)
                tv_next.text = getString(R.string.qualification_apply_success_action)
            }
            1 -> {
                tv_three.text = getString(R.string.qualifications_hint_21)
                tv_three.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_result_fail, 0, 0)
                tv_next.text = "查看订单"
            }
            // Types 2 and 3 share the same text and button label and differ only in the icon.
            2 -> {
                tv_three.text = getString(R.string.qualifications_hint_46)
                tv_three.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_ocr_state_no, 0, 0)
                tv_next.text = getString(R.string.qualifications_hint_22)
            }

            3 -> {
                tv_three.text = getString(R.string.qualifications_hint_46)
                tv_three.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_repayment, 0, 0)
                tv_next.text = getString(R.string.qualifications_hint_22)
            }
        }
        tv_next.setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Every exit path posts LoanScreensCloseEvent, including the title bar back button.
            R.id.ll_base_left_titlebar_container -> {
                EventBus.getDefault().post(LoanScreensCloseEvent())
                finish()
            }
            R.id.tv_next -> {
                when(mType) {
                    // Without an order number the click does nothing: no event is posted and the
                    // page stays open.
                    0 -> {
                        val orderNo = mOrderNo
                        if (orderNo != null){
                            ActivityLauncher.openOrderDetails(context, orderNo);
                            EventBus.getDefault().post(LoanScreensCloseEvent())
                            finish();
                        }
                    }
                    1 -> {
                        EventBus.getDefault().post(LoanScreensCloseEvent())
                        // Opens user or dealer order details by orderType; any other value, or none
                        // (a caller that does not hold the order), opens nothing, and this page stays open.
                        if("USER" == intent.getStringExtra("orderType")){
                            // The order number here comes straight from the intent, because
                            // mOrderNo is only filled for type 0.
                            ActivityLauncher.openOrderDetails(context,intent.getStringExtra("orderNo"))
                        }else if ("DEALER" == intent.getStringExtra("orderType")){
                            ActivityLauncher.openDealerOrderDetails(context,intent.getStringExtra("orderNo"))
                        }
                    }
                    // Unlike types 0 and 1, this leaves through the home tab of the main screen,
                    // and this branch does not call finish itself.
                    2 -> {
                        EventBus.getDefault().post(LoanScreensCloseEvent())
                        ActivityLauncher.openMainWithSubType(this, "home")
                    }
                    3 -> {
                        EventBus.getDefault().post(LoanScreensCloseEvent())
                        // Type 3 also posts MessageCenterCloseEvent before returning to the home tab.
                        EventBus.getDefault().post(MessageCenterCloseEvent())
                        ActivityLauncher.openMainWithSubType(this, "home")
                    }
                }

            }
        }
    }

}

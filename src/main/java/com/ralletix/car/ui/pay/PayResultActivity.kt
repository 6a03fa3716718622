/*
 * Shows the payment result screen; onCreate sets the title, a visible title-bar divider and a
 * right-bar label.
 */
package com.ralletix.car.ui.pay

import android.os.Bundle
import android.view.View
import com.ralletix.car.R
import com.ralletix.car.mvp.MVPBaseActivity

/**
 * 支付结果
 */
class PayResultActivity : MVPBaseActivity< PayResultContract.View, PayResultPresenter>(),
    PayResultContract.View {

    override fun getLayout(): Int = R.layout.activity_pay_result

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText2("支付反馈")
        mTitleBarLine.visibility = View.VISIBLE
        setRightBarText("完成")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The right title-bar container acts as a done button and closes the screen like back;
            // other clicks go to the base handler.
            R.id.ll_base_right_titlebar_container -> {
                onBackPressed()
            }
            else -> {
                super.onClick(v)
            }
        }
    }

    override fun createPresenter(): PayResultPresenter = PayResultPresenter()
}

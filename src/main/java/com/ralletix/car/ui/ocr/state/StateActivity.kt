/*
 * Shows the outcome of a face-verification attempt and routes the user onward from it. The result
 * code type and the remaining attempt count num arrive as intent extras. The @State fields keep
 * them across recreation. onCreate reshapes the layout for the success code. onClick sends the
 * user back to OCR, to the order screen or to the dialer. Each navigation branch either posts
 * LoanScreensCloseEvent or reopens OCR, and then finishes this screen.
 */
package com.ralletix.car.ui.ocr.state

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.evernote.android.state.State
import com.ralletix.car.R
import com.ralletix.car.bean.LoanScreensCloseEvent
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.mvp.MVPBaseActivity
import com.ralletix.car.ui.ActivityLauncher
import com.ralletix.car.util.ToastUtils

import org.greenrobot.eventbus.EventBus

class StateActivity: MVPBaseActivity<StateContract.View, StatePresenter>(), StateContract.View {
    /**
     * Result code: 0 shows the success layout, 2 skips every attempt-limit check, and other
     * values, 1 by default, are gated by num.
     */
    @State
    var type = 1
    /**
     * Remaining retries. At zero or below, a result other than 2 blocks reopening OCR and sends
     * the user to the home tab instead.
     */
    @State
    var num = 1

    override fun createPresenter(): StatePresenter {
        return StatePresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_state
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mTitleBarLine.visibility = View.VISIBLE
        setTitleText2("刷脸认证")
        // Extras are read only on a fresh start. After recreation, the values restored from saved
        // state are kept.
        if (savedInstanceState == null) {
            type = intent.getIntExtra("type", 1)
            num = intent.getIntExtra("num", 1)
        }
        findViewById<TextView>(R.id.tv_state_reste).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_state_home).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_dd).setOnClickListener(this)
        // Type 0 shows the success state; other types keep the default layout
        when (type) {
            2 -> {
            }
            0 -> {
                findViewById<TextView>(R.id.tv_state).text = getString(R.string.ocr_state_2_hint)
                findViewById<TextView>(R.id.tv_state).setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_ocr_state_yes, 0, 0)
                findViewById<LinearLayout>(R.id.ll_two).visibility = View.GONE
                findViewById<TextView>(R.id.tv_1).visibility = View.GONE
                findViewById<TextView>(R.id.tv_2).visibility = View.GONE
                findViewById<TextView>(R.id.tv_dd).visibility = View.VISIBLE
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_base_left_titlebar_container -> {
                // Example: type 1 with num 0 ends the flow. The main screen is set to its home
                // tab, a toast says there were too many retries and to try again after a day, and
                // other loan screens are asked to close.
                if (type != 2 && num <= 0) {
                    UserInfoManager.getInstance().setMainTagByTab("home")
                    ToastUtils.showShort("您重试次数过多，请一天后再试")
                    EventBus.getDefault().post(LoanScreensCloseEvent())
                } else if (type == 0) {
                    EventBus.getDefault().post(LoanScreensCloseEvent())
                    ActivityLauncher.openOrder(context)
                } else {
                    // Otherwise verification restarts with the OCR type, mobile and order number
                    // passed through from this screen's own intent.
                    ActivityLauncher.openOcr(context, intent.getIntExtra("typeOcr", 1), intent.getStringExtra("mobile"), intent.getStringExtra("orderNo"))
                }
                // Every title-bar branch ends here, so this result screen is removed once the user
                // moves on.
                finish()
            }
            R.id.tv_dd -> {
                EventBus.getDefault().post(LoanScreensCloseEvent())
                ActivityLauncher.openOrder(context)
                finish()
            }
            R.id.tv_state_reste -> {
                if (type != 2) {
                    // Example: num 2 shows a toast that 2 chances remain and reopens OCR. num
                    // itself is not decremented on this screen.
                    if (num > 0) {
                        ToastUtils.showShort("你还有" + num + "次机会")
                        ActivityLauncher.openOcr(context, intent.getIntExtra("typeOcr", 1), intent.getStringExtra("mobile"), intent.getStringExtra("orderNo"))
                    } else {
                        UserInfoManager.getInstance().setMainTagByTab("home")
                        ToastUtils.showShort("您重试次数过多，请一天后再试")
                        EventBus.getDefault().post(LoanScreensCloseEvent())
                    }
                } else {
                    // Type 2 retries with no count check.
                    ActivityLauncher.openOcr(context, intent.getIntExtra("typeOcr", 1), intent.getStringExtra("mobile"), intent.getStringExtra("orderNo"))
                }
                finish()
            }
            R.id.tv_state_home -> {
                try {
                    // ACTION_DIAL only fills in the dialer, so no call permission is needed.
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + UserInfoManager.getInstance().servicePhone))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                } catch (e: Exception) {
                    // If no dialer can be started, the service number is shown in a long toast
                    // instead.
                    ToastUtils.showLong("客服电话:" + UserInfoManager.getInstance().servicePhone)
                }

            }
            else -> {
            }
        }
    }
}

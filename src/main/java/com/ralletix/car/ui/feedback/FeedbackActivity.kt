/*
 * Screen where the user types an opinion and submits it along with the current city. Tapping the
 * OK button shows a wait dialog and sends the text through the presenter. The presenter then calls
 * getSaveSuggestion on success, which thanks the user and closes the screen, or getSaveError,
 * which only hides the dialog.
 */
package com.ralletix.car.ui.feedback

import android.os.Bundle
import android.support.v4.util.ArrayMap
import android.view.View
import com.ralletix.car.R
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.mvp.MVPBaseActivity
import com.ralletix.car.util.ToastUtils
import com.ralletix.car.widget.TipDialog
import kotlinx.android.synthetic.main.activity_feedback.*

class FeedbackActivity : MVPBaseActivity<FeedbackContract.View, FeedbackPresenter>(), FeedbackContract.View {

    override fun createPresenter(): FeedbackPresenter {
        return FeedbackPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_feedback
    }

    // Created in onCreate and shown while a submission is pending; both presenter callbacks hide
    // it.
    private var customDialog: TipDialog?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText2("意见反馈")
        tv_ok.setOnClickListener(this)
        customDialog = TipDialog(context, "");
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view!!.id) {
            R.id.tv_ok -> {
                val text = et_title.text
                // Any non-empty text is sent, including text made only of spaces; empty input only
                // shows a toast.
                if (text.length > 0) {
                    customDialog!!.show()

                    // The city code and name are read from UserInfoManager when the button is
                    // tapped; the opinion is sent as typed, without trimming.
                    var map = ArrayMap<String, Any>()
                    map.put("cityCode", UserInfoManager.getInstance().cityCode)
                    map.put("city", UserInfoManager.getInstance().cityName)
                    map.put("opinion", et_title.text.toString())

                    (presenter as FeedbackPresenter).setSaveSuggestion(map)
                } else {
                    ToastUtils.showShort("您还没有输入意见")
                }
            }
        }
    }

    override fun getSaveError() {
        if (customDialog != null) {
            if (customDialog!!.isShowing) {
                customDialog!!.dismiss()
            }
        }
    }

    override fun getSaveSuggestion() {
        if (customDialog != null) {
            if (customDialog!!.isShowing) {
                customDialog!!.dismiss()
            }
        }
        ToastUtils.showShort("谢谢您的反馈")
        finish()
    }

}

/*
 * Pairs the feedback view's two result callbacks with the presenter call that submits a feedback
 * map.
 */
package com.ralletix.car.ui.feedback

import android.support.v4.util.ArrayMap
import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

open class FeedbackContract {
    interface View : BaseView {
        fun getSaveError()
        fun getSaveSuggestion()
    }


    interface Presenter : BasePresenter<View> {
        fun setSaveSuggestion(map: ArrayMap<String, Any>)
    }
}

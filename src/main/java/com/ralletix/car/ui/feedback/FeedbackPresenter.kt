/*
 * Submits feedback through a model that is created in attachView and cancelled in detachView, then
 * tells the view whether the request failed or succeeded.
 */
package com.ralletix.car.ui.feedback

import android.support.v4.util.ArrayMap
import com.ralletix.car.bean.BaseResponse
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.exception.ResponseException
import com.ralletix.car.mvp.BasePresenterImpl
import com.ralletix.car.ui.feedback.model.FeedbackModel
import com.ralletix.car.ui.feedback.model.FeedbackModelImpl
import com.ralletix.car.util.ToastUtils

class FeedbackPresenter : BasePresenterImpl<FeedbackContract.View>(), FeedbackContract.Presenter {

    override fun attachView(view: FeedbackContract.View?) {
        super.attachView(view)
        mFeedbackModel = FeedbackModelImpl()
    }

    override fun detachView() {
        // Stops this model's pending requests before the base class releases the view.
        mFeedbackModel!!.cancel()
        super.detachView()
    }

    private var mFeedbackModel: FeedbackModel? = null

    override fun setSaveSuggestion(map: ArrayMap<String, Any>) {

        mFeedbackModel!!.setSaveSuggestion(view.getContext(), map, object : BaseSubscriber<String>(view.getContext()) {
            override fun onCompleted() {

            }

            override fun onError(e: ResponseException?) {
                // Shows the error's response text, then lets the view hide its wait dialog.
                ToastUtils.showShort(e?.response)
                view.getSaveError()
            }

            override fun onNext(t: BaseResponse?) {
                // The response body is not read; any delivered response counts as success.
                view.getSaveSuggestion()
            }

            override fun onReStart() {


            }
        })
    }
}

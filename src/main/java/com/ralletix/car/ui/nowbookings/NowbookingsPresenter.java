/*
 * Presenter that fetches suggested cars through NowbookingsModel and passes the parsed result to
 * the view. The model exists only between attachView and detachView, so loadBookings must be
 * called while a view is attached. An error shows a toast and ends loading, and a successful
 * request ends loading on completion.
 */
package com.ralletix.car.ui.nowbookings;

import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSONObject;
import com.ralletix.car.model.NowbookingsModel;
import com.ralletix.car.model.NowbookingsModelImpl;
import com.ralletix.car.bean.BaseResponse;
import com.ralletix.car.bean.SuggestTypeBean;
import com.ralletix.car.util.ToastUtils;
import com.ralletix.car.http.BaseSubscriber;
import com.ralletix.car.http.exception.ResponseException;
import com.ralletix.car.mvp.BasePresenterImpl;

public class NowbookingsPresenter extends BasePresenterImpl<NowbookingsContract.View2> implements NowbookingsContract.Presenter {

    private NowbookingsModel suggestModel;


    @Override
    public void attachView(NowbookingsContract.View2 view) {
        super.attachView(view);
        suggestModel = new NowbookingsModelImpl();
    }

    @Override
    public void detachView() {
        suggestModel.release();
        super.detachView();
    }

    @Override
    public void loadBookings(ArrayMap<String, String> params) {
        // The view's context is used both for the request and for the subscriber.
        suggestModel.setSuggest(getView().getContext(), params, new BaseSubscriber<String>(getView().getContext()) {
            // Set to false by onError so that onCompleted does not hide loading a second time.
            private boolean success = true;

            @Override
            public void onNext(BaseResponse hwResponse) {
                // The response data is expected to be a JSON string, which fastjson maps onto
                // SuggestTypeBean.
                SuggestTypeBean data = JSONObject.parseObject((String) hwResponse.getData(), SuggestTypeBean.class);
                getView().showRecords(data);
            }

            @Override
            public void onError(ResponseException e) {
                ToastUtils.showShort(e.response);
                success = false;
                getView().hideLoading();
            }

            @Override
            public void onCompleted() {
                if (success) {
                    getView().hideLoading();
                }
            }


            @Override
            public void onReStart() {

            }
        });
    }
}

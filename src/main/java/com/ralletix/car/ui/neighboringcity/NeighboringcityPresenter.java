/*
 * Loads one page of nearby cars and delivers it to the view. attachView creates the model and
 * detachView releases it, so loadNearbyList works only while a view is attached. The response data
 * is parsed from a JSON string into NearbyBean objects and passed to showNearbyList. On an error,
 * code 1002 shows the no-network state. Any other error shows a toast with e.response and the
 * load-failed state, and marks the request as failed so onCompleted leaves the loading state
 * alone.
 */
package com.ralletix.car.ui.neighboringcity;

import com.alibaba.fastjson.JSONArray;
import com.ralletix.car.bean.BaseResponse;
import com.ralletix.car.bean.NearbyBean;
import com.ralletix.car.util.ToastUtils;
import com.ralletix.car.http.BaseSubscriber;
import com.ralletix.car.http.exception.ResponseException;
import com.ralletix.car.mvp.BasePresenterImpl;
import com.ralletix.car.ui.neighboringcity.model.NeighboringcityModel;
import com.ralletix.car.ui.neighboringcity.model.NeighboringcityModelImpl;

import java.util.List;

public class NeighboringcityPresenter extends BasePresenterImpl<NeighboringcityContract.View>
    implements NeighboringcityContract.Presenter {

  /**
   * Exists only between attachView and detachView.
   */
  private NeighboringcityModel model;

  @Override public void attachView(NeighboringcityContract.View mvpView) {
    super.attachView(mvpView);
    model = new NeighboringcityModelImpl();
  }

  @Override public void detachView() {
    model.release();
    super.detachView();
  }

  @Override public void loadNearbyList() {
    model.setNearbyList(getView().getContext(), new BaseSubscriber<String>(getView().getContext()) {
      // Set to false only by non-1002 errors. A 1002 error returns before reaching that line.
      private boolean succeeded = true;

      @Override public void onReStart() {

      }

      @Override public void onNext(BaseResponse baseResponse) {
        List<NearbyBean> nearbyBeans =
            JSONArray.parseArray((String) baseResponse.getData(), NearbyBean.class);
        getView().showNearbyList(nearbyBeans);
      }

      @Override public void onError(ResponseException e) {
        getView().hideLoading2();
        // Code 1002 shows the no-network view instead of a toast and the load-failed state.
        if (e.code == 1002) {
          getView().showNoNetwork();
          return;
        }
        ToastUtils.showShort(e.response);
        getView().showLoadFailed();
        succeeded = false;
      }

      @Override public void onCompleted() {
        // Loading is hidden here only after a successful run; failed runs have already hidden it
        // in onError.
        if (succeeded) {
          getView().hideLoading2();
        }
      }
    });
  }
}

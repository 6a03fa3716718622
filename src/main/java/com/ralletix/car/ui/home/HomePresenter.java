/*
 * Runs the home screen's data flow. It fetches shared codes and home data over the network,
 * resolves the user's location, passes results to the attached view and stores location details in
 * the user-info singleton. attachView creates the API and location helpers and detachView releases
 * both, so the load and locate methods must be called between those two calls. Each network
 * response carries a JSON string, which fastjson parses into the bean the view expects. Error code
 * 1002 shows the no-network state; any other error toasts its message and shows the load-failed
 * state.
 */
package com.ralletix.car.ui.home;

import com.alibaba.fastjson.JSON;
import com.ralletix.car.bean.BaseResponse;
import com.ralletix.car.bean.CommonCodesBean;
import com.ralletix.car.bean.HomeDataBean;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.http.BaseSubscriber;
import com.ralletix.car.http.exception.ResponseException;
import com.ralletix.car.model.LocationService;
import com.ralletix.car.model.LocationServiceImpl;
import com.ralletix.car.mvp.BasePresenterImpl;
import com.ralletix.car.ui.home.api.HomeApi;
import com.ralletix.car.ui.home.api.HomeApiImpl;
import com.ralletix.car.util.LogUtil;
import com.ralletix.car.util.ToastUtils;

public class HomePresenter extends BasePresenterImpl<HomeContract.View2> implements HomeContract.Presenter {

  private HomeApi api;
  private LocationService locationHelper;

  @Override
  public void attachView(HomeContract.View2 view) {
    super.attachView(view);
    // The helpers are created on every attach, so api and locationHelper stay null until
    // attachView has run.
    api = new HomeApiImpl();
    locationHelper = new LocationServiceImpl();
  }

  @Override
  public void detachView() {
    // Both helpers are released before super.detachView, while the view reference is still in
    // place.
    api.release();
    locationHelper.release();
    super.detachView();
  }

  @Override
  public void loadCommonCodes() {
    api.requestCommonCodes(getView().getContext(), new BaseSubscriber<String>(getView().getContext()) {
      @Override
      public void onCompleted() {

      }
      @Override
      public void onReStart() {

      }

      @Override
      public void onNext(BaseResponse res) {
        // The payload is cast to String before parsing, so the data is expected as JSON text
        // rather than an object.
        getView().showCommonCodes(JSON.parseObject((String) res.getData(), CommonCodesBean.class));
      }

      @Override
      public void onError(ResponseException re) {
        getView().showContent();
        // showContent runs first in both branches. Code 1002 then shows no-network, and any other
        // code toasts re.response and shows load-failed.
        if (re.code == 1002) {//网络异常
          getView().showNoNetwork();
        } else {
          ToastUtils.showShort(re.response);
          getView().showLoadFailed();
        }
      }
    });
  }

  @Override
  public void locateUser() {
    locationHelper.start(getView().getContext(), location -> {
      // A fix counts only when the location is non-null and its error code is 0. In that case the
      // area code goes to the view, and the code, city, coordinates and two flags are stored.
      if (null != location && location.getErrorCode() == 0) {
        getView().showCityCode(location.getAdCode());
        UserInfoManager.getInstance().setUserLocationCode(location.getAdCode());
        UserInfoManager.getInstance().setUserLocationCity(location.getCity());
        UserInfoManager.getInstance().setSearchFinish(true);
        UserInfoManager.getInstance().setOneLocation(false);
        // Latitude and longitude are stored as strings, converted by concatenation.
        UserInfoManager.getInstance().setUserLat(location.getLatitude() + "");
        UserInfoManager.getInstance().setUserCityName(location.getCity());
        UserInfoManager.getInstance().setUserLng(location.getLongitude() + "");
        // Location updates are stopped after the first usable fix.
        locationHelper.stop();
      } else {
        if (null != location) {
          LogUtil.d("AmapError", "location Error, ErrCode:"
            + location.getErrorCode() + ", errInfo:"
            + location.getErrorInfo());
        }
        locationHelper.stop();
        // Every failure resets the coordinates to "0" and the city name to 全国, whatever the error
        // code.
        UserInfoManager.getInstance().setUserLat("0");
        UserInfoManager.getInstance().setUserLng("0");
        UserInfoManager.getInstance().setUserCityName("全国");
        //不等于4  全国查询     等于4  没网络（给出提示）
        if (null != location && location.getErrorCode() == 4){
          getView().showContent();
          getView().showNoNetwork();
        }else {
          UserInfoManager.getInstance().setUserLocationCode("999999");
          UserInfoManager.getInstance().setUserLocationCity("全国");
          getView().showCityCode("999999");
        }
      }
    });
  }

  @Override
  public void loadHomeData() {
    api.requestHomeData(getView().getContext(), new BaseSubscriber<String>(getView().getContext()) {
      @Override
      public void onNext(BaseResponse res) {
        // Unlike loadCommonCodes, a successful home-data response also switches the view to its
        // content state after handing over the parsed bean.
        getView().showHomeData(JSON.parseObject((String) res.getData(), HomeDataBean.class));
        getView().showContent();
      }

      @Override
      public void onReStart() {

      }

      @Override
      public void onError(ResponseException re) {
        getView().showContent();
        if (re.code == 1002) {//网络异常
          getView().showNoNetwork();
        } else {
          ToastUtils.showShort(re.response);
          getView().showLoadFailed();
        }
      }
    });
  }
}

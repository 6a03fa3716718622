/*
 * Loads the bookable cities through the city repository and pushes the result into the attached
 * view. attachView must run before loadCities and detachView, because it creates the repository
 * they use. detachView cancels any request still running before the view is dropped. Responses
 * arrive as a JSON string that is parsed into CarcityBean objects.
 */
package com.ralletix.car.ui.carcity;

import com.alibaba.fastjson.JSONArray;
import com.ralletix.car.bean.BaseResponse;
import com.ralletix.car.bean.CarcityBean;
import com.ralletix.car.http.BaseSubscriber;
import com.ralletix.car.http.exception.ResponseException;
import com.ralletix.car.mvp.BasePresenterImpl;
import com.ralletix.car.ui.carcity.data.CityRepository;
import com.ralletix.car.ui.carcity.data.CityRepositoryImpl;
import com.ralletix.car.util.ToastUtils;

import java.util.List;

public class CarcityPresenter extends BasePresenterImpl<CarcityContract.View2> implements CarcityContract.Presenter {
    private CityRepository repository;

    @Override
    public void attachView(CarcityContract.View2 view) {
        super.attachView(view);
        repository = new CityRepositoryImpl();
    }

    @Override
    public void detachView() {
        // Cancelling first stops pending callbacks that would otherwise reach getView after the
        // view is detached.
        repository.release();
        super.detachView();
    }

    @Override
    public void loadCities() {
        repository.loadCities(getView().getContext(), new BaseSubscriber<String>(getView().getContext()) {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onReStart() {

            }

            @Override
            public void onNext(BaseResponse response) {
                // getData is expected to hold a JSON array string; fastjson turns, for example,
                // two array entries into a list of two CarcityBean.
                List<CarcityBean> cities = JSONArray.parseArray((String) response.getData(), CarcityBean.class);
                getView().showCities(cities);

            }

            @Override
            public void onError(ResponseException e) {
                // Code 1002 gets the no-network state with no toast; every other code shows the
                // server message and the load-failed state.
                if (e.code == 1002) {
                    getView().showNoNetwork();
                } else {
                    //错误状态 显示统一的错误信息
                    ToastUtils.showShort(e.response);
                    getView().showLoadFailed(); //显示加载错误
                }
            }
        });
    }
}

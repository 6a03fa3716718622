/*
 * Loads a car's pictures through PictureDataSource and drives the attached view's states.
 * attachView creates the data source, so it must precede loadStyles and detachView, and detachView
 * releases it before the view goes. The JSON string response is parsed into one BrandCarsBean and
 * shown. Completion shows the content only if the general error branch has not run.
 */
package com.ralletix.car.ui.carstyle;

import com.alibaba.fastjson.JSON;
import com.ralletix.car.bean.BaseResponse;
import com.ralletix.car.bean.BrandCarsBean;
import com.ralletix.car.http.BaseSubscriber;
import com.ralletix.car.http.exception.ResponseException;
import com.ralletix.car.mvp.BasePresenterImpl;
import com.ralletix.car.ui.carstyle.data.PictureDataSource;
import com.ralletix.car.ui.carstyle.data.PictureDataSourceImpl;
import com.ralletix.car.util.ToastUtils;

public class CarstylePresenter extends BasePresenterImpl<CarstyleContract.View2> implements CarstyleContract.Presenter {
    private PictureDataSource repository;

    @Override
    public void attachView(CarstyleContract.View2 view) {
        super.attachView(view);
        repository = new PictureDataSourceImpl();
    }

    @Override
    public void detachView() {
        // Releasing first cancels pending requests whose callbacks would otherwise call getView
        // after detach.
        repository.release();
        super.detachView();
    }

    @Override
    public void loadStyles() {
        repository.loadPictures(getView().getContext(), new BaseSubscriber<String>(getView().getContext()) {
            @Override
            public void onCompleted() {
                // Shows the content unless the non-1002 error branch has cleared noError and
                // already shown the load-failed state.
                if (noError) {
                    getView().showContent();
                }
            }

            @Override
            public void onReStart() {

            }

            // Only the non-1002 error branch clears this; a 1002 error leaves it true.
            private boolean noError = true;

            @Override
            public void onNext(BaseResponse response) {
                // getData holds a JSON object string; parseObject maps it onto a single
                // BrandCarsBean whose facade, trim and detail lists feed the three sections.
                BrandCarsBean result = JSON.parseObject((String) response.getData(), BrandCarsBean.class);
                getView().showCarStyles(result);

            }

            @Override
            public void onError(ResponseException e) {
                // Code 1002 shows only the no-network state; any other code shows the server
                // message and the failed state and blocks showContent in onCompleted.
                if (e.code == 1002) {
                    getView().showNoNetwork();
                } else {
                    //错误状态 显示统一的错误信息
                    ToastUtils.showShort(e.response);
                    getView().showLoadFailed(); //显示加载错误
                    noError = false;
                }
            }
        });
    }
}

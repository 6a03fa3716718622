/*
 * Loads the user-centre preview: setPreview asks the model for the data and hands the view's
 * getPreview callback either the response code with a parsed PreviewBean, or an error code with
 * null. attachView must run before setPreview or detachView, since it creates the model both use.
 */
package com.ralletix.car.ui.mycentre;

import com.alibaba.fastjson.JSONObject;
import com.ralletix.car.bean.BaseResponse;
import com.ralletix.car.bean.PreviewBean;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.http.BaseSubscriber;
import com.ralletix.car.http.exception.ResponseException;
import com.ralletix.car.mvp.BasePresenterImpl;
import com.ralletix.car.ui.mycentre.model.MycentreModel;
import com.ralletix.car.ui.mycentre.model.MycentreModelImpl;
import com.ralletix.car.util.ToastUtils;

public class MycentrePresenter extends BasePresenterImpl<MycentreContract.View> implements MycentreContract.Presenter{

    private MycentreModel model=null;

    @Override
    public void attachView(MycentreContract.View view) {
        super.attachView(view);
        // A fresh model is created on every attach, so detachView relies on attachView having run
        // first.
        model= new MycentreModelImpl();
    }

    @Override
    public void detachView() {
        model.detachView();

        super.detachView();
    }

    /**
     * Loads the preview data and passes it, or an error code, to the view.
     */
    @Override
    public void setPreview() {

        model.setPreview(getView().getContext(), new BaseSubscriber<String>(getView().getContext()) {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(BaseResponse response) {
                // The data is cast to String and parsed as JSON into a PreviewBean; the response
                // code is passed along unchanged, so the view must check it rather than assume
                // success.
                getView().getPreview(response.getCode(),JSONObject.parseObject((String) response.getData(),PreviewBean.class));
            }

            @Override
            public void onError(ResponseException e) {
                // Code 4026 reaches the view unchanged, and the re-login toast is shown only to a
                // logged-in user; any other error reaches the view as 500 with null data, and the
                // error's response text is shown as a toast.
                if(e.code==4026){
                    if(UserInfoManager.getInstance().isLogin()) {
                        ToastUtils.showShort("账号已失效，请重新登录");
                    }
                   getView().getPreview(4026,null);
                }else {
                   getView().getPreview(500,null);
                    ToastUtils.showShort(e.response);
                }

            }

            @Override
            public void onReStart() {

            }
        });
    }
}

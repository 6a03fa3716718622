/*
 * Groups the change-phone view and presenter interfaces. The presenter issues requests and reports
 * back through the view callbacks; for example, onTimestampReceived leads to sendSmsCode.
 */
package com.ralletix.car.ui.login.changephone;

import android.support.v4.util.ArrayMap;

import com.ralletix.car.mvp.BaseView;
import com.ralletix.car.mvp.MvpPresenter;

public class ChangephoneContract {
    interface ChangephoneView extends BaseView {

        void getView();

        void onMobileChanged(String newToken);

        void stopCountDown();

        void onTimestampReceived(long timestamp);

        void hideLoading();
    }

    interface ChangephonePresenter extends MvpPresenter<ChangephoneView> {
        void sendSmsCode(ArrayMap<String,String> header, ArrayMap<String, Object> body);

        void changeMobile(ArrayMap<String,Object> body);

        void requestTimestamp();

        void logout();
    }

}

/*
 * Declares the two sides of the booking screen: View2 lists the callbacks the activity must
 * handle, and Presenter lists the requests it can issue.
 */
package com.ralletix.car.ui.carbookings;

import android.support.v4.util.ArrayMap;

import com.ralletix.car.bean.CarcityBean;
import com.ralletix.car.bean.CommonCodesBean;
import com.ralletix.car.mvp.BaseView;
import com.ralletix.car.mvp.MvpPresenter;

import java.util.List;

public class CarbookingsContract {
    interface View2 extends BaseView {
        /**
         * Called after a booking has been accepted.
         */
        void getView();
        void stopCountDown();
        void hideLoading();
        void onCityListLoaded(List<CarcityBean> list);
        void onLocationCodeLoaded(CommonCodesBean commonCodesBean);

        /**
         * Receives the server timestamp that must precede the SMS code request.
         */
        void onTimestampReceived(long lastLoadTime);
    }

    interface Presenter extends MvpPresenter<View2> {
        void submitBooking(ArrayMap<String, Object> params);

        void sendVerificationCode(ArrayMap<String, String> headers, ArrayMap<String, Object> params);

        void requestTimestamp();

        void loadCities();

        void loadLocationCode();
    }
}

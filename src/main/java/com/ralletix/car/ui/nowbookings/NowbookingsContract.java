/*
 * Pairs the bookings screen's view, which renders suggested-car records, with a presenter that
 * loads them from request parameters.
 */
package com.ralletix.car.ui.nowbookings;

import android.support.v4.util.ArrayMap;

import com.ralletix.car.bean.SuggestTypeBean;
import com.ralletix.car.mvp.BaseView;
import com.ralletix.car.mvp.MvpPresenter;

class NowbookingsContract {

    interface View2 extends BaseView {

        void showRecords(SuggestTypeBean data);


    }


    interface Presenter extends MvpPresenter<View2> {

        void loadBookings(ArrayMap<String, String> params);

    }

}

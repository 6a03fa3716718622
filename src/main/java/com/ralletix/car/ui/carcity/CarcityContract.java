/*
 * Pairs the city screen's view and presenter contracts: the presenter's loadCities ends by handing
 * the parsed city list to the view's showCities.
 */
package com.ralletix.car.ui.carcity;

import com.ralletix.car.bean.CarcityBean;
import com.ralletix.car.mvp.BaseView;
import com.ralletix.car.mvp.MvpPresenter;

import java.util.List;

class CarcityContract {
    interface View2 extends BaseView {

        void showCities(List<CarcityBean> cities);
    }

    interface Presenter extends MvpPresenter<View2> {
        void loadCities();
    }
}

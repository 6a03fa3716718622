/*
 * Pairs the view and presenter of the nearby-city screen: the presenter loads a page, and the view
 * receives the beans through showNearbyList().
 */
package com.ralletix.car.ui.neighboringcity;

import com.ralletix.car.bean.NearbyBean;
import com.ralletix.car.mvp.BaseView;
import com.ralletix.car.mvp.MvpPresenter;

import java.util.List;

public class NeighboringcityContract {

    interface View extends BaseView {

        void showNearbyList(List<NearbyBean> nearbyBeans);
    }

    interface Presenter extends MvpPresenter<View> {

        void loadNearbyList();
    }
}

/*
 * Pairs the car-style screen's contracts: loadStyles on the presenter ends by giving the parsed
 * BrandCarsBean to the view's showCarStyles.
 */
package com.ralletix.car.ui.carstyle;

import com.ralletix.car.bean.BrandCarsBean;
import com.ralletix.car.mvp.BaseView;
import com.ralletix.car.mvp.MvpPresenter;

public class CarstyleContract {
    interface View2 extends BaseView {

        void showCarStyles(BrandCarsBean result);
    }

    interface Presenter extends MvpPresenter<View2> {
        void loadStyles();
    }
}

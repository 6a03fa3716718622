/*
 * Declares empty view and presenter interfaces that pair this pager screen with its presenter.
 */
package com.ralletix.car.ui.carstyle.carstylepager;

import com.ralletix.car.mvp.BaseView;
import com.ralletix.car.mvp.MvpPresenter;

class CarstylepagerContract {
    interface View2 extends BaseView {
    }

    interface Presenter extends MvpPresenter<View2> {
    }
}

/*
 * Empty view and presenter interfaces that pair WebActivity with WebPresenter.
 */
package com.ralletix.car.ui.h5;

import com.ralletix.car.mvp.BaseView;
import com.ralletix.car.mvp.MvpPresenter;

class WebContract {
    interface View2 extends BaseView {
    }
    interface Presenter extends MvpPresenter<View2> {
    }
}

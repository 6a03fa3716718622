/*
 * Pairs an empty view interface with an empty presenter interface for the loan-submitted screen.
 */
package com.ralletix.car.ui.service.loansucceed;

import com.ralletix.car.mvp.BaseView;
import com.ralletix.car.mvp.MvpPresenter;

class LoansucceedContract {
    interface LoansucceedView extends BaseView {

    }

    interface LoansucceedPresenterContract extends MvpPresenter<LoansucceedView> {

    }
}

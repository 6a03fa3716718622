package com.ralletix.car.ui.service.loansucceed;

import com.ralletix.car.mvp.BasePresenter;

/**
 * Adds nothing to BasePresenter; it exists to fill the activity's presenter type parameter.
 */
public class LoansucceedPresenter extends BasePresenter<LoansucceedContract.LoansucceedView> implements LoansucceedContract.LoansucceedPresenterContract { }

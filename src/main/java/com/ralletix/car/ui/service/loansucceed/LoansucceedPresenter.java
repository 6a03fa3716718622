package com.ralletix.car.ui.service.loansucceed;

import com.ralletix.car.mvp.BasePresenterImpl;

/**
 * Adds nothing to BasePresenterImpl; it exists to fill the activity's presenter type parameter.
 */
public class LoansucceedPresenter extends BasePresenterImpl<LoansucceedContract.LoansucceedView> implements LoansucceedContract.LoansucceedPresenterContract { }

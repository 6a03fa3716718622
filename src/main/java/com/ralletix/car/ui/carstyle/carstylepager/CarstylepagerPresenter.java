package com.ralletix.car.ui.carstyle.carstylepager;

import com.ralletix.car.mvp.BasePresenterImpl;

/**
 * Adds nothing of its own; all behaviour comes from BasePresenterImpl.
 */
public class CarstylepagerPresenter extends BasePresenterImpl<CarstylepagerContract.View2> implements CarstylepagerContract.Presenter{

}

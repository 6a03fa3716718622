package com.ralletix.car.ui.carstyle.carstylepager;

import com.ralletix.car.mvp.BasePresenter;

/**
 * Adds nothing of its own; all behaviour comes from BasePresenter.
 */
public class CarstylepagerPresenter extends BasePresenter<CarstylepagerContract.View2> implements CarstylepagerContract.Presenter{

}

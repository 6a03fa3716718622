/*
 * Presenter for WebnewActivity; it adds nothing to the base implementation.
 */
package com.ralletix.car.ui.h5;

import com.ralletix.car.mvp.BasePresenterImpl;

public class WebnewPresenter extends BasePresenterImpl<WebnewContract.View2> implements WebnewContract.Presenter {
}

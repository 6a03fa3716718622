/*
 * Presenter for WebActivity; it adds nothing to the base implementation.
 */
package com.ralletix.car.ui.h5;

import com.ralletix.car.mvp.BasePresenterImpl;

public class WebPresenter extends BasePresenterImpl<WebContract.View2> implements WebContract.Presenter {
}

package com.ralletix.car.ui.h5;

import com.ralletix.car.mvp.BasePresenter;

public class WebPresenter extends BasePresenter<WebContract.View2> implements WebContract.Presenter {
}

package com.ralletix.car.ui.h5;

import com.ralletix.car.mvp.BasePresenter;

public class WebnewPresenter extends BasePresenter<WebnewContract.View2> implements WebnewContract.Presenter {
}

package com.ralletix.car.mvp;

/**
 * context : the presenter type the contracts extend and MVPBaseActivity/MVPBaseFragment hold;
 * MvpPresenter declares its members, BasePresenterImpl implements them.
 */
public interface BasePresenter<V extends BaseView> extends MvpPresenter<V> {
}

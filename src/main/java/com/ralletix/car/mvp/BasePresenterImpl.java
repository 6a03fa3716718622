package com.ralletix.car.mvp;

/**
 * The name the Kotlin presenters extend; attachView, detachView, getView and isViewAttached come
 * from BasePresenter, so MVPBaseActivity and MVPBaseFragment take either.
 */
public class BasePresenterImpl<V extends BaseView> extends BasePresenter<V> {
}

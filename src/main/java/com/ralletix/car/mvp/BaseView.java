package com.ralletix.car.mvp;

import android.content.Context;

/**
 * context : 所有 View层的底层接口
 * MVPBaseActivity, MVPBaseFragment and MVPTitleBarFragment implement it, so every contract's View
 * gets the page states below from its screen's base class.
 */
public interface BaseView {

    Context getContext();

    /**
     * 显示加载框
     */
    void showLoading();

    /**
     * 隐藏加载框
     */
    void hideLoadingDialog();

    /**
     * 无数据
     */
    void showNoData();

    void hideNoData();

    /**
     * 加载失败，点击重试
     */
    void showLoadFailed();

    /**
     * 无网络，点击重试
     */
    void showNoNetwork();

    /**
     * 页面加载中
     */
    void showLoadingView();

    /**
     * 显示内容，结束页面加载
     */
    void showContent();

    /**
     * Ends a request: hides the loading dialog and the page loading layer.
     */
    default void hideLoading() {
        hideLoadingDialog();
        showContent();
    }

    default void hideLoading2() {
        hideLoading();
    }

    default void showEmpty() {
        showNoData();
    }

    default void showError() {
        showLoadFailed();
    }

    // The names MVPTitleBarFragment gives the same states.

    default void showLoadingDialog() {
        showLoading();
    }

    default void showEmptyState() {
        showNoData();
    }

    default void hideEmptyState() {
        hideNoData();
    }

    default void showNetworkError() {
        showNoNetwork();
    }

    default void showLoadError() {
        showLoadFailed();
    }

    default void showLoadingState() {
        showLoadingView();
    }

    default void hideLoadingState() {
        showContent();
    }
}

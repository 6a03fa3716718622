package com.ralletix.car.mvp;

/**
 * context : Presenter层的接口的底层接口
 * 定义 所有Presenter通用的接口方法
 *
 */
public interface MvpPresenter<T extends BaseView> {

    /**
     * 将 view层 attach进来
     * @param view
     */
    void attachView(T view);

    /**
     * 将 view层 detach
     */
    void detachView();

    /**
     * 获取 view层实例对象
     * @return
     */
    T getView();

    /**
     * 当前 view层是否被 attach进来
     * @return
     */
    boolean isViewAttached();

    /**
     * 当前 view层是否被 detach
     * @return
     */
    boolean isViewDetached();
}

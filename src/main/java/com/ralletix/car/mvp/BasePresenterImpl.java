/*
 * Holds the view through a weak reference, so the presenter does not keep the screen reachable. On
 * detach it cancels the requests RxApiManager keeps under this presenter, then drops the
 * reference. getView returns null once detached or collected.
 */
package com.ralletix.car.mvp;

import com.ralletix.car.util.LogUtil;
import com.ralletix.car.http.RxApiManager;

import java.lang.ref.WeakReference;

/**
 * context : 所有 BasePresenter的实现类
 * MVPBaseActivity and MVPBaseFragment attach and detach it with their views.
 */
public class BasePresenterImpl<T extends BaseView> implements BasePresenter<T> {

    private WeakReference<T> viewReference;

    @Override
    public void attachView(T view) {
        LogUtil.d("BasePresenterImpl", "attachView");
        viewReference = new WeakReference<>(view);
    }

    @Override
    public void detachView() {
        LogUtil.d("BasePresenterImpl", "detachView");
        // Cancels under this presenter as the key, before the view reference is dropped.
        RxApiManager.get().cancel(this);
        if (viewReference != null) {
            viewReference.clear();
            viewReference = null;
        }
    }

    @Override
    public T getView() {
        // Null after detachView, or when the view was collected while still attached.
        return viewReference == null ? null : viewReference.get();
    }

    @Override
    public boolean isViewAttached() {
        return viewReference != null && viewReference.get() != null;
    }

    @Override
    public boolean isViewDetached() {
        return viewReference == null || viewReference.get() == null;
    }
}

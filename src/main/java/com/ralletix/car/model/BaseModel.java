package com.ralletix.car.model;

/**
 * 所有 Model 的底层接口：presenters stop a model's pending requests when their view detaches,
 * calling it cancel(), release() or detachView().
 */
public interface BaseModel extends Releasable {

    /**
     * Cancels the requests this model registered with RxApiManager under itself.
     */
    void cancel();

    @Override
    default void release() {
        cancel();
    }

    default void detachView() {
        cancel();
    }
}

package com.ralletix.car.model;

/**
 * 所有 Model 的底层接口：presenters call cancel() when their view detaches.
 */
public interface BaseModel {

    /**
     * Cancels the requests this model registered with RxApiManager under itself.
     */
    void cancel();
}

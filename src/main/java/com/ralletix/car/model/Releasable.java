package com.ralletix.car.model;

/**
 * A model or data source whose pending requests its owner stops, usually from detachView.
 */
public interface Releasable {

    /**
     * Cancels the requests this object registered with RxApiManager.
     */
    void release();
}

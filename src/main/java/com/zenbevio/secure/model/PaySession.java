/*
 * Holds one order and its single result. onPayResult stores the first result it gets, releases the
 * latch and tells the listeners; awaitResult blocks its caller, such as PayService.pay, until
 * then. Any later result is dropped.
 */
package com.zenbevio.secure.model;

import com.zenbevio.secure.service.PayResultListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * One payment in progress. The first result reported ends it and wakes whoever waits on it.
 */
public class PaySession {
    private final PayInfo payInfo;
    /**
     * Count of one: it opens exactly once, when the first result arrives.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    private final List<PayResultListener> listeners = new CopyOnWriteArrayList<>();
    private volatile PayResult result;

    public PaySession(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    /**
     * Synchronized together with the null check, so two results reported at once cannot both be
     * taken. Listeners run on the reporting thread while the lock is held.
     */
    public synchronized void onPayResult(PayResult payResult) {
        if (result == null) {
            result = payResult;
            done.countDown();
            for (PayResultListener l : listeners) {
                l.onPayResult(payResult);
            }
        }
    }

    /**
     * Told once, when the session gets its result.
     */
    public void addListener(PayResultListener listener) {
        // The copy-on-write list lets a listener remove itself during notification. A listener
        // added after the result arrives is never told.
        listeners.add(listener);
    }

    public void removeListener(PayResultListener listener) {
        listeners.remove(listener);
    }

    public boolean hasResult() {
        return result != null;
    }

    /**
     * Waits with no timeout. It returns at once if a result is already set.
     */
    public PayResult awaitResult() throws InterruptedException {
        done.await();
        return result;
    }
}

/*
 * Process-wide registry of Rx subscriptions keyed by caller-chosen tags. Requests register with
 * add. cancel unsubscribes one tag and drops it, and cancelAll does this for every tag.
 * ResponseSubscriber calls cancelAll to stop pending requests when the session is invalidated.
 */
package com.ralletix.car.http;

import android.support.v4.util.ArrayMap;

import java.util.HashSet;
import java.util.Set;

import rx.Subscription;

public class RxApiManager implements RxActionManager<Object> {

    /**
     * volatile makes the double-checked locking in get() publish a fully constructed instance.
     */
    private static volatile RxApiManager sInstance = null;

    private ArrayMap<Object, Subscription> maps;

    public static RxApiManager get() {
        if (sInstance == null) {
            synchronized (RxApiManager.class) {
                if (sInstance == null) {
                    sInstance = new RxApiManager();
                }
            }
        }
        return sInstance;
    }


    private RxApiManager() {
        maps = new ArrayMap<>();
    }


    @Override
    public void add(Object tag, Subscription subscription) {
        // Reusing a tag replaces its entry without unsubscribing the earlier subscription.
        maps.put(tag, subscription);
    }

    @Override
    public void remove(Object tag) {
        if (!maps.isEmpty()) {
            maps.remove(tag);
        }
    }

    /**
     * Drops every entry without unsubscribing anything, unlike cancelAll.
     */
    public void removeAll() {
        if (!maps.isEmpty()) {
            maps.clear();
        }
    }

    @Override
    public void cancel(Object tag) {
        if (maps.isEmpty()) {
            return;
        }

        // An unknown tag is a no-op.
        if (maps.get(tag) == null) {
            return;
        }

        // The entry is removed whether or not it was still subscribed.
        if (!maps.get(tag).isUnsubscribed()) {
            maps.get(tag).unsubscribe();
        }
        maps.remove(tag);

    }

    @Override
    public void cancelAll() {

        if (maps.isEmpty()) {
            return;
        }

        // cancel() removes entries from the map, so iterate over a copy of the keys
        Set<Object> keys = new HashSet<>(maps.keySet());
        for (Object apiKey : keys) {
            cancel(apiKey);
        }
    }
}

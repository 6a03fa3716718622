/*
 * Contract for tracking subscriptions by tag so they can be cancelled individually or together.
 */
package com.ralletix.car.http;

import rx.Subscription;

interface RxActionManager<T> {

    void add(T tag, Subscription subscription);

    void remove(T tag);

    void cancel(T tag);

    void cancelAll();

}

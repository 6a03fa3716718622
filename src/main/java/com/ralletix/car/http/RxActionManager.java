package com.ralletix.car.http;

import d.o;

/**
 * Registry of requests keyed by a caller-chosen tag.
 */
interface RxActionManager<T> {

    void add(T tag, o subscription);

    void remove(T tag);

    void cancel(T tag);

    void cancelAll();

}

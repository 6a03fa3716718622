/*
 * Checks the tag-keyed registry of subscriptions in RxApiManager: cancel(tag) unsubscribes only
 * the subscription stored under that tag, remove(tag) forgets a subscription without unsubscribing
 * it, and cancelAll unsubscribes every one still stored. The registry is a shared singleton, so
 * tearDown clears it after each test to keep entries from reaching the next.
 */
package com.ralletix.car.http;

import org.junit.After;
import org.junit.Test;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RxApiManagerTest {

    @After
    public void tearDown() {
        RxApiManager.get().removeAll();
    }

    @Test
    public void cancelUnsubscribesOnlyThatTag() {
        Subscription first = Subscriptions.empty();
        Subscription second = Subscriptions.empty();
        RxApiManager.get().add("a", first);
        RxApiManager.get().add("b", second);

        RxApiManager.get().cancel("a");

        assertTrue(first.isUnsubscribed());
        assertFalse(second.isUnsubscribed());
    }

    @Test
    public void removeKeepsTheRequestRunning() {
        Subscription s = Subscriptions.empty();
        RxApiManager.get().add("a", s);
        // Once removed, the subscription is no longer reached by cancelAll, so it stays
        // subscribed.
        RxApiManager.get().remove("a");
        RxApiManager.get().cancelAll();
        assertFalse(s.isUnsubscribed());
    }

    @Test
    public void cancelAllUnsubscribesEveryTag() {
        Subscription first = Subscriptions.empty();
        Subscription second = Subscriptions.empty();
        RxApiManager.get().add("a", first);
        RxApiManager.get().add("b", second);
        RxApiManager.get().cancelAll();
        assertTrue(first.isUnsubscribed());
        assertTrue(second.isUnsubscribed());
    }
}

/*
 * Checks that detaching the view from BasePresenterImpl cancels the request registered in
 * RxApiManager with the presenter itself as tag, and leaves the presenter with no view attached.
 */
package com.ralletix.car.mvp;

import android.app.Application;
import com.ralletix.car.http.RxApiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BasePresenterTest {

    @Test
    public void detachViewCancelsTheRequestRegisteredUnderThePresenterAndDropsTheView() {
        BasePresenterImpl<BaseView> presenter = new BasePresenterImpl<>();
        // A dynamic proxy that answers null to every call serves as the view, since the test only
        // needs something that can be attached.
        presenter.attachView((BaseView) Proxy.newProxyInstance(BaseView.class.getClassLoader(),
                new Class<?>[]{BaseView.class}, (proxy, method, args) -> null));
        Subscription request = Subscriptions.empty();
        RxApiManager.get().add(presenter, request);

        presenter.detachView();

        assertTrue(request.isUnsubscribed());
        assertFalse(presenter.isViewAttached());
    }
}

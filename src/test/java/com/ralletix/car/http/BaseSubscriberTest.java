/*
 * Robolectric tests for how BaseSubscriber turns a reply string or a failure into callbacks.
 * Answer records each callback as text, and answer() pushes one JSON string through
 * Observable.just and returns that record. Code 200, or any other code that carries data, reaches
 * onNext. Another code without data reaches onError with the server's message. Code 403 also
 * clears the stored token and unsubscribes tagged requests. A thrown error becomes a timeout
 * error, or a no-network error when no network is active.
 */
package com.ralletix.car.http;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.bean.BaseResponse;
import com.ralletix.car.http.exception.ResponseException;
import com.ralletix.car.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subscriptions.Subscriptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseSubscriberTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Writes down each callback: "start", "next CODE DATA", "error CODE TEXT", "completed". */
    private class Answer extends BaseSubscriber<String> {
        final List<String> calls = new ArrayList<>();

        Answer() {
            super(context);
        }

        @Override
        public void onNext(BaseResponse response) {
            calls.add("next " + response.getCode() + " " + response.getData());
        }

        @Override
        public void onError(ResponseException e) {
            calls.add("error " + e.code + " " + e.response);
        }

        @Override
        public void onReStart() {
            calls.add("start");
        }

        @Override
        public void onCompleted() {
            calls.add("completed");
        }
    }

    private List<String> answer(String json) {
        Answer answer = new Answer();
        // Observable.just without a scheduler emits synchronously on subscribe, so the list is
        // complete when this method returns.
        Observable.just(json).subscribe(answer);
        return answer.calls;
    }

    @Test
    public void successHandsOnTheDataAsText() {
        // The data object is handed on as its JSON text, which is why it appears as {"id":7} in
        // the record.
        assertEquals("[start, next 200 {\"id\":7}, completed]",
                answer("{\"code\":200,\"msg\":\"success\",\"data\":{\"id\":7}}").toString());
    }

    @Test
    public void anotherCodeIsAnErrorWithTheServersTextAndCompletionStillFollows() {
        assertEquals("[start, error 4016 暂无数据, completed]",
                answer("{\"code\":4016,\"msg\":\"暂无数据\"}").toString());
    }

    @Test
    public void anotherCodeThatCarriesDataIsABusinessState() {
        // Code 5001 is not 200, but because it carries data it still reaches onNext rather than
        // onError.
        assertEquals("[start, next 5001 [1,2], completed]", answer("{\"code\":5001,\"msg\":\"相似\",\"data\":[1,2]}").toString());
    }

    @Test
    public void code403EndsTheSessionAndCancelsPendingRequests() {
        // The token is set both in memory and in preferences, so the test can see both cleared.
        UserInfoManager.getInstance().setToken("t1");
        SpUtils.putString(context, "token", "t1");
        // This subscription is registered under a tag in RxApiManager, and the 403 handling is
        // expected to unsubscribe it.
        rx.Subscription pending = Subscriptions.empty();
        RxApiManager.get().add("pending", pending);

        List<String> calls = answer("{\"code\":403,\"msg\":\"登录已失效，请重新登录\"}");

        assertEquals("start", calls.get(0));
        assertEquals("error 403 登录已失效，请重新登录", calls.get(1));
        assertEquals("", UserInfoManager.getInstance().getToken());
        assertEquals("", SpUtils.getString(context, "token", "x"));
        assertTrue(pending.isUnsubscribed());
    }

    @Test
    public void aFailedRequestIsNoNetworkWhenOfflineElseWhatItWas() {
        Answer online = new Answer();
        Observable.<String>error(new SocketTimeoutException()).subscribe(online);
        // Index 1 skips the "start" entry at index 0.
        assertEquals("error " + ExceptionHandle.TIMEOUT_ERROR + " 连接超时", online.calls.get(1));

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the same timeout is reported as the offline error 1002 instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        Answer offline = new Answer();
        Observable.<String>error(new SocketTimeoutException()).subscribe(offline);
        assertEquals("error 1002 无网络，请连接网络", offline.calls.get(1));
    }
}

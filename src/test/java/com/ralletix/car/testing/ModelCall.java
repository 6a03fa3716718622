package com.ralletix.car.testing;

import com.ralletix.car.bean.BaseResponse;
import com.ralletix.car.http.BaseSubscriber;
import com.ralletix.car.http.exception.ResponseException;

import org.robolectric.RuntimeEnvironment;

/**
 * Runs one model call against the backend stand-in and waits for its answer: ok holds the
 * response the subscriber passed on, error what it reported.
 */
public final class ModelCall extends BaseSubscriber<String> {
    public BaseResponse ok;
    public ResponseException error;

    public interface Request {
        void send(ModelCall answer);
    }

    private ModelCall() {
        super(RuntimeEnvironment.getApplication());
    }

    public static ModelCall run(Request request) throws Exception {
        ModelCall answer = new ModelCall();
        request.send(answer);
        Await.until(() -> answer.ok != null || answer.error != null);
        return answer;
    }

    @Override
    public void onNext(BaseResponse response) {
        ok = response;
    }

    @Override
    public void onError(ResponseException e) {
        error = e;
    }

    @Override
    public void onReStart() {
    }
}

/*
 * Checks that binding a push client id moves it to the signed-in user on the backend: after a
 * second user binds the same cid, the first user's record no longer holds it. Each test starts
 * from the backend seed through BackendRule, and the token set on UserInfoManager decides which
 * user a bind request is made for.
 */
package com.ralletix.car.model;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNull;

/** The push client binding as the backend keeps it. */
@RunWith(RobolectricTestRunner.class)
public class PushBindingImplTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    private final Context context = RuntimeEnvironment.getApplication();

    private JSONObject signIn() {
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        return backend.seededUser();
    }

    @Test
    public void aPushClientBelongsToTheLastUserWhoBoundIt() throws Exception {
        JSONObject first = signIn();
        new PushBindingImpl().bindCid("cid-1", context);
        // Binding goes over the network, so the test waits, running the main looper, until the
        // backend's user record shows the cid.
        Await.until(() -> "cid-1".equals(first.getString("pushCid")));

        JSONObject second = backend.state().addUser("13900000003", null);
        UserInfoManager.getInstance().setToken(backend.state().signIn(second));
        new PushBindingImpl().bindCid("cid-1", context);
        Await.until(() -> "cid-1".equals(second.getString("pushCid")));
        assertNull(first.getString("pushCid"));
    }
}

/*
 * Calls the password model directly. ModelCall.run wraps each callback call, and the test reads
 * either its error response or its ok result. modifyPassword refuses a wrong old password and then
 * succeeds with the right one. setPassword fails while a password is stored and succeeds once it
 * is removed. Both tests check the backend's stored value afterwards.
 */
package com.ralletix.car.ui.modifyloginpassword.model;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.testing.ModelCall;
import com.ralletix.car.util.Md5Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class PasswordModelImplTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void changingThePasswordNeedsTheOldOne() throws Exception {
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        PasswordModelImpl model = new PasswordModelImpl();
        ArrayMap<String, Object> body = new ArrayMap<>();
        body.put("mobile", "13800000000");
        // A wrong old password, so the first call has to come back through the error path.
        body.put("oldPassword", Md5Utils.toHexLower("000000a"));
        body.put("newPassword", Md5Utils.toHexLower("abc12345"));
        assertEquals("原登录密码错误", ModelCall.run(a -> model.modifyPassword(context, body, a)).error.response);

        // This old password matches the seeded user's password, so the retry succeeds with the
        // same body.
        body.put("oldPassword", Md5Utils.toHexLower("123456"));
        assertNotNull(ModelCall.run(a -> model.modifyPassword(context, body, a)).ok);
        // The stored value is compared with md5Lower of the plain password, not with the
        // toHexLower value sent in the body.
        assertEquals(Md5Utils.md5Lower("abc12345"), backend.seededUser().getString("password"));
    }

    @Test
    public void aPasswordIsSetOnlyWhenThereIsNone() throws Exception {
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        ArrayMap<String, Object> body = new ArrayMap<>();
        body.put("password", Md5Utils.toHexLower("abc12345"));
        // The seeded user already has a password, so setPassword is refused with this error text.
        assertEquals("已设置登录密码", ModelCall.run(a -> new PasswordModelImpl().setPassword(context, body, a)).error.response);

        // Removing the stored password is enough to make the same body succeed on the second call.
        backend.seededUser().remove("password");
        assertNotNull(ModelCall.run(a -> new PasswordModelImpl().setPassword(context, body, a)).ok);
        assertEquals(Md5Utils.md5Lower("abc12345"), backend.seededUser().getString("password"));
    }
}

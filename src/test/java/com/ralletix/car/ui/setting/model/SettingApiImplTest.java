package com.ralletix.car.ui.setting.model;

import android.content.Context;

import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.testing.ModelCall;
import com.ralletix.car.ui.informationpersonal.model.InformationPersonalModelImpl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class SettingApiImplTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void signOutEndsTheSession() throws Exception {
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        InformationPersonalModelImpl profile = new InformationPersonalModelImpl();
        assertNotNull(ModelCall.run(a -> profile.setUserInfo(context, a)).ok);

        assertNotNull(ModelCall.run(a -> new SettingApiImpl().setLogOut(context, a)).ok);
        assertEquals(403, ModelCall.run(a -> profile.setUserInfo(context, a)).error.code);
        assertEquals("", UserInfoManager.getInstance().getToken());
    }
}

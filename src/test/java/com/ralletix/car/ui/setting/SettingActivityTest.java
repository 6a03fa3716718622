package com.ralletix.car.ui.setting;

import android.widget.TextView;

import com.ralletix.car.R;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void signingOutEndsTheSessionAndClearsTheToken() throws Exception {
        String token = backend.signInSeededUser();
        UserInfoManager.getInstance().setToken(token);
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        assertEquals("v" + activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName,
                ((TextView) activity.findViewById(R.id.tvVersion)).getText().toString());

        activity.findViewById(R.id.tv_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();

        Await.until(activity::isFinishing);
        assertEquals("", UserInfoManager.getInstance().getToken());
        assertNull(backend.state().userByToken(token));
    }
}

package com.ralletix.car.ui.login;

import android.widget.EditText;

import com.ralletix.car.R;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class FrontBaseActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void wrongPasswordShowsTheServersMessageAndStaysSignedOut() throws Exception {
        UserInfoManager.getInstance().setToken("");
        FrontBaseActivity activity = Robolectric.setupActivity(FrontBaseActivity.class);
        activity.showFragment(1);
        activity.getSupportFragmentManager().executePendingTransactions();
        android.view.View page = activity.getSupportFragmentManager().findFragmentByTag("password").getView();
        ((EditText) page.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) page.findViewById(R.id.et_code)).setText("654321");
        page.findViewById(R.id.tv_complete).performClick();
        Await.until(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", UserInfoManager.getInstance().getToken());
        assertFalse(activity.isFinishing());
    }
}

/*
 * Submits an offer-based application through QualificationsActivity, then checks both the backend
 * order and the locally kept draft. The offer comes from ResultActivityTest.offer, which also
 * stores the audit code on the singleton. The mobile is set through a UserInfoBean and the real
 * name is cleared, so the name field must be filled by the screen itself. After submit, the
 * orderNo on the started SupplementDataActivity intent is used to find the new order in the seeded
 * user's data.
 */
package com.ralletix.car.ui.qrcode.qualifications;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralletix.car.R;
import com.ralletix.car.app.App;
import com.ralletix.car.bean.UserInfoBean;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.ui.qrcode.result.ResultActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Json;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QualificationsActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void anOfferApplicationPlacesTheOrderAndStartsItsExamination() throws Exception {
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        UserInfoBean info = new UserInfoBean();
        info.setMobile("13800000000");
        UserInfoManager.getInstance().setUserInfo(info);
        // With the real name cleared, the name check below passes only if the screen loads the
        // name on its own.
        UserInfoManager.getInstance().setUserReallyName(null);
        // Type 0 together with a LoanAuditBean extra is the offer route; the registration city and
        // the deliverer type and id ride along as extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QualificationsActivity.class)
                .putExtra("type", 0).putExtra("deliverType", 1).putExtra("carRegisteredCityCode", "110100")
                .putExtra("LoanAuditBean", ResultActivityTest.offer("QR501101"))
                .putExtra("delivererType", 2).putExtra("delivererId", "501");
        QualificationsActivity activity = Robolectric.buildActivity(QualificationsActivity.class, intent).setup().get();
        // the real name is fetched and kept
        TextView name = activity.findViewById(R.id.tv_name);
        Await.until(() -> "张三".equals(name.getText().toString()));
        ((EditText) activity.findViewById(R.id.et_bank_card)).setText("6222020200001234");
        ((EditText) activity.findViewById(R.id.et_bank_phone)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.et_mobile)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.et_address)).setText("北京市朝阳区建国路1号");
        activity.findViewById(R.id.tv_submit).performClick();
        Intent[] next = new Intent[1];
        // The array keeps the intent that getNextStartedActivity hands out once, for use after the
        // wait.
        Await.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals("com.ralletix.car.ui.qrcode.supplementdata.SupplementDataActivity", next[0].getComponent().getClassName());
        // The order is found by the number the screen passed on, so the test does not depend on
        // how new orders are numbered.
        JSONObject order = Json.find(backend.seededUser().getJSONArray("orders"), "orderNo", next[0].getStringExtra("orderNo"));
        assertEquals("6222020200001234", order.getJSONObject("audit").getString("bankCardNo"));
        // The placed order must carry an examination record whose state is 0.
        assertEquals(0, order.getJSONObject("examination").getIntValue("state"));
        // what was entered stays as the draft
        assertEquals("北京市朝阳区建国路1号", App.getInstance().getDaoSession().getApplyQualificationInfoDao().load("13800000000").getAddress());
    }
}

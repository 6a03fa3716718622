/*
 * Tests ResultActivity, the screen that shows a scanned store code's offer. It also provides
 * offer, a helper other tests use to build the LoanAuditBean the way the scan screen hands it on.
 * One test checks that the licence city is chosen from the store's province and carried to
 * QualificationsActivity with the deliverer id. The other marks an existing order CREATED and
 * checks that applying leads to ExamineResultActivity and from there to that order's details.
 */
package com.ralletix.car.ui.qrcode.result;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralletix.car.R;
import com.ralletix.car.bean.LoanAuditBean;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.testing.ModelCall;
import com.ralletix.car.ui.qrcode.examineresult.ExamineResultActivity;
import com.ralletix.car.ui.qrcode.model.QrCodeModelImpl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /** The offer of a store code, as the scan screen hands it on. */
    public static LoanAuditBean offer(String code) throws Exception {
        // The code is stored on the singleton before the model call and stays set after the helper
        // returns, so callers' screens see it as well.
        UserInfoManager.getInstance().setAuditcode(code);
        // ModelCall runs the model with its own answer object; only the success result, call.ok,
        // is read afterwards.
        ModelCall call = ModelCall.run(answer -> new QrCodeModelImpl().setLoanExamine(RuntimeEnvironment.getApplication(), answer));
        // The success data is cast to String and parsed with fastjson into the bean type that
        // screens take under the "LoanAuditBean" extra.
        return JSON.parseObject((String) call.ok.getData(), LoanAuditBean.class);
    }

    @Test
    public void theOfferGoesOnToQualificationsWithItsLicenceCity() throws Exception {
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        UserInfoManager.getInstance().setUserReally(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("LoanAuditBean", offer("QR501101"));
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        // the store's province has one city, chosen for the user
        TextView city = activity.findViewById(R.id.tv_city);
        // The label pairs the city name with its plate prefix in brackets; with a single city in
        // the province, no choice is needed before applying.
        Await.until(() -> "北京市(京A)".equals(city.getText().toString()));
        activity.findViewById(R.id.tv_apply).performClick();
        Intent[] next = new Intent[1];
        Await.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals("com.ralletix.car.ui.qrcode.qualifications.QualificationsActivity", next[0].getComponent().getClassName());
        // The chosen city's code travels on as carRegisteredCityCode, and the deliverer id is
        // passed as a string extra.
        assertEquals("110100", next[0].getStringExtra("carRegisteredCityCode"));
        assertEquals("501", next[0].getStringExtra("delivererId"));
    }

    @Test
    public void anOrderUnderReviewIsShownInsteadOfApplyingAgain() throws Exception {
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        // The seeded order is set to CREATED in the rule's state before the screen loads; the same
        // order number is expected later on the details intent.
        stubserver.Json.find(backend.state().list(backend.seededUser(), "orders"), "orderNo", "L202403010001").put("orderStatus", "CREATED");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("LoanAuditBean", offer("QR501101"));
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        TextView city = activity.findViewById(R.id.tv_city);
        // Any non-empty city text shows the screen has finished loading before apply is clicked.
        Await.until(() -> city.getText().length() > 0);
        activity.findViewById(R.id.tv_apply).performClick();
        Intent[] next = new Intent[1];
        Await.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // The captured intent is built into ExamineResultActivity, so the test also covers the
        // extras ResultActivity passes to it.
        ExamineResultActivity examine = Robolectric.buildActivity(ExamineResultActivity.class, next[0]).setup().get();

        examine.findViewById(R.id.tv_next).performClick(); // 查看订单

        Intent details = shadowOf(examine).getNextStartedActivity();
        assertEquals("com.ralletix.car.ui.order.details.DetailsActivity", details.getComponent().getClassName());
        assertEquals("L202403010001", details.getStringExtra("orderNo"));
    }
}

/*
 * Tests ResultMessageActivity opened from a QR message id, with a store picked by feeding a result
 * from the store list straight back into the activity. In one test the first order is set to
 * CREATED, and the apply button must lead to ExamineResultActivity with type 1. In the other, a
 * second Shanghai registration city with an empty code is inserted. Picking it shows its plate
 * label, but applying is refused with a toast asking for a registration city.
 */
package com.ralletix.car.ui.qrcode.resultmessage;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralletix.car.R;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.ui.Views;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultMessageActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void anOrderUnderReviewStopsAnotherApplication() throws Exception {
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        UserInfoManager.getInstance().setUserReally(true);
        // Only the first order of the seeded user is changed, and this happens before the screen
        // loads.
        backend.seededUser().getJSONArray("orders").getJSONObject(0).put("orderStatus", "CREATED");
        ResultMessageActivity activity = openWithTheShanghaiStorePicked();
        TextView city = activity.findViewById(R.id.tv_city);
        Await.until(() -> "上海市(沪A)".equals(city.getText().toString()));
        activity.findViewById(R.id.tv_apply).performClick();
        Intent[] next = new Intent[1];
        Await.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals("com.ralletix.car.ui.qrcode.examineresult.ExamineResultActivity", next[0].getComponent().getClassName());
        // The -1 default makes a missing type extra fail; type 1 is the route
        // ExamineResultActivityTest opens without an order number.
        assertEquals(1, next[0].getIntExtra("type", -1));
    }

    @Test
    public void aRegistrationCityWithoutACodeIsAskedForAgain() throws Exception {
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        // a second registration city of the store's province, listed without its code
        backend.state().list("cities").add(0, new JSONObject().fluentPut("cityCode", "")
                .fluentPut("cityName", "上海市").fluentPut("provinceCode", "310000").fluentPut("carLicenseInitials", "沪B"));
        ResultMessageActivity activity = openWithTheShanghaiStorePicked();
        TextView city = activity.findViewById(R.id.tv_city);
        // The wait is only for the city view to be shown, not for any particular text.
        Await.until(() -> city.getVisibility() == View.VISIBLE);
        city.performClick();
        // The label then shows the inserted city's plate prefix, so confirming kept the dialog's
        // selection on that entry.
        Views.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("上海市(沪B)", city.getText().toString());

        activity.findViewById(R.id.tv_apply).performClick();
        // The chosen city has an empty code, so apply stops at the toast.
        assertEquals("请选择上牌城市", ShadowToast.getTextOfLatestToast());
    }

    /** The QR message's plan once its offer has loaded and the Shanghai store is picked in the store list. */
    private static ResultMessageActivity openWithTheShanghaiStorePicked() throws Exception {
        // The only extra is the skipTypeId.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultMessageActivity.class)
                .putExtra("skipTypeId", "QR503104");
        ResultMessageActivity activity = Robolectric.buildActivity(ResultMessageActivity.class, intent).setup().get();
        TextView car = activity.findViewById(R.id.tv_car_name);
        // The car name filling in signals that the offer has loaded; only then is the store row
        // clicked.
        Await.until(() -> car.getText().length() > 0);
        activity.findViewById(R.id.tv_men_address).performClick();
        // receiveResult hands the store list's answer to the activity with result code 1, carrying
        // the store's name, province code (under the key provenceCode as spelled), city code and
        // id.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 1, new Intent()
                .putExtra("name", "上海店").putExtra("provenceCode", "310000").putExtra("cityCode", "310100").putExtra("id", "503"));
        return activity;
    }
}

/*
 * Exercises the violation query screen in two modes picked by the type extra: 0 adds a new car,
 * and 1 loads the user's nearest stored car. In each test, open signs the seeded user in, data is
 * filled in or seeded, and the add button is clicked. The checks cover the backend's stored car,
 * the query result screen's summary line, and the plate keyboard's edits after a car is picked
 * from the archives.
 */
package com.ralletix.car.ui.violationinquiry.illegal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralletix.car.R;
import com.ralletix.car.bean.UserCar;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.ui.Views;
import com.ralletix.car.ui.queryresult.QueryResultActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IllegalActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * The token is set before setup so requests the screen makes while starting are signed in;
     * buildActivity is used because it takes the intent that carries the mode.
     */
    private IllegalActivity open(int type) {
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IllegalActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(IllegalActivity.class, intent).setup().get();
    }

    @Test
    public void aCarIsAddedWithItsPlateAndNumbers() throws Exception {
        IllegalActivity activity = open(0);
        // Hands the screen the car series answer directly: result code 2 with id and name extras,
        // as the series picker would return them.
        activity.onActivityResult(0, 2, new Intent().putExtra("id", "11").putExtra("name", "大众 朗逸"));
        ((TextView) activity.findViewById(R.id.tv_car_num)).setText("A12345");
        ((TextView) activity.findViewById(R.id.et_car_sb)).setText("LSVAB12345");
        ((TextView) activity.findViewById(R.id.et_fdj)).setText("EA211987");

        activity.findViewById(R.id.tv_add).performClick();

        // The screen finishes with result code 1 once the save has gone through, so waiting on
        // isFinishing waits for the backend round trip.
        Await.until(activity::isFinishing);
        assertEquals(1, shadowOf(activity).getResultCode());
        JSONObject car = backend.state().list(backend.seededUser(), "cars").getJSONObject(0);
        // Only A12345 was typed; the province 京 came from the screen itself, and the backend
        // stores province and plate number as separate fields.
        assertEquals("京A12345", car.getString("province") + car.getString("plateNumber"));
    }

    @Test
    public void theNearestCarsViolationsAreShown() throws Exception {
        // Seeds the car straight into the backend's list so mode 1 has a nearest car to load.
        backend.state().list(backend.seededUser(), "cars").add(JSON.parseObject("{\"id\":\"6001\",\"name\":\"大众 朗逸\",\"province\":\"京\","
                + "\"plateNumber\":\"A12345\",\"vin\":\"LSVAB12345\",\"engineNo\":\"EA211987\",\"carSeriesId\":\"11\",\"type\":\"02\"}"));
        IllegalActivity activity = open(1);
        // The plate field filling in shows the nearest car has loaded before the button is
        // pressed.
        Await.until(() -> "A12345".equals(((TextView) activity.findViewById(R.id.tv_car_num)).getText().toString()));

        activity.findViewById(R.id.tv_add).performClick();

        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = shadowOf(activity).getNextStartedActivity();
        // The started intent is replayed into a real QueryResultActivity so the summary it renders
        // from the intent's extras can be checked: three violations, 550 yuan, 12 points.
        Activity shown = Robolectric.buildActivity(QueryResultActivity.class, result).setup().get();
        assertEquals("共3条违章，罚款550元，扣12分", ((TextView) shown.findViewById(R.id.tv_total)).getText().toString());
    }

    @Test
    public void editingACarPickedFromTheArchivesStartsFromItsPlate() throws Exception {
        backend.state().list(backend.seededUser(), "cars").add(JSON.parseObject("{\"id\":\"6001\",\"name\":\"大众 朗逸\",\"province\":\"京\","
                + "\"plateNumber\":\"A12345\",\"vin\":\"LSVAB12345\",\"engineNo\":\"EA211987\",\"carSeriesId\":\"11\",\"type\":\"02\"}"));
        IllegalActivity activity = open(1);
        TextView plate = activity.findViewById(R.id.tv_car_num);
        Await.until(() -> "A12345".equals(plate.getText().toString()));
        // The title bar's right-hand container opens the archives; that started intent is answered
        // below with result code 1 and a bean extra holding the picked car.
        activity.findViewById(R.id.ll_base_right_titlebar_container).performClick();
        UserCar picked = JSON.parseObject("{\"id\":\"6002\",\"name\":\"丰田 卡罗拉\",\"province\":\"京\",\"plateNumber\":\"B67890\","
                + "\"vin\":\"LFMAB67890\",\"engineNo\":\"ZR1234\",\"carSeriesId\":\"12\",\"type\":\"02\"}", UserCar.class);
        // receiveResult routes the answer through onActivityResult with the request code of the
        // started intent, as a device would.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 1, new Intent().putExtra("bean", picked));

        // Clicking the plate opens a popup keyboard, whose keys are found in its content view by
        // their labels.
        plate.performClick();
        View keyboard = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(Views.click(keyboard, "删除"));
        assertTrue(Views.click(keyboard, "1"));
        // One delete on B67890 and a typed 1 give B67891, which shows the field now edits the
        // picked plate and not the nearest car's A12345.
        assertEquals("B67891", plate.getText().toString());
    }
}

/*
 * Exercises the city SUV module screen against the stub backend. It opens with the type and title
 * extras, then waits for three cars under the advert image and the end-of-list note, and checks
 * that the list loads again after a recreate. A pull-down triggers a reload. Taps are sent as raw
 * motion events through tap so their timing is under the test's control. Between loads, the stub
 * data is edited through backend.state().
 */
package com.ralletix.car.ui.service.citysuv;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ralletix.car.R;
import com.ralletix.car.ui.Rows;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CitySuvActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsTheModulesCarsUnderItsAdvert() throws Exception {
        ActivityController<CitySuvActivity> controller = open();
        CitySuvActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        Await.until(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_img).getVisibility());
        TextView end = activity.findViewById(R.id.tv_bottom);
        assertEquals(View.VISIBLE, end.getVisibility());
        assertEquals("已为您展示全部城市SUV车型", end.getText().toString());

        // The recreated activity is a new instance, so its list is looked up again and must load
        // its three rows afresh.
        controller.recreate(); // rotation
        RecyclerView rotated = controller.get().findViewById(R.id.recyclerview);
        Await.until(() -> rotated.getAdapter().getItemCount() == 3);
    }

    /** A pull-down empties the list until the reload lands; a car that lost its prices shows none. */
    @Test
    public void aPullDownReloadsTheCarsAndATapOpensOnlyAShownOne() throws Exception {
        CitySuvActivity activity = open().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        Await.until(() -> list.getAdapter().getItemCount() == 3);
        // The first row is car 103, which still has its down payment, shown with the 预付款 prefix.
        TextView payment = Rows.at(list, 0).findViewById(R.id.fragment_home_rv_textview_down_payment);
        assertTrue(payment.getText().toString().startsWith("预付款"));

        // Removes car 103's advancePayment field from the stub data, so the reload serves that car
        // without it.
        Json.find(backend.state().list("styles"), "id", "103").remove("advancePayment");
        Rows.pullDown(activity.findViewById(R.id.p_pullto));
        // Right after the pull-down the list is empty until the reload lands, so a tap where the
        // first row was starts nothing.
        tap(list, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());

        Await.until(() -> list.getAdapter().getItemCount() == 3);
        payment = Rows.at(list, 0).findViewById(R.id.fragment_home_rv_textview_down_payment);
        // After the reload the first row is car 103 again, with empty down payment text rather
        // than the prefix alone.
        assertEquals("", payment.getText().toString());
        // Timed a second after the first tap, so the two are not taken as a double tap.
        tap(list, 1000);
        assertEquals("103", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));
    }

    private static ActivityController<CitySuvActivity> open() {
        // Type suv is the extra the service tab also sends for this module; setup() runs the
        // screen through to resumed.
        return Robolectric.buildActivity(CitySuvActivity.class,
                new Intent().putExtra("type", "suv").putExtra("title", "城市SUV")).setup();
    }

    /** Lays the list out and taps where its first row is, at ms after now: taps a second apart are no double tap. */
    private static void tap(RecyclerView list, long ms) {
        // Rows get positions only after a layout pass; without it, the touch at (20, 20) would
        // land on no child.
        Rows.layout(list);
        // Event times are shifted ms into the future; with 0 and then 1000, the second tap's down
        // comes a full second after the first.
        long t = SystemClock.uptimeMillis() + ms;
        // A down and an up 20 ms apart at the same point make one tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 20, 20, 0));
    }
}

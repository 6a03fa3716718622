/*
 * Checks that SupplementDataActivity, after a recreate, starts ExamineResultActivity for its order
 * and finishes once both supplement screens have answered. The first way's screen returns with
 * result code 1. The second is started with type 1 and returns with code 2. Both results are fed
 * in through receiveResult with null data.
 */
package com.ralletix.car.ui.qrcode.supplementdata;

import android.content.Intent;

import com.ralletix.car.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SupplementDataActivityTest {

    @Test
    public void bothSupplementsInOpenTheOrdersResult() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SupplementDataActivity.class).putExtra("orderNo", "L1001");
        // recreated: the order number comes back through SupplementDataActivity$$StateSaver
        SupplementDataActivity activity = Robolectric.buildActivity(SupplementDataActivity.class, intent).setup().recreate().get();
        activity.findViewById(R.id.ivWay1).performClick();
        // This takes the first started intent off the queue, so the next getNextStartedActivity
        // returns the second way's intent.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 1, null);
        activity.findViewById(R.id.ivWay2).performClick();
        Intent gjj = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, gjj.getIntExtra("type", -1));
        // Only after this second result does the activity start the next screen.
        shadowOf(activity).receiveResult(gjj, 2, null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.ralletix.car.ui.qrcode.examineresult.ExamineResultActivity", next.getComponent().getClassName());
        assertEquals("L1001", next.getStringExtra("orderNo"));
        // isFinishing shows the activity also called finish once it had started the examination
        // screen.
        assertTrue(activity.isFinishing());
    }
}

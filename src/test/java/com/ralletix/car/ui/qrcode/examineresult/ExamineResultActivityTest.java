/*
 * Checks where ExamineResultActivity's next button leads. With type 0 and an order number, and
 * after a recreate, the success message shows and the button opens the order's details with that
 * number. With type 1 and no number, a click starts nothing.
 */
package com.ralletix.car.ui.qrcode.examineresult;

import android.content.Intent;
import android.widget.TextView;

import com.ralletix.car.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExamineResultActivityTest {

    @Test
    public void theSubmittedApplicationLeadsToItsOrder() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamineResultActivity.class)
                .putExtra("type", 0).putExtra("orderNo", "L202403010001");
        // recreated: type and order number come back through ExamineResultActivity$$StateSaver
        ExamineResultActivity activity = Robolectric.buildActivity(ExamineResultActivity.class, intent).setup().recreate().get();
        // The type 0 message is read after the recreate, so it also shows the type survived it.
        assertEquals("资料提交成功，请耐心等待审核结果", ((TextView) activity.findViewById(R.id.tv_three)).getText().toString());
        activity.findViewById(R.id.tv_next).performClick();
        // The started intent is checked by class name and by its orderNo extra, which must equal
        // the one on the launching intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.ralletix.car.ui.order.details.DetailsActivity", next.getComponent().getClassName());
        assertEquals("L202403010001", next.getStringExtra("orderNo"));
    }

    /** Opened by a screen that knows of an order under review but not its number: the button stays put. */
    @Test
    public void anOrderUnderReviewWithoutItsNumberOpensNothing() {
        // Only the type is passed here; no orderNo extra is set.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamineResultActivity.class).putExtra("type", 1);
        ExamineResultActivity activity = Robolectric.buildActivity(ExamineResultActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_next).performClick();
        // Null means the click started no activity at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

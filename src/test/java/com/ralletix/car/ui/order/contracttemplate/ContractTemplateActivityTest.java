/*
 * Launches the contract screen the way the app does. ActivityLauncher.openContractTemplate starts
 * it from a plain host activity, and the captured intent is then used to build the screen. Its web
 * view has to load the contract page for the given order and party, and its title names the
 * contract.
 */
package com.ralletix.car.ui.order.contracttemplate;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.ralletix.car.R;
import com.ralletix.car.ui.ActivityLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContractTemplateActivityTest {

    /** The order's signed contract opens as the contract page for that order and party. */
    @Test
    public void showsTheOrdersContractPage() {
        // A bare Activity is enough as the caller, since only the intent it starts is read.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.openContractTemplate(caller, 2, "D202312200003", "DEALER");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // Building from the captured intent tests the extras the launcher actually sets.
        ContractTemplateActivity activity = Robolectric.buildActivity(ContractTemplateActivity.class, intent).setup().get();
        WebView page = activity.findViewById(R.id.mImageView);
        // The loaded URL carries the order number and the party type passed to the launcher.
        assertEquals("https://m.contracts.example/h5/view/rent-contract.html#/?orderNo=D202312200003&&type=DEALER",
                shadowOf(page).getLastLoadedUrl());
        assertEquals("汽车租赁合同", activity.getTitleText());
    }
}

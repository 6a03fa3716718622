package com.ralletix.car.widget;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ralletix.car.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class UpAppDialogTest {

    @Test
    public void aForcedUpdateCannotBeClosed() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        UpAppDialog dialog = UpAppDialog.Companion.newInstance(2);
        dialog.show(activity.getSupportFragmentManager(), "updater");
        activity.getSupportFragmentManager().executePendingTransactions();

        assertFalse(dialog.isCancelable());
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.btnCancel).getVisibility());
    }
}

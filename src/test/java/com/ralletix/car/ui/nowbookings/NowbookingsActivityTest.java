/*
 * Launches the booking-success screen with a name extra, using the car details and car id held in
 * UserInfoManager, and recreates it once to cover rotation. The test then waits for the suggested
 * cars of city 440300 and checks the success text. Finally it follows the share button through the
 * share popup to the system share intent, whose wrapped send intent carries the car's share link.
 */
package com.ralletix.car.ui.nowbookings;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralletix.car.R;
import com.ralletix.car.bean.CarsDetailBean;
import com.ralletix.car.bean.UserInfoBean;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;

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
public class NowbookingsActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void afterABookingSuggestsCarsOfTheCity() throws Exception {
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        UserInfoManager.getInstance().setUserInfo(new UserInfoBean());
        UserInfoManager.getInstance().setCityCode("440300");
        UserInfoManager.getInstance().setCarsDetailBean(new CarsDetailBean());
        UserInfoManager.getInstance().setCarsDetailId("101");
        // recreate() after setup() rebuilds the activity as a rotation would, and the assertions
        // run against the new instance.
        NowbookingsActivity activity = Robolectric.buildActivity(NowbookingsActivity.class,
                new Intent().putExtra("name", "朗逸")).setup().recreate().get(); // rotated
        RecyclerView suggested = activity.findViewById(R.id.rv_attention);
        // the 3 styles sold in Shenzhen
        Await.until(() -> suggested.getAdapter() != null && suggested.getAdapter().getItemCount() == 3);
        assertEquals("您已成功预约朗逸", ((TextView) activity.findViewById(R.id.tv_succeed)).getText().toString());

        // sharing the booked car hands its page for this city to the system's share sheet
        activity.findViewById(R.id.tv_inform).performClick();
        // The share popup is reached as the application's latest popup window, and then its
        // system-share entry is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_share_system).performClick();
        // The started intent wraps the real send intent under EXTRA_INTENT, as a chooser intent
        // does.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The link ends with car id 101 and city code 440300, both set in UserInfoManager above.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/sharepre/101/440300"));
    }
}

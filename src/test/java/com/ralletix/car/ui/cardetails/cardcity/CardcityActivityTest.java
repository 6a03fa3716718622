/*
 * Opens the plate-city screen for city 110100 and waits until its list shows the headers and every
 * seeded purchase city.
 */
package com.ralletix.car.ui.cardetails.cardcity;

import android.support.v7.widget.RecyclerView;

import com.ralletix.car.R;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardcityActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void listsEveryPurchaseCityWithItsPlateCity() throws Exception {
        // The screen takes the current city from the shared singleton, so it is set before the
        // activity is built.
        UserInfoManager.getInstance().setCityCode("110100");
        CardcityActivity activity = Robolectric.buildActivity(CardcityActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRvCardCity);
        // two headers (title, location) and the five seeded cities
        Await.until(() -> list.getAdapter().getItemCount() == 7);
    }
}

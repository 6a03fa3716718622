/*
 * Opens the main screen on the home tab with city 120100 and waits until that city's six services
 * are cached in the manager. Then it switches to the service tab and checks the service rows.
 * Tapping the city SUV entry must start its module screen with type suv.
 */
package com.ralletix.car.ui.servicehome;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralletix.car.R;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.ui.Rows;
import com.ralletix.car.ui.main.MainActivity;
import com.ralletix.car.util.ListDataSave;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceHomeFragmentTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void theCitysServicesShowAndAServiceOpensItsScreen() throws Exception {
        // Clears any cached service list, so the wait below only passes on this run's answer.
        UserInfoManager.getInstance().setServiceHallBean(null);
        // The main screen starts on the home tab; the service tab is chosen later through the
        // radio group, after the services have arrived.
        UserInfoManager.getInstance().setMainTagByTab(MainActivity.FRAGMENT_HOME);
        ListDataSave.put(RuntimeEnvironment.getApplication(), "cityCode", "120100");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // violation inquiry is offered in Beijing and Shanghai only
        Await.until(() -> UserInfoManager.getInstance().getServiceHallBean() != null
                && UserInfoManager.getInstance().getServiceHallBean().getServices().size() == 6);

        ((RadioGroup) main.findViewById(R.id.rgpMainTab)).check(R.id.rb_main_tab_service);
        // A one-slot array lets the lambda keep the list it found, since a lambda can only use
        // effectively final locals. The service tab's list may not exist until the tab switch is
        // processed, hence the null checks.
        RecyclerView[] services = new RecyclerView[1];
        Await.until(() -> (services[0] = main.findViewById(R.id.rvServices)) != null
                && services[0].getAdapter() != null && services[0].getAdapter().getItemCount() == 6);

        // Row 3, the fourth service in the stub data, is the city SUV entry.
        View suv = Rows.at(services[0], 3);
        assertEquals("城市SUV", ((TextView) suv.findViewById(R.id.tvServiceName)).getText().toString());
        suv.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("com.ralletix.car.ui.service.citysuv.CitySuvActivity", next.getComponent().getClassName());
        assertEquals("suv", next.getStringExtra("type"));
    }
}

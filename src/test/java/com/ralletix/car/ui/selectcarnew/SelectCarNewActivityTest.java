/*
 * Checks the standalone choose-a-car screen against the stub backend. The first test waits for the
 * two cars of city 120100 and the header advert, then taps a row and expects the details screen
 * with that car's id. The second points the HTTP client at a port nothing listens on, removes the
 * active network, and expects the sign-in screen to be started.
 */
package com.ralletix.car.ui.selectcarnew;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;

import com.ralletix.car.R;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.http.RetrofitClient;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.ui.Rows;
import com.ralletix.car.ui.cardetails.CarDetailsActivity;
import com.ralletix.car.ui.login.FrontBaseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectCarNewActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void listsTheCarsOfTheCityAndOpensTheTappedOne() throws Exception {
        // Clears the picked car and any cached prerequisite result in the shared manager, so the
        // screen loads its filters and the full list for this city.
        UserInfoManager.getInstance().setCityCode("120100");
        UserInfoManager.getInstance().setSelectCarId("");
        UserInfoManager.getInstance().setPrerequisiteBeanResult(null);
        SelectCarNewActivity activity = Robolectric.buildActivity(SelectCarNewActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvSelectCar);
        Await.until(() -> list.getAdapter().getItemCount() == 2
                && activity.findViewById(R.id.ivHeadAdvertising).getVisibility() == android.view.View.VISIBLE);

        // The second row is car 106, the id the details screen must receive.
        Rows.at(list, 1).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("106", next.getStringExtra("id"));
    }

    /** The presenter takes a failed search with code 1002 (no network) as a call to sign in. */
    @Test
    public void aSearchFailingWith1002OpensSignIn() throws Exception {
        // Binds a server socket to a free port and closes it straight away, leaving a port with no
        // listener, so every request to it fails to connect.
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // The property is set before init so that the client is built with the closed port instead
        // of the stub backend.
        System.setProperty("car.api.baseUrl", "http://localhost:" + closed + "/");
        RetrofitClient.Companion.init(RuntimeEnvironment.getApplication());
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports no active network on top of the refused connection; together they are the
        // failure the test expects to come back as code 1002.
        shadowOf(network).setActiveNetworkInfo(null);

        SelectCarNewActivity activity = Robolectric.buildActivity(SelectCarNewActivity.class).setup().get();
        // peek leaves the intent queued, whereas get would remove one started activity on each
        // poll before the sign-in screen is seen.
        Await.until(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && FrontBaseActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }
}

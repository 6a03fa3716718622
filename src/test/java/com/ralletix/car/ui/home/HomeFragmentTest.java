/*
 * Opens MainActivity on the home tab with location permission granted and checks the home list.
 * The list must show the backend's first module and the expected city label. The test then renames
 * that module in backend state, pulls to refresh, and waits for the new title. Last, it clicks the
 * first car inside the first module and checks that CarDetailsActivity starts with the module's
 * first style id. The helpers force a full measure and layout of the window so RecyclerViews have
 * child views to read and click, and synthesise a long downward drag for the pull-to-refresh
 * layout.
 */
package com.ralletix.car.ui.home;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evvator.xpulltorefresh.PullToRefreshLayout;
import com.ralletix.car.R;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void homeShowsTheLocatedCitysModulesReloadsOnPullAndACarOpensItsDetails() throws Exception {
        // Granted before the activity is built, so the located-city check below can pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Set before building so MainActivity opens on the home fragment.
        UserInfoManager.getInstance().setMainTagByTab(MainActivity.FRAGMENT_HOME);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView modules = main.findViewById(R.id.RvHome);
        // The adapter arrives after the backend answers; wait for at least one module row.
        Await.until(() -> modules.getAdapter() != null && modules.getAdapter().getItemCount() > 0);
        assertEquals("上海", ((TextView) main.findViewById(R.id.fragment_home_weather)).getText().toString());
        // This is the backend's live JSON object, so editing it changes what the next request
        // returns.
        JSONObject first = backend.state().list("modules").getJSONObject(0);
        assertEquals(first.getString("name"), moduleTitle(modules));

        // Changing server data is what makes the refresh observable in the title.
        first.put("name", "本周新车");
        pullDown(main.findViewById(R.id.pull_to_refresh));
        Await.until(() -> "本周新车".equals(moduleTitle(modules)));

        // The first module row holds its own "rv" of cars; laying out again after the refresh
        // gives it child views.
        RecyclerView cars = layout(modules).getChildAt(0).findViewById(R.id.rv);
        layout(cars).getChildAt(0).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals("com.ralletix.car.ui.cardetails.CarDetailsActivity", details.getComponent().getClassName());
        // The "id" extra must equal the first entry of the module's "styles" array.
        assertEquals(first.getJSONArray("styles").getString(0), details.getStringExtra("id"));
    }

    /**
     * Re-lays out on every call so the title read reflects the latest adapter data; returned as a
     * string so Await can poll for a change.
     */
    private static String moduleTitle(RecyclerView modules) {
        return ((TextView) layout(modules).getChildAt(0).findViewById(R.id.tv_car)).getText().toString();
    }

    /**
     * Measures and lays out the whole root view at exactly 1080x1920, so every RecyclerView in the
     * window creates its visible children. Returns the same list for chaining.
     */
    private static RecyclerView layout(RecyclerView rv) {
        View root = rv.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return rv;
    }

    /**
     * Sends DOWN at y=10, MOVEs at y=60, 400 and 900 at t+10, t+20 and t+30 ms, then UP at y=900
     * at t+50. All events are at x=100, giving an 890 px downward drag.
     */
    private static void pullDown(PullToRefreshLayout pull) {
        long t = SystemClock.uptimeMillis();
        int[] ys = {10, 60, 400, 900};
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, ys[ys.length - 1], 0));
    }
}

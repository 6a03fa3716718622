/*
 * Drives the choose-a-car tab of the main screen in Robolectric against the stub backend served by
 * BackendRule. It checks that the car list follows the chosen price, a city change posted on the
 * event bus, and a series picked on the brand screen. Each test first goes through
 * openCarTabInTianjin, which resets the picked series, stores the city code and waits for the
 * filters before showing the tab. Answers arrive asynchronously, so every check polls with
 * Await.until. City, series and filters live in the UserInfoManager singleton, which the screens
 * share and which outlasts a single test.
 */
package com.ralletix.car.ui.selectcar;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralletix.car.R;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.bean.SelectCarRefreshEvent;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.ui.Rows;
import com.ralletix.car.ui.main.MainActivity;
import com.ralletix.car.ui.selectcarbrand.SelectCarBrandActivity;
import com.ralletix.car.util.ListDataSave;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectCarFragmentTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own BackendRule; the
     * counts and names asserted below come from the data it serves.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void carsFollowThePriceChosenAndSimilarCarsShowWhenNoneMatch() throws Exception {
        // Drops any prerequisite bean an earlier test left in the shared manager.
        UserInfoManager.getInstance().setPrerequisiteBean(null);
        MainActivity main = openCarTabInTianjin();
        RecyclerView cars = main.findViewById(R.id.rvSelectCar);
        ViewGroup prices = main.findViewById(R.id.llPrice);
        // Tianjin sells styles 102 and 106
        Await.until(() -> prices.getChildCount() > 0 && cars.getAdapter().getItemCount() == 2
                && main.findViewById(R.id.ivHeadAdvertising).getVisibility() == View.VISIBLE);

        // A range that neither Tianjin car falls into: the similarity note appears and the list
        // still holds two rows, the similar cars.
        price(prices, "10-15万").performClick();
        Await.until(() -> main.findViewById(R.id.tvSimilarity).getVisibility() == View.VISIBLE);
        assertEquals(2, cars.getAdapter().getItemCount());

        // A range that one of the two cars falls into: the note hides and the list narrows to that
        // car.
        price(prices, "10万以下").performClick();
        Await.until(() -> main.findViewById(R.id.tvSimilarity).getVisibility() == View.GONE
                && cars.getAdapter().getItemCount() == 1);
        assertEquals(true, price(prices, "10万以下").isSelected());
    }

    @Test
    public void aCityChosenOnTheHomeTabReloadsTheCars() throws Exception {
        MainActivity main = openCarTabInTianjin();
        RecyclerView cars = main.findViewById(R.id.rvSelectCar);
        Await.until(() -> cars.getAdapter().getItemCount() == 2);

        // The city goes into the shared manager first, then the posted event tells the fragment to
        // reload; the stub data holds five cars for 110100.
        UserInfoManager.getInstance().setCityCode("110100");
        EventBus.getDefault().post(new SelectCarRefreshEvent());

        Await.until(() -> cars.getAdapter().getItemCount() == 5);
    }

    @Test
    public void aSeriesPickedOnTheBrandScreenNarrowsTheCars() throws Exception {
        MainActivity main = openCarTabInTianjin();
        RecyclerView cars = main.findViewById(R.id.rvSelectCar);
        Await.until(() -> cars.getAdapter().getItemCount() == 2);

        // The brand label starts the brand screen for a result, which Robolectric does not run, so
        // the test builds it from the captured intent.
        main.findViewById(R.id.tvBrand).performClick();
        Intent brands = shadowOf(main).getNextStartedActivity();
        SelectCarBrandActivity brandScreen = Robolectric.buildActivity(SelectCarBrandActivity.class, brands).setup().get();
        RecyclerView brandList = brandScreen.findViewById(R.id.rvBrand);
        Await.until(() -> brandList.getAdapter().getItemCount() == 2);
        Rows.at(brandList, 0).performClick(); // 大众
        Rows.at(brandScreen.findViewById(R.id.rvSeries), 0).performClick(); // 朗逸
        // The brand screen's result code and intent are handed back to the main screen by hand,
        // because these separately built activities do not exchange results on their own.
        shadowOf(main).receiveResult(brands, shadowOf(brandScreen).getResultCode(), shadowOf(brandScreen).getResultIntent());

        // The list narrows to the one Tianjin car of the picked series, and the brand label now
        // shows the series name rather than a brand.
        Await.until(() -> cars.getAdapter().getItemCount() == 1);
        assertEquals("朗逸", ((TextView) main.findViewById(R.id.tvBrand)).getText().toString());
        // the guide price of 93900 yuan, in 万
        assertEquals("指导价 9.39万", ((TextView) Rows.at(cars, 0).findViewById(R.id.tvCarPrice)).getText().toString());

        // opened again, the brand screen shows the series of the picked series' brand
        main.findViewById(R.id.tvBrand).performClick();
        SelectCarBrandActivity again = Robolectric.buildActivity(SelectCarBrandActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView series = again.findViewById(R.id.rvSeries);
        // That brand has two series, and the picked one is listed first.
        Await.until(() -> series.getAdapter().getItemCount() == 2);
        assertEquals("朗逸", ((TextView) Rows.at(series, 0)).getText().toString());
    }

    /**
     * The main screen on the choose-a-car tab, Tianjin the city, no series picked. The tab is shown
     * once the filters have arrived, so it loads the cars once: a second load, started when the
     * filters came later, could answer after the test's own.
     */
    private static MainActivity openCarTabInTianjin() throws Exception {
        // An empty series id means no series is picked, so the list starts unnarrowed.
        UserInfoManager.getInstance().setSelectCarId("");
        // Written to saved preferences before the activity exists, so the main screen starts with
        // this city code.
        ListDataSave.put(RuntimeEnvironment.getApplication(), "cityCode", "120100");
        // Only create() runs here, which starts the filter request; the remaining lifecycle steps
        // wait until its result is in the manager.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.EXTRA_NAV_SUB_TYPE, MainActivity.FRAGMENT_CAR)).create();
        Await.until(() -> UserInfoManager.getInstance().getPrerequisiteBeanResult() != null);
        return main.start().postCreate(null).resume().visible().topActivityResumed(true).get();
    }

    /**
     * Matches the exact label among the direct children of the price bar, each taken to be a
     * TextView; an unknown label fails the test instead of returning null.
     */
    private static View price(ViewGroup prices, String name) {
        for (int i = 0; i < prices.getChildCount(); i++) {
            if (name.equals(((TextView) prices.getChildAt(i)).getText().toString())) return prices.getChildAt(i);
        }
        throw new AssertionError("no price option " + name);
    }
}

package com.ralletix.car.ui.selectcity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralletix.car.R;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.ui.Rows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /** Opens the picker and waits for the city list's answer (the loading layer goes away). */
    private static RecyclerView open(int type) throws Exception {
        SelectCityActivity activity = Robolectric.buildActivity(SelectCityActivity.class,
                new Intent().putExtra("type", type)).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRvSelectCity);
        Await.until(() -> ((View) list.getParent()).getVisibility() == View.VISIBLE);
        return list;
    }

    @Test
    public void aTappedCityGoesBackWithItsCodeAndName() throws Exception {
        RecyclerView list = open(1);
        // the located city, 3 hot cities, then the 5 cities by pinyin
        assertEquals(9, list.getAdapter().getItemCount());
        View row = Rows.at(list, 4);
        assertEquals("北京市", ((TextView) row.findViewById(R.id.tvCity)).getText().toString());
        row.performClick();
        SelectCityActivity activity = (SelectCityActivity) list.getContext();
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals("110100", shadowOf(activity).getResultIntent().getStringExtra("id"));
    }

    @Test
    public void theCachedListStaysWhileItsVersionIsCurrent() throws Exception {
        // served cities: the located city, 全国, 3 hot cities, 5 cities
        assertEquals(10, open(0).getAdapter().getItemCount());
        String version = UserInfoManager.getInstance().getCitesVersion();
        assertNotEquals("-1", version);
        // the same version: the server sends empty lists and the cache is shown
        assertEquals(10, open(0).getAdapter().getItemCount());
        // a city gone on the server: a new version and the new list
        backend.state().list("cities").remove(4);
        assertEquals(9, open(0).getAdapter().getItemCount());
        assertNotEquals(version, UserInfoManager.getInstance().getCitesVersion());
    }
}

/*
 * Checks that SearchCarResultActivity lists the cars matching its title keyword, and that pressing
 * back sets result code 2. The city code and the cached autocomplete keyword are set on the
 * singleton before the screen is built.
 */
package com.ralletix.car.ui.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import com.ralletix.car.R;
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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchCarResultActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void listsTheCarsOfTheKeywordAndGoesBackWithCode2() throws Exception {
        UserInfoManager.getInstance().setCityCode("999999");
        UserInfoManager.getInstance().setAutocomplete("朗逸");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchCarResultActivity.class).putExtra("title", "朗逸");
        SearchCarResultActivity activity = Robolectric.buildActivity(SearchCarResultActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvSelectCar);
        // The adapter can still be null before the first load, so it is checked before its count.
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2); // 101, 102

        // onKeyDown is called directly with a back key event, so the screen's own key handling
        // sets the result.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        // getResultCode reads the code the activity set with setResult.
        assertEquals(2, shadowOf(activity).getResultCode());
    }
}

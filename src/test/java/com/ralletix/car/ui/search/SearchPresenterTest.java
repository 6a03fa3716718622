/*
 * Tests SearchPresenter against a view recorded by ViewRecorder. Each test attaches the view,
 * calls the presenter with a request map, and awaits the recorded view call. setAutoComplete with
 * a city code ends in showHotSearches, and setHotSearches with a keyword ends in showAutoComplete.
 */
package com.ralletix.car.ui.search;

import android.support.v4.util.ArrayMap;

import com.ralletix.car.bean.AutocompleteBean;
import com.ralletix.car.bean.HotSearchesBean;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.ui.ViewRecorder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SearchPresenterTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    private final ViewRecorder recorder = new ViewRecorder();
    /**
     * The view is the recorder's implementation of SearchContract.View; await returns the argument
     * of the named call once it has been made.
     */
    private final SearchContract.View view = recorder.view(SearchContract.View.class);
    private final SearchPresenter presenter = new SearchPresenter();

    @Test
    public void theHotSearchesAreTheSeriesSoldInTheCity() throws Exception {
        presenter.attachView(view);
        presenter.setAutoComplete(map("cityCode", "120100"));

        HotSearchesBean hot = recorder.await("showHotSearches");
        assertEquals(2, hot.getTotal());
        assertEquals("[朗逸, 宋PLUS]", hot.getRecords().toString());
    }

    @Test
    public void suggestionsHoldTheKeywordAndNoneGiveNull() throws Exception {
        presenter.attachView(view);
        ArrayMap<String, String> map = map("cityCode", "999999");
        map.put("keyword", "大");
        // The same map is reused, with only the keyword replaced for the second call, so the city
        // code stays 999999.
        presenter.setHotSearches(map);
        AutocompleteBean found = recorder.await("showAutoComplete");
        assertEquals("[大众]", found.getRecords().toString());

        map.put("keyword", "奔驰");
        presenter.setHotSearches(map);
        // A keyword with no match is reported as a null bean rather than an empty list.
        assertNull(recorder.await("showAutoComplete"));
    }

    /**
     * Builds a one-entry ArrayMap that callers may add further keys to.
     */
    private static ArrayMap<String, String> map(String key, String value) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put(key, value);
        return map;
    }
}

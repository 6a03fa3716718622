/*
 * Tests SearchActivity with city 120100 and the cached hot searches and autocomplete cleared, so
 * both lists come from the backend. One test waits for two hot tags and one suggestion. It then
 * searches a keyword and checks the result screen, the history saved under "search", and that a
 * new SearchActivity shows that history. The other checks that a blank keyword is refused with a
 * toast and starts nothing.
 */
package com.ralletix.car.ui.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ralletix.car.R;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.util.ListDataSave;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    private SearchActivity activity;
    private EditText search;

    @Before
    public void setUp() throws Exception {
        UserInfoManager.getInstance().setCityCode("120100");
        // Clearing these cached values on the singleton keeps the screen from showing data left by
        // an earlier test.
        UserInfoManager.getInstance().setHotSearchesBean(null);
        UserInfoManager.getInstance().setAutocomplete("");
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search = activity.findViewById(R.id.ed_search);
    }

    @Test
    public void showsHotSearchesAndSuggestionsAndKeepsTheSearchedKeyword() throws Exception {
        ViewGroup hot = activity.findViewById(R.id.mTagFlowLayoutHot);
        // Two tags, the same two series SearchPresenterTest expects for this city.
        Await.until(() -> hot.getChildCount() == 2);

        search.setText("朗");
        RecyclerView suggestions = activity.findViewById(R.id.rv_search);
        // One suggestion for the single-character keyword; the search itself then uses the full
        // keyword.
        Await.until(() -> suggestions.getAdapter().getItemCount() == 1);
        search.setText("朗逸");
        // IME_ACTION_SEARCH stands in for pressing the keyboard's search key.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchCarResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("朗逸", next.getStringExtra("title"));
        // History is stored with ListDataSave under the name "search" and key "data", and holds
        // just the one keyword.
        assertEquals("[朗逸]", new ListDataSave(activity, "search").getDataList("data", String.class).toString());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.mTagFlowLayoutNew)).getChildCount());
        // A second SearchActivity reads the same saved history, so it outlives the first screen.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup history = again.findViewById(R.id.mTagFlowLayoutNew);
        assertEquals("朗逸", ((android.widget.TextView) history.getChildAt(0)).getText().toString());
    }

    @Test
    public void anEmptyKeywordIsRefused() {
        // A keyword of spaces counts as empty, so the toast shows and no screen starts.
        search.setText("  ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        assertEquals("请输入关键词搜索", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

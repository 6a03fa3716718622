/*
 * Tests the choose-a-car presenter's search with a recording view: a filter map goes to setSearch,
 * and the records or similar cars delivered to the view are reduced to their ids for comparison. A
 * search with matches reaches showChooseCar. A search with none reaches showSimilarity instead,
 * and showChooseCar must not be called at all.
 */
package com.ralletix.car.ui.selectcarnew;

import android.support.v4.util.ArrayMap;

import com.ralletix.car.bean.ChooseCarBean;
import com.ralletix.car.bean.RecordsBean;
import com.ralletix.car.bean.SimilarityBean;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.ui.ViewRecorder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SelectCarNewPresenterTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * These fields are built anew for each test method, so calls recorded in one test never show
     * up in the other.
     */
    private final ViewRecorder recorder = new ViewRecorder();
    private final SelectCarNewContract.View view = recorder.view(SelectCarNewContract.View.class);
    private final SelectCarNewPresenter presenter = new SelectCarNewPresenter();

    @Test
    public void listsTheCarsOfTheCityThatMatchTheFilters() throws Exception {
        presenter.attachView(view);
        ArrayMap<String, Object> map = new ArrayMap<>();
        // Keys are the search parameters as sent; city 110100 with level 2 matches three stub
        // cars, in the order asserted below.
        map.put("cityCode", "110100");
        map.put("level", "2");
        presenter.setSearch(map);

        ChooseCarBean cars = recorder.await("showChooseCar");
        assertEquals("[103, 105, 106]", ids(cars.getRecords()));
    }

    @Test
    public void noMatchShowsTheSimilarCarsOfCode5001() throws Exception {
        presenter.attachView(view);
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("cityCode", "120100");
        // A keyword with no match in city 120100, so the backend answers with similar cars rather
        // than records.
        map.put("keyword", "卡罗拉");
        presenter.setSearch(map);

        SimilarityBean similar = recorder.await("showSimilarity");
        assertEquals("[102, 106]", ids(similar.getSimilarity()));
        assertFalse(recorder.called("showChooseCar"));
    }

    /**
     * Keeps the order in which the records arrived, so the expected strings check order as well as
     * membership.
     */
    private static String ids(List<RecordsBean> records) {
        List<String> ids = new ArrayList<>();
        for (RecordsBean r : records) ids.add(r.getId());
        return ids.toString();
    }
}

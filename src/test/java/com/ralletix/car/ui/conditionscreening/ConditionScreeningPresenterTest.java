/*
 * Checks that ConditionScreeningContract.putConditions turns the options chosen in a
 * PrerequisiteBean into request parameters. It also checks that the presenter's totals call
 * reports the backend's count for them. The advance helper builds option lists and is shared with
 * the activity test in this package.
 */
package com.ralletix.car.ui.conditionscreening;

import android.support.v4.util.ArrayMap;

import com.ralletix.car.bean.PrerequisiteBean;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.ui.ViewRecorder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ConditionScreeningPresenterTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void theChosenConditionsAreSentAndTheTotalOfTheirCarsIsShown() throws Exception {
        PrerequisiteBean bean = new PrerequisiteBean();
        bean.setPrice(advance(0, "1", "2"));       // the first option ("不限") adds no filter
        bean.setGearbox(advance(1, "0", "1", "2")); // 自动
        ArrayList<PrerequisiteBean.LevelBean> level = new ArrayList<>();
        for (String id : new String[]{"0", "1", "2"}) {
            PrerequisiteBean.LevelBean o = new PrerequisiteBean.LevelBean();
            o.setId(id);
            o.setShow("2".equals(id));              // SUV
            level.add(o);
        }
        bean.setLevel(level);
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("cityCode", "110100");
        // Adds the chosen conditions to the map that already holds cityCode: price is on option 0,
        // gearbox on id "1" and level on id "2".
        ConditionScreeningContract.putConditions(map, bean);

        ViewRecorder recorder = new ViewRecorder();
        ConditionScreeningContract.View view = recorder.view(ConditionScreeningContract.View.class);
        ConditionScreeningPresenter presenter = new ConditionScreeningPresenter();
        presenter.attachView(view);
        // The count comes back through getTotals as a string, not a number.
        presenter.setTotals(map);

        // Beijing's automatic SUVs in the seed: 103, 105, 106
        assertEquals("3", recorder.await("getTotals"));
    }

    /**
     * Builds one AdvanceBean per id, in order, marking only the one at index chosen as shown. For
     * example, advance(1, "0", "1", "2") shows only the option with id "1"; a chosen index outside
     * the range marks none. It is package-private so that the activity test can reuse it.
     */
    static ArrayList<PrerequisiteBean.AdvanceBean> advance(int chosen, String... ids) {
        ArrayList<PrerequisiteBean.AdvanceBean> list = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            PrerequisiteBean.AdvanceBean o = new PrerequisiteBean.AdvanceBean();
            o.setId(ids[i]);
            o.setShow(i == chosen);
            list.add(o);
        }
        return list;
    }
}

/*
 * Drives the condition-filter screen. It starts from an unfiltered PrerequisiteBean and shows the
 * number of matching cars on the confirm button. Tapping a level tag updates that count. On
 * confirm the screen sets result 1 and keeps the chosen level in the bean stored in
 * UserInfoManager. bean() is called twice, so the intent and the singleton each get their own
 * instance.
 */
package com.ralletix.car.ui.conditionscreening;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralletix.car.R;
import com.ralletix.car.bean.PrerequisiteBean;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConditionScreeningActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void aChosenLevelUpdatesTheTotalAndIsStoredOnConfirm() throws Exception {
        UserInfoManager.getInstance().setCityCode("110100");
        UserInfoManager.getInstance().setSelectCarId("");
        UserInfoManager.getInstance().setPrerequisiteBeanResult(bean());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConditionScreeningActivity.class)
                .putExtra("type", 0).putExtra("bean", bean());
        ConditionScreeningActivity activity = Robolectric.buildActivity(ConditionScreeningActivity.class, intent).setup().get();
        TextView confirm = activity.findViewById(R.id.tvConfirm);
        // With every list on its first option, the seeded city has five cars, and the confirm text
        // carries that count.
        Await.until(() -> "查看5款车型".contentEquals(confirm.getText()));

        ((ViewGroup) activity.findViewById(R.id.tflLevel)).getChildAt(2).performClick(); // SUV
        // Tapping the third level tag (id "2") must narrow the count to three.
        Await.until(() -> "查看3款车型".contentEquals(confirm.getText()));
        confirm.performClick();

        assertEquals(1, shadowOf(activity).getResultCode());
        // Index 2 of the stored bean's level list must now be marked shown, so the choice outlives
        // the activity.
        assertTrue(UserInfoManager.getInstance().getPrerequisiteBeanResult().getLevel().get(2).isShow());
    }

    /** The lists as car/prerequisite gives them, each led by "不限" (chosen). */
    private static PrerequisiteBean bean() {
        // The advance, monthly and gearbox lists come from the presenter test's helper, with
        // option 0 chosen in each.
        PrerequisiteBean bean = new PrerequisiteBean();
        bean.setAdvance(ConditionScreeningPresenterTest.advance(0, "", "1", "2", "3"));
        bean.setMonthly(ConditionScreeningPresenterTest.advance(0, "", "1", "2", "3"));
        bean.setGearbox(ConditionScreeningPresenterTest.advance(0, "", "1", "2"));
        // Level items are built by hand because LevelBean is not an AdvanceBean. Only the empty id
        // is shown, and the other items are named after their ids.
        ArrayList<PrerequisiteBean.LevelBean> level = new ArrayList<>();
        for (String id : new String[]{"", "1", "2"}) {
            PrerequisiteBean.LevelBean o = new PrerequisiteBean.LevelBean();
            o.setId(id);
            o.setName(id.isEmpty() ? "不限" : id);
            o.setShow(id.isEmpty());
            level.add(o);
        }
        bean.setLevel(level);
        return bean;
    }
}

package com.ralletix.car.ui.service.citysuv;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralletix.car.R;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CitySuvActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsTheModulesCarsUnderItsAdvert() throws Exception {
        CitySuvActivity activity = Robolectric.buildActivity(CitySuvActivity.class,
                new Intent().putExtra("type", "suv").putExtra("title", "城市SUV")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        Await.until(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_img).getVisibility());
        TextView end = activity.findViewById(R.id.tv_bottom);
        assertEquals(View.VISIBLE, end.getVisibility());
        assertEquals("已为您展示全部城市SUV车型", end.getText().toString());
    }
}

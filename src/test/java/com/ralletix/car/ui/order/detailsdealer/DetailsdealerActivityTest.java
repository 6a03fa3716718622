package com.ralletix.car.ui.order.detailsdealer;

import android.content.Intent;
import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
public class DetailsdealerActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /** A dealer's order is read under pledge/order and shows its state. */
    @Test
    public void showsTheDealersOrder() throws Exception {
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsdealerActivity.class).putExtra("orderNo", "D202312200003");
        DetailsdealerActivity activity = Robolectric.buildActivity(DetailsdealerActivity.class, intent).setup().get();
        TextView state = activity.findViewById(R.id.tv_name);
        Await.until(() -> "租赁合同待确认".equals(state.getText().toString()));
    }
}

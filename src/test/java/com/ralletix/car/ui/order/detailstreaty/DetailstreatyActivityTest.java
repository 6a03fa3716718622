package com.ralletix.car.ui.order.detailstreaty;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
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

import stubserver.Json;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DetailstreatyActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /** A signed platform order waits for its advance payment, and the screen offers to pay it. */
    @Test
    public void aSignedPlatformOrderOffersItsPayment() throws Exception {
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        JSONObject platform = Json.copy(Json.find(backend.state().list(backend.seededUser(), "orders"), "orderNo", "L202403010001"));
        platform.put("orderNo", "T202402010004");
        platform.put("orderType", "PLATFORM");
        platform.put("orderStatus", "SIGNED");
        backend.state().list(backend.seededUser(), "orders").add(platform);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailstreatyActivity.class).putExtra("orderNo", "T202402010004");
        DetailstreatyActivity activity = Robolectric.buildActivity(DetailstreatyActivity.class, intent).setup().get();
        TextView state = activity.findViewById(R.id.tv_name);
        Await.until(() -> "待支付预付款".equals(state.getText().toString()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_zhifubaozhengjin).getVisibility());
    }
}

package com.ralletix.car.ui.cardetails;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralletix.car.R;
import com.ralletix.car.bean.UserInfoBean;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CarDetailsActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsTheCarAndSavesItAsFavourite() throws Exception {
        UserInfoManager.getInstance().setCityCode("110100");
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        UserInfoManager.getInstance().setUserInfo(JSON.parseObject(backend.seededUser().toJSONString(), UserInfoBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarDetailsActivity.class).putExtra("id", "103");
        CarDetailsActivity activity = Robolectric.buildActivity(CarDetailsActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tvName);
        Await.until(() -> "大众 途观L".contentEquals(name.getText()));

        TextView favorite = activity.findViewById(R.id.tvFavorite);
        favorite.performClick();

        Await.until(() -> "已收藏".contentEquals(favorite.getText()));
        assertTrue(backend.state().list(backend.seededUser(), "favorites").contains("103"));
    }
}

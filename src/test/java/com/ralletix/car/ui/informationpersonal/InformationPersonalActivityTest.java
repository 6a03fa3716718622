package com.ralletix.car.ui.informationpersonal;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.ralletix.car.bean.UserInfoBean;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class InformationPersonalActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void aCroppedPhotoIsUploadedAndSavedAsTheAvatar() throws Exception {
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        UserInfoManager.getInstance().setUserInfo(JSON.parseObject("{\"mobile\":\"13800000000\",\"address\":{\"addressList\":[]}}", UserInfoBean.class));
        InformationPersonalActivity activity = Robolectric.setupActivity(InformationPersonalActivity.class);
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "small.jpg"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        activity.onActivityResult(3, Activity.RESULT_OK, null);

        Await.until(() -> backend.seededUser().getString("headImage").startsWith("http://images.example/"));
    }
}

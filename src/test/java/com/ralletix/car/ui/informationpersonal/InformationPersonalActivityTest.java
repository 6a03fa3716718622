/*
 * Exercises the personal information screen against the backend rule. One test writes a small JPEG
 * under the external storage directory as small.jpg, hands the activity a crop result with request
 * code 3, and waits for the seeded user's headImage to point at the image host. The other test
 * seeds gender "0" with no birthday and checks the name, gender and birthday labels. It then picks
 * the first row of the gender dialog by a dispatched tap and confirms the date dialog. Each time
 * it waits for the backend to store the value and checks that the label follows.
 */
package com.ralletix.car.ui.informationpersonal;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralletix.car.R;
import com.ralletix.car.bean.UserInfoBean;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.ui.Views;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class InformationPersonalActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void aCroppedPhotoIsUploadedAndSavedAsTheAvatar() throws Exception {
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        UserInfoManager.getInstance().setUserInfo(JSON.parseObject("{\"mobile\":\"13800000000\",\"address\":{\"addressList\":[]}}", UserInfoBean.class));
        // recreate() rebuilds the activity as a rotation would, so the upload runs on an instance
        // restored from saved state.
        InformationPersonalActivity activity = Robolectric.buildActivity(InformationPersonalActivity.class).setup().recreate().get(); // rotated
        // An 8x8 ARGB bitmap compressed as JPEG at quality 90 gives a real, decodable file under
        // the fixed name small.jpg.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "small.jpg"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // The result carries no Intent, so the activity has to find the cropped image by that
        // fixed file rather than from result data.
        activity.onActivityResult(3, Activity.RESULT_OK, null);

        Await.until(() -> backend.seededUser().getString("headImage").startsWith("http://images.example/"));
    }

    @Test
    public void theUserIsShownAndGenderAndBirthdayArePickedAndSaved() throws Exception {
        // Server and cached user both start at gender "0" so the later change to "1" is
        // unambiguous.
        backend.seededUser().put("gender", "0");
        backend.seededUser().remove("birthday");
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        UserInfoManager.getInstance().setUserInfo(JSON.parseObject("{\"mobile\":\"13800000000\",\"nickname\":\"老王\",\"gender\":\"0\",\"address\":{\"addressList\":[]}}", UserInfoBean.class));
        InformationPersonalActivity activity = Robolectric.setupActivity(InformationPersonalActivity.class);
        assertEquals("老王", text(activity, R.id.tv_name));
        assertEquals("女", text(activity, R.id.tv_sex));
        // With "birthday" removed, the label shows its placeholder text.
        assertEquals("请选择", text(activity, R.id.tv_time));

        activity.findViewById(R.id.ll_6).performClick();
        // The click only schedules the DialogFragment; without executing pending transactions,
        // findFragmentByTag would return null.
        activity.getSupportFragmentManager().executePendingTransactions();
        DialogFragment sex = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("problemDialog");
        RecyclerView items = sex.getDialog().findViewById(R.id.rv);
        View male = com.ralletix.car.ui.Rows.at(items, 0);
        // x is mid-width; y adds the row's top (relative to the list) to half its height, so the
        // point is the row's centre in list coordinates.
        float x = male.getWidth() / 2f, y = male.getTop() + male.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A DOWN followed by an UP 50 ms later at the same point is a tap, delivered through the
        // RecyclerView's own dispatchTouchEvent rather than performClick on the row.
        items.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        items.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Picking row 0 must store gender "1" on the server.
        Await.until(() -> "1".equals(backend.seededUser().getString("gender")));
        assertEquals("男", text(activity, R.id.tv_sex));

        activity.findViewById(R.id.ll_7).performClick();
        // Confirms the date dialog with whatever date it opened on.
        Views.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // fastjson's getLongValue gives 0 for a missing key, so a non-zero value means a birthday
        // was saved.
        Await.until(() -> backend.seededUser().getLongValue("birthday") != 0);
        // The label must equal the stored timestamp formatted as yyyy-MM-dd.
        assertEquals(com.ralletix.car.util.DateUtils.formatTime(backend.seededUser().getLongValue("birthday"), "yyyy-MM-dd"),
                text(activity, R.id.tv_time));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

/*
 * Adds an unread message to the front of the seeded user's messages, with skipType "2" and
 * skipTypeId "101". The test opens the message center and waits until four rows are shown and the
 * backend has marked every message read. It then taps the first row and checks that
 * CarDetailsActivity starts.
 */
package com.ralletix.car.ui.messagecenter;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void messagesAreListedMarkedReadAndOpenTheirScreen() throws Exception {
        // This is the backend's live array, so adding to it changes what the list request returns.
        JSONArray messages = backend.state().list(backend.seededUser(), "messages");
        // Index 0 puts the new message first, making it the row tapped below.
        messages.add(0, JSON.parseObject("{\"id\":\"8009\",\"title\":\"新车上市\",\"content\":\"朗逸到店\",\"sendTime\":\"2024-04-01 09:00:00\",\"skipType\":\"2\",\"skipTypeId\":\"101\",\"read\":false}"));
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        UserInfoManager.getInstance().setUserInfo(new UserInfoBean());
        MessageCenterActivity activity = Robolectric.setupActivity(MessageCenterActivity.class);
        RecyclerView list = activity.findViewById(R.id.mRv);

        // Four rows means the new message plus three already seeded; the read flags are checked on
        // the same live objects.
        Await.until(() -> list.getChildCount() == 4
                && messages.stream().allMatch(m -> ((com.alibaba.fastjson.JSONObject) m).getBooleanValue("read")));
        View first = list.getChildAt(0);
        // The tap point is the centre of the first row in list coordinates.
        float x = first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // DOWN then UP 50 ms later is a tap, dispatched through the list so its item-click
        // handling sees it.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));

        // A message with skipType "2" opens the car details screen.
        assertEquals("com.ralletix.car.ui.cardetails.CarDetailsActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Checks ListDataSave's stored lists and its static reads. A list written under a key reads back
 * equal from a fresh instance with the same name, and clear empties it. ListDataSave.get reads
 * values that SpUtils wrote and falls back to the default for an absent key.
 */
package com.ralletix.car.util;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListDataSaveTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void listsRoundTripAndClear() {
        ListDataSave save = new ListDataSave(context, "search");
        // A key never written reads as an empty list, not null.
        assertTrue(save.getDataList("data", String.class).isEmpty());
        save.setDataList("data", Arrays.asList("宝马", "奥迪"));
        // A new instance with the same name sees the list, so it was persisted and is not just
        // held by the first instance.
        assertEquals(Arrays.asList("宝马", "奥迪"), new ListDataSave(context, "search").getDataList("data", String.class));
        save.clear();
        assertTrue(save.getDataList("data", String.class).isEmpty());
    }

    @Test
    public void readsWhatSpUtilsWrote() {
        SpUtils.put(context, "token", "abc");
        SpUtils.put(context, "versionCode", 7);
        assertEquals("abc", ListDataSave.get(context, "token", ""));
        assertEquals(7, SpUtils.get(context, "versionCode", -1));
        // cityName was never written, so the given default comes back.
        assertEquals("全国", ListDataSave.get(context, "cityName", "全国"));
    }
}

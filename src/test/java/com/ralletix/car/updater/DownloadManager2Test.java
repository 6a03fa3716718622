/*
 * Checks that the id returned when DownloadManager2 starts a download is the same id that
 * UpdateFileHelper and its builder report, so the update screens follow the download that was
 * actually started.
 */
package com.ralletix.car.updater;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadManager2Test {

    @Test
    public void theStartedDownloadIsTheOneTheScreensTrack() {
        Context context = RuntimeEnvironment.getApplication();
        DownloadConfig config = new DownloadConfig.Builder(context).setTitle("车贷")
                .setUrl("http://127.0.0.1/update.apk").build();

        // The manager is enabled in the same chain before download is called, and the id it
        // returns is the value both helpers must report.
        long id = DownloadManager2.getInstance().setEnabled(true).download(config);

        assertEquals(id, UpdateFileHelper.downloadApk(context));
        assertEquals(id, UpdateFileHelper.UpdateHelperBuilder.getDownloadId(context));
    }
}

/*
 * A single shared instance starts an update download through DownloadManagerHelper.enqueue2. For
 * each download it registers a new CompleteReceiver on the application context. The receiver waits
 * for the system's download-complete broadcast carrying its own id. It then unregisters itself
 * and, only if the download succeeded, opens the downloaded apk with the package installer.
 * setDebug and setEnabled only switch the updater's logging.
 */
package com.ralletix.car.updater;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

/**
 * 下载新版本：hands the download to the system DownloadManager and, once it has finished,
 * opens the package installer on the apk.
 */
public class DownloadManager2 {

    /**
     * The MIME type that makes the ACTION_VIEW intent go to the package installer.
     */
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    private static DownloadManager2 instance;

    /**
     * Synchronized, so two threads calling at once cannot create two instances.
     */
    public static synchronized DownloadManager2 getInstance() {
        if (instance == null) {
            instance = new DownloadManager2();
        }
        return instance;
    }

    /**
     * Turns the updater's log on or off.
     */
    public DownloadManager2 setDebug(boolean debug) {
        Logger.getInstance().setEnabled(debug);
        return this;
    }

    public DownloadManager2 setEnabled(boolean enabled) {
        return setDebug(enabled);
    }

    /**
     * Starts the download; its id is saved (UpdateHelper) before this returns.
     */
    public long download(DownloadConfig config) {
        // The application context keeps the receiver registered after the calling screen closes.
        Context context = config.getContext().getApplicationContext();
        long id = DownloadManagerHelper.getInstance().enqueue2(config);
        Logger.getInstance().info("download " + id + " started: " + config.getUrl());
        context.registerReceiver(new CompleteReceiver(id), new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        return id;
    }

    /**
     * Waits for its own download only, then unregisters itself.
     */
    private static class CompleteReceiver extends BroadcastReceiver {

        private final long downloadId;

        CompleteReceiver(long downloadId) {
            this.downloadId = downloadId;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The completion broadcast is sent for every download on the device; other ids are
            // ignored and the receiver stays registered.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // It unregisters before checking the status, so a failed download is logged once and
            // not watched again.
            context.unregisterReceiver(this);
            DownloadManagerHelper helper = DownloadManagerHelper.getInstance();
            if (helper.getStatus(context, downloadId) != DownloadManager.STATUS_SUCCESSFUL) {
                Logger.getInstance().error("download " + downloadId + " failed");
                return;
            }
            Uri apk = helper.getDownloadedUri(context, downloadId);
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(apk, APK_TYPE);
            // NEW_TASK is needed to start an activity from a receiver's context; the read grant
            // lets the installer open the downloaded file.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(install);
        }
    }
}

/*
 * Keeps at most one tip dialog and one download-progress dialog open, through a single shared
 * instance; opening either kind first closes the earlier one of that kind. showCountdown builds
 * the progress view in code. It then polls DownloadManager for the given id on the main thread
 * every half second, updating the ring and the percentage text. When the download succeeds or
 * fails, dismissCountdown stops the polling and closes the window.
 */
package com.ralletix.car.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralletix.car.widget.CircleProgressBar;
import com.ralletix.car.widget.TipDialog;

/**
 * 设置页的提示窗与下载进度窗. showCountdown shows the progress of a system download (its id)
 * in a ring and closes when the download ends.
 */
public class DialogManager {

    private static final long POLL_MS = 500;
    private static final DialogManager INSTANCE = new DialogManager();

    /**
     * Bound to the main looper, so each poll runs on the UI thread and may update the views
     * directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TipDialog tipDialog;
    private Dialog countdownDialog;
    /**
     * The pending poll is kept here so that dismissCountdown can remove it from the handler.
     */
    private Runnable poll;

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public void showDialog(Context context, String message) {
        dismissDialog();
        tipDialog = new TipDialog(context, message);
        tipDialog.show();
    }

    public void dismissDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        tipDialog = null;
    }

    public void showCountdown(Activity activity, final long downloadId) {
        // Closing any earlier countdown first stops its poll, so it does not keep running against
        // a dialog that is gone.
        dismissCountdown();
        // A finishing activity can no longer show a window, so nothing is built.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // Padding of 16 dp and a ring of 180 dp are turned into pixels with the screen density; at
        // density 3 they are 48 px and 540 px.
        int pad = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        final CircleProgressBar ring = new CircleProgressBar(activity, null);
        int size = Math.round(180 * activity.getResources().getDisplayMetrics().density);
        content.addView(ring, new LinearLayout.LayoutParams(size, size));
        final TextView percent = new TextView(activity);
        percent.setGravity(Gravity.CENTER);
        content.addView(percent);
        ring.setMax(100);
        ring.setProgress(0);
        percent.setText("正在下载 0%");

        countdownDialog = new Dialog(activity);
        countdownDialog.setContentView(content);
        // The dialog is not cancelable, so the back key can't close it; only the poll's end
        // condition or dismissCountdown does.
        countdownDialog.setCancelable(false);
        countdownDialog.show();

        final DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        poll = new Runnable() {
            @Override
            public void run() {
                int status = DownloadManager.STATUS_FAILED;
                long done = 0;
                long total = -1;
                // With no DownloadManager or no row for the id, status stays STATUS_FAILED and the
                // dialog closes on this pass.
                Cursor cursor = manager == null ? null : manager.query(new DownloadManager.Query().setFilterById(downloadId));
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        done = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    }
                    cursor.close();
                }
                // Pending, running and paused downloads keep polling; only success or failure end
                // it.
                if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                    dismissCountdown();
                    return;
                }
                // The total size is -1 until it is known, so progress shows 0 until then; for
                // example, 3 MB done out of 12 MB gives 25.
                int progress = total > 0 ? (int) (done * 100 / total) : 0;
                ring.setProgress(progress);
                percent.setText("正在下载 " + progress + "%");
                // The runnable re-posts itself, so polling continues until an end status or
                // dismissCountdown removes it.
                handler.postDelayed(this, POLL_MS);
            }
        };
        handler.post(poll);
    }

    public void dismissCountdown() {
        if (poll != null) {
            handler.removeCallbacks(poll);
            poll = null;
        }
        if (countdownDialog != null && countdownDialog.isShowing()) {
            countdownDialog.dismiss();
        }
        countdownDialog = null;
    }
}

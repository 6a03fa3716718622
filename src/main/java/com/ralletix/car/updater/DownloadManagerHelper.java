/*
 * Wraps Android's DownloadManager for the updater. A lazily created singleton caches the system
 * service. enqueue2 turns a DownloadConfig into a request, starts it, and passes the resulting id
 * to UpdateHelper.Builder.saveDownloadId. The query methods look that id up again to read the
 * download's status, local URI or content URI.
 */
package com.ralletix.car.updater;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

class DownloadManagerHelper {

    /**
     * Created on the first getInstance() call.
     */
    private static DownloadManagerHelper instance;

    private DownloadManager downloadManager;

    private DownloadManagerHelper() {
    }

    static DownloadManagerHelper getInstance() {
        if (instance == null) {
            instance = new DownloadManagerHelper();
        }
        return instance;
    }

    public DownloadManager getDownloadManager(Context mContext) {
        // The service is fetched once through the application context of the first caller, and
        // later contexts are not used for it.
        if (downloadManager == null) {
            downloadManager = (DownloadManager) mContext.getApplicationContext()
                    .getSystemService(Context.DOWNLOAD_SERVICE);
        }
        return downloadManager;
    }

    /**
     * 开始下载
     */
    long enqueue2(DownloadConfig config) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(config.getUrl()));
        request.setAllowedNetworkTypes(config.getAllowedNetworkTypes());
        request.setAllowedOverRoaming(config.isAllowedOverRoaming());
        if (config.isMediaScannable()) {
            request.allowScanningByMediaScanner();
        }
        // The notification is always visible while the download runs and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setVisibleInDownloadsUi(config.isVisibleInDownloadsUi());
        // The file always lands in the public Downloads directory as "update.apk".
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "update.apk");
        request.setTitle(config.getTitle());
        request.setDescription(config.getDescription());
        // The returned id is the key that getStatus, getLocalUri and getDownloadedUri need later.
        long id = getDownloadManager(config.getContext()).enqueue(request);
        UpdateHelper.Builder.saveDownloadId(config.getContext(), id);
        return id;
    }

    /**
     * 查询下载文件的本地路径
     */
    private String getLocalUri(Context mContext, long downloadId) {
        // Filtering by a single id gives at most one row.
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = getDownloadManager(mContext).query(query);
        if (cursor != null) {
            try {
                // If there is no row, for example for an unknown id, the method falls through and
                // returns null.
                if (cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndexOrThrow(
                            DownloadManager.COLUMN_LOCAL_URI));
                }
            } finally {
                // The cursor is closed in finally, including when a value is returned from inside
                // the try block.
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 获取下载完成的URI
     */
    public Uri getDownloadedUri(Context mContext, long downloadId) {
        // The system returns null here unless the download finished successfully.
        return getDownloadManager(mContext).getUriForDownloadedFile(downloadId);
    }

    /**
     * 查询下载任务状态
     */
    public int getStatus(Context mContext, long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = getDownloadManager(mContext).query(query);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // Yields one of DownloadManager's STATUS_ constants, such as
                    // STATUS_SUCCESSFUL.
                    return cursor.getInt(cursor.getColumnIndexOrThrow(
                            DownloadManager.COLUMN_STATUS));
                }
            } finally {
                cursor.close();
            }
        }
        // -1 means no cursor or no matching row, and it does not clash with any DownloadManager
        // status value.
        return -1;
    }

}

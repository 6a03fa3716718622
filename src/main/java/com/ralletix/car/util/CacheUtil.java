/*
 * Measures and empties the app's internal cache folder, and its external one when external storage
 * is mounted. Sizes come from walking each folder tree recursively, and formatSize turns the total
 * into short text. Clearing deletes what is inside each cache folder but keeps the folders
 * themselves.
 */
package com.ralletix.car.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小与清除：the app's internal and external cache folders.
 */
public class CacheUtil {

    public static String getTotalCacheSize(Context context) {
        long size = folderSize(context.getCacheDir());
        // The external cache counts only while external storage is mounted; otherwise its size is
        // left out of the total.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += folderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        // A null folder, or one that can't be listed, leaves nothing to delete.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A folder's contents go first, because File.delete fails on a non-empty directory;
            // delete results are not checked.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    /**
     * "0K" for nothing, then K, M, G with two decimals: 1536 bytes give "1.5K".
     */
    static String formatSize(long bytes) {
        double kb = bytes / 1024d;
        // Anything under 1024 bytes, including zero, shows as "0K".
        if (kb < 1) {
            return "0K";
        }
        String[] units = {"K", "M", "G"};
        double value = kb;
        int unit = 0;
        // Divides by 1024 once per unit step and stops at G. For example, 5,242,880 bytes is 5120
        // K and then 5 M, giving "5M"; anything larger than 1024 G stays in G.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Rounds half up to two decimals and then strips trailing zeros, so 1.25 stays "1.25" and
        // 2.00 becomes "2".
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString()
                + units[unit];
    }
}

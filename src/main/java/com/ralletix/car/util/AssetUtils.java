/*
 * Reads a whole asset file into a string by copying its bytes through a buffer and decoding them
 * as UTF-8; when opening or reading fails it logs the error and returns null.
 */
package com.ralletix.car.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 assets 下的文本文件（UTF-8）
 */
public class AssetUtils {

    /**
     * The whole file as text, or null when it can't be read.
     */
    public static String readAsset(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // All bytes are decoded in one go after the loop, so a multi-byte character split
            // across two 8192-byte reads still comes out whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.error("AssetUtils", "read " + fileName, e);
            return null;
        }
    }
}

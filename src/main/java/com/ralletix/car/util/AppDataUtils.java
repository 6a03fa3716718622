package com.ralletix.car.util;

import android.content.Context;

import java.util.UUID;

/**
 * 设备标识：a random UUID made on first use and kept in preferences, so one install always
 * reports the same id.
 */
public class AppDataUtils {

    private static final String KEY_DEVICE_UUID = "device_uuid";

    public static synchronized String getDeviceUuid(Context context) {
        String uuid = SpUtils.getString(context, KEY_DEVICE_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            SpUtils.putString(context, KEY_DEVICE_UUID, uuid);
        }
        return uuid;
    }
}

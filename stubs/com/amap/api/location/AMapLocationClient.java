/*
 * Stand-in for com.amap.api.location.AMapLocationClient (AMap's location SDK is a device and cloud
 * service that cannot run here; see README). Once started it reports to its listener, on the main
 * thread, the position and city of this machine taken from the system properties
 * car.location.lat, car.location.lng, car.location.city and car.location.adCode (default: 上海市,
 * 310000); without a granted location permission it reports error 12 instead, and a non-zero
 * car.location.errorCode makes it report that error. It reports once or every interval ms, as its
 * option says, until stopped.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;
    private boolean mStarted;

    private final Runnable mLocate = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            if (mOption.isOnceLocation()) {
                mStarted = false;
            } else {
                mHandler.postDelayed(this, mOption.getInterval());
            }
            if (mListener != null) {
                mListener.onLocationChanged(locate());
            }
        }
    };

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void startLocation() {
        if (!mStarted) {
            mStarted = true;
            mHandler.post(mLocate);
        }
    }

    public void stopLocation() {
        mStarted = false;
        mHandler.removeCallbacks(mLocate);
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private AMapLocation locate() {
        AMapLocation location = new AMapLocation("lbs");
        int errorCode = Integer.parseInt(System.getProperty("car.location.errorCode", "0"));
        boolean permitted = mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!permitted) {
            errorCode = AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION;
        }
        if (errorCode != AMapLocation.LOCATION_SUCCESS) {
            location.setErrorCode(errorCode);
            location.setErrorInfo(errorCode == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION ? "缺少定位权限" : "定位失败");
            return location;
        }
        location.setLatitude(Double.parseDouble(System.getProperty("car.location.lat", "31.230416")));
        location.setLongitude(Double.parseDouble(System.getProperty("car.location.lng", "121.473701")));
        location.setTime(System.currentTimeMillis());
        if (mOption.isNeedAddress()) {
            location.setCity(System.getProperty("car.location.city", "上海市"));
            location.setAdCode(System.getProperty("car.location.adCode", "310000"));
        }
        return location;
    }
}

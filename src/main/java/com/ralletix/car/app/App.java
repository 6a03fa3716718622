package com.ralletix.car.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ralletix.car.R;
import com.ralletix.car.bean.DaoMaster;
import com.ralletix.car.bean.DaoSession;
import com.ralletix.car.http.RetrofitClient;
import com.ralletix.car.util.AppResourceManager;

/**
 * The application: sets up the HTTP client, the local database and the shared resources, and holds
 * the bar heights the base screens lay out with.
 */
public class App extends Application {

    private static final String DB_NAME = "car.db";

    private static App instance;

    private DaoSession daoSession;
    private int statusBarHeight;
    private int titleBarHeight;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DebugConfig.enabled = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        RetrofitClient.init(this);
        daoSession = DaoMaster.newDevSession(this, DB_NAME);
        AppResourceManager.getInstance().init(this);

        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        titleBarHeight = statusBarHeight + getResources().getDimensionPixelSize(R.dimen.title_bar_height);
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    /**
     * Height of the whole title bar: the status bar strip plus the bar itself.
     */
    public int getTitleBarHeight() {
        return titleBarHeight;
    }

    /**
     * versionName from the manifest, sent with every request.
     */
    public static String getVersionName() {
        PackageInfo info = packageInfo(instance);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

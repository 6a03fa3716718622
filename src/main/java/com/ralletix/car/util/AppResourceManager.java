package com.ralletix.car.util;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

/**
 * 应用级资源：holds the application context (never an activity's), set up by the application, so
 * toasts, files and resources can be had after the screen that asked is gone. release drops it;
 * init takes it again.
 */
public class AppResourceManager {

    private static final AppResourceManager INSTANCE = new AppResourceManager();

    private Context context;

    public static AppResourceManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        context = application.getApplicationContext();
    }

    public void release() {
        context = null;
    }

    public Context getContext() {
        return context;
    }

    public Resources getResources() {
        return context == null ? null : context.getResources();
    }
}

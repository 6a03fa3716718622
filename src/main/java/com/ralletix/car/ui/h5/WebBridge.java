/*
 * Receives calls from page JavaScript under the name AndroidWebView and turns them into actions on
 * the hosting activity. downImage picks an action by type. Types 1 and 3 run on the UI thread and
 * call getView or stopCountDown on whichever web activity hosts the bridge.
 */
package com.ralletix.car.ui.h5;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.ui.ActivityLauncher;
import com.ralletix.car.util.ImageSaver;

/**
 * 通信中转
 */
class WebBridge {

    private final Activity activity;

    WebBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void isLogin(String isLogin) {
        // Only the exact string "false" calls ActivityLauncher.openFrontBase. Null and every other
        // value are ignored.
        if ("false".equals(isLogin)) {
            ActivityLauncher.openFrontBase(activity);
        }
    }
    @JavascriptInterface
    public void downImage(String url,int type) {
        // Type 0 saves without switching threads. Types outside 0 to 3 do nothing.
        if (type == 0) {//保存网络图片
            ImageSaver imageSaver = ImageSaver.getInstance(activity);
            imageSaver.saveImageFromUrl(url);
        } else if (type == 1) {//调起分享弹窗
            activity.runOnUiThread(() -> { if (activity instanceof WebnewActivity) ((WebnewActivity) activity).getView(); else ((WebActivity) activity).getView(); });
        }else if (type == 2) {//下次返回时关闭页面
            // The activity's back handling reads this flag and resets it.
            UserInfoManager.getInstance().setFinishH5(true);
        }else if (type == 3) {//申请存储权限并生成邀请分享
            activity.runOnUiThread(() -> { if (activity instanceof WebnewActivity) ((WebnewActivity) activity).stopCountDown(); else ((WebActivity) activity).stopCountDown(); });
        }
    }



}

/*
 * Holds the settings for one system download request. It is created only through Builder, which
 * starts from the caller's application context. The Builder writes into a single config object,
 * and build() returns that same object rather than a copy. Setter calls made on the Builder after
 * build() therefore still change the returned config, and repeated build() calls return one shared
 * instance. DownloadManagerHelper.enqueue2 reads the URL, network types, roaming, media scanning,
 * Downloads UI visibility, title, description and context from this config.
 */
package com.ralletix.car.updater;

import android.content.Context;

public class DownloadConfig {

    private boolean enabled;  // 是否启用
    private String title;   // 标题
    private String description;  // 描述
    private String destinationPath;  // 下载路径
    private String url;  // 下载链接
    private String fileName;  // 安装包文件名
    /**
     * Defaults to true, so the download appears in the system Downloads UI unless it is turned
     * off.
     */
    private boolean visibleInDownloadsUi = true;  // 是否显示下载界面
    /**
     * Defaults to 0 until the Builder sets it.
     */
    private int notificationVisibility;
    private boolean mediaScannable;
    private boolean allowedOverRoaming;
    /**
     * The Builder stores the application context here, but setContext stores any context exactly
     * as it is given.
     */
    private Context context;
    /**
     * -1 has every bit set, so it includes both NETWORK_MOBILE (1) and NETWORK_WIFI (2). By
     * default the download may use either network.
     */
    private int allowedNetworkTypes = -1;

    /**
     * Private, so instances come only from Builder.
     */
    private DownloadConfig(Context context) {
        this.context = context;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDestinationPath() {
        return destinationPath;
    }

    public void setDestinationPath(String destinationPath) {
        this.destinationPath = destinationPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isVisibleInDownloadsUi() {
        return visibleInDownloadsUi;
    }

    public void setVisibleInDownloadsUi(boolean visibleInDownloadsUi) {
        this.visibleInDownloadsUi = visibleInDownloadsUi;
    }

    public int getNotificationVisibility() {
        return notificationVisibility;
    }

    public void setNotificationVisibility(int notificationVisibility) {
        this.notificationVisibility = notificationVisibility;
    }

    public boolean isMediaScannable() {
        return mediaScannable;
    }

    public void setMediaScannable(boolean mediaScannable) {
        this.mediaScannable = mediaScannable;
    }

    public boolean isAllowedOverRoaming() {
        return allowedOverRoaming;
    }

    public void setAllowedOverRoaming(boolean allowedOverRoaming) {
        this.allowedOverRoaming = allowedOverRoaming;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * There is no setter on the config itself; only Builder.setAllowedNetworkTypes changes this
     * value.
     */
    public int getAllowedNetworkTypes() {
        return allowedNetworkTypes;
    }

    /**
     * These are bit flags for the network-type value and can be combined with OR: 1 | 2 = 3 allows
     * both networks.
     */
    public interface NetworkType {
        int NETWORK_MOBILE = 1;  // 移动网络下应执行下载
        int NETWORK_WIFI = 2;  // Wi-Fi下应执行下载
    }

    public static class Builder {

        /**
         * The single instance that every Builder call mutates and that build() returns.
         */
        DownloadConfig config;

        public Builder(Context context) {
            // Stores the application context instead of the one passed in, so the config does not
            // keep a short-lived caller such as an activity referenced.
            config = new DownloadConfig(context.getApplicationContext());
        }

        public Builder setEnabled(boolean enabled) {
            config.setEnabled(enabled);
            return this;
        }

        public Builder setTitle(String title) {
            config.setTitle(title);
            return this;
        }

        public Builder setDescription(String description) {
            config.setDescription(description);
            return this;
        }

        public Builder setDestinationPath(String destinationPath) {
            config.setDestinationPath(destinationPath);
            return this;
        }

        public Builder setFileName(String fileName) {
            config.setFileName(fileName);
            return this;
        }

        public Builder setUrl(String url) {
            config.setUrl(url);
            return this;
        }

        public Builder setVisibleInDownloadsUi(boolean visibleInDownloadsUi) {
            config.setVisibleInDownloadsUi(visibleInDownloadsUi);
            return this;
        }

        public Builder setNotificationVisibility(int notificationVisibility) {
            // Writes the field directly; the effect is the same as the public setter.
            config.notificationVisibility = notificationVisibility;
            return this;
        }

        public Builder setMediaScannable(boolean mediaScannable) {
            config.mediaScannable = mediaScannable;
            return this;
        }

        public Builder setAllowedOverRoaming(boolean allowedOverRoaming) {
            config.allowedOverRoaming = allowedOverRoaming;
            return this;
        }

        /**
         * The context is stored as given and replaces the application context the constructor set.
         */
        public Builder setContext(Context context) {
            config.context = context;
            return this;
        }

        public Builder setAllowedNetworkTypes(int allowedNetworkTypes) {
            config.allowedNetworkTypes = allowedNetworkTypes;
            return this;
        }

        /**
         * Returns the live instance, not a copy.
         */
        public DownloadConfig build() {
            return config;
        }

    }

}

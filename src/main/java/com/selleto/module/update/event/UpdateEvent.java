/*
 * Carries a download URL, an apk file name and an app id together; the constructor takes the URL
 * first and the name second, the reverse of the field order.
 */
package com.selleto.module.update.event;

public class UpdateEvent {
    String apk_name;
    String downloadUrl;
    int appId;

    public UpdateEvent(String downloadUrl, String apk_name, int appId) {
        this.downloadUrl = downloadUrl;
        this.apk_name = apk_name;
        this.appId = appId;
    }

    public String getApk_name() {
        return apk_name;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getAppId() {
        return appId;
    }
}

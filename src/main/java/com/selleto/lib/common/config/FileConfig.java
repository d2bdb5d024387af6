/*
 * Builds the storage directory path for each kind of media or data file from one shared, mutable
 * app name.
 */
package com.selleto.lib.common.config;

import android.os.Environment;

/**
 * Every path sits under the external storage root as <root>/selleto/<appName>/<folder>. For
 * example, with appName "selleto" the image path is <root>/selleto/selleto/img. Paths are built on
 * each call, so changing appName moves all later paths. No directory is created here.
 */
public class FileConfig {
    /**
     * Public and mutable, and read on every getter call, so it should be set before any path is
     * taken; for example "crm" gives <root>/selleto/crm/chat.
     */
    public static String appName = "selleto";

    public static String getImageBasePath() {
        // The storage root is looked up on each call, not cached, so the path follows whatever the
        // platform reports at that moment.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/selleto/" + appName + "/img";
    }

    public static String getVideoBasePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/selleto/" + appName + "/video";
    }

    public static String getVoiceBasePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/selleto/" + appName + "/voice";
    }

    public static String getQualityCheckBasePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/selleto/" + appName + "/qualitycheck";
    }

    public static String getQualityProblemBasePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/selleto/" + appName + "/qualityProblem";
    }

    public static String getMaterialBasePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/selleto/" + appName + "/material";
    }

    public static String getUserImagePath() {
        // The folder name is savePics, which differs from the getter name, so search for it by
        // folder when checking files on disk.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/selleto/" + appName + "/savePics";
    }

    public static String getAfterSaleImagePath() {
        // The after-sale paths nest one level deeper than the others: img and video share the
        // parent <root>/selleto/<appName>/afterSale.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/selleto/" + appName + "/afterSale/img";
    }

    public static String getAfterSaleVideoPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/selleto/" + appName + "/afterSale/video";
    }

    public static String getSavePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/selleto/" + appName + "/save";
    }

    public static String getChatPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/selleto/" + appName + "/chat";
    }

    public static String getBudgetPhotoPath() {
        // The photo and video budget folders are separate siblings, budgetPhoto and budgetVedio,
        // not a shared parent.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/selleto/" + appName + "/budgetPhoto";
    }

    public static String getBudgetVedioPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/selleto/" + appName + "/budgetVedio";
    }

    public static String getCrmVedioPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/selleto/" + appName + "/crmVedio";
    }
}

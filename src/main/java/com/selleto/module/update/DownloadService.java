package com.selleto.module.update;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.utils.ToastUtil;

import java.io.File;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Downloads the new apk named by the intent and opens the installer for it.
 */
public class DownloadService extends IntentService {
    public static final String EXTRA_URL = "updateUrl";
    public static final String EXTRA_APK_NAME = "apk_name";

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || intent.getStringExtra(EXTRA_URL) == null) {
            return;
        }
        String apkName = intent.getStringExtra(EXTRA_APK_NAME);
        File apk = new File(FileConfig.getSavePath(), apkName == null ? "update.apk" : apkName);
        apk.getParentFile().mkdirs();
        RequestParams params = new RequestParams(intent.getStringExtra(EXTRA_URL));
        params.setSaveFilePath(apk.getAbsolutePath());
        try {
            x.http().getSync(params, File.class);
        } catch (Throwable e) {
            e.printStackTrace();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showMessage(getApplicationContext(), "新版本下载失败");
                }
            });
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(install);
    }
}

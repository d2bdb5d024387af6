/*
 * downMp4 creates a file in the save path named after the current millisecond. It then either
 * copies a local file into it or downloads the url into it with xUtils. On success, onSaved asks
 * the media scanner to index the file and signals the handler. The download completes later
 * through the library callback, after downMp4 has returned.
 */
package com.selleto.module.camera;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.utils.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Saves a video, remote or local, into FileConfig.getSavePath() so the gallery lists it.
 */
public class SaveVideoUtil {

    /**
     * The handler gets one empty message once the file is saved; a failure only shows a toast.
     */
    public static void downMp4(final Context context, String url, final Handler handler) {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showMessage(context, "视频地址为空");
            return;
        }
        final File target = new File(FileConfig.getSavePath(), System.currentTimeMillis() + ".mp4");
        // Creates the folder the first time; when it already exists, mkdirs simply returns false.
        target.getParentFile().mkdirs();
        // A video not uploaded yet is a local path: it is copied instead of downloaded.
        File local = new File(url);
        // Only an existing regular file counts as local. Any other string, including a missing
        // path, goes to the download branch.
        if (local.isFile()) {
            if (copy(local, target)) {
                onSaved(context, target, handler);
            } else {
                ToastUtil.showMessage(context, "视频保存失败");
            }
            return;
        }
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(target.getAbsolutePath());
        // The library writes the response body to the save path and passes that file to onSuccess,
        // so the handler only learns of the file once the download completes.
        x.http().get(params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File result) {
                onSaved(context, result, handler);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.showMessage(context, "视频保存失败");
            }

            // Cancel and finish need no action, because only a successful save reaches the
            // handler.
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private static void onSaved(Context context, File file, Handler handler) {
        // Asks the media scanner to index the file, so the gallery shows it without waiting for a
        // full scan.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        // Message what is 0 and carries no data: the handler learns that a save finished, not
        // which file.
        handler.sendEmptyMessage(0);
    }

    private static boolean copy(File from, File to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the file, and it never returns 0 for a non-empty
            // buffer, so > 0 stops exactly at the end.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}

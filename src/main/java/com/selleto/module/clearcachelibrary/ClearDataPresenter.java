/*
 * Carries out the deletions for the clear-data screen, wrapping each one in the view's loading
 * indicator and reporting the result as a toast. clearCache removes the package's data folder and
 * then asks the view to exit the app. clearFile removes a folder under external storage and leaves
 * the app running.
 */
package com.selleto.module.clearcachelibrary;

import android.content.Context;
import android.os.Environment;

import com.selleto.lib.common.utils.FileUtils;

import java.io.File;

import org.xutils.common.util.LogUtil;

public class ClearDataPresenter extends ClearDataContract.Presenter{
    public ClearDataPresenter(ClearDataContract.View view) {
        super(view);
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }
    /**
     * 清除掉data/data/包名中的数据
     */
    @Override
    public void clearCache(Context context) {
        view.showLoadingDialog();
        // The folder path comes from the given Context's package name, and the whole folder is
        // handed to FileUtils.delDirFile.
        File cacheDir = new File( "data/data/" + context.getPackageName());
        LogUtil.e("cacheDir:" + cacheDir.getAbsolutePath());
        boolean isSuccess = FileUtils.delDirFile(cacheDir);
        // The toast depends only on delDirFile's boolean; a false result is shown as "already
        // clean", not as an error.
        if (isSuccess){
            view.showToast("应用缓存清理完毕.");
        }else {
            view.showToast("应用缓存已经清理干净了.");
        }
        view.hindLoadingDialog();
        // Exit comes last, after the indicator is hidden, because the process ends inside exitAPP.
        view.exitAPP();
    }

    @Override
    public void clearFile(String sPath) {
        view.showLoadingDialog();
        // sPath is appended to the external storage root; unlike clearCache, no exit follows.
        File fileDir = new File(Environment.getExternalStorageDirectory(),
                sPath);
        LogUtil.e("fileDir:" + fileDir.getAbsolutePath());
        boolean isSuccess = FileUtils.delDirFile(fileDir);
        if (isSuccess){
            view.showToast("应用照片、视频文件清理完毕.");
        }else {
            view.showToast("应用照片、视频文件已经清理干净了.");
        }
        view.hindLoadingDialog();
    }

}

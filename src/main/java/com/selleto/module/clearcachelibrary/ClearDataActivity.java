/*
 * Screen with two deletion actions, each behind a confirmation dialog: tapping a settings row
 * shows its dialog, and pressing the confirming button passes the work to ClearDataPresenter.
 * clearCache deletes the package's data folder and then calls exitAPP on this screen. clearFile
 * deletes the folder named by the intent's file-path extra under external storage. The dialogs are
 * built in initVariable, the rows are wired in initView, and the path is read in initData.
 */
package com.selleto.module.clearcachelibrary;

import android.content.DialogInterface;
import android.view.View;

import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.FileUtils;
import com.selleto.lib.common.utils.SettingItem;
import com.selleto.lib.ejdialog.view.EJAlertDialog;

public class ClearDataActivity extends BaseActivity implements ClearDataContract.View, View.OnClickListener {

    private String TAG = ClearDataActivity.class.getSimpleName();
    private String VALUE_TITLE = "缓存清理";
    private ClearDataPresenter mPresenter;
    private EJAlertDialog cacheDialog;
    private EJAlertDialog fileDialog;
    private String filePath;

    SettingItem si_clear_cache;
    SettingItem si_clear_file;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_clear_data;
    }

    @Override
    public void initVariable() {
        mPresenter = new ClearDataPresenter(this);
        // Each dialog is built once and shown again on every tap; index 0 carries the deleting
        // action and index 1 gets no listener.
        cacheDialog = new EJAlertDialog(this);
        cacheDialog.setTitle("请注意");
        cacheDialog.setMessage("此操作将会删除以下数据（删除完毕会退出应用），请谨慎操作：\n 1.本地保存的登录信息；\n 2.本地保存的设置参数；\n 3.本地保存的工地数据(不包含照片、视频数据)；\n 4.本地保存的沟通数据。");
        cacheDialog.setButton(0, "确定删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The activity goes in as the Context so the presenter can take the package name
                // from it; the presenter later calls back exitAPP on this same object.
                mPresenter.clearCache(ClearDataActivity.this);
            }
        });
        cacheDialog.setButton(1, "我再想想", null);

        fileDialog = new EJAlertDialog(this);
        fileDialog.setTitle("请注意");
        fileDialog.setMessage("此操作将会删除本地未上传的工地照片、视频文件，请谨慎操作。");
        fileDialog.setButton(0, "确定删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // filePath is read when the button is pressed, not when the dialog is built, so it
                // holds whatever initData stored.
                mPresenter.clearFile(filePath);
            }
        });
        fileDialog.setButton(1, "我再想想", null);
    }

    @Override
    public void initView() {
        initTitle();
        si_clear_cache = (SettingItem) findView(R.id.si_clear_cache);
        si_clear_file = (SettingItem) findView(R.id.si_clear_file);
        si_clear_cache.setOnClickListener(this);
        si_clear_file.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // A relative path; the presenter resolves it against the external storage root.
        filePath = getIntent().getStringExtra(FileUtils.KEY_FILE_PATH);
        CL.e(TAG, "filePath===" + filePath);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText(VALUE_TITLE);
    }

    /**
     * Empty body: ClearDataPresenter never calls showDialog and drives its indicator through
     * showLoadingDialog and hindLoadingDialog instead.
     */
    @Override
    public void showDialog(boolean isLoading) {

    }

    @Override
    public void exitAPP() {
        // BaseAPP.exit runs while the process is still alive, and only then is the process killed;
        // any exception is printed and swallowed.
        try {
            BaseAPP.exit();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id fall through both branches and do nothing.
        int viewId = v.getId();
        if (viewId == R.id.si_clear_cache) {
            cacheDialog.show();
        } else if (viewId == R.id.si_clear_file) {
            fileDialog.show();
        }
    }
}

/*
 * Full-screen landscape camera screen built around a CameraSurfaceView. It reads the output
 * folder, labels and names from the launching intent, then wires the shutter, torch, flash and
 * resolution-picker controls. When the screen closes, it hands the list of captured files back to
 * the caller. At data-init time it requests the device location, passes the address to the surface
 * view and stores it once per step and name in shared preferences. The flash state and the chosen
 * ratio position are restored from preferences, and the ratio is saved again on destroy. The
 * standard-navigation hooks (getDataByIntent, showStandardIntro, changeImagesNum, changeStandard,
 * getStandardLength) do nothing here and are overridden by subclasses.
 */
package com.selleto.module.camera.photo;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.selleto.lib.amaplibrary.LocationUtils;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.utils.DeviceUtil;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.SPUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.module.camera.R;
import com.selleto.module.camera.photo.surfaceview.CameraSurfaceView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义相机页面
 */

public class CameraActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Protected so subclasses can redirect the output folder when the current standard changes.
     */
    protected CameraSurfaceView cameraSurfaceView;
    ImageButton btnTake;
    ImageButton btnOk;
    CheckBox cbLight;
    CheckBox cbFlash;
    TextView tv_setting;

    /**
     * Intent extra keys shared with callers and subclasses; the standard-related keys are read
     * only by subclasses.
     */
    public static final String KEY_PATH = "path";
    public static final String KEY_STANDARDIDS = "instandardIds";
    public static final String KEY_STANDARDINTROS = "instandardIntros";
    public static final String KEY_IMAGES_NUM = "instandardImagesNum";
    public static final String KEY_KNOWLEDGE = "knowledge";

    public static final String LEFT_BOTTOM_TEXT = "leftBottomText";

    /**
     * Output directory taken from KEY_PATH and created in initVariable if absent; subclasses write
     * into basePath + "/" + standardId.
     */
    protected String basePath;
    private String leftBottomText;

    /**
     * Built up over the activity's life: option1 is added in initVariable and the captured file
     * list in onBackPressed.
     */
    protected Intent resultIntent = new Intent();
    /**
     * 保存拍摄的图片路径，返回给上一个Activity
     */
    public static final String RESULT_FILE = "resultfile";

    protected TextView tv_text, tv_knowledge;
    protected ImageView iv_open;
    protected TextView tv_num_images;
    protected ImageView iv_previous;
    protected ImageView iv_next;
    protected ScrollView sv_contain;
    /**
     * Index into the subclass's standard arrays; the previous/next handling in onClick keeps it
     * within 0..getStandardLength()-1.
     */
    protected int position;

    private String photosName;
    private String ParaentPhotosName;
    private String cName;


    private String stepId;

    private String standardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features can only be requested before content is added, so both window calls come
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void setScreenOrientation() {
        //强制设置为横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    protected void getDataByIntent(Intent data) {
    }

    private EJAlertDialog settingDialog;
    OrientationEventListener orientationEventListener;

    /**
     * Only ever false here; it is forwarded unchanged to the surface view in initView.
     */
    boolean isSpecialPhone = false;

    @Override
    public void initVariable() {
        Intent intent = getIntent();
        if (intent != null) {
            basePath = intent.getStringExtra(KEY_PATH);

            standardId = intent.getStringExtra("option1");

            leftBottomText = intent.getStringExtra(CameraActivity.LEFT_BOTTOM_TEXT);

            cName = intent.getStringExtra("cName_key");
            // Treats both a missing extra and the literal text "null" as empty, because cName is
            // later concatenated into preference keys and photo names.
            if (cName == null || cName.equals("null")) {
                cName = "";
            }

            ParaentPhotosName = intent.getStringExtra("ParentPhotosName");

            photosName = intent.getStringExtra("PhotosName");

            stepId = intent.getStringExtra("stepId");

            // Echoes option1 back in the result so the caller can tell which item the photos
            // belong to.
            resultIntent.putExtra("option1", standardId);

            // The directory is created up front so the surface view can write photos into it.
            File file = new File(basePath);
            if (!file.exists()) {
                file.mkdirs();
            }

        }

        if ("vivo".equals(DeviceUtil.getPhoneBrand())) {
            "vivo Y66".equals(DeviceUtil.getPhoneModel());

        }

        // Snaps the raw sensor angle to a right angle only when it lies within 10 degrees of one.
        // For example, 95 becomes 90, while 45 is ignored and the last value stays in effect.
        orientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                int screenOrientation = 0;
                // The sensor reports ORIENTATION_UNKNOWN when the phone lies flat, so no update is
                // sent.
                if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {//手机平放时，检测不到有效的角度
                    return;
                }
                //只检测是否有四个角度的改变
                if (orientation > 350 || orientation < 10) { //0度
                    screenOrientation = 0;
                } else if (orientation > 80 && orientation < 100) { //90度
                    screenOrientation = 90;
                } else if (orientation > 170 && orientation < 190) { //180度
                    screenOrientation = 180;
                } else if (orientation > 260 && orientation < 280) { //270度
                    screenOrientation = 270;
                } else {
                    return;
                }

                if (cameraSurfaceView != null) {
                    cameraSurfaceView.setScreenOrientation(screenOrientation);
                }
                Log.i("MyOrientationDetector ", "onOrientationChanged:" + screenOrientation);
            }
        };

        // Restores the last chosen ratio row; -1 means no row is preselected in the dialog. The
        // defaults also fix the boxed types that the casts expect.
        currentPosition = (int) SPUtils.get(this, KEY_RATIO, -1);
        flashState = (boolean) SPUtils.get(this, KEY_FLASH, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts angle tracking each time the screen comes to the front; it is stopped in
        // onDestroy.
        if (orientationEventListener != null) {
            orientationEventListener.enable();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }

        // Persists the ratio row and size only if the user confirmed a size in the setting dialog
        // during this activity.
        if (selectCameraSize != null) {
            SPUtils.put(this, KEY_RATIO, currentPosition);
            SPUtils.put(this, KEY_RATIO_WIDTH, cameraSize.width);
            SPUtils.put(this, KEY_RATIO_HEIGHT, cameraSize.height);
        }

    }

    @Override
    public void initView() {

        //隐藏title栏
        initTitle();

        cameraSurfaceView = (CameraSurfaceView) findView(R.id.cameraSurfaceView);
        btnTake = (ImageButton) findView(R.id.btn_take);
        btnOk = (ImageButton) findView(R.id.btn_ok);
        cbLight = (CheckBox) findView(R.id.btn_light);
        cbFlash = (CheckBox) findView(R.id.cb_flash);
        tv_setting = (TextView) findView(R.id.tv_setting);
        tv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSettingDialog();
            }
        });
        // Output path, labels and names must reach the surface view before any photo is taken,
        // because it uses them when it saves images.
        cameraSurfaceView.setOutPath(basePath);
        cameraSurfaceView.setLeftBottomText(leftBottomText);
        cameraSurfaceView.setcName(cName);
        cameraSurfaceView.setParentAndPhotoName(photosName,ParaentPhotosName);
        // The shutter is disabled on press and only re-enabled here, once the surface view reports
        // that the photo is done.
        cameraSurfaceView.setCameraCallback(new CameraSurfaceView.CameraCallback() {
            @Override
            public void onTakePhoto(String imagePath) {
                //拍照完成回调 按钮点击状态 可点
                btnTake.setEnabled(true);
            }
        });
        cameraSurfaceView.setIsSpecialPhone(isSpecialPhone);
        btnTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //按钮点击一次 屏蔽按钮点击等待下一张图片拍照后才可点
                btnTake.setEnabled(false);
                // The count hook runs right after takePicture is requested, not when the photo
                // arrives.
                cameraSurfaceView.takePicture();
                changeImagesNum(1);
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Torch and flash share one flash-mode setting. Turning the light off restores "on" or
        // "off" according to the flash checkbox.
        cbLight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cameraSurfaceView.setFlashMode("off");
                    cameraSurfaceView.setFlashMode("torch");
                } else {
                    if (cbFlash.isChecked()) {
                        cameraSurfaceView.setFlashMode("on");
                    } else {
                        cameraSurfaceView.setFlashMode("off");
                    }
                }
            }
        });
        cbFlash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cameraSurfaceView.setFlashMode("on");
                } else {
                    cameraSurfaceView.setFlashMode("off");
                }
                // Remembers the flash choice and clears the torch. If the torch was checked, its
                // listener then re-applies the flash mode from the now-updated flash box.
                SPUtils.put(CameraActivity.this, KEY_FLASH, isChecked);
                cbLight.setChecked(false);
            }
        });
        // The listener is already attached, so restoring a saved true state fires it: flash goes
        // "on" and the value is written back. A saved false causes no change and no callback.
        cbFlash.setChecked(flashState);

        sv_contain = (ScrollView) findView(R.id.sv_contain);
        tv_text = (TextView) findView(R.id.tv_text);
        tv_knowledge = (TextView) findView(R.id.tv_knowledge);
        iv_open = (ImageView) findView(R.id.iv_open);
        tv_num_images = (TextView) findView(R.id.tv_num_images);

        iv_previous = (ImageView) findView(R.id.iv_previous);
        iv_next = (ImageView) findView(R.id.iv_next);

        iv_previous.setOnClickListener(this);
        iv_next.setOnClickListener(this);
        iv_open.setOnClickListener(this);

        // Standard navigation widgets start hidden; subclasses make them visible in
        // showStandardIntro.
        sv_contain.setVisibility(View.GONE);
        iv_previous.setVisibility(View.GONE);
        iv_next.setVisibility(View.GONE);
        iv_open.setVisibility(View.GONE);
        tv_num_images.setVisibility(View.GONE);

    }

    protected void showStandardIntro() {
    }

    protected void changeImagesNum(int i) {
    }

    private void showSettingDialog() {
        // The list is fetched on every open, but initSettingDialog builds the adapter only on its
        // first call, so the adapter keeps the list from that first call.
        ratioList = cameraSurfaceView.getCameraRatio();
        initSettingDialog();
        settingDialog.show();
    }

    private List<Camera.Size> ratioList;
    private RatioAdapter mAdapter;

    private void initSettingDialog() {
        if (settingDialog != null) {
            return;
        }
        settingDialog = new EJAlertDialog(this);
        settingDialog.setTitle("设置视频参数");
        View view = View.inflate(this, R.layout.dialog_setting_params, null);
        settingHolder = new SettingHolder(view);
        // The sizes are shown three per row.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 3);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        settingHolder.rvRatio.setLayoutManager(linearLayoutManager);
        // A null size list is replaced with an empty one so the adapter's getItemCount does not
        // fail.
        mAdapter = new RatioAdapter(ratioList == null ? new ArrayList<Camera.Size>() : ratioList);
        settingHolder.rvRatio.setAdapter(mAdapter);
        settingDialog.setContentView(view);
        settingDialog.setButton(0, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With no row checked, confirming leaves the current camera size unchanged.
                if (cameraSize == null) {
                    return;
                }
                // Recording the confirmed size is what lets onDestroy persist the choice.
                selectCameraSize = cameraSize;
                cameraSurfaceView.setCameraRatio(cameraSize);

            }
        });
    }

    /**
     * Looks up the dialog's views once; only rvRatio is used by this class.
     */
    public static class SettingHolder {
        public RecyclerView rvRatio;
        public RadioButton rb1;
        public RadioButton rb2;
        public RadioButton rb3;
        public TextView tv_malv;
        public RadioGroup rg_malv;

        public SettingHolder(View view) {
            rvRatio = (RecyclerView) view.findViewById(R.id.rv_ratio);
            rb1 = (RadioButton) view.findViewById(R.id.rb_1);
            rb2 = (RadioButton) view.findViewById(R.id.rb_2);
            rb3 = (RadioButton) view.findViewById(R.id.rb_3);
            tv_malv = (TextView) view.findViewById(R.id.tv_malv);
            rg_malv = (RadioGroup) view.findViewById(R.id.rg_malv);
        }
    }

    /**
     * Single-choice list of camera sizes built from checkboxes. Checking a row writes the
     * activity's cameraSize and currentPosition fields.
     */
    public class RatioAdapter extends RecyclerView.Adapter<RatioAdapter.ItemHolder> {
        private List<Camera.Size> mDatas;


        public RatioAdapter(List<Camera.Size> mDatas) {
            this.mDatas = mDatas;
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.item_ratio, null);
            ItemHolder itemHolder = new ItemHolder(view);
            return itemHolder;
        }

        /**
         * The checkbox of the currently selected row, used to uncheck it when another row is
         * chosen.
         */
        private CheckBox currentCB;

        @Override
        public void onBindViewHolder(final ItemHolder holder, final int position) {

            // Pre-checks the row saved from an earlier session so the previous choice is visible.
            if (currentPosition != -1 && currentPosition == position) {
                holder.checkBox.setChecked(true);
                currentCB = holder.checkBox;
            }
            // The label shows height first, for example a 1920x1080 size reads "1080*1920".
            holder.checkBox.setText(mDatas.get(position).height + "*" + mDatas.get(position).width);
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only check events are handled. Unchecking the previous box below re-enters
                    // this listener with false, and that call is ignored. For example, with A
                    // selected, checking B unchecks A, sets currentCB to B, and sets cameraSize to
                    // B's size and currentPosition to B's row.
                    if (isChecked) {
                        if (currentCB != null) {
                            currentCB.setChecked(false);
                        }
                        if (currentCB == buttonView) {
                            currentCB.setChecked(!currentCB.isChecked());
                        }
                        currentCB = (CheckBox) buttonView;
                        if (currentCB.isChecked()) {
                            cameraSize = mDatas.get(position);
                            currentPosition = position;
                        } else {
                            currentPosition = -1;
                            cameraSize = null;
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        public class ItemHolder extends RecyclerView.ViewHolder {
            public CheckBox checkBox;

            public ItemHolder(View itemView) {
                super(itemView);
                checkBox = (CheckBox) itemView.findViewById(R.id.cb_ratio);
            }
        }
    }

    /**
     * Flash state loaded from preferences in initVariable and applied to the flash checkbox in
     * initView.
     */
    private boolean flashState;

    public static final String KEY_RATIO = "ratio_position";
    public static final String KEY_RATIO_WIDTH = "width";
    public static final String KEY_RATIO_HEIGHT = "height";
    public static final String KEY_FLASH = "cbflash_mode";
    public static final String KEY_POSITION = "position";
    /**
     * -1 means no ratio row is selected.
     */
    private int currentPosition = -1;
    /**
     * Size of the currently checked row, which is not yet applied.
     */
    private Camera.Size cameraSize;
    /**
     * Last size confirmed with the dialog button; non-null means a choice was made in this
     * session.
     */
    private Camera.Size selectCameraSize;
    private SettingHolder settingHolder;


    @Override
    public void onBackPressed() {
        // A result is set only when at least one file was captured; otherwise the activity
        // finishes with the default canceled result.
        if (!RuleUtils.isEmptyList(cameraSurfaceView.getResultFiles())) {
            resultIntent.putStringArrayListExtra(RESULT_FILE, cameraSurfaceView.getResultFiles());
            setResult(RESULT_OK, resultIntent);
        }
        finish();
    }

    @Override
    protected void initTitle() {
        // The base class's top bar is hidden so the preview fills the screen.
        mTopBar.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        location();
    }

    private ProgressDialog locationDialog;

    /**
     * Builds a progress dialog and requests a single location. Cancelling the dialog stops the
     * request and offers retry. Success passes the address to the surface view and to preferences,
     * and failure shows the retry prompt.
     */
    private void location() {

        // The two timestamps bracket only the dialog setup, not the location request.
        ALog.i("start currentTimeMillis:" + System.currentTimeMillis());
        locationDialog = new ProgressDialog(this);
        locationDialog.setMessage("正在获取当前位置信息...");
        locationDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                LocationUtils.stopLocation();
                locationFailedDialog();
            }
        });
        ALog.i("end currentTimeMillis:" + System.currentTimeMillis());
        LocationUtils.getLocation(new LocationUtils.OnGetLocationListener() {
            @Override
            public void onSuccess(AMapLocation aMapLocation) {
                locationDialog.dismiss();
                ToastUtil.showMessage(CameraActivity.this, "定位获取成功!");
                // The address is applied only if the view exists.
                if (cameraSurfaceView != null) {
                    cameraSurfaceView.setAddressInfo(aMapLocation.getAddress());
                    setLocationToPre(aMapLocation.getAddress());
                }
            }

            @Override
            public void onError(String errMsg) {
                locationDialog.dismiss();
                locationFailedDialog();
            }
        });
    }

    /**
     * 仅当已保存的位置为空时才保存获取到的位置
     */
    private void setLocationToPre(String locationS) {
        // The key combines stepId and cName. For example, stepId "s1" with an empty cName gives
        // "s1_local", so the first address stored for a step and name is kept.
        String oldLocation = (String) SPUtils.get(context, stepId + cName + "_local", "");
        if (TextUtils.isEmpty(oldLocation)) {
            SPUtils.put(context, stepId + cName + "_local", locationS);
        }
    }

    /**
     * Offers two choices: "still shoot" just closes the prompt, and "retry" runs location() again.
     * The prompt cannot be cancelled, so one choice must be made.
     */
    private void locationFailedDialog() {

        String msg = "抱歉，获取定位失败，可能是由于您没有为APP授予定位权限，或网络连接失败导致。";
        EJAlertDialog alertDialog = EJAlertDialog.buildAlert(this,
                msg, "仍然拍摄", "重试",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        location();
                    }
                });
        alertDialog.show();
        alertDialog.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // The info button toggles the standard panel and swaps its icon between the open and close
        // images.
        if (v.getId() == R.id.iv_open) {
            if (sv_contain.getVisibility() == View.VISIBLE) {
                sv_contain.setVisibility(View.GONE);
                iv_open.setImageResource(R.mipmap.icon_open_shoot);
            } else {

                sv_contain.setVisibility(View.VISIBLE);
                iv_open.setImageResource(R.mipmap.icon_close_shoot);
            }
        } else if (v.getId() == R.id.iv_previous) {//点击上一个

            // Stops at the first standard instead of going below zero.
            if (position <= 0) {
                showToast("已经是第一个标准.");
            } else {
                position--;
                changeStandard();
            }

        } else if (v.getId() == R.id.iv_next) {//点击下一个
            // With 3 standards and position 2, the call shows the "last standard" toast. With the
            // default length of 0, the check is position >= -1, so it always shows that toast.
            if (position >= getStandardLength() - 1) {
                showToast("已经是最后一个标准.");
            } else {
                position++;
                changeStandard();
            }

        }
    }

    /**
     * Hook for subclasses to reload content after position changes; empty here.
     */
    protected void changeStandard() {
    }

    protected int getStandardLength() {
        return 0;
    }

}

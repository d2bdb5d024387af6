/*
 * A full-screen, landscape camera screen. Its launching intent supplies a save directory, a photo
 * limit and a starting count. The user takes photos through CameraSurfaceView, can switch the
 * flash or torch, and can pick a capture size in a dialog. On back, the list of saved files is
 * handed to the caller. The shutter is gated by isTake, which a press clears and an EventBus
 * ChangeTakeButtonEvent sets again. The chosen size index (currentPosition) and size (cameraSize)
 * are shared between the dialog adapter, its OK button and onDestroy, which persists them through
 * SPUtils.
 */
package com.photoselector.mycamera;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.DeviceUtil;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.SPUtils;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.photoselector.R;
import com.photoselector.mycamera.CameraSurfaceView.CameraCallback;
import com.photoselector.mycamera.CameraSurfaceView.ChangeTakeButtonEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CameraActivity extends BaseActivity implements OnClickListener {

    public static final String KEY_IMAGES_NUM = "instandardImagesNum";

    public static final String KEY_POSITION = "position";

    public static final String KEY_STANDARDINTROS = "instandardIntros";

    public static final String KEY_STANDARDIDS = "instandardIds";

    /**
     * Read in initVariable; the directory it names is created if missing and is passed to
     * CameraSurfaceView as the output path.
     */
    public static final String KEY_PATH = "path";//图片存放的路径

    /**
     * SPUtils key holding the flash checkbox state, so the choice survives between launches.
     */
    public static final String KEY_FLASH = "cbflash_mode";

    /**
     * SPUtils key for the list index of the chosen capture size; -1 means none. The two keys below
     * store that size's width and height.
     */
    public static final String KEY_RATIO = "ratio_position";
    public static final String KEY_RATIO_WIDTH = "width";
    public static final String KEY_RATIO_HEIGHT = "height";

    /**
     * 左下角的文本
     */
    public static final String LEFT_BOTTOM_TEXT = "leftBottomText";

    /**
     * Extra holding the saved file paths, put on the result in onBackPressed.
     */
    public static final String RESULT_FILE = "resultfile";

    ImageButton btnTake;
    private EJAlertDialog settingDialog;
    private SettingHolder settingHolder;
    ImageButton btnOk;
    CheckBox cbLight;
    /**
     * 闪光灯
     */
    CheckBox cbFlash;
    OrientationEventListener orientationEventListener;

    protected CameraSurfaceView cameraSurfaceView;

    protected TextView tv_text;

    protected ImageView iv_open;

    protected TextView tv_num_images;

    protected ImageView iv_previous;

    protected ImageView iv_next;

    protected ScrollView sv_contain;

    protected int position;

    protected String basePath;
    private String leftBottomText;
    private String standardId;
    private String cName;

    private List<Size> ratioList;
    private RatioAdapter mAdapter;
    /**
     * Built up during the session: it carries back the "option1" value received at launch, plus
     * the file list when the user leaves.
     */
    protected Intent resultIntent = new Intent();
    private boolean flashState;
    /**
     * Index into the size list of the checked entry, or -1 when none is checked; restored from
     * SPUtils in initVariable.
     */
    private int currentPosition = -1;
    TextView tv_setting;
    /**
     * Set only when the dialog's OK button confirms cameraSize, which is just the entry currently
     * ticked in the list.
     */
    private Size selectCameraSize;
    private Camera.Size cameraSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CL.e("Camera", "CameraActivity onCreate");
        // Android rejects requestWindowFeature once content has been added, so the window is
        // configured before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 100 is the "no limit" value: the shutter check and the counter text both skip the
        // maximum when it equals 100. Read before super.onCreate, whose initView shows the counter.
        MAX_SELECT_PHOTO_NUMBER = getIntent() != null ? getIntent().getIntExtra("max_select_pic", 100) : 100;
        super.onCreate(savedInstanceState);
        // Lets notify receive ChangeTakeButtonEvent; balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ac_camera;
    }


    @Override
    protected void setScreenOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    protected void getDataByIntent(Intent intent) {
    }

    @Override
    public void initVariable() {
        Intent intent = getIntent();
        if (intent != null) {
            // The launching intent must carry KEY_PATH: new File(null) below throws
            // NullPointerException.
            basePath = intent.getStringExtra(KEY_PATH);
            standardId = intent.getStringExtra("option1");
            // Photos already counted before this screen opened; they count toward the limit and
            // show in the counter.
            length = intent.getIntExtra("length", 0);
            leftBottomText = intent.getStringExtra(LEFT_BOTTOM_TEXT);
            cName = intent.getStringExtra("cName_key");
            resultIntent.putExtra("option1", standardId);
            File saveDir = new File(basePath);
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }
        }
        if ("vivo".equals(DeviceUtil.getPhoneBrand())) {
            if ("vivo Y66".equals(DeviceUtil.getPhoneModel())) {
            }
        }
        // Turns raw sensor degrees into one of four right angles for the preview view. For
        // example, 95 maps to 90, while 45 returns early, so the last snapped value stays in
        // effect.
        orientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int rotation) {
                int value;
                // Reported when the device lies flat and no tilt can be measured.
                if (rotation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    return;
                }
                // snap to the nearest right angle, ignore positions in between
                if (rotation > 350 || rotation < 10) {
                    value = 0;
                } else if (rotation > 80 && rotation < 100) {
                    value = 90;
                } else if (rotation > 170 && rotation < 190) {
                    value = 180;
                } else if (rotation > 260 && rotation < 280) {
                    value = 270;
                } else {
                    return;
                }
                if (cameraSurfaceView != null) {
                    cameraSurfaceView.setScreenOrientation(value);
                }
            }
        };
        // SPUtils.get returns an Object, so the results are cast. The defaults give "no size
        // chosen" and "flash off" on first launch.
        currentPosition = (int) SPUtils.get(this, KEY_RATIO, -1);
        flashState = (boolean) SPUtils.get(this, KEY_FLASH, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        // Persists only if a size was confirmed with OK during this session. The stored width and
        // height come from cameraSize, the last ticked entry.
        if (selectCameraSize != null) {
            Log.e("TAG", "onDestroy: " + cameraSize.width + ", " + cameraSize.height);
            SPUtils.put(this, KEY_RATIO, currentPosition);
            SPUtils.put(this, KEY_RATIO_WIDTH, cameraSize.width);
            SPUtils.put(this, KEY_RATIO_HEIGHT, cameraSize.height);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        initTitle();
        cameraSurfaceView = (CameraSurfaceView) findViewById(R.id.myCameraSurfaceView);
        btnTake = (ImageButton) findViewById(R.id.btn_take);
        btnOk = (ImageButton) findViewById(R.id.btn_ok);
        cbLight = (CheckBox) findViewById(R.id.btn_light);
        cbFlash = (CheckBox) findViewById(R.id.cb_flash);
        tv_setting = (TextView) findViewById(R.id.tv_setting);
        tv_setting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSettingDialog();
            }
        });
        cameraSurfaceView.setOutPath(basePath);
        cameraSurfaceView.setLeftBottomText(leftBottomText);
        cameraSurfaceView.setcName(cName);
        // Re-enables the shutter button once the view reports a photo.
        cameraSurfaceView.setCameraCallback(new CameraCallback() {
            @Override
            public void onTakePhoto(String fileName) {
                btnTake.setEnabled(true);
            }
        });
        cameraSurfaceView.setIsSpecialPhone(isSpecialPhone);
        btnTake.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("CameraActivity", "MAX_SELECT_PHOTO_NUMBER===" + MAX_SELECT_PHOTO_NUMBER + ",isTake===" + isTake + ",length===" + length);
                // isTake is cleared just before takePicture and set again only by notify. Taps
                // that arrive while a capture is in progress are therefore ignored.
                if (!isTake) {
                    return;
                }
                // With a limit of 5 and length 5, the toast shows and no capture starts. A limit
                // of 100 means no limit, so this check is skipped.
                if (MAX_SELECT_PHOTO_NUMBER != 100 && length >= MAX_SELECT_PHOTO_NUMBER) {
                    Toast.makeText(CameraActivity.this, "您最多只能选择" + MAX_SELECT_PHOTO_NUMBER + "张图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                isTake = false;
                cameraSurfaceView.takePicture();
                // The counter goes up when the shutter is pressed, not when the file is written.
                changeImagesNum(1);
            }
        });
        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        cbLight.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Checking enables the continuous torch. Unchecking falls back to ON or OFF
                // according to the flash checkbox.
                if (isChecked) {
                    cameraSurfaceView.setFlashMode(Parameters.FLASH_MODE_OFF);
                    cameraSurfaceView.setFlashMode(Parameters.FLASH_MODE_TORCH);
                } else {
                    if (cbFlash.isChecked()) {
                        cameraSurfaceView.setFlashMode(Parameters.FLASH_MODE_ON);
                    } else {
                        cameraSurfaceView.setFlashMode(Parameters.FLASH_MODE_OFF);
                    }

                }
            }
        });
        // Saves the new flash state and clears the torch box. If the torch was on, its listener
        // fires and reapplies the mode chosen here.
        cbFlash.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {

                    cameraSurfaceView.setFlashMode(Parameters.FLASH_MODE_ON);
                } else {

                    cameraSurfaceView.setFlashMode(Parameters.FLASH_MODE_OFF);

                }
                SPUtils.put(CameraActivity.this, KEY_FLASH, isChecked);
                cbLight.setChecked(false);
            }
        });
        // CompoundButton only notifies on a real change. A restored true therefore runs the
        // listener above, while a restored false leaves the camera untouched.
        cbFlash.setChecked(flashState);

        sv_contain = (ScrollView) findViewById(R.id.sv_contain);
        tv_text = (TextView) findViewById(R.id.tv_text);
        iv_open = (ImageView) findViewById(R.id.iv_open);
        tv_num_images = (TextView) findViewById(R.id.tv_num_images1);
        iv_previous = (ImageView) findViewById(R.id.iv_previous);
        iv_next = (ImageView) findViewById(R.id.iv_next);

        iv_previous.setOnClickListener(this);
        iv_next.setOnClickListener(this);
        iv_open.setOnClickListener(this);

        // The panel and arrow controls start hidden, so only the photo counter shows.
        sv_contain.setVisibility(View.GONE);
        iv_previous.setVisibility(View.GONE);
        iv_next.setVisibility(View.GONE);
        iv_open.setVisibility(View.GONE);
        tv_num_images.setVisibility(View.VISIBLE);

        // Shows the counter at once, using the starting length from the intent.
        changeImagesNum(0);
    }

    boolean isSpecialPhone = false;

    /**
     * Posted through EventBus when the surface view is ready for another shot; it reopens the
     * shutter gate.
     */
    @Subscribe
    public void notify(ChangeTakeButtonEvent event) {
        CL.e("Camera1", "在这里接收到了");
        if (event == null) {
            return;
        }
        isTake = true;
    }

    protected void showStandardIntro() {
    }

    /**
     * Any value other than 100 is enforced as a maximum photo count.
     */
    int MAX_SELECT_PHOTO_NUMBER = 100;


    int length = 0;

    boolean isTake = true;

    /**
     * Adds increment to length and redraws the counter. For example, length 2 with limit 5 and
     * increment 1 shows "已拍摄：(3/5) 张"; with the limit at 100 it shows "已拍摄：(3) 张".
     */
    protected void changeImagesNum(int increment) {
        length = length + increment;
        if (MAX_SELECT_PHOTO_NUMBER != 100) {
            tv_num_images.setText("已拍摄：(" + length + "/" + MAX_SELECT_PHOTO_NUMBER + ") 张");
        } else {
            tv_num_images.setText("已拍摄：(" + length + ") 张");

        }
    }

    /**
     * The size list is fetched again each time, but the dialog and adapter are built once, so the
     * adapter keeps the list from the first opening.
     */
    private void showSettingDialog() {
        ratioList = cameraSurfaceView.getCameraRatio();
        initSettingDialog();
        settingDialog.show();
    }

    /**
     * Builds the dialog the first time only; later calls reuse the existing dialog and its
     * selection.
     */
    private void initSettingDialog() {
        if (settingDialog != null) {
            return;
        }
        settingDialog = new EJAlertDialog(this);
        settingDialog.setTitle("设置视频参数");
        View settingView = View.inflate(this, R.layout.dialog_setting_params, null);
        settingHolder = new SettingHolder(settingView);
        // Sizes are laid out three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        settingHolder.rvRatio.setLayoutManager(layoutManager);
        // A null list from the camera gives an empty grid rather than a crash in getItemCount.
        mAdapter = new RatioAdapter(ratioList == null ? new ArrayList<Size>() : ratioList);
        settingHolder.rvRatio.setAdapter(mAdapter);
        settingDialog.setContentView(settingView);
        // Commits the ticked size to the camera and marks it for saving in onDestroy. With nothing
        // ticked, OK does nothing.
        settingDialog.setButton(0, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (cameraSize == null) {
                    return;
                }
                selectCameraSize = cameraSize;
                cameraSurfaceView.setCameraRatio(cameraSize);
            }
        });
    }

    /**
     * Looks up the views of the settings layout once, so the dialog code can reach the size list
     * directly.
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
     * Shows the camera's sizes as checkboxes, one checked at a time. The checked entry is written
     * to the activity's cameraSize and currentPosition.
     */
    public class RatioAdapter extends RecyclerView.Adapter<RatioAdapter.ItemHolder> {
        private List<Size> mDatas;
        private CheckBox currentCB;

        public RatioAdapter(List<Size> mDatas) {
            this.mDatas = mDatas;
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.item_ratio, null);
            ItemHolder itemHolder = new ItemHolder(view);
            return itemHolder;
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, final int position) {
            // Re-checks the entry saved from an earlier session and remembers it as the currently
            // checked box.
            if (currentPosition != -1 && currentPosition == position) {
                holder.checkBox.setChecked(true);
                currentCB = holder.checkBox;
            }
            // Labels each entry height first, for example "1080*1920" for a 1920-wide, 1080-high
            // size.
            holder.checkBox.setText(mDatas.get(position).height + "*" + mDatas.get(position).width);
            holder.checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only checking does anything. Unticking the previous box fires this listener
                    // with false, which leaves cameraSize and currentPosition as they are.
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

    @Override
    public void onBackPressed() {
        // The result is set only when at least one file was saved; otherwise the activity finishes
        // with the default RESULT_CANCELED.
        if (!RuleUtils.isEmptyList(cameraSurfaceView.getResultFiles())) {
            resultIntent.putStringArrayListExtra(RESULT_FILE, cameraSurfaceView.getResultFiles());
            setResult(RESULT_OK, resultIntent);
        }
        this.finish();
    }

    @Override
    protected void initTitle() {
        // The screen runs full-screen, so the inherited top bar is hidden.
        mTopBar.setVisibility(View.GONE);
    }

    @Override
    public void initData() {

    }

    private void locationFailedDialog() {

    }

    private ProgressDialog locationDialog;

    /**
     * Handles the panel toggle and the previous and next arrows, all registered with this activity
     * in initView.
     */
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        if (v.getId() == R.id.iv_open) {
            // Flips the panel's visibility and swaps the icon so it shows the action the next tap
            // will perform.
            if (sv_contain.getVisibility() == View.VISIBLE) {
                sv_contain.setVisibility(View.GONE);
                iv_open.setImageResource(R.drawable.icon_open_shoot);
            } else {
                sv_contain.setVisibility(View.VISIBLE);
                iv_open.setImageResource(R.drawable.icon_close_shoot);
            }
        } else if (v.getId() == R.id.iv_previous) {
            // Moving back is blocked at index 0.
            if (position <= 0) {
                showToast("已经是第一个标准.");
            } else {
                position--;
                changeStandard();
            }
        } else if (v.getId() == R.id.iv_next) {
            // Moving forward is blocked at the last index. With the default getStandardLength of
            // 0, the test is position >= -1, so it always shows the toast.
            if (position >= getStandardLength() - 1) {
                showToast("已经是最后一个标准.");
            } else {
                position++;
                changeStandard();
            }
        }
    }

    /**
     * Hook run after position changes; it does nothing here.
     */
    protected void changeStandard() {
    }

    /**
     * Number of entries the arrows can step through; subclasses supply it, and 0 here disables
     * moving forward.
     */
    protected int getStandardLength() {
        return 0;
    }
}

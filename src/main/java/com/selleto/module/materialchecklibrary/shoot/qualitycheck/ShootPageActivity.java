/*
 * Runs the shoot page for one step: a ViewPager holds four fragments, in order quality check,
 * video, photo and quality problem, and a bottom RadioGroup is kept in step with it. As the page
 * changes, the top bar's right side is rebuilt for that page: report and message buttons, a video
 * button, a camera button or an add button. The activity is the View for ShootPagePresenter, which
 * initVariable creates, feeds the intent extras and starts. The presenter then calls back into
 * methods here to show the location, step reminders, delay dialogs and errors. initView hands
 * vpContent the adapter built in setPages, so setPages has to run before initView.
 */
package com.selleto.module.materialchecklibrary.shoot.qualitycheck;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torralio.tool.wheelview.time_while_view.DatePickerView;
import com.selleto.chezi008.cz_style_lib.view.MsgBar;
import com.selleto.communicate.group.member.GroupMemberResponse;
import com.selleto.lib.common.adapter.BaseFragmentPagerAdapter;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.TopBar;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.camera.photo.CameraActivity;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem.QualityProblemOperationActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.DelayReasonResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.MaterialsNotifyDialogHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.MaterialsNotifyResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.NeedConfirmStepNumResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.SelectPersonActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.StepDelayDialogHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.StepLocationHistoryResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.StepRemindDialogHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.StepRemindDialogHelperNew;
import com.selleto.module.videoworksitelibrary.shootpage.main.StepRemindResponse;
import com.selleto.module.videoworksitelibrary.shootpage.qualityproblem.QualityProblemFragment;
import com.selleto.module.videoworksitelibrary.shootpage.worksite_photo.WorksitePhotoFragment;
import com.selleto.module.videoworksitelibrary.shootpage.worksite_video.WorkSiteVideoFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

import razerdp.view.DialogPopup;

/**
 * Abstract base: subclasses override startCraftStepPage and startChatActivity, which do nothing
 * here. The presenter sits in a public static field that each call of initVariable replaces, so
 * the field always points at the newest instance.
 */
public abstract  class ShootPageActivity extends BaseActivity implements ShootPageContract.View {

    TextView tvPosition;
    TextView tvTime;
    LinearLayout llPositionShow;
    LinearLayout btUploadPosition;
    LinearLayout llGetMessage;
    TextView tv_upload_location;
    /**
     * Id of the uploaded location. setPositionId stores it, and the confirm button of the location
     * history popup passes it to deleteLocation.
     */
    String positionId;
    private MsgBar msgBar;

    private View contentView;

    ViewPager vpContent;
    RadioGroup rgBottom;
    RadioButton rbPic;
    RadioButton rbVideo;
    RadioButton rbQualityCheck;
    RadioButton rbQualityProblem;
    /**
     * Page order matters: index 0 quality check, 1 video, 2 photo, 3 quality problem. switchTab,
     * switchButton and the radio listener use the same numbers, and openCamera and
     * startQualityProblemOperation fetch pages 2 and 3 from this list by index.
     */
    private List<Fragment> fragments;

    private ShootPageFragmentAdapter shootPageFragmentAdapter;
    /**
     * Static, so it outlives this activity instance until another initVariable overwrites it.
     */
    public static ShootPagePresenter shootPagePresenter;
    /**
     * Request code for SelectPersonActivity, matched in onActivityResult to hand the chosen member
     * to the delay dialog.
     */
    private static final int REQUEST_SELECT_PERSON = 17;
    /**
     * The same key names the intent extra this activity reads and the fragment argument that
     * setPages writes.
     */
    public static final String EXTRA_BUNDLE = "ShootPageBundle";

    // 底部4个fragment
    private com.selleto.module.videoworksitelibrary.shootpage.qualitycheck.QualityCheckFragment qualityCheckFragment = new com.selleto.module.videoworksitelibrary.shootpage.qualitycheck.QualityCheckFragment();
    /**
     * All four fragments are created when the activity object is built, and the same instances are
     * reused by the pager and by the direct calls below.
     */
    private QualityProblemFragment qualityProblemFragment = new QualityProblemFragment();
    private WorksitePhotoFragment worksitePhotoFragment = new WorksitePhotoFragment();
    private WorkSiteVideoFragment workSiteVideoFragment = new WorkSiteVideoFragment();

    /**
     * Popup listing cancelled locations. It is built once in initView and reused by
     * showLocationHistoryPopup.
     */
    private DialogPopup locationHistoryDialog;
    private DialogAdapter locationHistoryAdapter;
    /**
     * Kept so showGetLocationButton can skip opening a second dialog and hindGetLocationButton can
     * close the one that is showing.
     */
    private EJAlertDialog positionDialog;
    /**
     * Parcelable arguments for this page: item id, step id, item name, the upload location flag,
     * shoot type and the entry point in from.
     */
    public static class ShootPageBundle implements Parcelable {
        public String JJId;
        public String stepId;
        public String JJParticularsName;
        public boolean isUploadLocation;
        public int shootType = 1;
        /**
         * Entry point, one of the FROM_ constants below. initView uses it to pick the opening page
         * and setRightButtonToBaoBei uses it to pick the top bar buttons.
         */
        public int from = FROM_NORMAL;
        public static final int FROM_NORMAL = 0;
        public static final int FROM_TODO = 1;
        public static final int FROM_POLLING = 2;
        public static final int FROM_POLLING_LIST = 3;
        public static final int FROM_ASSIGN_WORKER = 4;

        public ShootPageBundle() {
        }


        /**
         * Fields are read in exactly the order writeToParcel writes them: three strings, one byte,
         * two ints. Changing one side alone shifts every later field.
         */
        protected ShootPageBundle(Parcel in) {
            JJId = in.readString();
            stepId = in.readString();
            JJParticularsName = in.readString();
            // The boolean travels as a byte, 1 for true and 0 for false, and any non-zero byte
            // reads back as true.
            isUploadLocation = in.readByte() != 0;
            shootType = in.readInt();
            from = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(JJId);
            dest.writeString(stepId);
            dest.writeString(JJParticularsName);
            dest.writeByte(isUploadLocation ? (byte) 1 : (byte) 0);
            dest.writeInt(shootType);
            dest.writeInt(from);
        }

        /**
         * Parcelable needs this static CREATOR to rebuild bundles from a Parcel and to create
         * arrays of them.
         */
        public static final Creator<ShootPageBundle> CREATOR = new Creator<ShootPageBundle>() {
            @Override
            public ShootPageBundle createFromParcel(Parcel in) {
                return new ShootPageBundle(in);
            }

            @Override
            public ShootPageBundle[] newArray(int size) {
                return new ShootPageBundle[size];
            }
        };
    }

    /**
     * Adds nothing to BaseFragmentPagerAdapter. It only passes the fragment list and context on.
     */
    public class ShootPageFragmentAdapter extends BaseFragmentPagerAdapter {

        public ShootPageFragmentAdapter(FragmentManager fm, List<Fragment> mDatas, Context mcContext) {
            super(fm, mDatas, mcContext);
        }
    }

    /**
     * Rows of the location history popup: each row shows the record's DelTime and a cancelled
     * status with the user's name in parentheses.
     */
    public class DialogAdapter extends CommonAdapter<StepLocationHistoryResponse.StepLocationHistory> {

        public DialogAdapter(Context context, List<StepLocationHistoryResponse.StepLocationHistory> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.vwl_item_popup_worksite_list;
        }

        @Override
        public void bindData(ViewHolder holder, StepLocationHistoryResponse.StepLocationHistory item) {
            holder.setText(R.id.tv_date, item.DelTime);
            holder.setText(R.id.tv_status, "已取消(" + item.UserName + ")");
        }
    }

    /**
     * Holds the ListView of the location history layout so initView can attach
     * locationHistoryAdapter to it.
     */
    public class DialogHolder {
        private ListView lv_history;

        public DialogHolder(View view) {
            lv_history = (ListView) view.findViewById(R.id.lv_history);
        }
    }

    /**
     * Holds the date wheel of the report time popup.
     */
    public static class SetDateHolder {
        DatePickerView dpvDate;

        SetDateHolder(View view) {
            dpvDate = (DatePickerView) view.findViewById(R.id.dpv_date);
        }
    }

    // 提醒工期
    private static int photosFolderId; // 选取的文件夹id
    // 报备
    private DialogPopup setTimeDialog;
    private SetDateHolder setDateHolder;
    /**
     * baoBeiDate is only assigned by the date wheel's scroll listener in showSetTimeDialog.
     */
    private String baoBeiDate, goodTyepName, updateTime, MaterialTemindTypeName;
    // 工期提醒对话框
    StepRemindDialogHelper stepRemindDialogHelper;
    StepRemindDialogHelperNew stepRemindDialogHelperNew;
    // 材料通知
    MaterialsNotifyDialogHelper materialsNotifyDialogHelper;
    // 延期
    StepDelayDialogHelper stepDelayDialogHelper;
    public String JJParticularsName;
    public boolean flag;

    public ShootPageActivity shootPageActivity;
    private DialogHolder holder;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_shootpage;
    }

    @Override
    public void initVariable() {
        // Keeps a reference to this instance in a public field for code that needs the activity.
        shootPageActivity =this;
        // 获取视图
        btUploadPosition = (LinearLayout) findView(R.id.bt_upload_position);
        tv_upload_location = (TextView) findView(R.id.tv_upload_location);
        tvTime = (TextView) findView(R.id.tv_time);
        tvPosition = (TextView) findView(R.id.tv_position);
        llGetMessage = (LinearLayout) findView(R.id.ll_get_message);
        llPositionShow = (LinearLayout) findView(R.id.ll_position_show);

        vpContent = (ViewPager) findView(R.id.vp_content);
        // 底部导航栏
        rbPic = (RadioButton) findView(R.id.rb_pic_s);
        rbVideo = (RadioButton) findView(R.id.rb_video_s);
        rbQualityCheck = (RadioButton) findView(R.id.rb_quality_check_s);
        rbQualityProblem = (RadioButton) findView(R.id.rb_quality_problem_s);
        rgBottom = (RadioGroup) findView(R.id.rg_bottom_s);

        // 小红点
        tv_video_red_circle = (TextView) findView(R.id.tv_video_red_circle_s);
        tv_picture_red_circle = (TextView) findView(R.id.tv_picture_red_circle_s);
        // The presenter is built before its own initVariable and start are called, and it gets the
        // raw intent extras.
        shootPagePresenter = new ShootPagePresenter(this);
        shootPagePresenter.initVariable(getIntent().getExtras());
        shootPagePresenter.start();
        // The presenter's step id is parsed as an int. Any exception, such as a null or
        // non-numeric id, leaves stepId at 0; for example "12" gives 12 and "abc" gives 0.
        try {
            stepId = Integer.valueOf(shootPagePresenter.getStepId());
        } catch (Exception e) {
            e.printStackTrace();
            stepId = 0;
        }
    }

    TextView tv_video_red_circle;
    TextView tv_picture_red_circle;
    int stepId;


    @Override
    protected void onResume() {
        super.onResume();
        // 检测权限
        x.task().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkPermission();
            }
        }, 1000);


        // 检查施工期数量
        if (!getPackageName().contains("com.daltavia.app")
                && shootPagePresenter.isMineStep()) {
            shootPagePresenter.getNeedConfirmPhotosFolderTotal();
        }
    }

    /**
     * Probes write access by creating or deleting a test directory under the user image path. If
     * the probe fails, an alert sends the user to the permission settings.
     */
    private void checkPermission() {
        File file = null;
        boolean flag;
        file = new File(FileConfig.getUserImagePath() + File.separator + "testPermission");
        // If the test entry exists, the result is whether it could be deleted. Otherwise the
        // result is whether mkdirs created it, and it is removed again right away.
        if (file.exists()) {
            flag = file.delete();
        } else {
            flag = file.mkdirs();
            file.delete();
        }
        if (flag)
            return;
        EJAlertDialog.buildAlert(this, "缺少必要权限，请授予手机内存读写权限，否则将无法看到未上传的图片和视频。请在设置成功后重启APP。", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Launcher.gotoPermissionSetting(ShootPageActivity.this);
            }
        }).show();
    }

    @Override
    public void initData() {

    }

    @Override
    public void setPages(ShootPageBundle shootPageBundle) {
        // 加载fragments
        fragments = new ArrayList<>();
        fragments.add(qualityCheckFragment);
        fragments.add(workSiteVideoFragment);
        fragments.add(worksitePhotoFragment);
        fragments.add(qualityProblemFragment);
        // 设置参数
        Bundle bundle = new Bundle();
        // One Bundle instance is shared by all four fragments, each finding the ShootPageBundle
        // under EXTRA_BUNDLE.
        bundle.putParcelable(EXTRA_BUNDLE, shootPageBundle);
        JJParticularsName = bundle.getString("JJParticularsName");
        for (Fragment fragment : fragments) {
            fragment.setArguments(bundle);
        }
        // The adapter is only attached to vpContent in initView.
        shootPageFragmentAdapter = new ShootPageFragmentAdapter(getSupportFragmentManager(), fragments, this);
    }

    @Override
    public void initView() {
        // 自定义标题
        initTitle();
        // Swipe-back is turned off so horizontal swipes go to the ViewPager.
        setSwipeBackEnable(false);
        // 数据加载

        shootPagePresenter.initView();
        // 导航页
        vpContent.setAdapter(shootPageFragmentAdapter);
        // With a limit of 3 on each side, all four pages stay alive, so switching tabs does not
        // rebuild fragments.
        vpContent.setOffscreenPageLimit(3);
        // A swipe checks the matching radio button through switchTab and rebuilds the top bar
        // through switchButton. If that radio was not already checked, the radio listener below
        // also runs.
        vpContent.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switchTab(position);
                switchButton(position);
            }
        });

        // 底部导航栏
        rgBottom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked radio id to a page index. Photo is 2 and video is 1, and
                // choosing either also hides its red dot; an id not listed falls back to page 0.
                int whitch = 0;
                if (checkedId == R.id.rb_quality_check_s) {
                    whitch = 0;
                } else if (checkedId == R.id.rb_quality_problem_s) {
                    whitch = 3;
                } else if (checkedId == R.id.rb_pic_s) {
                    whitch = 2;
                    showPictureCircle(false);
                } else if (checkedId == R.id.rb_video_s) {
                    whitch = 1;
                    showVideoCircle(false);
                }
                vpContent.setCurrentItem(whitch, true);
                switchButton(whitch);
            }
        });

        // 定位
        btUploadPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGetLocationButton();
            }
        });

        // 取消定位
        tv_upload_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap only acts when the label reads cancel location, which showLocation sets
                // just for company and shop roles.
                if ("取消定位".equals(tv_upload_location.getText().toString())) {
                    showDeleteLocationData(positionId);
                }
            }
        });

        // Sets the top bar for page 0, the page the pager starts on.
        setRightButtonToBaoBei();
        ShootPageBundle shootPageBundle = getIntent().getParcelableExtra(EXTRA_BUNDLE);
        if (shootPageBundle != null) {
            // Polling entries, from a polling item or a polling list, open straight on the photo
            // page, index 2.
            if (shootPageBundle.from == ShootPageBundle.FROM_POLLING
                    || shootPageBundle.from == ShootPageBundle.FROM_POLLING_LIST) { // 巡检
                // 显示拍照tab
                vpContent.setCurrentItem(2);

            }
        }

        // The history adapter starts empty, and refreshLocationHistory fills it when the presenter
        // returns records.
        locationHistoryAdapter = new DialogAdapter(this, new ArrayList<StepLocationHistoryResponse.StepLocationHistory>());
        locationHistoryDialog = new DialogPopup(this);
        contentView = View.inflate(this, R.layout.vwl_popup_worksite_list, null);
        holder = new DialogHolder(contentView);
        holder.lv_history.setAdapter(locationHistoryAdapter);
        locationHistoryDialog.setContentView(contentView);
    }

    @Override
    public void setTitle(String title) {
        mTopBar.setText(title);
    }

    @Override
    public void setRightButton2Camera() {
        // 拍照
        mTopBar.clearAndAddRightBtn(R.drawable.selector_btn_camera, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shootPagePresenter.openCamera();
            }
        });
    }

    @Override
    public void setRightButton2Shoot() {
        // 拍视频
        mTopBar.clearAndAddRightBtn(R.drawable.selector_btn_video, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Video recording is started on the video fragment directly, not through the
                // presenter.
                workSiteVideoFragment.startRecorder();
            }
        });
    }

    @Override
    public void setRightButton2Add() {
        // 添加
        mTopBar.clearAndAddRightBtn(R.mipmap.common_btn_add_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter supplies the step and item ids and then calls back
                // startQualityProblemOperation.
                shootPagePresenter.startQualityProblemOperation();
            }
        });
    }

    @Override
    public void setRightButtonToBaoBei() {
        // 报备时间或者消息
        mTopBar.resetRightBtns();
        ShootPageBundle shootPageBundle = getIntent().getParcelableExtra(EXTRA_BUNDLE);
        if (shootPageBundle == null) {
            return;
        }
        if (shootPageBundle.from == ShootPageBundle.FROM_TODO
                || shootPageBundle.from == ShootPageBundle.FROM_POLLING_LIST
                || shootPageBundle.from == ShootPageBundle.FROM_ASSIGN_WORKER) {
            mTopBar.addRightBtn(R.mipmap.cz_icon_box, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 工艺
                    startCraftStepPage(shootPagePresenter.getJJId());
                }
            });
            msgBar = new MsgBar(this);
            mTopBar.addRightView(msgBar, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The unread badge is cleared before the chat opens.
                    msgBar.setNum(0);
                    startChatActivity(shootPagePresenter.getJJId());
                }
            });
        }
        else if (!getPackageName().contains("com.daltavia.app")
                && shootPagePresenter.isMineStep()) {
            // 工期设置
            mTopBar.setRightText("工期设置", new TopBar.OnTitleClickListener() {
                @Override
                public void onClick() {
                    CL.e("next", "onClick");
                    // Fetching the next steps leads to showNextSteps, which shows the reminder
                    // dialog.
                    shootPagePresenter.getNextSteps();
                }
            });
        }
    }

    /**
     * Empty hook: subclasses open the craft page for the given item id.
     */
    protected void startCraftStepPage(String jjId) { // 由子类复写

    }

    /**
     * Empty hook: subclasses open the chat for the given item id.
     */
    protected void startChatActivity(String jjId) { // 由子类复写

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // 设置时间
    private void showSetTimeDialog() {
        // The popup and its date wheel are built on first use and reused afterwards, so baoBeiDate
        // keeps the last scrolled value between openings.
        if (setTimeDialog == null) {
            setTimeDialog = new DialogPopup(this);
            View view = View.inflate(this, R.layout.vwl_popup_baobei_settime, null);
            setDateHolder = new SetDateHolder(view);
            setDateHolder.dpvDate.setOnWheelScrolledListenner(new DatePickerView.OnWheelScrolledListenner() {
                @Override
                public void getScrolledData(String year, String month, String day) {
                    // The date is stored as year, month and day joined by hyphens, each part
                    // exactly as the wheel returns it.
                    baoBeiDate = year + "-" + month + "-" + day;
                }
            });
            setTimeDialog.setContentView(view);
            setTimeDialog.setTitle("设置报备时间");
            setTimeDialog.setButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends whatever baoBeiDate holds, which is still null if the wheel was never
                    // scrolled.
                    shootPagePresenter.addBaoBei(baoBeiDate);
                    setTimeDialog.dismiss();
                }
            });
        }
        setTimeDialog.showPopupWindow();
    }

    @Override
    public void switchTab(int which) {
        // Only checks the radio button; page and top bar changes follow from the radio listener
        // and from the callers.
        switch (which) {
            case 0:// 品检
                rgBottom.check(R.id.rb_quality_check_s);
                break;
            case 1:// 视频
                rgBottom.check(R.id.rb_video_s);
                break;
            case 2:// 拍照
                rgBottom.check(R.id.rb_pic_s);
                break;
            // 选项卡3
            case 3: {
                // 问题
                rgBottom.check(R.id.rb_quality_problem_s);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void switchButton(int which) {
        switch (which) {
            // 选项卡0
            case 0:
                // Page 0 gets back the report and message layout of the top bar.
                setRightButtonToBaoBei();
                break;
            // 选项卡1
            case 1: // 拍视频
                setRightButton2Shoot();
                break;
            // 选项卡2
            case 2: // 拍照
                setRightButton2Camera();
                break;
            // 选项卡3
            case 3: {
                // 问题
                setRightButton2Add();
            }
            default:
                break;
        }
    }

    @Override
    public void showVideoCircle(boolean isShow) {
        // INVISIBLE keeps the dot's space in the layout, so the tab layout does not shift when it
        // hides.
        tv_video_red_circle.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showPictureCircle(boolean isShow) {
        tv_picture_red_circle.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showLocation(String location, String locationTime) {
        btUploadPosition.setVisibility(View.GONE);
        llGetMessage.setVisibility(View.VISIBLE);
        tvPosition.setText(location);
        tvTime.setText(locationTime);
        if (Role.COMPANY.getCode() == UserHelper.getUser().userDuty
                || Role.SHOP.getCode() == UserHelper.getUser().userDuty) {
            tv_upload_location.setText("取消定位");
        } else {
            tv_upload_location.setText("定位");
        }
    }

    @Override
    public void hideLocation() {
        btUploadPosition.setVisibility(View.VISIBLE);
        llGetMessage.setVisibility(View.GONE);
        tvPosition.setText("");
        tvTime.setText("");
        tv_upload_location.setText("定位");
    }

    @Override
    public void showGetLocationButton() {
        // A second tap while the confirm dialog is open does nothing. Otherwise a new dialog is
        // built each time.
        if (positionDialog != null && positionDialog.isShowing()) {
            return;
        }

        positionDialog = new EJAlertDialog(this);
        positionDialog.setTitle("温馨提示");
        positionDialog.setMessage("每个工艺只能进行一次位置上传，点击确认上传后，不能进行更改。");
        positionDialog.setButton(1, "确认上传", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With no connection, the upload is skipped.
                if (!NetUtils.isConnected(ShootPageActivity.this, true))
                    return;
                // The current user's numeric id is sent as a string.
                shootPagePresenter.uploadLocation(UserHelper.getUser().id + "");
            }
        });
        positionDialog.setButton(0, "取消上传", null);
        positionDialog.show();
    }

    @Override
    public void showDeleteLocationData(String positionId) { //可取消位置
        // Only company and shop users may cancel. The popup's confirm uses the positionId field,
        // not this parameter.
        if (Role.COMPANY.getCode() != UserHelper.getUser().userDuty
                && Role.SHOP.getCode() != UserHelper.getUser().userDuty)
            return;

        showLocationHistoryPopup("是否取消工艺定位？");
    }

    @Override
    public void hindGetLocationButton() {
        if (positionDialog != null && positionDialog.isShowing()) {
            positionDialog.dismiss();
        }
    }

    @Override
    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    @Override
    public void refreshLocationHistory(List<StepLocationHistoryResponse.StepLocationHistory> stepLocationHistoryList) {
        // 显示取消定位的记录
        locationHistoryAdapter.replaceData(stepLocationHistoryList);
    }

    @Override
    public void showNeedConfirmStepNum(NeedConfirmStepNumResponse result) {
        // Shows the waiting-for-confirmation count as a mark on the right text of the top bar.
        mTopBar.setRightTextMark(result.datas);
    }

    //工期提醒
    @Override
    public void showNextSteps(StepRemindResponse datas) {

        // With nothing waiting for confirmation, any open reminder dialog is closed and nothing
        // new is shown.
        if (shootPagePresenter.getNeedconfirmNum() == 0) { // 没有待确认的工期
            if (stepRemindDialogHelper != null) {
                stepRemindDialogHelper.dismiss();
            }
            return;
        }
        // The helper is built again from each response, replacing any earlier one.
        if (stepRemindDialogHelper != null) {
            stepRemindDialogHelper.dismiss();
            stepRemindDialogHelper = null;
        }
        if (stepRemindDialogHelper == null) {
            stepRemindDialogHelper = new StepRemindDialogHelper(this, datas);
            stepRemindDialogHelper.setOnItemClickListener(new StepRemindDialogHelper.OnItemClickListener() {

                @Override
                public void onConfirm(StepRemindResponse.StepRemind item, boolean isConfirm) { //确认或取消按钮，确认为true
                    // The presenter reports the outcome through confirmFinish, which updates this
                    // same dialog.
                    shootPagePresenter.confirm(item, isConfirm);
                }

                @Override
                public void onDelay(boolean flag, final StepRemindResponse.StepRemind item) {
                    // The reminder's folder id is kept in the static field before the delay
                    // reasons are loaded, because the delay confirm and the materials notice read
                    // it later.
                    photosFolderId = item.PhotosFolderId;
                    shootPagePresenter.getDelayReason(flag, item);
                }
            });
        }
        stepRemindDialogHelper.show();
    }

    @Override
    public void confirmFinish(StepRemindResponse.StepRemind item, boolean isSuccess) {
        if (isSuccess) {
            item.IsConfirm = 1;
        } else {
            item.IsConfirm = 0;
        }
        stepRemindDialogHelper.notifyData();
    }

    // 材料通知
    @Override
    public void refreshMaterialsNotify(final MaterialsNotifyResponse.DatasBean datas) {
        // Built from the stored folder id and the notice fields returned by the server. Submitting
        // the notice reloads the page through presenter start.
        materialsNotifyDialogHelper = new MaterialsNotifyDialogHelper(this,
                photosFolderId,
                goodTyepName,
                updateTime,
                datas.getMinShotDate(),
                MaterialTemindTypeName,
                datas.getMaterialItem(),
                datas.getMaterialStandard(),
                datas.getExecutionTime(),
                datas.getMaterialName(),
                datas.getTargetName(),
                datas.getTargetTel());

        materialsNotifyDialogHelper.setOnSubmitClick(new MaterialsNotifyDialogHelper.OnSubmitClick() {
            @Override
            public void onConfirm(boolean refreshFlag) {
                // 刷新页面
                shootPagePresenter.start();
            }
        });
    }

    /**
     * 弹出延期的对话框
     *
     * @param item
     */
    @Override
    public void showDelayDialog(boolean flag, StepRemindResponse.StepRemind item, List<DelayReasonResponse.Reason> datas) {
        stepDelayDialogHelper = new StepDelayDialogHelper(this, item, datas);
        stepDelayDialogHelper.setOnDelayClick(new StepDelayDialogHelper.OnDelayClick() {
            @Override
            public void onSelectPerson() { // 选择员工
                Intent intent2 = new Intent(ShootPageActivity.this, SelectPersonActivity.class);
                // The item id is parsed to an int before it is passed to the person picker.
                intent2.putExtra("EXTRA_JJ_ID", StringUtils.parseInt(shootPagePresenter.getJJId()));
                startActivityForResult(intent2, REQUEST_SELECT_PERSON);
            }

            @Override
            public void onConfirm(final String date, final DelayReasonResponse.Reason selectReason, final GroupMemberResponse.Member selectMember, String reasonStr) {
                // The folder id stored by onDelay is sent as a string together with the chosen
                // date, reason, member and free text.
                shootPagePresenter.delayStep(photosFolderId + "", date, selectReason, selectMember, reasonStr);
            }
        });
        stepDelayDialogHelper.show();
    }

    @Override
    public void delaySuccess() {
        stepDelayDialogHelper.dismiss();
        // 刷新页面
        shootPagePresenter.getNextSteps();
        setResult(RESULT_OK);
    }

    /**
     * 错误提示语
     *
     * @param msg
     */
    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void showLoadErrorDialog(String msg) {
        EJAlertDialog errorDialog;
        errorDialog = new EJAlertDialog(ShootPageActivity.this);
        errorDialog.setTitle("温馨提示");
        errorDialog.setButton(0, "取消", null);
        errorDialog.setButton(1, "重新加载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        errorDialog.setMessage(msg);
        errorDialog.show();
    }

    /**
     * 打开拍照
     *
     * @param picPath
     */
    @Override
    public void openCamera(String picPath, String addressInfo) {
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("path", picPath);
        intent.putExtra("leftBottomText", UserHelper.getUser().trueName);
        fragments.get(2).startActivityForResult(intent, WorksitePhotoFragment.REQUESTCODE); //fragment的方法，解决onActivityResult 无法回调的情况
    }

    /**
     * 启动品检问题操作页
     *
     * @param operation
     */
    @Override
    public void startQualityProblemOperation(String stepId, int operation, String JJParticularsName, String JJId) {
        QualityProblemOperationActivity.QualityProblemOperationBundle qualityProblemOperationBundle = new QualityProblemOperationActivity.QualityProblemOperationBundle();
        qualityProblemOperationBundle.from = 1;
        qualityProblemOperationBundle.operation = operation;
        qualityProblemOperationBundle.qualityProblemId = null;
        qualityProblemOperationBundle.standardId = null;
        qualityProblemOperationBundle.stepId = stepId;
        qualityProblemOperationBundle.JJParticularsName = JJParticularsName;
        qualityProblemOperationBundle.JJId = JJId;

        Intent intent = new Intent(this, QualityProblemOperationActivity.class);
        intent.putExtra(QualityProblemOperationActivity.EXTRA_BUNDLE, qualityProblemOperationBundle);
        fragments.get(3).startActivityForResult(intent, QualityProblemFragment.REQUESTCODE); //fragment的方法，解决onActivityResult 无法回调的情况
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存页面状态
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending presenter requests are cancelled once the activity is destroyed.
        shootPagePresenter.cancleAllRequest();
    }

    // 显示地理围栏历史
    private void showLocationHistoryPopup(String title) {
        // Old rows are cleared before the history is requested, so the popup never shows another
        // call's records while it loads.
        locationHistoryAdapter.replaceData(new ArrayList<StepLocationHistoryResponse.StepLocationHistory>());
        locationHistoryDialog.setTitle(title);
        shootPagePresenter.getStepLocationHistory();
        locationHistoryDialog.setButton("确认取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the stored positionId on behalf of the current user's id, then closes
                // the popup.
                shootPagePresenter.deleteLocation(positionId, UserHelper.getUser().id + "");
                locationHistoryDialog.dismiss();
            }
        });
        locationHistoryDialog.showPopupWindow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the quality problem fragment first, whatever the request or
        // result code.
        qualityProblemFragment.onActivityResult(requestCode, resultCode, data);
        // 拍摄图片 在 WorksitePhotoFragment 处理

        if (resultCode != RESULT_OK) {
            return;
        }

        // 选择checker
        if (requestCode == REQUEST_SELECT_PERSON) {
            // The picked member arrives under SELECT_RESULT and goes to the delay dialog that
            // launched the picker.
            GroupMemberResponse.Member checkTask = data.getParcelableExtra("SELECT_RESULT");
            stepDelayDialogHelper.setSelectPerson(checkTask);
        }
    }
}

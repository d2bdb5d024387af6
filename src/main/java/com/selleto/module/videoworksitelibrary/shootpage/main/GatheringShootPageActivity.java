/*
 * Hosts a two-page capture screen: a ViewPager holding a photo fragment and a video fragment, kept
 * in step with a bottom radio group. The top bar's right button switches between the camera action
 * on page 0 and video recording on page 1. A ShootPagePresenter created in initVariable drives
 * setup and requests, and it calls back through the ShootPageContract.View methods. setPages must
 * build the pager adapter before initView attaches it. Location upload goes through a confirmation
 * dialog, and back navigation is refused while the photo fragment is uploading.
 */
package com.selleto.module.videoworksitelibrary.shootpage.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torralio.tool.wheelview.time_while_view.DatePickerView;
import com.selleto.lib.common.adapter.BaseFragmentPagerAdapter;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.module.camera.photo.CameraActivity;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.StepRemindResponseNew;
import com.selleto.module.videoworksitelibrary.shootpage.worksite_photo.WorksitePhotoFragment;
import com.selleto.module.videoworksitelibrary.shootpage.worksite_video.WorkSiteVideoFragment;

import java.util.ArrayList;
import java.util.List;

import razerdp.view.DialogPopup;

public class GatheringShootPageActivity extends BaseActivity implements ShootPageContract.View {
    /**
     * Argument key under which setPages stores the ShootPageBundle for both fragments.
     */
    public static final String EXTRA_BUNDLE = "ShootPageBundle";
    /**
     * 当前页Fragment集合
     */
    private List<Fragment> fragments;


    /**
     * Adds nothing to BaseFragmentPagerAdapter; it only names the adapter type used for the two
     * shoot pages.
     */
    public class ShootPageFragmentAdapter extends BaseFragmentPagerAdapter {

        public ShootPageFragmentAdapter(FragmentManager fm, List<Fragment> mDatas, Context mcContext) {
            super(fm, mDatas, mcContext);
        }
    }

    private DialogPopup setTimeDialog;
    private ShootPageActivity.SetDateHolder setDateHolder;
    /**
     * Last date picked on the report-time wheel, as year, month and day joined by dashes; null
     * until the wheel first scrolls.
     */
    private String baoBeiDate;
    private ShootPagePresenter shootPagePresenter;
    LinearLayout btUploadPosition;
    TextView tvTime;
    TextView tvPosition;
    LinearLayout llGetMessage;
    LinearLayout llPositionShow;
    ViewPager vpContent;
    RadioButton rbPic;
    RadioButton rbVideo;
    RadioGroup rgBottom;

    private EJAlertDialog positionDialog;

    private ShootPageFragmentAdapter shootPageFragmentAdapter;
    /**
     * Both fragments are created with the activity and are not reassigned in this class, so
     * setRightButton2Shoot and onBackPressed reach the same instances that the pager shows.
     */
    private WorksitePhotoFragment worksitePhotoFragment = new WorksitePhotoFragment();
    private WorkSiteVideoFragment workSiteVideoFragment = new WorkSiteVideoFragment();



    @Override
    public int getLayoutResId() {
        return R.layout.activity_gathering_shoot_page;
    }

    @Override
    public void initVariable() {
        btUploadPosition = (LinearLayout) findView(R.id.bt_upload_position);
        tvTime = (TextView) findView(R.id.tv_time);
        tvPosition = (TextView) findView(R.id.tv_position);
        llGetMessage = (LinearLayout) findView(R.id.ll_get_message);
        llPositionShow = (LinearLayout) findView(R.id.ll_position_show);
        vpContent = (ViewPager) findView(R.id.vp_content);
        rbPic = (RadioButton) findView(R.id.rb_pic);
        rbVideo = (RadioButton) findView(R.id.rb_video);
        rgBottom = (RadioGroup) findView(R.id.rg_bottom);

        // The presenter is created after the views are found and is given the intent extras;
        // initView later calls the presenter's initView, so this method has to run first.
        shootPagePresenter = new ShootPagePresenter(this);
        shootPagePresenter.initVariable(getIntent().getExtras());
    }

    @Override
    public void setPages(ShootPageBundle parcelableExtra) {

        // Both fragments share one Bundle and so read the same ShootPageBundle under EXTRA_BUNDLE.
        // Index 0 is the photo page and index 1 the video page, matching the radio and button
        // switches below.
        fragments = new ArrayList<Fragment>();
        fragments.add(worksitePhotoFragment);
        fragments.add(workSiteVideoFragment);

        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_BUNDLE, parcelableExtra);

        for (Fragment fragment : fragments) {
            fragment.setArguments(bundle);
        }

        // The adapter is built only here; vpContent.setAdapter in initView reads this field, so
        // initView must come after a setPages call.
        shootPageFragmentAdapter=new ShootPageFragmentAdapter(getSupportFragmentManager(),fragments,this);

    }

    @Override
    public void hindGetLocationButton() {
    }

    @Override
    public void showVideoCircle(boolean isShow) {
    }

    @Override
    public void showPictureCircle(boolean isShow) {
    }

    @Override
    public void setPositionId(String positionId) {
    }

    @Override
    public void refreshLocationHistory(List<StepLocationHistoryResponse.StepLocationHistory> stepLocationHistoryList) {
    }

    @Override
    public void showNeedConfirmStepNum(NeedConfirmStepNumResponse result) {
    }

    @Override
    public void showNextSteps(StepRemindResponse datas) {
    }

    @Override
    public void showNextStepsNew(StepRemindResponseNew datas) {

    }

    @Override
    public void confirmFinish(StepRemindResponse.StepRemind item, boolean isSuccess) {
    }

    @Override
    public void showDelayDialog(StepRemindResponse.StepRemind item, List<DelayReasonResponse.Reason> datas) {
    }

    @Override
    public void delaySuccess() {
    }

    @Override
    public void refreshMaterialsNotify(MaterialsNotifyResponse.DatasBean datas) {
    }

    @Override
    public void initView() {

        initTitle();
        setSwipeBackEnable(false);//取消滑动返回
        shootPagePresenter.initView();

        vpContent.setAdapter(shootPageFragmentAdapter);
        // There are only two pages, so a limit of 2 keeps both fragments alive while the user
        // swipes between them.
        vpContent.setOffscreenPageLimit(2);
        // Swipes update the radio group and the right button. Checking a radio in switchTab also
        // fires the group listener, which selects the same page again and reapplies the button.
        vpContent.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switchTab(position);
                switchButton(position);
            }
        });

        rgBottom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked radio to a page index; any other id falls back to page 0.
                int whitch = 0;
                if (checkedId == R.id.rb_pic) {
                    whitch = 0;
                } else if (checkedId == R.id.rb_video) {
                    whitch = 1;
                }
                vpContent.setCurrentItem(whitch, true);
                switchButton(whitch);
            }
        });

        btUploadPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGetLocationButton(true);
            }
        });


        // Page 0 is shown first, so the camera button is set up at the start.
        setRightButton2Camera();

    }

    @Override
    public void initData() {

    }

    @Override
    public void setTitle(String title) {
        mTopBar.setText(title);
    }

    @Override
    public void setRightButton2Camera() {
        mTopBar.clearAndAddRightBtn(R.drawable.selector_btn_camera, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shootPagePresenter.openCamera();
            }
        });
    }

    @Override
    public void setRightButton2Shoot() {
        mTopBar.clearAndAddRightBtn(R.drawable.selector_btn_video, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                workSiteVideoFragment.startRecorder();
            }
        });
    }

    @Override
    public void setRightButton2Add() {
        mTopBar.clearAndAddRightBtn(R.mipmap.common_btn_add_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shootPagePresenter.startQualityProblemOperation();
            }
        });
    }

    @Override
    public void setRightButtonToBaoBei() {

    }

    @Override
    public void clearRightButton() {

    }

    /**
     * The popup and its wheel are built once and reused on later calls. baoBeiDate changes only
     * when the wheel scrolls, so confirming passes the last scrolled date, or null if the wheel
     * was never scrolled.
     */
    private void showSetTimeDialog() {
        if (setTimeDialog == null) {
            setTimeDialog = new DialogPopup(this);

            View view = View.inflate(this, R.layout.vwl_popup_baobei_settime, null);
            setDateHolder = new ShootPageActivity.SetDateHolder(view);

            setDateHolder.dpvDate.setOnWheelScrolledListenner(new DatePickerView.OnWheelScrolledListenner() {
                @Override
                public void getScrolledData(String year, String month, String day) {

                    baoBeiDate = year + "-" + month + "-" + day;
                }
            });

            setTimeDialog.setContentView(view);
            setTimeDialog.setTitle("设置报备时间");

            setTimeDialog.setButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shootPagePresenter.addBaoBei(baoBeiDate);
                    setTimeDialog.dismiss();
                }
            });


        }
        setTimeDialog.showPopupWindow();
    }

    @Override
    public void switchTab(int which) {
        // Only 0 and 1 are handled; any other index leaves the radio group unchanged.
        switch (which) {
            case 0:
                rgBottom.check(R.id.rb_pic);
                break;
            case 1:
                rgBottom.check(R.id.rb_video);
                break;
        }
    }

    @Override
    public void switchButton(int which) {
        // Any index other than 0 or 1 keeps the current right button.
        switch (which) {
            case 0:
                setRightButton2Camera();
                break;
            case 1:
                setRightButton2Shoot();
                break;
        }
    }

    /**
     * Once a location is known, the upload button is hidden and the location and time row is shown
     * in its place.
     */
    @Override
    public void showLocation(String location, String locationTime) {
        btUploadPosition.setVisibility(View.GONE);
        llGetMessage.setVisibility(View.VISIBLE);
        tvPosition.setText(location);
        tvTime.setText(locationTime);
    }

    @Override
    public void hideLocation() {

    }

    @Override
    public void showGetLocationButton(boolean showDialog) {
        // Returns while a dialog is still showing, so repeated taps don't stack dialogs; otherwise
        // a new dialog is built on each call.
        if (positionDialog != null && positionDialog.isShowing()) {
            return;
        }
        positionDialog = new EJAlertDialog(this);
        positionDialog.setTitle("温馨提示");
        positionDialog.setMessage("每个工艺只能进行一次位置上传，点击确认上传后，不能进行更改。");

        positionDialog.setButton(1, "确认上传", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With no connection nothing is uploaded; otherwise the current user's id is
                // passed to the presenter as a string.
                if (!NetUtils.isConnected(GatheringShootPageActivity.this, true)) {
                    return;
                }

                shootPagePresenter.uploadLocation(VWLHelper.getUser().id+"");
            }
        });
        positionDialog.setButton(0, "取消上传", null);
        positionDialog.show();
    }

    @Override
    public void showDeleteLocationData(String positionId) {
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void showLoadErrorDialog(String msg) {
    }

    @Override
    public void openCamera(String s, String address) {
        // The camera gets the photo path and the user's nickName and ZUname as extras. It is
        // started from the photo fragment rather than from the activity, so the result with
        // request code 406 goes to that fragment's onActivityResult.
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("path", s);
        intent.putExtra("leftBottomText", VWLHelper.getUser().nickName);
        intent.putExtra("cName_key", VWLHelper.getUser().ZUname);

        //直接调用第一页的拍照
        fragments.get(0).startActivityForResult(intent, 406);

    }

    @Override
    public void startQualityProblemOperation(String stepId, int operation, String JJParticularsName, String JJId) {
    }

    @Override
    public void startWorkProblemOperation(String stepId, String JJParticularsName, String JJId) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the presenter to cancel its pending requests once the activity is torn down.
        shootPagePresenter.cancleAllRequest();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        //如果在上传，不准退出
        if(worksitePhotoFragment!=null&&worksitePhotoFragment.isUploading()){
            // The alert's button only dismisses the alert, and back stays blocked for as long as
            // isUploading reports true.
            EJAlertDialog.buildAlert(this, "照片上传中请不要离开此页面。", "朕知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
            return;
        }
        super.onBackPressed();
    }
}

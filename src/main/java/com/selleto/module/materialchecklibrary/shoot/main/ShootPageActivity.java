/*
 * Hosts the shooting screen: four fragments in a ViewPager, kept in step with a bottom RadioGroup
 * and a top-bar action button that changes with the page. ShootPagePresenter drives the logic
 * through the ShootPageContract.View methods this activity implements. The activity owns the views
 * and dialogs, and it launches the camera and quality-problem screens. One ShootPageBundle from
 * the launching intent is handed to every fragment, and onResume reads it again to decide whether
 * to prompt for a location upload. Results from launched screens are also forwarded to the quality
 * problem fragment, and the presenter's requests are cancelled in onDestroy.
 */
package com.selleto.module.materialchecklibrary.shoot.main;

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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selleto.lib.common.adapter.BaseFragmentPagerAdapter;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.module.camera.photo.CameraActivity;
import com.selleto.module.materialchecklibrary.R;
import com.selleto.module.materialchecklibrary.shoot.qualitycheck.QualityCheckFragment;
import com.selleto.module.materialchecklibrary.shoot.qualityproblem.QualityProblemFragment;
import com.selleto.module.materialchecklibrary.shoot.worksite_photo.WorksitePhotoFragment;
import com.selleto.module.materialchecklibrary.shoot.worksite_video.WorkSiteVideoFragment;
import com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem.QualityProblemOperationActivity;

import java.util.ArrayList;
import java.util.List;

public class ShootPageActivity extends BaseActivity implements ShootPageContract.View {

    RadioButton rbPic;
    RadioButton rbVideo;
    RadioButton rbQualityCheck;
    RadioButton rbQualityProblem;
    ViewPager vpContent;
    private List<Fragment> fragments;
    RadioGroup rgBottom;
    private ShootPageFragmentAdapter shootPageFragmentAdapter;
    LinearLayout llPositionShow;
    LinearLayout llGetMessage;
    TextView tvTime;
    TextView tvPosition;
    LinearLayout btUploadPosition;
    private ShootPagePresenter shootPagePresenter;
    /**
     * The fragment instances are created together with the activity. The top-bar buttons and
     * onActivityResult call these same instances directly.
     */
    private QualityCheckFragment qualityCheckFragment = new QualityCheckFragment();
    private QualityProblemFragment qualityProblemFragment = new QualityProblemFragment();
    private WorksitePhotoFragment worksitePhotoFragment = new WorksitePhotoFragment();
    private WorkSiteVideoFragment workSiteVideoFragment = new WorkSiteVideoFragment();
    /**
     * Key for the ShootPageBundle, used both in the launching intent and in each fragment's
     * arguments.
     */
    public static final String EXTRA_BUNDLE = ShootPageActivity.class.getSimpleName();
    /**
     * Set after the first onResume, so the upload-location prompt appears at most once per
     * activity instance and not on every return from the camera or another screen.
     */
    private boolean isLoadedLocation;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_shootpage;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void initVariable() {
        btUploadPosition = (LinearLayout) findView(R.id.bt_upload_position);
        tvTime = (TextView) findView(R.id.tv_time);
        tvPosition = (TextView) findView(R.id.tv_position);
        llGetMessage = (LinearLayout) findView(R.id.ll_get_message);
        llPositionShow = (LinearLayout) findView(R.id.ll_position_show);
        vpContent = (ViewPager) findView(R.id.vp_content);
        rbPic = (RadioButton) findView(R.id.rb_pic_s);
        rbVideo = (RadioButton) findView(R.id.rb_video_s);
        rbQualityCheck = (RadioButton) findView(R.id.rb_quality_check_s);
        rbQualityProblem = (RadioButton) findView(R.id.rb_quality_problem_s);
        rgBottom = (RadioGroup) findView(R.id.rg_bottom_s);
        // The presenter must exist and receive the intent extras here, before initView calls
        // shootPagePresenter.initView.
        shootPagePresenter = new ShootPagePresenter(this);
        shootPagePresenter.initVariable(getIntent().getExtras());
        // The order of this list fixes the page indices: 0 QualityCheckFragment, 1
        // WorkSiteVideoFragment, 2 WorksitePhotoFragment, 3 QualityProblemFragment. switchTab,
        // switchButton, the radio listener, openCamera (index 2) and startQualityProblemOperation
        // (index 3) all depend on it.
        fragments = new ArrayList<>();
        fragments.add(qualityCheckFragment);
        fragments.add(workSiteVideoFragment);
        fragments.add(worksitePhotoFragment);
        fragments.add(qualityProblemFragment);
        // The launcher must supply this bundle. onResume reads it again and dereferences it
        // without a null check.
        ShootPageBundle parcelableExtra = getIntent().getParcelableExtra(EXTRA_BUNDLE);
        // A single Bundle instance is set as the arguments of all four fragments, so each one
        // reads the same ShootPageBundle.
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_BUNDLE, parcelableExtra);
        for (Fragment fragment : fragments) {
            fragment.setArguments(bundle);
        }
        shootPageFragmentAdapter = new ShootPageFragmentAdapter(getSupportFragmentManager(), fragments, this);
    }

    @Override
    public void initView() {
        initTitle();
        setSwipeBackEnable(false);
        shootPagePresenter.initView();
        vpContent.setAdapter(shootPageFragmentAdapter);
        // A limit of 3 keeps all four pages alive. Because of this, fragments.get(2) and
        // fragments.get(3) stay attached when they are started for a result while another page is
        // showing.
        vpContent.setOffscreenPageLimit(3);
        vpContent.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A swipe checks the matching radio button and sets the top-bar action. Checking
                // the button also fires the RadioGroup listener, so switchButton may run twice for
                // one swipe.
                switchTab(position);
                switchButton(position);
            }
        });
        if (rgBottom != null) {
            rgBottom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Maps the checked radio id to a page index. For example, rb_pic_s gives 2.
                    // Any other id falls back to page 0.
                    int whitch = 0;
                    if (checkedId == R.id.rb_quality_check_s) {
                        whitch = 0;
                    } else if (checkedId == R.id.rb_quality_problem_s) {
                        whitch = 3;
                    } else if (checkedId == R.id.rb_pic_s) {
                        whitch = 2;
                    } else if (checkedId == R.id.rb_video_s) {
                        whitch = 1;
                    }
                    // If the page changes, setCurrentItem fires onPageSelected, which checks the
                    // same radio button again. Checking an already-checked button does not fire
                    // this listener again, so the calls stop here.
                    vpContent.setCurrentItem(whitch, true);
                    switchButton(whitch);
                }
            });
        }
    }

    @Override
    public void initData() {

    }


    @Override
    public void setTitle(String title) {
        mTopBar.setText(title);
    }

    /**
     * Passes the fragment manager, the fragment list and the context to BaseFragmentPagerAdapter
     * unchanged.
     */
    class ShootPageFragmentAdapter extends BaseFragmentPagerAdapter {

        public ShootPageFragmentAdapter(FragmentManager fm, List<Fragment> mDatas, Context mcContext) {
            super(fm, mDatas, mcContext);
        }
    }

    @Override
    public void setRightButton2Camera() {
        // Each setRightButton2 method installs a single top-bar action. switchButton picks which
        // one to install for the current page.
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
                // Calls the video fragment instance directly, without going through the presenter.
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
    public void hideRightButton() {
        mTopBar.resetRightBtns();
    }

    @Override
    public void switchTab(int which) {
        // Only checks the radio button. The page change then follows through the RadioGroup
        // listener. Indices outside 0 to 3 are ignored.
        switch (which) {
            case 0:
                rgBottom.check(R.id.rb_quality_check_s);
                break;
            case 1:
                rgBottom.check(R.id.rb_video_s);
                break;
            case 2:
                rgBottom.check(R.id.rb_pic_s);
                break;
            case 3:
                rgBottom.check(R.id.rb_quality_problem_s);
                break;
            default:
                break;
        }
    }

    @Override
    public void switchButton(int which) {
        // Page 0 gets no action, 1 the video button, 2 the camera button and 3 the add button. Any
        // other index leaves the current button unchanged.
        switch (which) {
            case 0:
                hideRightButton();
                break;
            case 1:
                setRightButton2Shoot();
                break;
            case 2:
                setRightButton2Camera();
                break;
            case 3:
                setRightButton2Add();
                break;
            default:
                break;
        }
    }

    @Override
    public void showLocation(String location, String locationTime) {
        // Used when a location is already recorded: the upload button is hidden and the stored
        // place and time are shown instead.
        btUploadPosition.setVisibility(View.GONE);
        llGetMessage.setVisibility(View.VISIBLE);
        tvPosition.setText(location);
        tvTime.setText(locationTime);
    }

    @Override
    public void showGetLocationButton() {
        btUploadPosition.setVisibility(View.VISIBLE);
        // Tapping the button opens a confirmation dialog whose text says an upload is one-time. On
        // confirm, isConnected with true returns early when offline, so the presenter is not
        // called.
        btUploadPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                EJAlertDialog ejAlertDialog = new EJAlertDialog(ShootPageActivity.this);
                ejAlertDialog.setTitle("温馨提示");
                ejAlertDialog.setMessage("每个工艺只能进行一次位置上传，点击确认上传后，不能进行更改。");
                ejAlertDialog.setButton(1, "确认上传", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!NetUtils.isConnected(ShootPageActivity.this, true)) {
                            return;
                        }
                        shootPagePresenter.uploadLocation();
                    }
                });
                ejAlertDialog.setButton(0, "取消上传", null);
                ejAlertDialog.show();

            }
        });
        llGetMessage.setVisibility(View.GONE);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void openCamera(String path, String addressInfo) {
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("path", path);
        // Started from the photo fragment at index 2, so the camera result is dispatched to that
        // fragment with WorksitePhotoFragment.REQUESTCODE.
        fragments.get(2).startActivityForResult(intent, WorksitePhotoFragment.REQUESTCODE);
    }

    @Override
    public void startQualityProblemOperation(String stepId, int operation, String JJParticularsName, String JJId) {
        // from is fixed at 1, and the problem and standard ids are left null. The screen is
        // started from the quality problem fragment at index 3, so its result comes back with
        // QualityProblemFragment.REQUESTCODE.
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
        fragments.get(3).startActivityForResult(intent, QualityProblemFragment.REQUESTCODE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only on the first resume. A non-cancelable prompt appears only when
        // isUploadLocation is false and the network is up. For example, a bundle with
        // isUploadLocation true shows nothing. The flag is set even when no dialog is shown.
        if (!isLoadedLocation) {
            ShootPageBundle extra = getIntent().getParcelableExtra(EXTRA_BUNDLE);
            if (!extra.isUploadLocation && NetUtils.isConnected(this)) {
                EJAlertDialog ejAlertDialog = new EJAlertDialog(this);
                ejAlertDialog.setCancelable(false);
                ejAlertDialog.setTitle("温馨提示");
                ejAlertDialog.setMessage("请上传位置，如未上传位置，公司管理后台以及您的工地上传中心 将不能显示您所拍的图片以及视频。");
                // This button only opens the same one-time confirmation used by the upload button.
                // The upload itself happens on that dialog's confirm button, after a connectivity
                // check. Skipping closes the prompt without uploading.
                ejAlertDialog.setButton(1, "上传位置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EJAlertDialog ejAlertDialog = new EJAlertDialog(ShootPageActivity.this);
                        ejAlertDialog.setTitle("温馨提示");
                        ejAlertDialog.setMessage("每个工艺只能进行一次位置上传，点击确认上传后，不能进行更改。");
                        ejAlertDialog.setButton(1, "确认上传", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (!NetUtils.isConnected(ShootPageActivity.this, true)) {
                                    return;
                                }
                                shootPagePresenter.uploadLocation();
                            }
                        });
                        ejAlertDialog.setButton(0, "取消上传", null);
                        ejAlertDialog.show();
                    }
                });
                ejAlertDialog.setButton(0, "跳过", null);
                ejAlertDialog.show();
            }
            isLoadedLocation = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Besides the dispatch done by super, every result is passed straight to
        // qualityProblemFragment, whatever its request code. That fragment therefore has to ignore
        // codes it did not request.
        qualityProblemFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the presenter to cancel its outstanding requests once the activity is destroyed.
        shootPagePresenter.cancleAllRequest();
    }

    /**
     * Launch argument for this screen and its fragments. writeToParcel and the Parcel constructor
     * must keep the same field order, and the boolean travels as one byte: 1 for true, 0 for
     * false.
     */
    public static class ShootPageBundle implements Parcelable {
        public String JJId;
        public String stepId;
        public String JJParticularsName;
        public boolean isUploadLocation;
        public int roleId;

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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.JJId);
            dest.writeString(this.stepId);
            dest.writeString(this.JJParticularsName);
            dest.writeByte(this.isUploadLocation ? (byte) 1 : (byte) 0);
            dest.writeInt(this.roleId);
        }

        public ShootPageBundle() {
        }

        protected ShootPageBundle(Parcel in) {
            this.JJId = in.readString();
            this.stepId = in.readString();
            this.JJParticularsName = in.readString();
            this.isUploadLocation = in.readByte() != 0;
            this.roleId = in.readInt();
        }
    }
}

/*
 * Hosts the sign-in shoot screen. A two-page ViewPager holds the photo fragment at index 0 and the
 * diary fragment at index 1, kept in step with a bottom radio group. The ShootPageBundle from the
 * intent is copied into one arguments Bundle shared by both fragments. The presenter drives the
 * title, location display and camera, and it pushes the diary id into both fragments once it is
 * known. Location upload goes through a confirm dialog. Closing always reports RESULT_OK, and
 * destruction cancels the presenter's requests.
 */
package com.daltavia.app.modules.found.xiaoqu_daka.shoot.main;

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

import butterknife.BindView;

import com.selleto.lib.common.adapter.BaseFragmentPagerAdapter;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.camera.photo.CameraActivity;
import com.daltavia.app.R;
import com.daltavia.app.modules.found.xiaoqu_daka.shoot.diary.SignInDiaryFragment;
import com.daltavia.app.modules.found.xiaoqu_daka.shoot.neighbourhood_photo.NeighbourhoodPhotoFragment;

import java.util.ArrayList;
import java.util.List;

public class NeighbourhoodShootPageActivity extends BaseActivity implements NeighbourhoodShootContract.View {

    /**
     * Key used both for the intent extra and for the fragments' arguments, so both sides must read
     * it with this same constant.
     */
    public static final String EXTRA_BUNDLE = NeighbourhoodShootPageActivity.class.getSimpleName();

    private NeighbourhoodShootPresenter shootPagePresenter;


    private ShootPageFragmentAdapter shootPageFragmentAdapter;
    private SignInDiaryFragment signInDiaryFragment;
    private List<Fragment> fragments;
    /**
     * Built at field initialisation, so it exists before initVariable adds it to the page list and
     * before setFragmentDiaryID can reach it.
     */
    private NeighbourhoodPhotoFragment worksitePhotoFragment = new NeighbourhoodPhotoFragment();
    /**
     * Copied from the bundle's isUploadLocation; when false, the camera button is removed again
     * after being added.
     */
    private boolean canEditable;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_neibourhood_shootpage;
    }

    @BindView(R.id.rb_pic)
    RadioButton rbPic;
    @BindView(R.id.rb_video)
    RadioButton rbVideo;
    @BindView(R.id.rg_bottom)
    RadioGroup rgBottom;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.ll_position_show)
    LinearLayout llPositionShow;
    @BindView(R.id.bt_upload_position)
    LinearLayout btUploadPosition;
    @BindView(R.id.ll_get_message)
    LinearLayout llGetMessage;

    @Override
    public void initVariable() {

        shootPagePresenter = new NeighbourhoodShootPresenter(this);
        // The presenter receives the intent extras before the fragments or adapter are built.
        shootPagePresenter.initVariable(getIntent().getExtras());
        signInDiaryFragment = new SignInDiaryFragment();
        fragments = new ArrayList<>();
        fragments.add(worksitePhotoFragment);
        fragments.add(signInDiaryFragment);
        ShootPageBundle shootPageBundle = getIntent().getParcelableExtra(EXTRA_BUNDLE);
        // A single Bundle instance serves as arguments for both fragments.
        Bundle data = new Bundle();
        data.putParcelable(EXTRA_BUNDLE, shootPageBundle);
        for (Fragment fragment : fragments) {
            fragment.setArguments(data);
        }

        shootPageFragmentAdapter = new ShootPageFragmentAdapter(getSupportFragmentManager(), fragments, this);
        canEditable = shootPageBundle.isUploadLocation;
    }

    @Override
    public void initView() {
        initTitle();
        setSwipeBackEnable(false);
        shootPagePresenter.initView();
        vpContent.setAdapter(shootPageFragmentAdapter);
        // With only two pages, a limit of 1 keeps both fragments alive whichever page is shown.
        vpContent.setOffscreenPageLimit(1);
        vpContent.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Checking the radio button also fires the group listener below, so swiping and
                // tapping both leave page, tab and top button in agreement.
                switchTab(position);
                switchButton(position);
            }
        });
        rgBottom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Unknown ids fall back to 0 and show the photo page.
                int whitch = 0;
                switch (checkedId) {
                    case R.id.rb_pic:
                        whitch = 0;
                        break;
                    case R.id.rb_video:
                        whitch = 1;
                        break;
                }
                vpContent.setCurrentItem(whitch, true);
                switchButton(whitch);
            }
        });


    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // Posted to the handler, so the camera button is set on a later pass of the main loop
        // rather than inside initTitle.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setRightButton2Camera();
            }
        });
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
            public void onClick(View view) {
                // 打开照相机
                shootPagePresenter.openCamera();
            }
        });
        // The camera button is added first and then cleared when the screen is read-only, so it
        // never stays visible in that mode.
        if (!canEditable) {
            mTopBar.resetRightBtns();
        }
    }

    @Override
    public void hideRightButton() {
        mTopBar.resetRightBtns();
    }

    @Override
    public void switchTab(int which) {
        // 0 checks rb_pic and 1 checks rb_video; any other index leaves the selection alone.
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
        // Page 0 shows the camera button and page 1 hides it; other indexes change nothing.
        switch (which) {
            case 0:
                setRightButton2Camera();
                break;
            case 1:
                hideRightButton();
                break;
        }
    }

    @Override
    public void showLocation(String location, String locationTime) {
        // The second argument is shown in tvTime. Once a location is shown, the upload button is
        // hidden.
        btUploadPosition.setVisibility(View.GONE);
        llGetMessage.setVisibility(View.VISIBLE);
        tvPosition.setText(location);
        tvTime.setText(locationTime);
    }

    @Override
    public void showGetLocationButton() {
        btUploadPosition.setVisibility(View.VISIBLE);
        // Reassigned on each call; setOnClickListener replaces the previous listener.
        btUploadPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSetLocationDialog();
            }
        });
        llGetMessage.setVisibility(View.GONE);
    }

    @Override
    public void showSetLocationDialog() {
        EJAlertDialog ejAlertDialog = new EJAlertDialog(this);
        ejAlertDialog.setTitle("温馨提示");
        ejAlertDialog.setMessage("每次打卡只能进行一次位置上传，点击确认上传后，不能进行更改。");
        ejAlertDialog.setButton(1, "确认上传", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Without a connection the dialog just closes and nothing is uploaded.
                if (!NetUtils.isConnected(NeighbourhoodShootPageActivity.this, true)) {
                    return;
                }
                // The user's id is turned into a string by concatenation before the presenter
                // uploads the location.
                shootPagePresenter.uploadLocation(UserHelper.getUser().id + "");
            }
        });
        // Button 0 cancels with no listener, so it only closes the dialog.
        ejAlertDialog.setButton(0, "取消上传", null);
        ejAlertDialog.show();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(this, msg);
    }


    @Override
    public void openCamera(String photoPath) {
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("path", photoPath);
        // Started from the photo fragment, so the result for request code 406 is delivered to that
        // fragment's onActivityResult, not to this activity.
        fragments.get(0).startActivityForResult(intent, 406);
    }

    @Override
    public void setFragmentDiaryID(String diaryID) {
        // Both fragments get the same id. The diary fragment stops prompting for a location once
        // the id is non-empty.
        worksitePhotoFragment.setDiaryID(diaryID);
        signInDiaryFragment.setDiaryID(diaryID);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    class ShootPageFragmentAdapter extends BaseFragmentPagerAdapter {

        public ShootPageFragmentAdapter(FragmentManager fm, List<Fragment> mDatas, Context mcContext) {
            super(fm, mDatas, mcContext);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled after the base teardown has run.
        shootPagePresenter.cancleAllRequest();
    }

    /**
     * The Parcel is read in the same order it is written: buildingID, buildingName,
     * isUploadLocation as one byte (1 for true, 0 for false), then diaryID. Changing one side
     * without the other shifts every later field.
     */
    public static class ShootPageBundle implements Parcelable {

        public String buildingID;
        public String buildingName;
        public boolean isUploadLocation;
        public String diaryID;

        public ShootPageBundle() {
        }

        protected ShootPageBundle(Parcel in) {
            this.buildingID = in.readString();
            this.buildingName = in.readString();
            this.isUploadLocation = in.readByte() != 0;
            this.diaryID = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.buildingID);
            dest.writeString(this.buildingName);
            dest.writeByte(this.isUploadLocation ? (byte) 1 : (byte) 0);
            dest.writeString(this.diaryID);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ShootPageBundle> CREATOR = new Creator<ShootPageBundle>() {
            @Override
            public ShootPageBundle createFromParcel(Parcel source) {
                return new ShootPageBundle(source);
            }

            @Override
            public ShootPageBundle[] newArray(int size) {
                return new ShootPageBundle[size];
            }
        };

    }

    @Override
    public void finish() {
        // Any close that goes through finish() reports RESULT_OK, whether or not anything was
        // uploaded.
        setResult(RESULT_OK);
        super.finish();
    }
}

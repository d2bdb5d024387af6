/*
 * Hosts a three-page after-sale screen (owner photos, after-sale photos and after-sale video) in a
 * ViewPager kept in step with a bottom RadioGroup. The right button in the title bar changes with
 * the page. initVariable creates the presenter, finds the views and builds the fragment list;
 * initView then attaches the adapter, lets the presenter set up, and links the pager with the
 * radio group. Location upload is a one-time flow: showGetLocationButton offers the button, the
 * presenter uploads, and showLocation shows the result in its place. ShootPageBundle is a
 * Parcelable holder for page parameters.
 */
package com.selleto.module.aftersalelibrary.aftersaleshoot;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.module.aftersalelibrary.R;
import com.selleto.module.aftersalelibrary.aftersaleshoot.aftersalepicture.AfterSalePictureFragment;
import com.selleto.module.aftersalelibrary.aftersaleshoot.aftersalevideo.AfterSaleVideoFragment;
import com.selleto.module.aftersalelibrary.aftersaleshoot.ownerpicture.OwnerPictureFragment;
import com.selleto.module.camera.photo.CameraActivity;

import java.util.ArrayList;
import java.util.List;

public class AfterSaleShootActivity extends BaseActivity implements AfterSaleShootContract.View {
    LinearLayout btUploadPosition;
    TextView tvTime;
    TextView tvPosition;
    LinearLayout llGetMessage;
    LinearLayout llPositionShow;
    ViewPager vpContent;

    RadioButton rbPic;
    RadioButton rbPic2;
    RadioButton rbVideo;
    RadioGroup rgBottom;
    OwnerPictureFragment ownerPictureFragment = new OwnerPictureFragment();
    AfterSalePictureFragment afterSalePictureFragment = new AfterSalePictureFragment();
    AfterSaleVideoFragment afterSaleVideoFragment = new AfterSaleVideoFragment();
    public static final String EXTRA_BUNDLE = AfterSaleShootActivity.class.getSimpleName();
    private List<Fragment> fragments;
    private ViewPager viewPager;//页卡内容
    private ShootPageFragmentAdapter shootPageFragmentAdapter;
    private AfterSaleShootPresenter afterSaleShootPresent;
    public boolean isLoadedLocation;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_after_sale_shoot;
    }

    @Override
    public void initVariable() {
        // The presenter is created before the views are found, but its initView runs only after
        // the pager has its adapter.
        afterSaleShootPresent = new AfterSaleShootPresenter(this);
        btUploadPosition = (LinearLayout) findView(R.id.bt_upload_position);
        tvTime = (TextView) findView(R.id.tv_time);
        tvPosition = (TextView) findView(R.id.tv_position);
        llGetMessage = (LinearLayout) findView(R.id.ll_get_message);
        llPositionShow = (LinearLayout) findView(R.id.ll_position_show);
        vpContent = (ViewPager) findView(R.id.vp_content);

        rbPic = (RadioButton) findView(R.id.rb_owner_pic);
        rbPic2 = (RadioButton) findView(R.id.rb_after_sale_pic);
        rbVideo = (RadioButton) findView(R.id.rb_after_sale_video);
        rgBottom = (RadioGroup) findView(R.id.rg_bottom);
        // The order in which fragments are added fixes the page indexes used by switchTab,
        // switchButton and openCamera: 0 is owner photos, 1 is after-sale photos and 2 is video.
        fragments = new ArrayList<>();
        fragments.add(ownerPictureFragment);
        fragments.add(afterSalePictureFragment);
        fragments.add(afterSaleVideoFragment);
        shootPageFragmentAdapter = new ShootPageFragmentAdapter(getSupportFragmentManager(), fragments, this);

    }

    @Override
    public void initView() {
        // vpContent and viewPager are found from the same id, so both refer to one pager; the
        // radio listener drives it through vpContent.
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        viewPager.setAdapter(shootPageFragmentAdapter);
        afterSaleShootPresent.initView();
        // A limit of 3 keeps the other two fragments alive while one is shown, so none is
        // recreated when switching among the three pages.
        viewPager.setOffscreenPageLimit(3);
        // Swiping checks the matching radio button and sets the right button. Checking the button
        // fires the radio listener, which sets the same page again and repeats switchButton.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switchTab(position);
                switchButton(position);
            }
        });
        rgBottom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unknown id falls back to page 0. For example, rb_after_sale_video gives 2,
                // which scrolls to the video page with animation and shows the record button.
                int whitch = 0;
                if (checkedId == R.id.rb_owner_pic) {
                    whitch = 0;
                } else if (checkedId == R.id.rb_after_sale_pic) {
                    whitch = 1;
                } else if (checkedId == R.id.rb_after_sale_video) {
                    whitch = 2;
                }
                vpContent.setCurrentItem(whitch, true);
                switchButton(whitch);
            }
        });

    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("售后详情");
    }

    @Override
    public void initData() {

    }

    /**
     * 设置右键按钮为拍摄状态
     */
    @Override
    public void setRightButton2Shoot() {
        // The record button calls the field instance directly, which is the same object held at
        // page 2.
        mTopBar.clearAndAddRightBtn(R.drawable.selector_btn_video, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                afterSaleVideoFragment.startRecorder();
            }
        });
    }

    @Override
    public void setTitle(String title) {
        mTopBar.setText("售后详情");
    }


    @Override
    public void hideRightButton() {
        // Removes all right buttons; switchButton uses this for the owner-photo page.
        mTopBar.resetRightBtns();
    }

    @Override
    public void switchTab(int which) {
        // Values outside 0 to 2 leave the selection unchanged.
        switch (which) {
            case 0:
                rgBottom.check(R.id.rb_owner_pic);
                break;
            case 1:
                rgBottom.check(R.id.rb_after_sale_pic);
                break;
            case 2:
                rgBottom.check(R.id.rb_after_sale_video);
                break;
            default:
                break;
        }
    }

    @Override
    public void switchButton(int which) {
        // Page 0 gets no right button, page 1 a camera button and page 2 a record button; any
        // other value changes nothing.
        switch (which) {
            case 0:
                hideRightButton();
                break;
            case 1:
                setRightButton2Camera();
                break;
            case 2:
                setRightButton2Shoot();
                break;
            default:
                break;
        }
    }

    @Override
    public void showLocation(String location, String locationTime) {
        // The reverse of showGetLocationButton: the upload button is hidden and the position and
        // time are shown.
        btUploadPosition.setVisibility(View.GONE);
        llGetMessage.setVisibility(View.VISIBLE);
        tvPosition.setText(location);
        tvTime.setText(locationTime);
    }

    @Override
    public void setRightButton2Camera() {
        mTopBar.clearAndAddRightBtn(R.drawable.selector_btn_camera, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                afterSaleShootPresent.openCamera();
            }
        });
    }

    @Override
    public void showGetLocationButton() {
        btUploadPosition.setVisibility(View.VISIBLE);
        // A click only opens a confirmation dialog; the upload starts from its confirm button.
        btUploadPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EJAlertDialog ejAlertDialog = new EJAlertDialog(AfterSaleShootActivity.this);
                ejAlertDialog.setTitle("温馨提示");
                ejAlertDialog.setMessage("只能进行一次位置上传，点击确认上传后，不能进行更改。");
                ejAlertDialog.setButton(1, "确认上传", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no connection, confirming does nothing further and the upload is
                        // not attempted.
                        if (!NetUtils.isConnected(AfterSaleShootActivity.this, true)) {
                            return;
                        }
                        afterSaleShootPresent.uploadLocation();
                    }
                });

                ejAlertDialog.setButton(0, "取消上传", null);
                ejAlertDialog.show();
            }
        });
        llGetMessage.setVisibility(View.GONE);
    }

    @Override
    public void openCamera(String downloadPath, String dateStr) {
        Intent intent=new Intent(this, CameraActivity.class);
        intent.putExtra("path",downloadPath);
        // Starting the activity through the page-2 fragment sends the result, with request code
        // 406, to that fragment's onActivityResult rather than to this activity.
        fragments.get(2).startActivityForResult(intent,406);
    }


    /**
     * Passes the fragment manager, the fragment list and the context straight to
     * BaseFragmentPagerAdapter.
     */
    public class ShootPageFragmentAdapter extends BaseFragmentPagerAdapter {

        public ShootPageFragmentAdapter(FragmentManager fm, List<Fragment> mDatas, Context mcContext) {
            super(fm, mDatas, mcContext);
        }
    }

    /**
     * Carries JJId, stepId, the upload-location flag, shootType and userDuty. writeToParcel and
     * the Parcel constructor must keep exactly the same field order.
     */
    public static class ShootPageBundle implements Parcelable {
        public String JJId;
        public String stepId;
        public boolean isUploadLocation;
        public int shootType = 1;
        public int userDuty = 0;

        public ShootPageBundle() {
        }

        protected ShootPageBundle(Parcel in) {
            JJId = in.readString();
            stepId = in.readString();
            // The boolean travels as a single byte, 1 for true and 0 for false; any nonzero byte
            // reads back as true.
            isUploadLocation = in.readByte() != 0;
            shootType = in.readInt();
            userDuty = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(JJId);
            dest.writeString(stepId);
            dest.writeByte((byte) (isUploadLocation ? 1 : 0));
            dest.writeInt(shootType);
            dest.writeInt(userDuty);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * CREATOR is the static field Android looks up to rebuild a bundle from a Parcel through
         * the protected constructor.
         */
        public static final Parcelable.Creator<ShootPageBundle> CREATOR = new Creator<ShootPageBundle>() {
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

}

/*
 * Hosts four after-sale pages (pictures, video, owner problem, owner evaluation) in a ViewPager
 * that stays in step with a bottom RadioGroup, and drives them through AFShootPresenter in an MVP
 * pairing. The activity builds a ShootPageBundle from the launch intent and hands it to the
 * presenter, then takes back calls such as setPages, showOwnerProblem, showOwnerEvaluate and
 * showLoadErrorDialog. A swipe goes through switchTab and switchButton, and a radio click goes
 * through setCurrentItem and switchButton, so the title, right-hand button, evaluate button and
 * location row follow the page shown. initView depends on the adapter and pageIndex that setPages
 * fills in.
 */
package com.selleto.module.aftersalelibrary.shoot;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selleto.lib.common.adapter.BaseFragmentPagerAdapter;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.module.aftersalelibrary.R;
import com.selleto.module.aftersalelibrary.aftersaleshoot.aftersaleproblem.AfterSaleProblemFragment;
import com.selleto.module.aftersalelibrary.aftersaleshoot.aftersalevideo.AfterSaleVideoFragment;
import com.selleto.module.aftersalelibrary.aftersaleshoot.ownerevaluate.ASOwnerEvaluateFragment;
import com.selleto.module.aftersalelibrary.aftersaleshoot.ownerproblem.ASOwnerProblemFragment;
import com.selleto.module.aftersalelibrary.detail.AfterSaleDetailResponse;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.camera.photo.CameraActivity;
import com.selleto.module.videoworksitelibrary.VWLHelper;

import java.util.ArrayList;
import java.util.List;

public class AFShootActivity extends BaseActivity implements AFShootContract.View {
    /**
     * Key for the ShootPageBundle, used both in the launch intent's extras and in the Bundle given
     * to every page fragment in setPages.
     */
    public static final String EXTRA_BUNDLE = "ShootPageBundle";
    private static final String KEY_REQUESTCODE_PIC_SF = "REQUESTCODE_PIC_SF";
    private static final String KEY_REQUESTCODE_PIC_OWNER = "REQUESTCODE_PIC_OWNER";

    LinearLayout ll_location_show;
    LinearLayout ll_upload_location;
    LinearLayout ll_get_location;
    RadioGroup rgBottom;
    Button bt_evalueate;
    TextView tv_time, tv_location;
    ViewPager vpContent;
    RadioButton rb_after_sale_pic, rb_after_sale_video, rb_owner_problem, rb_owner_evaluate;
    /**
     * Page to open first; setPages copies it from the bundle and initView applies it with
     * setCurrentItem.
     */
    int pageIndex = 0;
    public AFShootPresenter shootPagePresenter;
    private List<Fragment> fragments;
    private ShootPageFragmentAdapter shootPageFragmentAdapter;

    /**
     * The fragments are kept as fields so the activity can call them directly (isUploading,
     * startRecorder, showOwnerProblem, setLayoutValue, submitOwnerEvaluate); their order in
     * setPages gives page indices 0 to 3.
     */
    private AfterSaleProblemFragment afterSalePictureFragment = new AfterSaleProblemFragment();
    private AfterSaleVideoFragment afterSaleVideoFragment = new AfterSaleVideoFragment();
    private ASOwnerProblemFragment ownerProblemFragment = new ASOwnerProblemFragment();
    private ASOwnerEvaluateFragment ownerEvaluateFragment = new ASOwnerEvaluateFragment();
    /**
     * Set to true by showOwnerEvaluate once assessment content is present, and never set back to
     * false in this class; while true, the evaluate button reads "已评价" and is disabled.
     */
    boolean isEvaluate = false;
    public int step;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_afshoot;
    }

    /**
     * The body is empty and does not call super, so nothing is written to outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void initVariable() {
        ll_location_show = (LinearLayout) findView(R.id.ll_location_show);
        ll_upload_location = (LinearLayout) findView(R.id.ll_upload_location);
        ll_get_location = (LinearLayout) findView(R.id.ll_get_location);
        tv_time = (TextView) findView(R.id.tv_time);
        tv_location = (TextView) findView(R.id.tv_location);
        vpContent = (ViewPager) findView(R.id.vp_content);
        rb_after_sale_pic = (RadioButton) findView(R.id.rb_after_sale_pic);
        rb_after_sale_video = (RadioButton) findView(R.id.rb_after_sale_video);
        rb_owner_problem = (RadioButton) findView(R.id.rb_owner_problem);
        rb_owner_evaluate = (RadioButton) findView(R.id.rb_owner_evaluate);
        rgBottom = (RadioGroup) findView(R.id.rg_after_sale_bottom);
        bt_evalueate = (Button) findView(R.id.bt_evalueate);
        shootPagePresenter = new AFShootPresenter(this);
        // Reminder launch: a "remind" extra of 1 builds the bundle from separate int extras. JJId
        // and stepId become strings, the UserId extra becomes userDuty, and userId comes from the
        // logged-in user; an absent JJId extra gives "0".
        if (getIntent().getIntExtra("remind", 0) == 1) {
            int JJId = getIntent().getIntExtra("JJId", 0);
            int stepId = getIntent().getIntExtra("stepId", 0);
            int UserId = getIntent().getIntExtra("UserId", 0);
            ShootPageBundle shootPageBundle = new ShootPageBundle();
            shootPageBundle.JJId = "" + JJId;
            shootPageBundle.stepId = "" + stepId;
            shootPageBundle.isUploadLocation = false;
            shootPageBundle.userDuty = UserId;
            shootPageBundle.userId = UserHelper.getUser().id;
            shootPagePresenter.initVariable(shootPageBundle);
        } else {
            // Any other launch must carry a parcelable ShootPageBundle under EXTRA_BUNDLE.
            ShootPageBundle bundle = (ShootPageBundle) getIntent().getExtras().getParcelable(EXTRA_BUNDLE);
            shootPagePresenter.initVariable(bundle);
        }
        // From any other tab a click only checks the evaluation radio, whose listener moves the
        // pager; only a click on the evaluation tab itself submits.
        bt_evalueate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rgBottom.getCheckedRadioButtonId() != R.id.rb_owner_evaluate) {
                    rgBottom.check(R.id.rb_owner_evaluate);//切换到业主评价页面
                } else {
                    ownerEvaluateFragment.submitOwnerEvaluate();
                }
            }
        });

    }

    @Override
    public void setPages(ShootPageBundle parcelableExtra) {
        // List order fixes each page's index, which switchTab, switchButton and the radio listener
        // all assume (0 pictures, 1 video, 2 owner problem, 3 owner evaluation).
        fragments = new ArrayList<Fragment>();
        fragments.add(afterSalePictureFragment);
        fragments.add(afterSaleVideoFragment);
        fragments.add(ownerProblemFragment);
        fragments.add(ownerEvaluateFragment);

        // One Bundle instance holding the same ShootPageBundle becomes the arguments of all four
        // fragments.
        Bundle bundle = new Bundle();
        bundle.putParcelable(AFShootActivity.EXTRA_BUNDLE, parcelableExtra);
        for (Fragment fragment :
                fragments) {
            fragment.setArguments(bundle);
        }
        shootPageFragmentAdapter = new ShootPageFragmentAdapter(getSupportFragmentManager(), fragments, this);
        // Only stored here; the pager is switched later, in initView.
        pageIndex = parcelableExtra.pageIndex;
    }

    @Override
    public void showLoadErrorDialog(String msg) {
        EJAlertDialog dialog = new EJAlertDialog(this);
        dialog.setTitle("温馨提示");
        dialog.setMessage(msg);
        dialog.setButton(0, "取消", null);
        // Button slot 2 re-requests the detail through the presenter, while slot 0 cancels with a
        // null listener.
        dialog.setButton(2, "重新加载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                shootPagePresenter.getAfterSaleDetail();
            }
        });
        dialog.show();
    }

    @Override
    public void showOwnerProblem(AfterSaleDetailResponse.AfterSale afterSale) {
        ownerProblemFragment.showOwnerProblem(afterSale);
    }

    @Override
    public void showOwnerEvaluate(AfterSaleDetailResponse.AfterSale afterSale) {
        ownerEvaluateFragment.setLayoutValue(afterSale);
        // Reads afterSale.assessInfo without a null check; non-empty AssessCon marks the order as
        // evaluated.
        if (!TextUtils.isEmpty(afterSale.assessInfo.AssessCon)) {
            isEvaluate=true;
        }
        if (isEvaluate) {
            bt_evalueate.setText("已评价");
            bt_evalueate.setEnabled(false);
        } else {
            bt_evalueate.setText("立即评价");
            bt_evalueate.setEnabled(true);
        }
    }

    @Override
    public void initView() {

        initTitle();
        // 售后拍照界面不允许右滑返回
        setSwipeBackEnable(false);
        vpContent.setAdapter(shootPageFragmentAdapter);
        // With four pages, a limit of 3 keeps every page alive once created, so the directly held
        // fragments keep their views while other pages are shown.
        vpContent.setOffscreenPageLimit(3);
        // A swipe checks the matching radio through switchTab; that fires onCheckedChanged, which
        // calls setCurrentItem with the position already shown and runs switchButton a second
        // time.
        vpContent.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switchTab(position);
                switchButton(position);
            }
        });
        rgBottom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Maps the checked radio id to a page index; an unmatched id falls back to 0, and
                // rb_owner_problem gives 2.
                int whitch = 0;
                if (id == R.id.rb_after_sale_pic) {
                    whitch = 0;
                } else if (id == R.id.rb_after_sale_video) {
                    whitch = 1;
                } else if (id == R.id.rb_owner_problem) {
                    whitch = 2;
                } else if (id == R.id.rb_owner_evaluate) {
                    whitch = 3;
                }
                vpContent.setCurrentItem(whitch, true);
                switchButton(whitch);
            }
        });
        // Routes to showGetLocationButton, whose body is empty.
        ll_upload_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showGetLocationButton();
            }
        });
        setRightButton2Camera();
        checkUserRole();
        // Listeners are attached first, so a nonzero pageIndex reaches onPageSelected. For
        // pageIndex 0 the pager is already on that item, so the camera title set just above is
        // what shows.
        vpContent.setCurrentItem(pageIndex);
    }

    /**
     * Owners see the evaluate button; company managers and after-sale engineers have it hidden.
     * Other duty codes keep the layout's visibility, and the owner-evaluated branch changes only
     * the text, not the enabled state.
     */
    private void checkUserRole() {
        int userDuty = shootPagePresenter.getUserDuty();
        if (userDuty == Role.OWNER.getCode()) {//业主
            bt_evalueate.setVisibility(View.VISIBLE);
            if (isEvaluate) {
                bt_evalueate.setText("已评价");
            } else {
                bt_evalueate.setText("立即评价");
                bt_evalueate.setEnabled(true);
            }
        } else if (userDuty == Role.COMPANY.getCode() || userDuty == Role.AFTER_SALE.getCode()) {//企业管理者和售后工程师
            bt_evalueate.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(String title) {
        mTopBar.setText(title);

    }

    @Override
    public void setRightButton2Camera() {
        mTopBar.setText("售后图片");
        mTopBar.resetRightBtns();
    }

    /**
     * Converts the string JJId to an int with StringUtils.parseInt and opens the craft-step page
     * that VWLHelper names, passing the id under "JJId".
     */
    protected void startCraftStepPage(String jjId) {
        Bundle bundle = new Bundle();
        bundle.putInt("JJId", StringUtils.parseInt(jjId));
        Launcher.openActivity(this, VWLHelper.getCraftStepPage(), bundle);
    }

    @Override
    public void setRightButton2Shoot() {
        mTopBar.setText("售后视频");
        // The video-record right button appears only when FileConfig.appName is "salesman" or
        // "juelaotou"; any other app name clears the right buttons.
        if (FileConfig.appName.equals("salesman") || FileConfig.appName.equals("juelaotou")) {
            mTopBar.clearAndAddRightBtn(R.drawable.selector_btn_video, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    afterSaleVideoFragment.startRecorder();
                }
            });
        } else {
            mTopBar.resetRightBtns();
        }
    }

    @Override
    public void setOwnerProblemTitle() {
        mTopBar.setText("业主问题");
        mTopBar.resetRightBtns();
    }

    @Override
    public void setOwnerEvaluateTitle() {
        mTopBar.setText("业主评价");
        mTopBar.resetRightBtns();
    }

    @Override
    public void switchTab(int which) {
        switch (which) {
            case 0:
                rgBottom.check(R.id.rb_after_sale_pic);
                break;
            case 1:
                rgBottom.check(R.id.rb_after_sale_video);
                break;
            case 2:
                rgBottom.check(R.id.rb_owner_problem);
                break;
            case 3:
                rgBottom.check(R.id.rb_owner_evaluate);
                break;
            default:
                break;
        }
    }

    @Override
    public void switchButton(int which) {
        switch (which) {
            case 0:
                setRightButton2Camera();
                bt_evalueate.setText("立即评价");
                showLocation();
                break;
            case 1:
                setRightButton2Shoot();
                bt_evalueate.setText("立即评价");
                showLocation();
                break;
            case 2:
                setOwnerProblemTitle();
                bt_evalueate.setText("立即评价");
                showLocation();
                break;
            case 3:
                setOwnerEvaluateTitle();
                bt_evalueate.setText("发表评价");
                showLocation();
                if (isEvaluate) {
                    bt_evalueate.setText("已评价");
                    bt_evalueate.setEnabled(false);
                } else {
                    bt_evalueate.setEnabled(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showLocation() {
        ll_upload_location.setVisibility(View.GONE);
        ll_get_location.setVisibility(View.VISIBLE);
        // Reads the checked radio rather than a page index, so the radio must already match the
        // page. On a swipe, switchTab runs before switchButton; in the radio listener, the check
        // has already happened.
        int checkBottomId = rgBottom.getCheckedRadioButtonId();
        if (checkBottomId == R.id.rb_after_sale_pic || checkBottomId == R.id.rb_after_sale_video) {
            // On the two after-sale pages, a missing location goes to showGetLocationButton;
            // otherwise the presenter's after-sale address and time fill the row.
            if (!shootPagePresenter.hasLocation) {
                showGetLocationButton();
            } else {
                tv_location.setText(shootPagePresenter.getAfterSaleLocation());
                tv_time.setText(shootPagePresenter.getAfterSaleLocationTime());
            }
        } else if (checkBottomId == R.id.rb_owner_problem || checkBottomId == R.id.rb_owner_evaluate) {
            tv_location.setText(shootPagePresenter.getOwnerLocation());
            tv_time.setText(shootPagePresenter.getOwnerLocationTime());
        } else {
            tv_location.setText(shootPagePresenter.getAfterSaleLocation());
            tv_time.setText(shootPagePresenter.getAfterSaleLocationTime());
        }

    }

    private void showOwnerLocation() {
        ll_upload_location.setVisibility(View.GONE);
        ll_get_location.setVisibility(View.VISIBLE);
        tv_location.setText(shootPagePresenter.getOwnerLocation());
        tv_time.setText(shootPagePresenter.getOwnerLocationTime());
    }

    @Override
    public void showGetLocationButton() {
    }

    @Override
    public void openCamera(String path, String addressInfo) {
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("leftBottomText", UserHelper.getUser().trueName);
        fragments.get(0).startActivityForResult(intent, 406);
    }

    @Override
    public void initData() {

        shootPagePresenter.getAfterSaleDetail();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's outstanding requests as the activity is destroyed.
        shootPagePresenter.cancleAllRequest();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call is what routes fragment-started requests such as 406 back to their
        // fragment.
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        // Back is blocked while the picture fragment reports an upload in progress; the dialog
        // only dismisses, and the user stays on the page.
        if (afterSalePictureFragment != null && afterSalePictureFragment.isUploading()) {
            EJAlertDialog.buildAlert(AFShootActivity.this, "照片上传中请不要离开此页面。", "朕知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Launch parameters passed through intents and fragment arguments. writeToParcel and the
     * Parcel constructor must handle the same eleven fields in the same order, or every later
     * field is read from the wrong slot.
     */
    public static class ShootPageBundle implements Parcelable {
        public String JJId;
        public String stepId;
        public int AfterSalesId;
        public boolean isUploadLocation;//是否已提交售后地址栏
        public int shootType = 1;
        public int userDuty = 0;
        public int userId = 0;
        public int pageIndex = 0;//初始页面
        public int step = 0;//验房步骤
        public int afimgsize = 0;
        public int afviedosize = 0;

        public ShootPageBundle() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.JJId);
            dest.writeString(this.stepId);
            dest.writeInt(this.AfterSalesId);
            // The boolean travels as a byte, 1 or 0, and the constructor reads it back as nonzero
            // means true.
            dest.writeByte(this.isUploadLocation ? (byte) 1 : (byte) 0);
            dest.writeInt(this.shootType);
            dest.writeInt(this.userDuty);
            dest.writeInt(this.userId);
            dest.writeInt(this.pageIndex);
            dest.writeInt(this.step);
            dest.writeInt(this.afimgsize);
            dest.writeInt(this.afviedosize);
        }

        protected ShootPageBundle(Parcel in) {
            this.JJId = in.readString();
            this.stepId = in.readString();
            this.AfterSalesId = in.readInt();
            this.isUploadLocation = in.readByte() != 0;
            this.shootType = in.readInt();
            this.userDuty = in.readInt();
            this.userId = in.readInt();
            this.pageIndex = in.readInt();
            this.step = in.readInt();
            this.afimgsize = in.readInt();
            this.afviedosize = in.readInt();
        }

        /**
         * Parcelable requires this static CREATOR, which rebuilds a bundle through the protected
         * Parcel constructor.
         */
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

    /**
     * Adds nothing to BaseFragmentPagerAdapter. As a non-static inner class, each instance holds a
     * reference to its activity.
     */
    public class ShootPageFragmentAdapter extends BaseFragmentPagerAdapter {

        public ShootPageFragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragments, Context context) {
            super(fragmentManager, fragments, context);
        }
    }
}

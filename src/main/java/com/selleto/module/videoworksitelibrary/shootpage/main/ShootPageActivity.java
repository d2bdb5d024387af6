/*
 * Hosts a four-page shooting screen: a swipeable pager of photo/video, project-setting, MNA and
 * quality-problem fragments, bottom radio tabs kept in step with the pager, and a top bar whose
 * right-hand buttons change with the page. It is the view half of a contract with
 * ShootPagePresenter. initVariable builds the presenter and starts it, and the presenter then
 * calls back into the show/refresh methods here. While the screen is resumed, upload-state strings
 * arrive over EventBus; once both the image and the video flags are set, a step-reminder dialog
 * opens and next steps are fetched. Confirming or delaying a reminder item runs through reason,
 * materials and delay dialogs, with person selection coming back through onActivityResult.
 */
package com.selleto.module.videoworksitelibrary.shootpage.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.torralio.tool.wheelview.time_while_view.DatePickerView;
import com.selleto.chezi008.cz_style_lib.view.MsgBar;
import com.selleto.communicate.group.member.GroupMemberResponse;
import com.selleto.lib.common.adapter.BaseFragmentPagerAdapter;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.DateUtil;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.TopBar;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.camera.photo.CameraActivity;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem.QualityProblemOperationActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.NextPhotosFolderListBean;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.PhotosfolderDelayIntroResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.RatingWorkerListBean;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.StepRemindResponseNew;
import com.selleto.module.videoworksitelibrary.shootpage.mna.MNAFragment;
import com.selleto.module.videoworksitelibrary.shootpage.newpicandvideo.NewPicAndVideoFragment;
import com.selleto.module.videoworksitelibrary.shootpage.projectsetting.ProjectSettingFragment;
import com.selleto.module.videoworksitelibrary.shootpage.projectsetting.ReasonDialogHelper;
import com.selleto.module.videoworksitelibrary.shootpage.qualityproblem.QualityProblemFragment;
import com.selleto.module.videoworksitelibrary.view.CustomViewPager;
import com.selleto.module.videoworksitelibrary.worksite_problem.WorksiteQualityProblemActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.http.RequestParams;
import org.xutils.x;

import razerdp.view.DialogPopup;

/**
 * 跟拍 拍摄
 */
public abstract class ShootPageActivity extends BaseActivity implements ShootPageContract.View{
    /**
     * Request code that showDelayDialog uses to launch SelectPersonActivity; onActivityResult
     * matches it to hand the chosen member to stepDelayDialogHelper.
     */
    private static final int                 REQUEST_SELECT_PERSON              = 17;//选择员工
    /**
     * Log tag passed to CL for upload-event and delay-click traces.
     */
    private              String              TAG                                = ShootPageActivity.class.getSimpleName();
    /**
     * Key under which the ShootPageBundle is read from the launching intent and also stored in
     * every fragment's arguments in setPages.
     */
    public static final  String              EXTRA_BUNDLE                       = "ShootPageBundle";
    /**
     * This is static and public, so it holds the presenter of the most recently resumed
     * ShootPageActivity.
     */
    public static        ShootPagePresenter shootPagePresenter;
    /**
     * The presenter this instance created. onResume copies it back into the static field in case
     * another instance replaced it. onDestroy cancels its requests and clears the static field
     * only if it still points here, so a newer screen's presenter is left alone.
     */
    private              ShootPagePresenter ownPresenter;
    RadioGroup                               rgBottom;
    RadioButton                              rbPic;
    RadioButton                              rbVideo;
    RadioButton                              rbQualityCheck;
    RadioButton                              rb_mna;
    RadioButton                              rbQualityProblem;
    TextView                                 tv_video_red_circle;
    TextView                                 tv_picture_red_circle;
    /**
     * List order fixes the pager positions: 0 photo/video, 1 project setting, 2 MNA, 3 quality
     * problem. The tab mapping, the hiding of the location strip on page 2 and openCamera's
     * fragments.get(2) all rely on this order.
     */
    private List<Fragment>                  fragments;
    /**
     * Created at field initialisation, so these same instances receive arguments in setPages and
     * are read directly by showQianzhiView, showLocation and onActivityResult.
     */
    private NewPicAndVideoFragment          newPicAndVideoFragment             = new NewPicAndVideoFragment();
    private MNAFragment                     mnaFragment                        = new MNAFragment();
    private QualityProblemFragment          qualityProblemFragment             = new QualityProblemFragment();
    private ProjectSettingFragment          projectSettingFragment             = new ProjectSettingFragment();
    private LinearLayout                    buttonLayout;
    private MsgBar                          msgBar;
    /**
     * Location-history popup, its inflated view, holder and adapter are built once in initView and
     * reused by every showLocationHistoryPopup call.
     */
    private DialogPopup                     locationHistoryDialog;
    private View                            contentView;
    private DialogHolder                    holder;
    private DialogAdapter                   locationHistoryAdapter;
    /**
     * Rebuilt by showGetLocationButton whenever no instance is currently showing;
     * hindGetLocationButton dismisses it.
     */
    private EJAlertDialog                   positionDialog;
    private boolean                         status                             = true;
    /**
     * Created lazily, either in the video branch of getUpLoadState or in showNextStepsNew,
     * whichever runs first; later calls reuse the same helper.
     */
    StepRemindDialogHelperNew               stepRemindDialogHelperNew;
    StepDelayDialogHelper                   stepDelayDialogHelper;
    private ShootPageFragmentAdapter        shootPageFragmentAdapter;
    /**
     * Set in getDelayReason from the tapped item and read later by refreshMaterialsNotify and by
     * the delay dialog's confirm. Because it is static, every instance of this activity shares the
     * value.
     */
    private static int                      photosFolderId;
    /**
     * These three values are captured together with photosFolderId in getDelayReason and handed to
     * the MaterialsNotifyDialogHelper constructor.
     */
    private String                          goodTyepName;
    private String                          MaterialTemindTypeName;
    private String                          updateTime;
    /**
     * Set by the "ServiceHasImage" and "ServiceHasVideo" events. The reminder dialog opens only
     * once both are true, and nothing shown here sets them back to false.
     */
    private boolean                         ServiceHasImage, ServiceHasVideo;
    /**
     * True only under one specific package name, and then only when the bundle is missing or its
     * from is neither polling source. While it is false, upload events never open the reminder
     * dialog.
     */
    private boolean                         isKaiGongJinChang;
    /**
     * Last item and checkbox state given to a reminder onConfirm. getReason and the reason dialog
     * read them after a network round trip, and confirmFinish updates c_item.
     */
    private NextPhotosFolderListBean        c_item;
    private boolean                         c_isChecked;
    private ReasonDialogHelper              reasonDialogHelper;
    /**
     * Replaced on each refreshMaterialsNotify; onActivityResult forwards OK results to whichever
     * instance is current.
     */
    MaterialsNotifyDialogHelper materialsNotifyDialogHelper;
    private DialogPopup            setTimeDialog;
    private SetDateHolder          setDateHolder;
    LinearLayout                   btUploadPosition;
    TextView tv_upload_location;
    TextView       tvTime;
    TextView       tvPosition;
    LinearLayout   llGetMessage;
    LinearLayout   llPositionShow;
    /**
     * Assigned only by the date wheel's scroll listener, so it stays null if the wheel is never
     * scrolled before confirming.
     */
    private String baoBeiDate;
    /**
     * Intent extra; when it is 1, initView opens page 1 and passes stepId to the project-setting
     * fragment.
     */
    int            photoremind;
    /**
     * Parsed from the presenter's string step id in initVariable; 0 when parsing fails.
     */
    public int     stepId;
    /**
     * Copied from the bundle in setPages; initVariable compares it with two values to hide the
     * outer bottom group.
     */
    private int    from;
    /**
     * Supplied by the presenter through setPositionId; the location-cancel popup sends it to
     * deleteLocation.
     */
    String     positionId;
    ShootPageBundle bundle;
    CustomViewPager vpContent;
    public String JJParticularsName;

    /**
     * Layout that BaseActivity inflates before initVariable binds the views below.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.activity_shootpage;
    }

    /**
     * Binds the views first, then creates the presenter and stores it both in the static field and
     * in ownPresenter before passing the intent extras and starting it. initView later depends on
     * the adapter that setPages builds.
     */
    @Override
    public void initVariable() {
        CL.e("Test", "ShootPageActivity initVariable1");
        btUploadPosition = findView(R.id.bt_upload_position);
        tv_upload_location = findView(R.id.tv_upload_location);
        tvTime = findView(R.id.tv_time);
        tvPosition = findView(R.id.tv_position);
        llGetMessage = findView(R.id.ll_get_message);
        llPositionShow = findView(R.id.ll_position_show);
        vpContent = findView(R.id.vp_content);
        rbPic = findView(R.id.rb_pic_s);
        rbVideo = findView(R.id.rb_video_s);
        rbQualityCheck = findView(R.id.rb_quality_check_s);
        rbQualityProblem = findView(R.id.rb_quality_problem_s);
        rb_mna = findView(R.id.rb_mna_s);
        rgBottom = findView(R.id.rg_bottom_s);
        tv_video_red_circle = findView(R.id.tv_video_red_circle_s);
        tv_picture_red_circle = findView(R.id.tv_picture_red_circle_s);
        shootPagePresenter = new ShootPagePresenter(this);
        ownPresenter = shootPagePresenter;
        shootPagePresenter.initVariable(getIntent().getExtras());
        shootPagePresenter.start();
        photoremind = getIntent().getIntExtra("photoremind", 0);
        // Integer.valueOf throws for a null or non-numeric id (for example "abc"), and the catch
        // then falls back to stepId 0.
        try {
            stepId = Integer.valueOf(shootPagePresenter.getStepId());
        } catch (Exception e) {
            e.printStackTrace();
            stepId = 0;
        }
        // from is assigned only in setPages, so this hides the outer group only if from already
        // holds one of these values at this point.
        if(from == 521 || from == 520){
            findView(R.id.rg_bottom).setVisibility(View.GONE);
        }
        CL.e("Test", "ShootPageActivity initVariable2");
    }

    /**
     * Restores the static presenter to this instance before anything uses it. Registers for
     * EventBus, which onPause pairs with an unregister so registration never happens twice. Runs
     * the storage check one second later on the xUtils task runner.
     */
    @Override
    protected void onResume() {
        super.onResume();
        shootPagePresenter = ownPresenter;
        EventBus.getDefault().register(this);
        x.task().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkPermission();
            }
        }, 1000);
    }

    /**
     * 检查权限
     */
    private void checkPermission() {
        File file = new File(FileConfig.getUserImagePath() + File.separator + "testPermission");
        boolean status;
        if (file.exists()) {
            status = file.delete();
        } else {
            status = file.mkdirs();
            file.delete();
        }
        if (status) {
            return;
        }
        EJAlertDialog.buildAlert(ShootPageActivity.this, "缺少必要权限，请授予手机内存读写权限，否则将无法看到未上传的图片和视频。请在设置成功后重启APP。", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Launcher.gotoPermissionSetting(ShootPageActivity.this);
            }
        }).show();
    }

    /**
     * Adds the fragments in pager order and wraps the ShootPageBundle in one Bundle. Every
     * fragment gets that same Bundle instance as its arguments. It also builds the adapter that
     * initView later attaches to the pager.
     */
    @Override
    public void setPages(ShootPageBundle parcelableExtra) {
        CL.e("Test", "ShootPageActivity setPages1");
        //            绑定fragment
        fragments = new ArrayList<>();
        fragments.add(newPicAndVideoFragment);
        fragments.add(projectSettingFragment);
        fragments.add(mnaFragment);
        fragments.add(qualityProblemFragment);
        from = parcelableExtra.from;
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_BUNDLE, parcelableExtra);
        JJParticularsName = bundle.getString("JJParticularsName");
        for (Fragment fragment : fragments) {
            fragment.setArguments(bundle);
        }
        shootPageFragmentAdapter = new ShootPageFragmentAdapter(getSupportFragmentManager(), fragments, this);
        CL.e("Test", "ShootPageActivity setPage2");
    }

    /**
     * 初始化ui
     */
    @Override
    public void initView() {
        CL.e("Test", "ShootPageActivity initView1");
        initTitle();
        setSwipeBackEnable(false);
        shootPagePresenter.initView();
        vpContent.setAdapter(shootPageFragmentAdapter);
        // With four pages, a limit of 3 on each side keeps every page alive from any position, so
        // no fragment is torn down while swiping.
        vpContent.setOffscreenPageLimit(3);
        // Keeps the tabs and top-bar buttons in step with a swipe. switchTab checks the radio id,
        // whose listener then calls setCurrentItem on the already-current page. The loop stops
        // there because ViewPager does not re-fire onPageSelected for the current item and
        // RadioGroup.check ignores an id that is already checked.
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ShootPageActivity.this.switchTab(position);
                ShootPageActivity.this.switchButton(position);
                llPositionShow.setVisibility(View.VISIBLE);
                if (position == 2) {
                    llPositionShow.setVisibility(View.GONE);
                }
            }
        });
        //        选择tab
        if (rgBottom != null)
            rgBottom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Maps radio ids to pages: quality check to 0, video to 1, MNA to 2, quality
                    // problem to 3. Any other id, such as rb_pic_s, falls back to page 0.
                    int whitch = 0;
                    if (checkedId == R.id.rb_quality_check_s) {
                        whitch = 0;
                    } else if (checkedId == R.id.rb_quality_problem_s) {
                        whitch = 3;
                    } else if (checkedId == R.id.rb_video_s) {
                        whitch = 1;
                    } else if (checkedId == R.id.rb_mna_s) {
                        whitch = 2;
                    }
                    llPositionShow.setVisibility(View.VISIBLE);
                    if (whitch == 2) {
                        llPositionShow.setVisibility(View.GONE);
                    }
                    vpContent.setCurrentItem(whitch, true);
                    ShootPageActivity.this.switchButton(whitch);
                    ShootPageActivity.this.switchTab(whitch);
                }
            });

        btUploadPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGetLocationButton(true);
            }
        });
        tv_upload_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the label reads the cancel text, which showLocation sets just for
                // company or shop roles.
                if ("取消定位".equals(tv_upload_location.getText().toString())) {
                    showDeleteLocationData(positionId);
                }
            }
        });
        setRightButtonToBaoBei();
        bundle = getIntent().getParcelableExtra(EXTRA_BUNDLE);
        // Under this one package name, the kick-off flag is set unless the screen was opened from
        // a polling source; under any other package it stays false.
        if (getPackageName().equals("com.selleto.jianli")) {
            if (bundle != null) {
                if (bundle.from != ShootPageBundle.FROM_POLLING && bundle.from != ShootPageBundle.FROM_POLLING_LIST) {
                    isKaiGongJinChang = true;
                }
            } else {
                isKaiGongJinChang = true;
            }
        }
        // Starts the history adapter with an empty list; refreshLocationHistory fills it after
        // each request.
        locationHistoryAdapter = new DialogAdapter(ShootPageActivity.this, new ArrayList<StepLocationHistoryResponse.StepLocationHistory>());
        locationHistoryDialog = new DialogPopup(this);
        contentView = View.inflate(this, R.layout.vwl_popup_worksite_list, null);
        holder = new DialogHolder(contentView);
        holder.lv_history.setAdapter(locationHistoryAdapter);
        locationHistoryDialog.setContentView(contentView);
        CL.e("Test", "ShootPageActivity initView2");
        // A photo reminder opens on page 1 and gives the project-setting fragment the parsed step
        // id as a string; a stepId of 0 becomes "0".
        if (photoremind == 1) {
            switchButton(1);
            switchTab(1);
            projectSettingFragment.stepId = stepId + "";
            vpContent.setCurrentItem(1, true);
        }

        // A value of 1 hides the tabs and turns off swiping, which keeps the user on the current
        // page.
        if (bundle.hideBottomOperation == 1) {
            rgBottom.setVisibility(View.GONE);
            vpContent.setScanScroll(false);
        }
    }


    /**
     * Fetches the count shown on the top bar's red mark once when the screen loads; upload events
     * refresh it again later.
     */
    @Override
    public void initData() {
        shootPagePresenter.getNeedConfirmPhotosFolderTotal(false);
    }

    //    设置title
    @Override
    public void setTitle(String title) {
        mTopBar.setText(title);
    }

    @Override
    public void setRightButton2Camera() {
        // Replaces all right buttons with a camera button whose tap is handled by the presenter.
        mTopBar.clearAndAddRightBtn(R.drawable.selector_btn_camera, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shootPagePresenter.openCamera();
            }
        });
    }

    @Override
    public void clearRightButton() {
        mTopBar.resetRightBtns();
    }

    /**
     * Empty, so switching to page 1 leaves the right buttons as the previous page left them.
     */
    @Override
    public void setRightButton2Shoot() {

    }

    @Override
    public void setRightButton2Add() {
        // Replaces the right buttons with an add button that asks the presenter to start a
        // quality-problem operation.
        mTopBar.clearAndAddRightBtn(R.mipmap.common_btn_add_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shootPagePresenter.startQualityProblemOperation();
            }
        });
    }

    /**
     * Handles upload-state strings posted on EventBus while the screen is resumed. Finished
     * uploads refresh the red-mark count. The two "ServiceHas" events each set a flag, and
     * whichever arrives second opens the reminder dialog. For example, with video first and image
     * second, the video event does nothing because the image flag is false. The image event then
     * sees both flags, finds no helper and re-enters as the video event, which builds the helper.
     */
    @Subscribe
    public void getUpLoadState(String result) {
        CL.e(TAG, "getUpLoadState====" + result + ",isKaiGongJinChang====" + isKaiGongJinChang);
        if (result.equals("VideoUpLoadOK") || result.equals("ImageUploadOK")) {
            //请求一次小红点
            shootPagePresenter.getNeedConfirmPhotosFolderTotal(false);
        } else
        if (result.equals("ServiceHasImage")) {
            ServiceHasImage = true;
            // The dialog opens only if it is not already showing and the kick-off flag is set;
            // otherwise the flag stays set and nothing else happens.
            if (ServiceHasImage && ServiceHasVideo) {
                if (stepRemindDialogHelperNew == null || !stepRemindDialogHelperNew.isShow()) {
//                    如果视频 和图片都上传完了 就进行提醒弹窗
                    if (isKaiGongJinChang) {
                        CL.e("Test", "请求了一次1");
                        // The helper is built with its ids and listener only in the other branch.
                        if (stepRemindDialogHelperNew == null) {
                            // Re-entering sets the already-true video flag again, then builds,
                            // shows and fetches inside that branch. Returning here stops the show
                            // and the fetch from happening twice.
                            getUpLoadState("ServiceHasVideo");
                            return;
                        }
                        stepRemindDialogHelperNew.show();
                        CL.e("next", "stepRemindDialogHelper");
                        shootPagePresenter.getNextStepsNew();
                    }
                }
            }

        } else if (result.equals("ServiceHasVideo")) {
            ServiceHasVideo = true;
            if (ServiceHasImage && ServiceHasVideo) {
//                    如果视频 和图片都上传完了 就进行提醒弹窗
                if (stepRemindDialogHelperNew == null || !stepRemindDialogHelperNew.isShow()) {
                    if (isKaiGongJinChang) {
                        if (stepRemindDialogHelperNew == null) {
                            stepRemindDialogHelperNew = new StepRemindDialogHelperNew(ShootPageActivity.this);
                            stepRemindDialogHelperNew.getJJid(shootPagePresenter.getJJId());
                            stepRemindDialogHelperNew.getphotosFolderId(shootPagePresenter.getStepId());
                            stepRemindDialogHelperNew.setOnItemClickListener(new StepRemindDialogHelperNew.OnItemClickListener() {
                                @Override
                                public void onConfirm(NextPhotosFolderListBean item, boolean isChecked) {
                                    c_item = item;
                                    c_isChecked = isChecked;
                                    String cDate = DateUtil.getCurrentTimeStr();
                                    if (c_item.getIsConfirm() == 1) {
                                        if (c_isChecked) {
                                            getReason();
                                        } else {
                                            shootPagePresenter.confirm(item, isChecked);
                                        }
                                    } else if (DateUtil.getChooseDayTime(item.getShotDate()) < DateUtil.getChooseDayTime(cDate)) {
                                        if (item.getShootType() == 3) {
                                            if (c_isChecked) {
                                                getReason();
                                            } else {
                                                shootPagePresenter.confirm(item, isChecked);
                                            }
                                        } else {
                                            //超过提醒时间
                                            showMsgDialog();
                                        }
                                    } else if (c_isChecked) {
                                        getReason();
                                    } else {
                                        shootPagePresenter.confirm(item, isChecked);
                                    }
                                }

                                @Override
                                public void onDelay(boolean b, NextPhotosFolderListBean item) {
                                    CL.e(TAG, "延期在这里点击1111" + b);
                                    getDelayReason(b, item);
                                }
                            });
                        }
                        CL.e("Test", "请求了一次2");
                        stepRemindDialogHelperNew.show();
                        CL.e("next", "stepRemindDialogHelper2");
                        shootPagePresenter.getNextStepsNew();
                    }
                }
            }

        } else if (result.equals("VideoUpLoadOKAndImageUploadOK")) {
            // The combined event fetches next steps directly and skips the flag, showing and
            // kick-off checks.
            shootPagePresenter.getNextStepsNew();
        }

    }

    /**
     * Saves the item's id, name, type and date in fields for the later materials and delay
     * dialogs. Copies the item into the older StepRemind shape that the presenter's getDelayReason
     * accepts.
     */
    private void getDelayReason(boolean b, NextPhotosFolderListBean item) {
        photosFolderId = item.getPhotosFolderId();
        goodTyepName = item.getPhotosName();
        MaterialTemindTypeName = item.getTypeName();
        updateTime = item.getShotDate();
        StepRemindResponse.StepRemind stepRemind = new StepRemindResponse.StepRemind();
        stepRemind.TypeName = item.getTypeName();
        stepRemind.AutoDispatchingDay = item.getAutoDispatchingDay();
        stepRemind.IsConfirm = item.getIsConfirm();
        stepRemind.PhotosFolderId = item.getPhotosFolderId();
        stepRemind.ShootType = item.getShootType();
        stepRemind.PhotosName = item.getPhotosName();
        stepRemind.ShotDate = item.getShotDate();
        shootPagePresenter.getDelayReason(b, stepRemind);
    }

    /**
     * Titles the page with the photo fragment's PhotosName. A linked folder id above 0 adds a "强"
     * button, grey when AboutPhotosFolderFun is 0 and orange otherwise. Its tap opens chat for
     * ShootType 3 and the linked shoot page for any other type.
     */
    public void showQianzhiView() {
        setTitle(newPicAndVideoFragment.PhotosName);
        if (newPicAndVideoFragment.AboutPhotosFolderId > 0) {
//            设置强提醒文字
            mTopBar.setRightBgText("强",
                    newPicAndVideoFragment.AboutPhotosFolderFun == 0 ? R.drawable.common_btn_gray_selector : R.drawable.common_btn_orange_selector,
                    new TopBar.OnTitleClickListener() {
                        @Override
                        public void onClick() {
                            if (newPicAndVideoFragment.AboutShootType == 3) {
                                startChatActivity(shootPagePresenter.getJJId());
                            } else {
                                startShootPage(newPicAndVideoFragment.AboutPhotosFolderId);
                            }
                        }
                    });
            mTopBar.setRightTextSquare();
        }
    }


    /**
     * Resets the right buttons first, so calling this again on every switch to page 0 does not
     * stack duplicates. It then adds the 强 button and the buttons for the launch source: craft
     * plus message bar for to-do, polling-list and assign-worker, and craft only for today-remind.
     * Nothing is added under one specific package name or when the bundle is missing.
     */
    @Override
    public void setRightButtonToBaoBei() {
        mTopBar.resetRightBtns();
        showQianzhiView();
        ShootPageBundle bundle = getIntent().getParcelableExtra(EXTRA_BUNDLE);
        if (bundle == null) return;
        if (getPackageName().equals("com.torralio.app")) {
        } else if (bundle.from == ShootPageBundle.FROM_TODO||bundle.from == ShootPageBundle.FROM_POLLING_LIST||bundle.from == ShootPageBundle.FROM_ASSIGN_WORKER) {
//            设置冲刺
            mTopBar.addRightBtn(R.mipmap.cz_icon_box, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startCraftStepPage(shootPagePresenter.getJJId());
                }
            });
//            设置IM
            msgBar = new MsgBar(this);
            // A new MsgBar is created on each call; tapping it zeroes its count before opening
            // chat.
            mTopBar.addRightView(msgBar, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    msgBar.setNum(0);
                    startChatActivity(shootPagePresenter.getJJId());
                }
            });
        } else if (bundle.from == ShootPageBundle.FROM_TODAYREMIND) {
            mTopBar.addRightBtn(R.mipmap.cz_icon_box, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startCraftStepPage(shootPagePresenter.getJJId());
                }
            });
        } else if (getPackageName().contains("com.daltavia.app")) {
        }

    }

    /**
     * 跳冲刺
     *
     * @param jjId
     */
    protected void startCraftStepPage(String jjId) {

    }

    /**
     * 强提醒跳转拍摄页
     *
     * @param AboutPhotosFolderId 关联的拍摄节点id
     */
    protected void startShootPage(int AboutPhotosFolderId) {

    }

    /**
     * 跳im
     *
     * @param jjId 筑家id
     */
    protected void startChatActivity(String jjId) {

    }


    /**
     * Builds the date popup once and reuses it afterwards. Confirm sends the last scrolled date to
     * the presenter's addBaoBei and closes the popup.
     */
    private void showSetTimeDialog() {
        if (setTimeDialog == null) {
            setTimeDialog = new DialogPopup(this);
            View view = View.inflate(this, R.layout.vwl_popup_baobei_settime, null);
            setDateHolder = new SetDateHolder(view);
            setDateHolder.dpvDate.setOnWheelScrolledListenner(new DatePickerView.OnWheelScrolledListenner() {
                @Override
                public void getScrolledData(String year, String month, String day) {
                    // Joins the wheel's year, month and day strings with hyphens in year-month-day
                    // order.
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

    /**
     * Only OK results get past the early return. Each one goes to the materials helper and the
     * project-setting fragment before this activity checks its own request codes, so those
     * receivers also see the person-selection and rating results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        if (materialsNotifyDialogHelper != null) {
            materialsNotifyDialogHelper.onActivityResult(requestCode, resultCode, data);
        }
        if (projectSettingFragment != null) {
            projectSettingFragment.onActivityResult(requestCode, resultCode, data);
        }
        switch (requestCode) {

            case REQUEST_SELECT_PERSON:
                // stepDelayDialogHelper is the one that launched this request from its
                // select-person callback in showDelayDialog.
                GroupMemberResponse.Member member = data.getParcelableExtra("SELECT_RESULT");
                stepDelayDialogHelper.setSelectPerson(member);
                break;

            case 1234:
                // Results with code 1234 carry a RatingWorkerListBean under "bean"; they are
                // passed on only if the reminder helper exists.
                if(stepRemindDialogHelperNew != null) {
                    RatingWorkerListBean bean = data.getParcelableExtra("bean");
                    stepRemindDialogHelperNew.setRatingWorkerList(bean);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Holds the date wheel from the report-time popup so its listener can be attached once.
     */
    public static class SetDateHolder {

        DatePickerView dpvDate;

        SetDateHolder(View view) {
            dpvDate = (DatePickerView) view.findViewById(R.id.dpv_date);
        }
    }

    //   切换tab
    @Override
    public void switchTab(int which) {
        switch (which) {
            case 0:
                rgBottom.check(R.id.rb_quality_check_s);
                break;
            case 1:
                rgBottom.check(R.id.rb_video_s);
                break;
            case 2:
                rgBottom.check(R.id.rb_mna_s);
                break;
            case 3:
                rgBottom.check(R.id.rb_quality_problem_s);
                break;
        }
    }

    //   切换菜单栏
    @Override
    public void switchButton(int which) {
        switch (which) {
            case 0:
                setRightButtonToBaoBei();
                break;
            case 1:
                setRightButton2Shoot();
                break;
            case 2:
                clearRightButton();
                break;
            case 3:
                setRightButton2Add();
                break;
        }
    }

    @Override
    public void showVideoCircle(boolean isShow) {
    }

    @Override
    public void showPictureCircle(boolean isShow) {
    }


    /**
     * Swaps the upload button for the time and place strip and tells the photo fragment that no
     * location upload is pending. Company and shop users get the cancel label, which enables
     * cancelling; everyone else gets the plain label.
     */
    @Override
    public void showLocation(String location, String locationTime) {
        btUploadPosition.setVisibility(View.GONE);
        llGetMessage.setVisibility(View.VISIBLE);
        tvPosition.setText(location);
        tvTime.setText(locationTime);
        newPicAndVideoFragment.setNeedUploadLocation(false);

        if (Role.COMPANY.getCode() == UserHelper.getUser().userDuty || Role.SHOP.getCode() == UserHelper.getUser().userDuty) {
            tv_upload_location.setText("取消定位");
        } else {
            tv_upload_location.setText("定位");
        }
    }

    /**
     * Puts back the upload button and clears the strip and label. The photo fragment's
     * pending-location flag is not touched here.
     */
    @Override
    public void hideLocation() {
        btUploadPosition.setVisibility(View.VISIBLE);
        llGetMessage.setVisibility(View.GONE);
        tvPosition.setText("");
        tvTime.setText("");
        tv_upload_location.setText("定位");
    }

    /**
     * Without a network it only shows a toast. Otherwise it builds a fresh confirm dialog unless
     * one is already showing. With needShowDialog false the dialog is built but not shown, and the
     * photo fragment is only marked as needing a location upload. Confirm rechecks the network
     * before uploading with the current user's id.
     */
    @Override
    public void showGetLocationButton(boolean needShowDialog) {
        if (!NetUtils.isConnected(this, true)) {
            ToastUtil.showMessage(ShootPageActivity.this, "当前无网络，您可先进行图片视频拍摄，之后，可在小区周边有网区域进行定位自己上传");
            return;
        }
        if (positionDialog == null || !positionDialog.isShowing()) {
            positionDialog = new EJAlertDialog(ShootPageActivity.this);
            positionDialog.setTitle("温馨提示");
            positionDialog.setMessage("每个工艺只能进行一次位置上传，点击确认上传后，不能进行更改。");
            positionDialog.setButton(2, "确认上传", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!NetUtils.isConnected(ShootPageActivity.this, true)) {
                        return;
                    }
                    shootPagePresenter.uploadLocation(UserHelper.getUser().id + "");
                }
            });
            positionDialog.setButton(0,
                    "取消上传", null);
            if (needShowDialog) {
                positionDialog.show();
            } else {
                newPicAndVideoFragment.setNeedUploadLocation(true);
            }
        }
    }

    /**
     * Only company and shop roles get the popup; its confirm deletes using the positionId field
     * rather than this parameter.
     */
    @Override
    public void showDeleteLocationData(String positionId) {
        if (Role.COMPANY.getCode() == UserHelper.getUser().userDuty || Role.SHOP.getCode() == UserHelper.getUser().userDuty) {
            showLocationHistoryPopup("是否取消工艺定位？");
        }
    }

    /**
     * Shows each location-history entry as its deletion time and "已取消(name)" with the user who
     * cancelled it.
     */
    public class DialogAdapter extends CommonAdapter<StepLocationHistoryResponse.StepLocationHistory> {

        public DialogAdapter(Context context, List<StepLocationHistoryResponse.StepLocationHistory> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, StepLocationHistoryResponse.StepLocationHistory item) {
            holder.setText(R.id.tv_date, item.DelTime);
            holder.setText(R.id.tv_status, "已取消(" + item.UserName + ")");
        }

        @Override
        public int getLayoutId() {
            return R.layout.vwl_item_popup_worksite_list;
        }
    }

    /**
     * Keeps the history list view so initView can attach the adapter once.
     */
    public class DialogHolder {
        private ListView lv_history;

        public DialogHolder(View view) {
            lv_history = view.findViewById(R.id.lv_history);
        }
    }

    /**
     * Adds nothing to BaseFragmentPagerAdapter; pages come straight from the fragments list.
     */
    public class ShootPageFragmentAdapter extends BaseFragmentPagerAdapter {

        public ShootPageFragmentAdapter(FragmentManager fm, List<Fragment> mDatas, Context mcContext) {
            super(fm, mDatas, mcContext);
        }
    }

    /**
     * Dismisses the upload-confirm dialog only when it is showing, so a call with no dialog does
     * nothing.
     */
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

    /**
     * Fills the popup list that showLocationHistoryPopup emptied before it made its request.
     */
    @Override
    public void refreshLocationHistory(List<StepLocationHistoryResponse.StepLocationHistory> data) {
        locationHistoryAdapter.replaceData(data);
    }


    /**
     * Shows the count from the response on the top bar's text mark.
     */
    @Override
    public void showNeedConfirmStepNum(NeedConfirmStepNumResponse result) {
        mTopBar.setRightTextMark(result.datas);
    }

    /**
     * Builds a new materials dialog from the fields saved by getDelayReason plus the response
     * values. Its confirm closes both it and the reminder dialog and fetches next steps again. The
     * helper is stored even when needconfirmNum is 0, so activity results still reach it, but in
     * that case it is not shown.
     */
    @Override
    public void refreshMaterialsNotify(MaterialsNotifyResponse.DatasBean datas) {
        materialsNotifyDialogHelper = new MaterialsNotifyDialogHelper(this, photosFolderId, goodTyepName, updateTime, datas.getMinShotDate(), MaterialTemindTypeName, datas.getMaterialItem(),
                datas.getMaterialStandard(), datas.getExecutionTime(), datas.getMaterialName(), datas.getTargetName(), datas.getTargetTel());
        materialsNotifyDialogHelper.setOnSubmitClick(new MaterialsNotifyDialogHelper.OnSubmitClick() {
            @Override
            public void onConfirm(boolean ifNeedRefresh) {
                materialsNotifyDialogHelper.dismiss();
                stepRemindDialogHelperNew.dismiss();
                CL.e("next", "onConfirm");
                shootPagePresenter.getNextStepsNew();
            }
        });
        if (shootPagePresenter.needconfirmNum() == 0)
            return;
        materialsNotifyDialogHelper.show();
    }

    @Override
    public void showNextSteps(StepRemindResponse datas) {
    }

    /**
     * A status other than 1 shows the server message and leaves any dialog as it is. Otherwise it
     * creates the helper on first use, with the same confirm and delay handling as getUpLoadState,
     * loads the data and shows it. Later calls only reload and show.
     */
    @Override
    public void showNextStepsNew(StepRemindResponseNew datas) {
        if (datas.getStatus() != 1) {
            Toast.makeText(this, datas.getMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (stepRemindDialogHelperNew == null) {
            stepRemindDialogHelperNew = new StepRemindDialogHelperNew(this, datas);
            stepRemindDialogHelperNew.getJJid(shootPagePresenter.getJJId());
            stepRemindDialogHelperNew.getphotosFolderId(shootPagePresenter.getStepId());
            stepRemindDialogHelperNew.setOnItemClickListener(new StepRemindDialogHelperNew.OnItemClickListener() {
                @Override
                public void onConfirm(NextPhotosFolderListBean item, boolean isChecked) {
                    c_item = item;
                    c_isChecked = isChecked;
                    String cDate = DateUtil.getCurrentTimeStr();
                    if (c_item.getIsConfirm() == 1) {
                        if (c_isChecked) {
                            getReason();
                        } else {
                            shootPagePresenter.confirm(item, isChecked);
                        }
                    } else if (DateUtil.getChooseDayTime(item.getShotDate()) < DateUtil.getChooseDayTime(cDate)) {
                        if (item.getShootType() == 3) {
                            if (c_isChecked) {
                                getReason();
                            } else {
                                shootPagePresenter.confirm(item, isChecked);
                            }
                        } else {
                            //超过提醒时间
                            showMsgDialog();
                        }
                    } else if (c_isChecked) {
                        getReason();
                    } else {
                        shootPagePresenter.confirm(item, isChecked);
                    }

                }

                @Override
                public void onDelay(boolean b, NextPhotosFolderListBean item) {
                    CL.e(TAG, "延期在这里点击2222" + b);
                    getDelayReason(b, item);
                }
            });
            stepRemindDialogHelperNew.notifyData(datas);
            stepRemindDialogHelperNew.show();
        } else {
            stepRemindDialogHelperNew.notifyData(datas);
            stepRemindDialogHelperNew.show();
        }
    }


    /**
     * Blocks confirming an item whose shot date has passed; the only button closes the dialog.
     */
    private void showMsgDialog() {
        EJAlertDialog ejAlertDialog = EJAlertDialog.buildPositiveAlert(ShootPageActivity.this, "对不起，您确认的提醒时间在当天前，违规，请点击延期，将时间安排到今天或者今天以后", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        ejAlertDialog.setTitle("提示");
        ejAlertDialog.show();
    }

    /**
     * Asks the server for the delay introduction of c_item's folder. Only status 1 opens the
     * reason dialog. Other statuses and errors show nothing, so the item stays unconfirmed.
     */
    private void getReason() {
        RequestParams params = new RequestParams(API.GET_PHOTOSFOLDER_DELAY_INTRO);
        params.addParameter("photosFolderId", c_item.getPhotosFolderId());
        XHttp.post(params, PhotosfolderDelayIntroResponse.class, new RequestCallBack<PhotosfolderDelayIntroResponse>() {
            @Override
            public void onSuccess(PhotosfolderDelayIntroResponse result) {
                if (result.status == 1) {
                    showReasonDialogHelperDialog(result.datas);
                }
            }

            @Override
            public void onError(FailedReason failedReason, String message) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Creates a new reason dialog each time; submitting closes it and confirms c_item with the
     * saved checkbox state.
     */
    private void showReasonDialogHelperDialog(String str) {
        reasonDialogHelper = new ReasonDialogHelper(this);
        reasonDialogHelper.setOnSubmitClick(new ReasonDialogHelper.OnSubmitClick() {
            @Override
            public void onConfirm(String remark) {
                reasonDialogHelper.dismiss();
                shootPagePresenter.confirm(c_item, c_isChecked);
            }
        });
        reasonDialogHelper.show(str);
    }


    /**
     * Copies the server's IsConfirm into c_item before replacing itemData's value with the
     * checkbox state (1 for checked, 0 otherwise). It then redraws the reminder list.
     */
    @Override
    public void confirmFinish(StepRemindResponse.StepRemind itemData, boolean isChecked) {
        c_item.setIsConfirm(itemData.IsConfirm);
        if (isChecked) {
            itemData.IsConfirm = 1;
        } else {
            itemData.IsConfirm = 0;
        }
        if (getPackageName().equals("com.selleto.jianli")) {

        }
        stepRemindDialogHelperNew.notifyData();
    }

    /**
     * Builds a new delay dialog for the item. Selecting a person launches SelectPersonActivity
     * with the JJ id parsed to an int, and the reply arrives in onActivityResult. Confirm delays
     * the static photosFolderId. The dialog is shown only when needconfirmNum is not 0.
     */
    @Override
    public void showDelayDialog(StepRemindResponse.StepRemind item, List<DelayReasonResponse.Reason> datas) {
        stepDelayDialogHelper = new StepDelayDialogHelper(this, item, datas);
        stepDelayDialogHelper.setOnDelayClick(new StepDelayDialogHelper.OnDelayClick() {
            @Override
            public void onSelectPerson() {
                Intent intent = new Intent(ShootPageActivity.this, SelectPersonActivity.class);
                intent.putExtra("EXTRA_JJ_ID", StringUtils.parseInt(shootPagePresenter.getJJId()));
                startActivityForResult(intent, REQUEST_SELECT_PERSON);
            }

            @Override
            public void onConfirm(String date, DelayReasonResponse.Reason selectReason, GroupMemberResponse.Member selectPerson, String reasonStr) {
                shootPagePresenter.delayStep(String.valueOf(photosFolderId), date, selectReason, selectPerson, reasonStr);
            }
        });
        if (shootPagePresenter.needconfirmNum() == 0)
            return;
        stepDelayDialogHelper.show();
    }

    /**
     * Closes the delay dialog, refetches next steps and marks the result OK for the caller.
     */
    @Override
    public void delaySuccess() {
        stepDelayDialogHelper.dismiss();
        CL.e("next", "delaySuccess");
        shootPagePresenter.getNextStepsNew();
        setResult(RESULT_OK);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(ShootPageActivity.this, msg);
    }

    @Override
    public void showLoadErrorDialog(String msg) {
        // Titled notice with the given message and cancel and reload buttons.
        EJAlertDialog errorDialog = new EJAlertDialog(this);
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
     * Launches the camera with the target path and the user's real name as the bottom-left text.
     * It is started from the MNA fragment at position 2 with code 406, so that fragment receives
     * the result.
     */
    @Override
    public void openCamera(String path, String addressInfo) {
        Intent intent = new Intent(ShootPageActivity.this, CameraActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("leftBottomText", UserHelper.getUser().trueName);
        fragments.get(2).startActivityForResult(intent, 406);
    }

    /**
     * Opens the quality-problem editor in the given operation mode with from 1 and no existing
     * problem or standard id; the result comes back under code 202.
     */
    @Override
    public void startQualityProblemOperation(String stepId, int operationType, String JJParticularsName, String jjId) {
        QualityProblemOperationActivity.QualityProblemOperationBundle bundle
                = new QualityProblemOperationActivity.QualityProblemOperationBundle();
        bundle.from = 1;
        bundle.operation = operationType;
        bundle.qualityProblemId = null;
        bundle.standardId = null;
        bundle.stepId = stepId;
        bundle.JJParticularsName = JJParticularsName;
        bundle.JJId = jjId;
        Intent intent = new Intent(ShootPageActivity.this, QualityProblemOperationActivity.class);
        intent.putExtra(QualityProblemOperationActivity.EXTRA_BUNDLE, bundle);
        startActivityForResult(intent, 202);
    }

    /**
     * Opens the worksite problem list with a new ShootPageBundle whose from is 6; no result is
     * expected.
     */
    @Override
    public void startWorkProblemOperation(String stepId, String JJParticularsName, String jjId) {
        Intent intent = new Intent(this, WorksiteQualityProblemActivity.class);
        ShootPageBundle bundle = new ShootPageBundle();
        bundle.stepId = stepId;
        bundle.JJId = jjId;
        bundle.from = 6;
        bundle.JJParticularsName = JJParticularsName;
        intent.putExtra(WorksiteQualityProblemActivity.EXTRA_BUNDLE, bundle);
        startActivity(intent);
    }

    /**
     * Cancels this instance's requests even when another screen owns the static presenter, but
     * clears the static field only when it is still this instance's.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ownPresenter.cancleAllRequest();
        if (shootPagePresenter == ownPresenter) {
            shootPagePresenter = null;
        }
    }

    /**
     * Every back key press reports RESULT_OK and finishes before the default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Empties the list before requesting history, so entries from an earlier step do not show
     * while the request is running. The confirm listener is set again on each call and deletes the
     * stored positionId for the current user.
     */
    private void showLocationHistoryPopup(String title) {
        locationHistoryAdapter.replaceData(new ArrayList<StepLocationHistoryResponse.StepLocationHistory>());
        locationHistoryDialog.setTitle(title);
        shootPagePresenter.getStepLocationHistory();
        locationHistoryDialog.setButton("确认取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shootPagePresenter.deleteLocation(positionId, UserHelper.getUser().id + "");
                locationHistoryDialog.dismiss();
            }
        });
        locationHistoryDialog.showPopupWindow();
    }

    /**
     * Pairs with the registration in onResume, so upload events reach this screen only while it is
     * in the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }
}

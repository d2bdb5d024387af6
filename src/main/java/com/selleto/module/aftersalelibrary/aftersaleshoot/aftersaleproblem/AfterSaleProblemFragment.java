/*
 * Shows and edits one after-sales problem record: three photo grids, an amount, rectification
 * days, an intro text, the responsible party and a four-stage progress bar. It is the passive view
 * of AfterSaleProblemPresenter. The presenter pushes server values in through the setters, which
 * keep them as baselines, and reads the edited values back through the getters on submit. Each
 * edit listener compares its control with its baseline, sets a change flag and calls verifyUpdate,
 * which enables submit only while some flag is set or a photo is still local. Camera, gallery,
 * preview and drawing results all reach the presenter's onActivityResult, and upload progress
 * arrives over EventBus.
 */
package com.selleto.module.aftersalelibrary.aftersaleshoot.aftersaleproblem;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selleto.chezi008.cz_style_lib.view.AmountView;
import com.selleto.lib.common.adapter.BaseListAdapter;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.view.NoScrollGridView;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.lib.uploadservice.events.UploadAllFinishedEvent;
import com.selleto.lib.uploadservice.events.UploadStateChangedEvent;
import com.selleto.module.aftersalelibrary.R;
import com.selleto.module.aftersalelibrary.shoot.AFShootActivity;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.camera.photo.CameraActivity;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.videoworksitelibrary.view.QualityPicShowActivity;
import com.photoselector.ui.MutiPhotoSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * BaseFragment drives setup: initVariable wires the presenter, EventBus and the broadcast
 * receiver, initView binds views and listeners, and onDestroy undoes the registrations made in
 * initVariable.
 */
public class AfterSaleProblemFragment
        extends BaseFragment
        implements AfterSaleProblemContract.View {

    public static final int REQUEST_RECORD = 0;
    /**
     * Request code for the multi-photo picker; onActivityResult passes it to the presenter
     * unchanged.
     */
    public static final int REQUEST_SELECT_PICTURE = 1;
    public static final int REQUEST_PERSON = 0;
    AmountView av_afterSalesAmount;
    /**
     * Also used by MyReceiver, which replays a saved drawing as a result carrying this code.
     */
    public final static int REQUESTCODE = 405;//区分ActivityResult
    /**
     * Stage labels and stage dots, held in stage order 0 to 3 so setMessageVisible and seImageGone
     * can index them by stage.
     */
    private ArrayList<TextView> txtMessage = new ArrayList<TextView>();
    private ArrayList<ImageView> imgMessage = new ArrayList<ImageView>();
    private AfterSaleProblemPresenter afterSaleProblemPresenter;
    NoScrollGridView nsgQImg;
    NoScrollGridView nsgHImg;
    NoScrollGridView nsg_rectification_img;
    static Button addproblemSubmit;
    TextView tv_fine_person_view;
    AmountView tv_fine_num_view;
    TextView S_userName;
    TextView B_userName;
    TextView R_userName;
    TextView SCreateDate;
    TextView BCreateDate;
    TextView RCreateDate;
    EditText edstandard;
    RelativeLayout buttonGrop1;
    ImageView imgDraw01;
    ImageView imgDraw02;
    ImageView imgDraw03;
    ImageView imgDraw04;
    LinearLayout llShowimg;
    SeekBar skbDraw;
    LinearLayout llMessage;
    TextView txtMess01;
    TextView txtMess02;
    TextView txtMess03;
    TextView txtMess04;
    /**
     * The record last given to refreshDate; it stays null until then, which keeps verifyUpdateData
     * returning false and submit disabled.
     */
    AfterSaleProblemResponse.AfterSalesBean afterSalesBean;
    /**
     * Stage 0 to 3 picked by the user's last drag; it is compared with StatusProgress to set
     * statusProgressChange.
     */
    public int currentStatusProgress;
    MyReceiver myReceiver;
    private AddProblemAdapter qAdapter;
    private AddProblemAdapter hAdapter;
    private AddProblemAdapter rectificationAdapter;
    /**
     * True while the survey grid holds at least one type 1 entry, that is a local image file;
     * either size flag being true enables submit.
     */
    boolean qSize;
    /**
     * Rewritten by refreshAfterImages, refreshRectificationImages and by deletions in any adapter
     * built with flag false.
     */
    boolean hSize;
    ProgressDialog progressDialog;
    //拦截刷新
    private boolean stopRefresh = false;
    /**
     * Baselines written by the presenter's setters; the matching change flags below compare the
     * live controls against them.
     */
    private int afterSalesAmoutCount;
    private int rectificationDays;
    private String responsibleName;
    /**
     * One change flag per editable control; verifyUpdateData returns true as soon as any of them
     * is set.
     */
    private boolean resposibleNameChange = false;
    private boolean afterSalesAmountCountChange = false;
    private boolean rectificationDaysChange = false;
    private boolean introChange = false;
    private boolean statusProgressChange = false;
    private String introS;
    private Context mContext;
    /**
     * Set to this in initView, so it refers to the most recently built instance.
     */
    public static AfterSaleProblemFragment intence;
    /**
     * Choices offered by ThoseResponsibleChoice; the chosen string itself, not its index, becomes
     * the displayed responsible party.
     */
    final String[] items = new String[]{"业主", "材料商", "设计师", "施工方"};
    /**
     * Index preselected in the choice dialog; it keeps its last value when ThoseResponsible
     * matches no item, so the first opening preselects index 0.
     */
    private int ThoseResponsibleId = 0;
    private String ThoseResponsible;
    /**
     * Stage 0 to 3 last pushed by setStatusProgress, acting as the baseline for the seek bar.
     */
    private int StatusProgress;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onLazyLoad() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_aftersale_problem;
    }

    @Override
    public void initVariable() {
        mContext = getActivity();

        // Guarded because EventBus rejects a second registration of the same subscriber, which
        // would happen if this ran again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Registered on the activity context for the whole fragment lifetime and unregistered in
        // onDestroy.
        myReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("savetuyaimg");
        mContext.registerReceiver(myReceiver, intentFilter);
        afterSaleProblemPresenter = new AfterSaleProblemPresenter(this);
        // The fragment must be created with arguments holding a ShootPageBundle; with no arguments
        // at all, getArguments() returns null and this line throws.
        AFShootActivity.ShootPageBundle bundle = getArguments().getParcelable("ShootPageBundle");
        afterSaleProblemPresenter.initVariable(bundle);
    }

    protected Role getUserRole() {
        // Maps the logged-in user's duty to a Role on every call; initView uses it to decide
        // whether the seek bar can be dragged.
        return Role.getRole(UserHelper.getUser().userDuty);
    }

    @Override
    public void initView() {
        intence = this;
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        nsgQImg = (NoScrollGridView) findView(R.id.nsg_q_img);
        nsgHImg = (NoScrollGridView) findView(R.id.nsg_h_img);
        nsg_rectification_img = (NoScrollGridView) findView(R.id.nsg_rectification_img);
        addproblemSubmit = (Button) findView(R.id.addproblem_submit);
        tv_fine_person_view = (TextView) findView(R.id.tv_fine_person_view);
        tv_fine_num_view = (AmountView) findView(R.id.tv_fine_num_view);
        av_afterSalesAmount = (AmountView) findView(R.id.av_afterSalesAmount);
        S_userName = (TextView) findView(R.id.s_username);
        B_userName = (TextView) findView(R.id.b_username);
        R_userName = (TextView) findView(R.id.r_username);
        SCreateDate = (TextView) findView(R.id.SCreateDate);
        BCreateDate = (TextView) findView(R.id.BCreateDate);
        RCreateDate = (TextView) findView(R.id.RCreateDate);
        edstandard = (EditText) findView(R.id.edstandard);
        av_afterSalesAmount = (AmountView) findView(R.id.av_afterSalesAmount);
        buttonGrop1 = (RelativeLayout) findView(R.id.buttonGrop1);
        imgDraw01 = (ImageView) findView(R.id.img_draw01);
        imgDraw02 = (ImageView) findView(R.id.img_draw02);
        imgDraw03 = (ImageView) findView(R.id.img_draw03);
        imgDraw04 = (ImageView) findView(R.id.img_draw04);
        llShowimg = (LinearLayout) findView(R.id.ll_showimg);
        skbDraw = (SeekBar) findView(R.id.skb_draw);
        llMessage = (LinearLayout) findView(R.id.ll_message);
        txtMess01 = (TextView) findView(R.id.txt_mess01);
        txtMess02 = (TextView) findView(R.id.txt_mess02);
        txtMess03 = (TextView) findView(R.id.txt_mess03);
        txtMess04 = (TextView) findView(R.id.txt_mess04);
        // Added in stage order, so index i in both lists is the label and dot of stage i.
        txtMessage.add(txtMess01);
        txtMessage.add(txtMess02);
        txtMessage.add(txtMess03);
        txtMessage.add(txtMess04);
        imgMessage.add(imgDraw01);
        imgMessage.add(imgDraw02);
        imgMessage.add(imgDraw03);
        imgMessage.add(imgDraw04);


        // If the value equals the baseline the flag is cleared, so returning to the original value
        // can disable submit again. Example: baseline 3, the user taps up to 4 (flag true) and
        // back to 3 (flag false).
        av_afterSalesAmount.setOnNumberChangedListener(new AmountView.OnNumberChangedListener() {
            @Override
            public void onChanged(int num) {
                if (afterSalesAmoutCount == num) {
                    afterSalesAmountCountChange = false;
                } else {
                    afterSalesAmountCountChange = true;
                }
                verifyUpdate();
            }
        });
        // Same rule for rectification days, compared against rectificationDays.
        tv_fine_num_view.setOnNumberChangedListener(new AmountView.OnNumberChangedListener() {
            @Override
            public void onChanged(int num) {
                if (rectificationDays == num) {
                    rectificationDaysChange = false;
                } else {
                    rectificationDaysChange = true;
                }
                verifyUpdate();
            }
        });
        edstandard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // setIntro stores introS before calling setText, so the callback raised by that
                // programmatic setText sees equal text and leaves introChange false.
                if (edstandard.getText().toString().equals(introS)) {
                    introChange = false;
                } else {
                    introChange = true;
                }
                verifyUpdate();
            }
        });

        tv_fine_person_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ThoseResponsibleChoice();
            }
        });

        addproblemSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter does the submission and receives the current connectivity state as
                // a flag.
                afterSaleProblemPresenter.submitData(NetUtils.isConnected(mContext));
            }
        });

        // 只有售后经理和公司可以拖动整改进度
        if (getUserRole() == Role.AFTER_SALES_MANAGER || getUserRole() == Role.COMPANY) {
            skbDraw.setEnabled(true);
        } else {
            skbDraw.setEnabled(false);
        }

        skbDraw.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Ignores programmatic moves, such as setStatusProgress and the snap in
                // onStopTrackingTouch, so only a drag by the user can mark the stage as changed.
                if (!fromUser) {
                    return;
                }
                int progress1 = seekBar.getProgress();
                // The thresholds 16, 49 and 82 sit roughly halfway between the snap stops 0, 33,
                // 66 and 100, so the stage shown during the drag is the one the thumb snaps to on
                // release. Example: progress 50 gives stage 2, lights dots 0 to 2, and snaps to 66
                // when released.
                if (progress1 >= 0 && progress1 < 16) {
                    currentStatusProgress = 0;
                    setMessageVisible(0);
                } else if (progress1 >= 16 && progress1 < 49) {
                    currentStatusProgress = 1;
                    setMessageVisible(1);
                    seImageGone(progress1);
                } else if (progress1 >= 49 && progress1 < 82) {
                    currentStatusProgress = 2;
                    setMessageVisible(2);
                    seImageGone(progress1);
                } else if (progress1 >= 82) {
                    currentStatusProgress = 3;
                    setMessageVisible(3);
                    seImageGone(progress1);
                }
                // Dragging back to the server's stage clears the flag again.
                if (currentStatusProgress == StatusProgress) {
                    statusProgressChange = false;
                } else {
                    statusProgressChange = true;
                }
                verifyUpdate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Snaps to the four stops that getStatusProgress understands; any other resting
                // value would map to its default stage there.
                int progress = seekBar.getProgress();
                if (progress < 16) {
                    seekBar.setProgress(0);
                } else if (progress >= 16 && progress < 49) {
                    seekBar.setProgress(33);
                } else if (progress >= 49 && progress < 82) {
                    seekBar.setProgress(66);
                } else if (progress >= 82) {
                    seekBar.setProgress(100);
                }
                CL.e(TAG, "====onStopTrackingTouch====");
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CL.e(TAG, "onActivityResult requestCode===" + requestCode + ",resultCode===" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped here, so the presenter only ever sees RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        afterSaleProblemPresenter.onActivityResult(requestCode, resultCode, data);


    }

    public boolean isUploading() {

        return false;
    }

    /**
     * The single place that applies verifyUpdateData to the submit button, switching its
     * background and its enabled state together.
     */
    public void verifyUpdate() {
        if (verifyUpdateData()) {
            addproblemSubmit.setBackground(getResources().getDrawable(R.drawable.cz_shape_circle_blue));
            addproblemSubmit.setEnabled(true);
        } else {
            addproblemSubmit.setBackground(getResources().getDrawable(R.drawable.cz_shape_circle_gray));
            addproblemSubmit.setEnabled(false);
        }
    }

    /*
    点亮status背景
     */
    public void setMessageVisible(int acount) {
        // Every stage index up to and including acount gets the darker text and the blue dot, and
        // later ones get the lighter text and the white dot. Example: acount 1 marks stages 0 and
        // 1 and leaves 2 and 3 plain.
        int txtcolor1 = 0xFF696969;
        int txtcolor2 = 0xFFcccccc;
        for (int i = 0; i < txtMessage.size(); i++) {
            if (i > acount) {
                txtMessage.get(i).setTextColor(txtcolor2);
                imgMessage.get(i).setBackgroundResource(R.drawable.progress_dot_white);
            } else {
                txtMessage.get(i).setTextColor(txtcolor1);
                imgMessage.get(i).setBackgroundResource(R.drawable.progress_dot_blue);
            }
        }
    }

    /**
     * Runs after setMessageVisible during a drag and whitens one dot again, so a stage's dot stays
     * blue only once the thumb has passed its stop. Example: progress 20 whitens dot 1, while
     * progress 40 whitens dot 2, which is already white, so dot 1 shows blue from 34 up. Progress
     * 100 matches no branch and leaves all four dots blue.
     */
    private void seImageGone(int progress) {
        if (progress <= 33) {
            imgMessage.get(1).setBackgroundResource(R.drawable.progress_dot_white);
        } else if (progress <= 66) {
            imgMessage.get(2).setBackgroundResource(R.drawable.progress_dot_white);
        } else if (progress <= 99) {
            imgMessage.get(3).setBackgroundResource(R.drawable.progress_dot_white);
        }
    }


    private boolean verifyUpdateData() {

        // Once a record is set, its Survey, Budget and Rectify objects are dereferenced without
        // checks, so all three must be non-null.
        if (afterSalesBean == null) {
            CL.e(TAG, "qualityProblem====null");
            return false;
        }
        if (qSize) {
            return true;
        }
        if (hSize) {
            return true;
        }
        if (resposibleNameChange) {
            return true;
        }
        if (afterSalesAmountCountChange) {
            return true;
        }
        if (rectificationDaysChange) {
            return true;
        }
        if (introChange) {
            return true;
        }
        if (statusProgressChange) {
            return true;
        }
        // Checks the record's own image lists as well, so a type 1 entry held by the record keeps
        // submit enabled even when the size flags are false.
        if (afterSalesBean.Survey.Imglist != null) {
            for (AfterSaleProblemResponse.AfterSalesBean.AfterSelsProblemRole.AfterSelsProblemImg qualitiyProblemImg : afterSalesBean.Survey.Imglist) {
                CL.e(TAG, "勘察的图片类型:" + qualitiyProblemImg.type);
                if (qualitiyProblemImg.type == 1) {
                    return true;
                }
            }
        }
        if (afterSalesBean.Budget.Imglist != null) {
            for (AfterSaleProblemResponse.AfterSalesBean.AfterSelsProblemRole.AfterSelsProblemImg qualitiyProblemImg : afterSalesBean.Budget.Imglist) {
                CL.e(TAG, "预算图片类型:" + qualitiyProblemImg.type);
                if (qualitiyProblemImg.type == 1) {
                    return true;
                }
            }
        }
        if (afterSalesBean.Rectify.Imglist != null) {
            for (AfterSaleProblemResponse.AfterSalesBean.AfterSelsProblemRole.AfterSelsProblemImg qualitiyProblemImg : afterSalesBean.Rectify.Imglist) {
                CL.e(TAG, "整改图片类型:" + qualitiyProblemImg.type);
                if (qualitiyProblemImg.type == 1) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void setUsername(String username) {
        // Stores the baseline that the responsible-party dialog compares its choice against, as
        // well as showing it.
        responsibleName = username;
        tv_fine_person_view.setText(username);
    }

    @Override
    public int getAfterSalesAmount() {
        return av_afterSalesAmount.getNum();
    }

    @Override
    public void setAv_afterSalesAmount(int afterSalesAmount) {
        // The baseline is stored before the view is updated, so a change callback raised by setNum
        // compares equal and leaves the flag false.
        this.afterSalesAmoutCount = afterSalesAmount;
        av_afterSalesAmount.setNum(afterSalesAmount);
    }

    @Override
    public void setRectificationDays(int rectificationDays) {
        // Same order as setAv_afterSalesAmount: the baseline first, then the view.
        this.rectificationDays = rectificationDays;
        tv_fine_num_view.setNum(rectificationDays);
    }

    @Override
    public String getUserName() {
        return tv_fine_person_view.getText().toString();
    }

    @Override
    public int getRectificationDays() {
        return tv_fine_num_view.getNum();
    }

    @Override
    public void setStandard(String standard) {

    }

    @Override
    public void setIntro(String intro) {
        this.introS = intro;
        edstandard.setText(intro);
    }

    @Override
    public void setShootingUserName(String sUserName, String bUserName, String rUsername) {
        // Null or empty names leave the earlier label text in place; a present name is shown in
        // parentheses, so abc becomes (abc).
        if (!TextUtils.isEmpty(sUserName)) {
            S_userName.setText("(" + sUserName + ")");
        }
        if (!TextUtils.isEmpty(bUserName)) {
            B_userName.setText("(" + bUserName + ")");
        }
        if (!TextUtils.isEmpty(rUsername)) {
            R_userName.setText("(" + rUsername + ")");
        }
    }

    @Override
    public void setShootingCreateDate(String sCreateDate, String bCreateDate, String rCreateDate) {
        // Unlike the names, the dates are written even when null or empty.
        SCreateDate.setText(sCreateDate);
        BCreateDate.setText(bCreateDate);
        RCreateDate.setText(rCreateDate);
    }

    @Override
    public String getIntro() {
        return edstandard.getText().toString();
    }

    @Override
    public String getStandard() {
        return null;
    }


    /**
     * 刷新勘察出现的问题图片
     */
    @Override
    public void refreshBeforeImages(List<AfterSaleProblemResponse.AfterSalesBean.AfterSelsProblemRole.AfterSelsProblemImg> images) {
        // The adapter is created once, with time 0 and flag true, and later calls swap its data,
        // so the grid keeps one adapter across refreshes.
        if (qAdapter == null) {
            qAdapter = new AddProblemAdapter(mContext, images, 0, true);
            nsgQImg.setAdapter(qAdapter);
        } else {
            qAdapter.replaceData(images);
        }
        // The flag is recomputed from scratch, so a list without local images clears a true value
        // left over from an earlier refresh.
        qSize = false;
        for (int i = 0; i < images.size(); i++) {
            Log.e(TAG, "q imgs.get(i).type:" + images.get(i).type);
            if (images.get(i).type == 1) {
                qSize = true;
            }
        }

        verifyUpdate();
    }

    @Override
    public void refreshAfterImages(List<AfterSaleProblemResponse.AfterSalesBean.AfterSelsProblemRole.AfterSelsProblemImg> imgs) {
        if (hAdapter == null) {
            // Built with time 1 and flag false, so deletions in this grid recompute hSize rather
            // than qSize.
            hAdapter = new AddProblemAdapter(mContext, imgs, 1, false);
            nsgHImg.setAdapter(hAdapter);
        } else {
            hAdapter.replaceData(imgs);
        }
        hSize = false;
        for (int i = 0; i < imgs.size(); i++) {
            Log.e(TAG, "h imgs.get(i).type:" + imgs.get(i).type);
            if (imgs.get(i).type == 1) {
                hSize = true;
            }
        }
        CL.e(TAG, "====refreshAfterImages====");
        verifyUpdate();
    }

    /**
     * 整改
     */
    @Override
    public void refreshRectificationImages(List<AfterSaleProblemResponse.AfterSalesBean.AfterSelsProblemRole.AfterSelsProblemImg> imgs) {
        if (rectificationAdapter == null) {
            // Built with time 2 and also with flag false.
            rectificationAdapter = new AddProblemAdapter(mContext, imgs, 2, false);
            nsg_rectification_img.setAdapter(rectificationAdapter);
        } else {
            rectificationAdapter.replaceData(imgs);
        }
        hSize = false;
        for (int i = 0; i < imgs.size(); i++) {
            Log.e(TAG, "h imgs.get(i).type:" + imgs.get(i).type);
            if (imgs.get(i).type == 1) {
                hSize = true;
            }
        }
        CL.e(TAG, "====refreshAfterImages====");
        verifyUpdate();
    }

    @Override
    public void hideUploadProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void showUploadProgress() {
        // The dialog uses the horizontal style set in initView; the presenter drives show,
        // setUploadProgress and hideUploadProgress.
        progressDialog.show();
    }

    @Override
    public void setUploadProgress(int progress) {
        progressDialog.setProgress(progress);
    }

    @Override
    public void setStatusProgress(String statusProgress) {
        // Maps the server status string to a baseline stage and its stop: "待审核" gives stage 1 at
        // 33, "整改不合格" gives stage 2 at 66, "整改合格" gives stage 3 at 100, and anything else gives
        // stage 0 at 0. The setProgress call here is not from the user, so the drag listener
        // returns early. A null status would throw on equals.
        skbDraw.setMax(100);

        if (statusProgress.equals("待审核")) {
            StatusProgress = 1;
            skbDraw.setProgress(33);
            setMessageVisible(1);
        } else if (statusProgress.equals("整改不合格")) {
            StatusProgress = 2;
            skbDraw.setProgress(66);
            setMessageVisible(2);
        } else if (statusProgress.equals("整改合格")) {
            StatusProgress = 3;
            skbDraw.setProgress(100);
            setMessageVisible(3);
        } else {
            StatusProgress = 0;
            skbDraw.setProgress(0);
            setMessageVisible(0);
        }
    }

    @Override
    public String getStatusProgress() {
        String statusProgress;
        // The inverse of setStatusProgress. Only the exact stops 33, 66 and 100 map to their
        // strings; every other value maps to "未整改", which is why onStopTrackingTouch snaps the
        // bar.
        int progressSkb = skbDraw.getProgress();
        switch (progressSkb) {
            case 33:
                statusProgress = "待审核";
                break;
            case 66:
                statusProgress = "整改不合格";
                break;
            case 100:
                statusProgress = "整改合格";
                break;

            default:
                statusProgress = "未整改";
                break;
        }
        return statusProgress;
    }

    @Override
    public void setMesure(String mesure) {

    }

    @Override
    public String getMesure() {
        return null;
    }

    @Override
    public void showStepPopup(String jjId) {

    }

    @Override
    public void startPicPreview(PicShowActivity.PicBundle bundle, String kanceStep) {
        // Opens the preview with request code 0; its result also passes through onActivityResult
        // and reaches the presenter only on RESULT_OK. kanceStep travels as the "time" extra.
        Intent intent = new Intent(mContext, QualityPicShowActivity.class);
        intent.putExtra("from", "1");
        intent.putExtra("time", kanceStep);
        intent.putExtra("EXTRA_BUNDLE", bundle);
        startActivityForResult(intent, 0);
    }

    @Override
    public void setProblenContent(String content) {

    }

    @Override
    public String getProblenContent() {
        return null;
    }

    @Override
    public void setHideProblen(String hideProblen) {

    }

    @Override
    public String getHideProblen() {
        return null;
    }

    @Override
    public void setWorkMesure(String workMesure) {

    }

    @Override
    public String getWorkMesure() {
        return null;
    }

    @Override
    public void setEjMesure(String ejMesure) {

    }

    @Override
    public String getEjMesure() {
        return null;
    }

    @Override
    public void setActivityResult(int resultCode, Intent data) {

    }

    /**
     * 接收保存涂鸦图片的广播
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Passes REQUESTCODE and RESULT_OK, so the presenter handles a saved drawing through
            // the same branch as a camera result.
            if (intent.getAction().equals("savetuyaimg")) {
                afterSaleProblemPresenter.onActivityResult(REQUESTCODE, Activity.RESULT_OK, intent);
            }
        }
    }

    /**
     * 开启相机页面
     */
    @Override
    public void startCamera(String filePath, String timeStr, String adderss) {
        // The photo path, timeStr and the current user's nickName and ZUname go to CameraActivity
        // as extras; the result returns with REQUESTCODE.
        Intent intent = new Intent(mContext, CameraActivity.class);
        intent.putExtra("path", filePath);
        intent.putExtra("option1", timeStr);
        intent.putExtra("leftBottomText", VWLHelper.getUser().nickName);
        intent.putExtra("cName_key", VWLHelper.getUser().ZUname);
        startActivityForResult(intent, REQUESTCODE);
    }

    @Override
    public void setResultOk() {

    }

    @Override
    public void selectStep(String jjId) {

    }

    @Override
    public void showPermissions(List<Role> selectRoles) {

    }

    @Override
    public void showGetRoleFailedDilog(FailedReason failedReason) {

    }

    @Override
    public void showFineSettingView() {

    }

    @Override
    public void hideFineSettingView() {

    }

    @Override
    public void setFinePerson(int userId, String userName) {


    }

    @Override
    public void setFineMoney(int money) {

    }


    @Override
    public void showWorkSitePersonList(int userType) {


    }

    @Override
    public int getFineMoney() {
        return 0;
    }

    @Override
    public void startChoicePhoto() {
        Intent intent1 = new Intent(mContext, MutiPhotoSelectorActivity.class);
        // The picker's result returns with REQUEST_SELECT_PICTURE and goes to the presenter
        // through onActivityResult.
        startActivityForResult(intent1, REQUEST_SELECT_PICTURE);
    }

    @Override
    public String getDesc() {
        return null;
    }

    @Override
    public String getPath() {
        return null;
    }

    @Override
    public void setRectificationDay(int rectificationDay) {

    }

    @Override
    public int getRectificationDay() {
        // Reads the same counter as getRectificationDays.
        return tv_fine_num_view.getNum();
    }

    @Override
    public void disableEdit(AfterSaleProblemResponse.AfterSalesBean afterSalesBean) {

    }

    @Override
    public void refreshDate(AfterSaleProblemResponse.AfterSalesBean afterSalesBean) {
        // The record is stored before the presenter's initView runs, so any verifyUpdate triggered
        // while the presenter fills the view already sees a non-null record.
        this.afterSalesBean = afterSalesBean;
        afterSaleProblemPresenter.initView();
    }

    @Override
    public void setOverdue(int overdue) {
    }

    @Override
    public void setOverdueFine(int overdueFine) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both registrations from initVariable; unregisterReceiver throws for a receiver
        // that was never registered, so initVariable must have run first.
        mContext.unregisterReceiver(myReceiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on a background thread, so the presenter's onUploadChange runs off the main
     * thread; the event is skipped while stopRefresh is set.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBus(UploadStateChangedEvent event) {
        if (event == null || stopRefresh) {
            return;
        }
        afterSaleProblemPresenter.onUploadChange(event);
    }

    /**
     * Uses the default thread mode, so it runs on the posting thread; it only logs.
     */
    @Subscribe
    public void onUploadAllFinish(UploadAllFinishedEvent event) {
        if (event == null) {
            return;
        }
        CL.e("UploadService", "全部全部上传完成======");
    }

    /**
     * Enables submit without consulting verifyUpdateData; the next verifyUpdate call can turn it
     * off again.
     */
    public void setUpdate() {
        addproblemSubmit.setBackground(getResources().getDrawable(R.drawable.cz_shape_circle_blue));
        addproblemSubmit.setEnabled(true);
    }

    /**
     * Grid adapter for one photo section. time tells the presenter which section is meant: 0 from
     * refreshBeforeImages, 1 from refreshAfterImages, 2 from refreshRectificationImages. flag
     * chooses which size flag a deletion rewrites: qSize when true, hSize when false.
     */
    public class AddProblemAdapter extends BaseListAdapter<AfterSaleProblemResponse.AfterSalesBean.AfterSelsProblemRole.AfterSelsProblemImg> {
        private final int time;
        private boolean flag;
        /**
         * While true the grid shows one extra trailing add cell; disableEdit removes it and
         * redraws.
         */
        private boolean enableEdit = true;

        public AddProblemAdapter(Context mContext,
                                 List<AfterSaleProblemResponse.AfterSalesBean.AfterSelsProblemRole.AfterSelsProblemImg> data,
                                 int time, boolean flag) {
            super(mContext, data);
            this.time = time;
            this.flag = flag;
        }

        @Override
        public int getCount() {
            // Example: three photos with editing on give a count of 4, and position 3 is the add
            // cell.
            return mDatas.size() + (enableEdit ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return super.getItem(position);
        }


        public void disableEdit() {
            enableEdit = false;
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh view is inflated on every call and convertView is not used, so the listeners
            // set below never carry over to another position.
            View view = View.inflate(mContext, R.layout.item_gv_add_pic, null);
            ViewHolder holder = new ViewHolder(view);
            // The last position is the add cell only while editing is on; without editing, every
            // position maps to an mDatas entry.
            if (enableEdit && position == getCount() - 1) {
                holder.image.setImageResource(R.mipmap.cz_add_pic_normal);
                holder.image.setBackgroundColor(Color.TRANSPARENT);
                holder.tvZgqOrZgh.setVisibility(View.GONE);
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showSelectDialog(true);
                    }
                });
                return view;
            }

            final AfterSaleProblemResponse.AfterSalesBean.AfterSelsProblemRole.AfterSelsProblemImg picData = mDatas.get(position);
            if (picData.type == 1) {
                ImageLoaderTools.loadImage("file://" + picData.ImgUrl, holder.image);
                holder.tvZgqOrZgh.setVisibility(View.VISIBLE);
                Log.e(TAG, picData.uploadStatus + "-------------正在上传的状态：3");
                // uploadStatus 3 shows the upload percentage; any other status shows the
                // not-uploaded label and hides the percentage.
                if (picData.uploadStatus == 3) {
                    holder.tvUploadProgress.setText(picData.uploadProgress + "%");
                    holder.tvUploadProgress.setVisibility(View.VISIBLE);
                } else {
                    holder.tvZgqOrZgh.setText("未上传");
                    holder.tvUploadProgress.setVisibility(View.GONE);
                }

                holder.image.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        new AlertDialog.Builder(mContext)
                                .setTitle("温馨提示")
                                .setMessage("是否要删除本图片,请谨慎操作")
                                .setNegativeButton("取消删除", null)
                                .setPositiveButton("确认删除", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Deletes the file on disk before removing the entry, then
                                        // recomputes the flag this adapter owns from the remaining
                                        // entries. Example: removing the only type 1 photo from
                                        // the survey grid leaves qSize false and may disable
                                        // submit.
                                        File file = new File(mDatas.get(position).ImgUrl);
                                        file.delete();
                                        mDatas.remove(position);
                                        refresh();
                                        if (flag) {
                                            qSize = false;
                                        } else {
                                            hSize = false;
                                        }
                                        for (int i = 0; i < mDatas.size(); i++) {
                                            if (mDatas.get(i).type == 1) {
                                                if (flag) {
                                                    qSize = true;
                                                } else {
                                                    hSize = true;
                                                }
                                            }
                                        }
                                        CL.e(TAG, "==== setOnLongClickListener====");
                                        verifyUpdate();
                                    }
                                })
                                .show();
                        return true;
                    }
                });
            } else {
                holder.image.setOnLongClickListener(null);
                ImageLoaderTools.loadImage(picData.ImgUrl, holder.image);
                holder.tvZgqOrZgh.setVisibility(View.VISIBLE);
                if (time == 0) {
                    holder.tvZgqOrZgh.setText("已上传");
                } else if (time == 1) {
                    holder.tvZgqOrZgh.setText("已上传");
                } else {
                    holder.tvZgqOrZgh.setText("已上传");
                }
            }
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both local and uploaded images open the preview through the presenter, which
                    // receives the position and this adapter's section.
                    afterSaleProblemPresenter.startPreviewPic(position, time);
                }
            });
            return view;
        }

        private void showSelectDialog(boolean editEnable) {
            // Called with true from the add cell: option 0 starts the camera and option 1 the
            // photo picker, both for this adapter's section.
            if (editEnable) {
                new android.support.v7.app.AlertDialog.Builder(mContext).setItems(new String[]{
                        "拍摄",
                        "选择照片"
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                afterSaleProblemPresenter.startCamera(time);
                                break;
                            case 1:
                                afterSaleProblemPresenter.startChoicePhoto(time);
                                break;
                        }
                    }
                }).show();
            } else {
                afterSaleProblemPresenter.startCamera(time);
            }
        }

        class ViewHolder {
            ImageView image;
            TextView tvZgqOrZgh;
            TextView tvUploadProgress;

            ViewHolder(View view) {
                image = (ImageView) view.findViewById(R.id.image);
                tvZgqOrZgh = (TextView) view.findViewById(R.id.tv_zgq_or_zgh);
                tvUploadProgress = (TextView) view.findViewById(R.id.tvUploadProgress);
            }
        }
    }


    private void ThoseResponsibleChoice() {
        // Preselects the item equal to the current choice. Picking a row only updates
        // ThoseResponsible; the view and the change flag change only when the positive button is
        // pressed.
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(ThoseResponsible)) {
                ThoseResponsibleId = i;
            }
        }
        // Theme 0 makes the builder use the context's default dialog theme.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(mContext, 0);
        alertBuilder.setTitle("选择责任人");
        alertBuilder.setSingleChoiceItems(items, ThoseResponsibleId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ThoseResponsible = items[which];// 将用户选中的选项赋给ThoseResponsible
            }
        });
        alertBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tv_fine_person_view.setText(ThoseResponsible);
                // Compares the choice with the baseline stored by setUsername, so re-picking the
                // original party clears the flag.
                if (responsibleName.equals(ThoseResponsible)) {
                    resposibleNameChange = false;
                } else {
                    resposibleNameChange = true;
                }
                verifyUpdate();
                dialog.dismiss();
            }
        });
        AlertDialog dialog = alertBuilder.create();
        dialog.show();
    }


}

/*
 * Shows one work-site step's shooting page: up to three step videos in a list header, one row per
 * quality standard with photo thumbnails, and a footer text field for an explanation.
 * NewPicAndVideoPresenter loads and changes the data and calls back through the
 * NewPicAndVideoContract.View methods here. The fragment starts cameras, pickers, players and
 * preview screens, and hands most activity results back to the presenter. One upload button sends
 * the checked local video, all pictures, the explanation and an optional stored location.
 * Completion arrives either as EventBus events (pictures) or as presenter callbacks (video), and
 * both go through uploadPicAndVideoStates, which posts a string event, refreshes the list and
 * re-queries the red-envelope state.
 */
package com.selleto.module.videoworksitelibrary.shootpage.newpicandvideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selleto.lib.common.adapter.BaseFragmentList;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.SPUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.NoScrollGridView;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;
import com.selleto.lib.uploadservice.events.UploadAllFinishedEvent;
import com.selleto.lib.uploadservice.events.UploadStateChangedEvent;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.camera.SaveVideoUtil;
import com.selleto.module.camera.photo.QualityCheckCameraActivity;
import com.selleto.module.camera.video_play.VideoPlayActivity;
import com.selleto.module.camera.video_recorder.VideoRecorderActivity;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.videoworksitelibrary.red_envelope.EnvelopeDetailActivity;
import com.selleto.module.videoworksitelibrary.red_envelope.OpenRedEnvelopeActivity;
import com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem.QualityProblemOperationActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.ShootPageActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.selleto.module.videoworksitelibrary.shootpage.newpicandvideo.event.EnvelopeStatusRespons;
import com.selleto.module.videoworksitelibrary.shootpage.newpicandvideo.event.VideoUploadResultEvent;
import com.selleto.module.videoworksitelibrary.shootpage.operation_record.OperationRecordUtils;
import com.selleto.module.videoworksitelibrary.shootpage.qualitycheck.LocalQualityCheckService;
import com.selleto.module.videoworksitelibrary.shootpage.qualitycheck.QualityCheckPicView;
import com.selleto.module.videoworksitelibrary.shootpage.qualitycheck.RemoteQualityCheckService;
import com.selleto.module.videoworksitelibrary.shootpage.qualitycheck.pic_page.QualityCheckPicsActivity;
import com.selleto.module.videoworksitelibrary.shootpage.worksite_video.WorkSiteVideoResponse;
import com.kyleduo.switchbutton.SwitchButton;
import com.photoselector.ui.MutiPhotoSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

public class NewPicAndVideoFragment extends BaseFragment implements NewPicAndVideoContract.View {


    PullToRefreshLayout refreshView;
    EJAlertDialog restartDialog;
    /**
     * Set only by refreshQianzhiView; forwarded unchanged to presenter.openCamera when a row's add
     * button is tapped.
     */
    public String PhotosName;
    public String ParentPhotosName;
    private EJAlertDialog ejAlertDialog;
    /**
     * These three values are stored by refreshQianzhiView but are not read anywhere else in this
     * class.
     */
    public int AboutPhotosFolderId;
    public int AboutShootType;
    public int AboutPhotosFolderFun;
    /**
     * Set when the matching upload starts: uploadPic through picHasUpload from the presenter,
     * uploadVideo in the upload confirm handler. uploadPicAndVideoStates reads both to choose
     * which completion event to post, then clears them.
     */
    boolean uploadPic, uploadVideo;

    /**
     * Request codes for startActivityForResult. Results for these codes, and for any other code
     * except 0 with RESULT_OK, are passed on to presenter.onActivityResult.
     */
    public static final int REQUESTCODE = 404;
    public static final int REQUESTCODE_CAMERA = 405;
    public static final int REQUEST_SELECT_PICTURE = 406;
    public static final int REQUEST_PREVIEW_ALL_PIC = 407;


    ImageView pullIcon;
    ProgressBar refreshingIcon;
    TextView stateTv;
    ImageView stateIv;
    RelativeLayout headView;
    PullableListView contentView;
    ImageButton ibUpload;

    ImageButton ib_Envelope;
    RelativeLayout rlContent;
    TextView emptyTip;
    LinearLayout llEmpty;
    PullableRelativeLayout prlContent;
    TextView tv_standard;

    LinearLayout head_top_view;
    QualityCheckPicView pv_add_video;
    QualityCheckPicView pv_1_video;
    QualityCheckPicView pv_2_video;
    QualityCheckPicView pv_3_video;
    ImageButton ib_video_1;
    ImageButton ib_video_2;
    ImageButton ib_video_3;
    RelativeLayout pv_1_rl;
    RelativeLayout pv_2_rl;
    RelativeLayout pv_3_rl;
    ProgressBar progressBar1;
    ProgressBar progressBar2;
    ProgressBar progressBar3;
    TextView progressBar_tv1;
    TextView progressBar_tv2;
    TextView progressBar_tv3;
    CheckBox cb_is_checked1_video;
    CheckBox cb_is_checked2_video;
    CheckBox cb_is_checked3_video;


    private Activity mActivity;

    String stepId;
    private NewPicAndVideoPresenter presenter;
    private ShootPageActivity shootPageActivity;

    private QualityCheckAdapter mQualityCheckAdapter;
    /**
     * Set to true when a picture preview screen is opened and back to false in onResume. While
     * true, background upload-state events are not forwarded to the presenter.
     */
    private boolean stopRefresh = false;

    /**
     * The progress bar, percentage text and play button of the header slot whose local video is
     * checked. They are set in setVideoList and null when no slot is the upload target;
     * updateProgress and onUploadFinish null-check them for that reason.
     */
    ProgressBar uploadProgressBar;
    TextView uploadProgereebar_tv;
    ImageButton uploadImageButton;
    //需要上传的视频对象
    WorkSiteVideoResponse.VideoBean uploadVideoBean;

    boolean isFirst = true;
    /**
     * Last non-empty video list passed to setVideoList. The checkbox handlers change the isChecked
     * flags of its beans directly.
     */
    List<WorkSiteVideoResponse.VideoBean> videoList;
    /**
     * When true, both the upload confirm handler and the picture preview intents read the location
     * stored under the key stepId + user ZUname + "_local".
     */
    private boolean needUploadLocation = true;
    EditText et_content;

    public void setNeedUploadLocation(boolean needUploadLocation) {
        this.needUploadLocation = needUploadLocation;
    }

    /**
     * Set by a tap on the envelope button so that GetRedEnvelopeType also opens the detail screen
     * when no envelope is waiting. It is cleared only after a response with status 1.
     */
    private boolean EnvelopeClick = false;
    ShootPageBundle shootPageBundle;
    /**
     * Upload button taps counted within a 10-second window by countUploadButtonClick.
     */
    private int keyDown = 0;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        CL.e("Test", "onViewCreated");
        shootPageActivity = (ShootPageActivity) getActivity();
        View footerView = getLayoutInflater().inflate(R.layout.footer_newpicandvideo, null);
        et_content = (EditText) footerView.findViewById(R.id.et_content);
        View headerView = getLayoutInflater().inflate(R.layout.head_newpicandvideo, null);
        head_top_view = (LinearLayout) headerView.findViewById(R.id.head_top_view);
        // The video strip stays hidden until the presenter calls showHeadTopVideoView.
        head_top_view.setVisibility(View.GONE);
        tv_standard = (TextView) headerView.findViewById(R.id.tv_standard);
        pv_add_video = (QualityCheckPicView) headerView.findViewById(R.id.pv_add_video);
        pv_1_video = (QualityCheckPicView) headerView.findViewById(R.id.pv_1_video);
        pv_2_video = (QualityCheckPicView) headerView.findViewById(R.id.pv_2_video);
        pv_3_video = (QualityCheckPicView) headerView.findViewById(R.id.pv_3_video);
        pv_add_video.setImageResource(R.drawable.cz_add_pic_selector);
        cb_is_checked1_video = (CheckBox) headerView.findViewById(R.id.cb_is_checked1_video);
        cb_is_checked2_video = (CheckBox) headerView.findViewById(R.id.cb_is_checked2_video);
        cb_is_checked3_video = (CheckBox) headerView.findViewById(R.id.cb_is_checked3_video);
        ib_video_1 = (ImageButton) headerView.findViewById(R.id.ib_video_1);
        ib_video_2 = (ImageButton) headerView.findViewById(R.id.ib_video_2);
        ib_video_3 = (ImageButton) headerView.findViewById(R.id.ib_video_3);
        progressBar1 = (ProgressBar) headerView.findViewById(R.id.progressBar1);
        progressBar2 = (ProgressBar) headerView.findViewById(R.id.progressBar2);
        progressBar3 = (ProgressBar) headerView.findViewById(R.id.progressBar3);
        progressBar_tv1 = (TextView) headerView.findViewById(R.id.progressBar_tv1);
        progressBar_tv2 = (TextView) headerView.findViewById(R.id.progressBar_tv2);
        progressBar_tv3 = (TextView) headerView.findViewById(R.id.progressBar_tv3);
        pv_1_rl = (RelativeLayout) headerView.findViewById(R.id.pv_1_rl);
        pv_2_rl = (RelativeLayout) headerView.findViewById(R.id.pv_2_rl);
        pv_3_rl = (RelativeLayout) headerView.findViewById(R.id.pv_3_rl);
        pullIcon = findView(R.id.pull_icon);
        refreshingIcon = findView(R.id.refreshing_icon);
        stateTv = findView(R.id.state_tv);
        stateIv = findView(R.id.state_iv);
        headView = findView(R.id.head_view);
        contentView = findView(R.id.content_view);
        contentView.addHeaderView(headerView);
        contentView.addFooterView(footerView);
        ibUpload = findView(R.id.ib_upload);

        ib_Envelope = findView(R.id.ib_Envelope);
        rlContent = findView(R.id.rl_content);
        emptyTip = findView(R.id.empty_tip);
        llEmpty = findView(R.id.ll_empty);
        prlContent = findView(R.id.prl_content);
        refreshView = findView(R.id.refresh_view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onLazyLoad() {

    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_quality_check;
    }

    @Override
    public void initView() {
        CL.e("Test", "initView");

        contentView.setAdapter(mQualityCheckAdapter);
        // Only pull-down refresh is used. onLoadMore does nothing, so pulling up is turned off.
        prlContent.setCanPullUp(false);
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                presenter.loadNetData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }


        });
        ibUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument to isConnected is passed as true; with no connection the tap
                // is ignored before the click is counted.
                if (!NetUtils.isConnected(getActivity(), true)) {
                    return;
                }
                countUploadButtonClick();
                // The message and confirm button are set again on every tap. The picture
                // long-press handler can replace ejAlertDialog with a new dialog, so this keeps
                // the confirm action on whichever instance the field holds.
                ejAlertDialog.setMessage("确认是否上传？如果您已经上传过视频，新的视频将会覆盖之前上传的视频，请谨慎操作。并且将上传您选中的所有图片？");
                ejAlertDialog.setButton(0, "确认上传", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A video is uploaded only when setVideoList found a checked local video.
                        // Pictures and the explanation text are sent on every confirm.
                        if (uploadVideoBean != null) {
                            uploadVideo = true;
                            presenter.uploadVideo(uploadVideoBean, false);
                        }
                        //上传文件
                        presenter.uploadAllPic();
                        //保存解读内容
                        presenter.explainRequest(et_content.getText().toString());
                        if (needUploadLocation) {
                            // Reads the location stored under stepId + ZUname + "_local" with ""
                            // as default. It is sent only when it is non-empty and the activity's
                            // static presenter exists.
                            String mLocation = (String) SPUtils.get(getContext(), stepId + VWLHelper.getUser().ZUname + "_local", "");
                            Log.e(TAG, "----------上传定位信息" + mLocation);
                            if (ShootPageActivity.shootPagePresenter != null && !TextUtils.isEmpty(mLocation)) {
                                ShootPageActivity.shootPagePresenter.uploadLocation(UserHelper.getUser().id + "", mLocation);
                            }
                        }
                        ejAlertDialog.dismiss();
                    }
                });
                ejAlertDialog.show();

            }
        });
        // Built after the click listener is registered. The listener only runs on a later tap, so
        // the field is set by then; the "think again" button (index 2) just dismisses.
        ejAlertDialog = new EJAlertDialog(getActivity());
        ejAlertDialog.setTitle("温馨提示");
        ejAlertDialog.setButton(2, "我再想想", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ejAlertDialog.dismiss();
            }
        });

        prlContent.setOnCheckPullDownListener(new PullableRelativeLayout.OnCheckPullDownListener() {
            @Override
            public boolean onCheckPullDown() {
                // Pulling down starts a refresh only when the list itself is scrolled to the top.
                boolean canPullDown = contentView.canPullDown();
                return canPullDown;
            }
        });


        pv_add_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter decides where the new video goes and calls back
                // startVideoRecorder.
                presenter.getVideoPath();
            }
        });


        ib_Envelope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EnvelopeClick = true;
                GetRedEnvelopeType();
            }
        });
        // Upload starts disabled; enableUpload and setUploadButtonEnabled turn it on once the
        // presenter sees something to upload. The envelope query also runs once here, so an
        // envelope that is waiting opens as soon as the page is set up.
        ibUpload.setEnabled(false);
        GetRedEnvelopeType();

    }


    /**
     * Counts upload taps. The first tap of a window starts a thread that sets the count back to 0
     * after 10 seconds. Example: taps at 0 s, 2 s, 3 s and 5 s give counts 1 to 4, and the fourth
     * shows the restart dialog. A tap at 11 s starts again at 1. Every tap from the fourth on
     * within the window shows another dialog.
     */
    public void countUploadButtonClick() {
        keyDown++;
        if(keyDown>=4){
            showRestartDialog();
        }
        Log.e(TAG,   "----------上传按钮点击次数----" + keyDown );
        if(keyDown==1) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    keyDown  = 0;
                }
            }).start();
        }
    }

    //显示重启弹窗
    public void showRestartDialog() {
        // A new dialog is built on every call. The restart button uses mActivity, which onAttach
        // sets.
        restartDialog = new EJAlertDialog(getActivity());
        restartDialog.setTitle("温馨提示");
        restartDialog.setMessage("您好，您在10秒内，多次点击了上传按钮，您可以点击“重启app”，然后进入该页面重新上传" );
        restartDialog.setButton(2, "忽略", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                restartDialog.dismiss();
            }
        });
        restartDialog.setButton(0, "重启APP", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                restartApplication(mActivity);
            }
        });
        restartDialog.show();
    }


    /**
     * 重启应用
     */
    public void restartApplication(Context context) {
        // Gets the app's own launch intent and starts it with CLEAR_TOP, then kills the current
        // process so that the app starts again from a fresh process.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so that restartApplication still has a Context from inside dialog callbacks.
        mActivity = (Activity) context;
    }


    /**
     * Queries the envelope state for this step and the current user, with a loading dialog that
     * onFinish hides. With status 1 and datas 1 the open-envelope screen is brought to the front.
     * With any other datas, the detail screen opens only when the user tapped the envelope button.
     * A status other than 1 shows the server message, and the click flag stays set.
     */
    public void GetRedEnvelopeType() {
        RequestParams params = new RequestParams(API.GETREDENVELOPETYPE);
        params.addParameter("photosFolderId", stepId);
        params.addParameter("userId", UserHelper.getUser().id);
        showLoadingDialog();
        XHttp.get(params, EnvelopeStatusRespons.class, new RequestCallBack<EnvelopeStatusRespons>() {
            @Override
            public void onSuccess(EnvelopeStatusRespons result) {
                if (result.status == 1) {
                    if (result.datas == 1) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), OpenRedEnvelopeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtra("photosFolderId", stepId);
                        startActivity(intent);
                    } else {
                        if (EnvelopeClick) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), EnvelopeDetailActivity.class);
                            intent.putExtra("photosFolderId", stepId);
                            startActivity(intent);
                        }
                    }
                    // Cleared here, so an automatic query after an upload does not open the detail
                    // screen because of an earlier tap.
                    EnvelopeClick = false;
                } else {

                    showToast(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                showToast(reason.toString());
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        }, API.GETREDENVELOPETYPE);
    }

    @Override
    public void picHasUpload(boolean flag) {
        uploadPic = flag;
    }

    @Override
    public void showHeadTopVideoView() {

        head_top_view.setVisibility(View.VISIBLE);

    }

    @Override
    public void hindHeadTopVideoView() {
        head_top_view.setVisibility(View.GONE);
        // Hiding the video strip records operation 199 for this user and step, the same code
        // startVideoPlayer records.
        OperationRecordUtils.saveOperationRecord(VWLHelper.getUser().id, stepId, 199);
    }

    @Override
    public void showEnvelopeButton(int showFlag) {
        // Only the value 1 shows the button; every other value hides it.
        if (showFlag == 1) {
            ib_Envelope.setVisibility(View.VISIBLE);
        } else {
            ib_Envelope.setVisibility(View.GONE);
        }
    }


    @Override
    public void initVariable() {
        CL.e(TAG, "initVariable");
        // Registered here and unregistered in onDestroy, so events are received for the fragment's
        // whole life, including while its view is in the background.
        EventBus.getDefault().register(this);
        // The "ShootPageBundle" argument is required. The bundle is read once for stepId and read
        // again for the presenter. The adapter starts empty until refreshQualityCheckList supplies
        // rows.
        shootPageBundle = getArguments().getParcelable("ShootPageBundle");
        stepId = shootPageBundle.stepId;
        presenter = new NewPicAndVideoPresenter(this, getArguments().getParcelable("ShootPageBundle"));
        mQualityCheckAdapter = new QualityCheckAdapter(this, new ArrayList<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean>());
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 上传图片状态更新
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBus(UploadStateChangedEvent event) {
        if (event == null) {
            return;
        }
        if (!stopRefresh) {
            presenter.onUploadChange(event);
        }
    }

    /**
     * 上传图片全部完成
     */
    @Subscribe
    public void onUploadAllFinish(UploadAllFinishedEvent event) {
        if (event == null) {
            return;
        }
        uploadPicAndVideoStates();
        CL.e("UploadService", "全部全部上传完成======");
    }


    /**
     * Posts at most one string event. If both uploads were flagged, it posts "ImageUploadOK" and
     * clears both. If one was flagged, it posts that one's event and clears it. Example: pictures
     * finish first with both flags set, so "ImageUploadOK" is posted and both are cleared; the
     * later video callback then finds both false and posts nothing. The list refresh and envelope
     * query run on every call.
     */
    private void uploadPicAndVideoStates() {
        if (uploadVideo && uploadPic) {
            uploadPic = false;
            uploadVideo = false;
            EventBus.getDefault().post("ImageUploadOK");
        } else if (uploadPic && !uploadVideo) {
            uploadPic = false;
            EventBus.getDefault().post("ImageUploadOK");
        } else if (uploadVideo && !uploadPic) {
            uploadVideo = false;
            EventBus.getDefault().post("VideoUpLoadOK");
        }
        refreshView.autoRefresh();
        GetRedEnvelopeType();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resumes forwarding upload events after the preview screen that set stopRefresh has
        // closed.
        stopRefresh = false;
        CL.e("UploadService", "onResume");
    }

    @Override
    public void initData() {
        presenter.start();
        // isDataLoaded is inherited from BaseFragment. Network data is requested only when a
        // connection is present; presenter.start runs either way.
        isDataLoaded = true;
        if (NetUtils.isConnected(getActivity())) {
            presenter.loadNetData();
        }

        CL.e("Test", "initData");
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void showLoadErrorDialog(String msg) {
        EJAlertDialog dialog = new EJAlertDialog(getActivity());
        dialog.setTitle("温馨提示");
        dialog.setMessage(msg);
        // The cancel button (index 0) gets no listener. The reload button calls the presenter
        // again, and the pull-to-refresh header is finished as failed right away.
        dialog.setButton(0, "取消", null);
        dialog.setButton(2, "重新加载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.loadNetData();
            }
        });
        dialog.show();
        loadNetDataFinished(false);
    }

    @Override
    public void showVideoList(List<WorkSiteVideoResponse.VideoBean> videoList) {
        // Ends any running pull-to-refresh as successful before the video slots are redrawn. The
        // checkbox handler also goes through here.
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        this.setVideoList(videoList);
    }

    @Override
    public boolean getUplistNum() {
        boolean f = false;
        if (!RuleUtils.isEmptyList(videoList) && videoList.size() > 0) {
            f = videoList.get(0).isChecked;
        }
        return f;
    }

    private void setVideoList(List<WorkSiteVideoResponse.VideoBean> videoList) {

        // An empty or null list returns early and leaves the previous slots, list and upload
        // target as they were.
        if (RuleUtils.isEmptyList(videoList)) {
            return;
        }
            this.videoList = videoList;
            // The upload target is cleared before the slots are rebuilt and is set again only by a
            // checked local video.
            uploadVideoBean = null;
            uploadProgressBar = null;
            uploadProgereebar_tv = null;
            uploadImageButton = null;
            //重置进度显示栏
            progressBar_tv1.setText("");
            progressBar_tv2.setText("");
            progressBar_tv3.setText("");
            if (videoList.size() > 0) {
                progressBar1.setVisibility(View.GONE);
                WorkSiteVideoResponse.VideoBean videoBean = videoList.get(0);
                pv_1_rl.setVisibility(View.VISIBLE);
                WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean standardImgBean = new WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean();
                standardImgBean.type = videoBean.type;
                // Type 0 is shown as a remote video by a small thumbnail URL and has no checkbox.
                // Any other type is treated as local: its checkbox shows the bean's isChecked, and
                // when checked that slot's views become the upload target.
                if (standardImgBean.type == 0) {
                    //远程视频
                    standardImgBean.smallImgUrl = videoBean.videoImg;
                    cb_is_checked1_video.setVisibility(View.GONE);
                } else {
                    //本地视频
                    standardImgBean.imgUrl = videoBean.videoImg;
                    cb_is_checked1_video.setChecked(videoBean.isChecked);
                    cb_is_checked1_video.setVisibility(View.VISIBLE);
                    if (cb_is_checked1_video.isChecked()) {
                        uploadVideoBean = videoBean;
                        uploadProgressBar = progressBar1;
                        uploadProgereebar_tv = progressBar_tv1;
                        uploadImageButton = ib_video_1;
                    }
                }
                ib_video_1.setVisibility(View.VISIBLE);
                pv_1_video.setStandardImg(standardImgBean);
                // Only the first slot gets a duration. Only the third slot never has setNum called
                // here.
                pv_1_video.setVideoTime(videoBean.VideoDuration);
                pv_1_video.setNum(0);
                setPlayClickLister(ib_video_1, videoBean);
                setShowClickLister(pv_1_video, videoBean);
                setCheckBoxSelectLister(cb_is_checked1_video, videoBean);
                setLongClickListener(pv_1_video, videoBean);
            } else {
                pv_1_rl.setVisibility(View.INVISIBLE);
            }
            if (videoList.size() > 1) {
                progressBar2.setVisibility(View.GONE);
                pv_2_rl.setVisibility(View.VISIBLE);
                WorkSiteVideoResponse.VideoBean videoBean = videoList.get(1);
                WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean standardImgBean = new WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean();
                standardImgBean.type = videoBean.type;
                if (standardImgBean.type == 0) {
                    //远程视频
                    standardImgBean.smallImgUrl = videoBean.videoImg;
                    cb_is_checked2_video.setVisibility(View.GONE);
                } else {
                    //本地视频

                    standardImgBean.imgUrl = videoBean.videoImg;
                    cb_is_checked2_video.setVisibility(View.VISIBLE);
                    cb_is_checked2_video.setChecked(videoBean.isChecked);
                    if (cb_is_checked2_video.isChecked()) {
                        // When more than one local video is checked, the later slot overwrites the
                        // target, so the last checked slot wins.
                        uploadVideoBean = videoBean;
                        uploadProgressBar = progressBar2;
                        uploadProgereebar_tv = progressBar_tv2;
                        uploadImageButton = ib_video_2;
                    }
                }
                ib_video_2.setVisibility(View.VISIBLE);
                pv_2_video.setStandardImg(standardImgBean);
                pv_2_video.setNum(0);
                setPlayClickLister(ib_video_2, videoBean);
                setShowClickLister(pv_2_video, videoList.get(1));
                setCheckBoxSelectLister(cb_is_checked2_video, videoBean);
                setLongClickListener(pv_2_video, videoBean);
            } else {
                pv_2_rl.setVisibility(View.INVISIBLE);
            }
            if (videoList.size() > 2) {
                progressBar3.setVisibility(View.GONE);
                pv_3_rl.setVisibility(View.VISIBLE);
                WorkSiteVideoResponse.VideoBean videoBean = videoList.get(2);
                WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean standardImgBean = new WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean();
                standardImgBean.type = videoBean.type;
                if (standardImgBean.type == 0) {
                    //远程视频
                    standardImgBean.smallImgUrl = videoBean.videoImg;
                    cb_is_checked3_video.setVisibility(View.GONE);
                } else {
                    //本地视频

                    standardImgBean.imgUrl = videoBean.videoImg;
                    cb_is_checked3_video.setVisibility(View.VISIBLE);
                    cb_is_checked3_video.setChecked(videoBean.isChecked);
                    if (cb_is_checked3_video.isChecked()) {
                        uploadVideoBean = videoBean;
                        uploadProgressBar = progressBar3;
                        uploadProgereebar_tv = progressBar_tv3;
                        uploadImageButton = ib_video_3;
                    }

                }
                ib_video_3.setVisibility(View.VISIBLE);
                pv_3_video.setStandardImg(standardImgBean);
                setPlayClickLister(ib_video_3, videoBean);
                setShowClickLister(pv_3_video, videoList.get(2));
                setCheckBoxSelectLister(cb_is_checked3_video, videoBean);
                setLongClickListener(pv_3_video, videoBean);
            } else {
                pv_3_rl.setVisibility(View.INVISIBLE);
            }
            CL.e(TAG, "需要上传的对象===" + uploadVideoBean);
            // Turns upload on or off depending on whether a checked local video was found.
            presenter.refreshUploadButton(!(uploadVideoBean == null));
        }


    private void setCheckBoxSelectLister(final CheckBox view, final WorkSiteVideoResponse.VideoBean videoBean) {
        // Gives single-choice behaviour: every bean is unchecked and the slots redrawn, then each
        // bean with the same videoUrl as this one takes the new state and the slots are redrawn
        // again. Example: checking slot 2 while slot 1 is checked leaves only slot 2 checked and
        // makes it the upload target. Unchecking it leaves nothing to upload.
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //先变更为全部未选中

                for (WorkSiteVideoResponse.VideoBean _videoBean : videoList) {
                    _videoBean.isChecked = false;
                }
                showVideoList(videoList);
                //选中当前按钮
                for (WorkSiteVideoResponse.VideoBean _videoBean : videoList) {
                    if (_videoBean.videoUrl.equals(videoBean.videoUrl)) {
                        _videoBean.isChecked = isChecked;
                    }
                }
                showVideoList(videoList);
            }
        });


    }

    private void setPlayClickLister(View view, final WorkSiteVideoResponse.VideoBean videoBean) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVideoPlayer(videoBean);
            }
        });
        // A long press offers a single "save" item that downloads the video's URL. mHandler shows
        // the success toast. Returning false lets other long-press handling also run.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setItems(new String[]{"保存"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        SaveVideoUtil.downMp4(getActivity(), videoBean.videoUrl, mHandler);
                    }
                });
                builder.show();
                return false;
            }
        });
    }

    /**
     * Every message it receives shows the saved toast; the message content is not read. It is
     * created when the fragment is built, on that thread's looper.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ToastUtil.showMessage(getContext(), "保存成功");
        }
    };

    private void setShowClickLister(View view, final WorkSiteVideoResponse.VideoBean videoBean) {
        // Opens the video list screen with this page's bundle and type 1. The tapped bean is not
        // passed.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShowVideoListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("ShootPageBundle", shootPageBundle);
                intent.putExtra("Bundle", bundle);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
    }

    private void setLongClickListener(View view, final WorkSiteVideoResponse.VideoBean videoBean) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                presenter.onItemLongClick(videoBean);
                // Returning true consumes the long press, so the presenter alone decides what to
                // offer.
                return true;
            }
        });
    }

    @Override
    public void updateProgress(int progress) {
        CL.e(TAG, "视频上传进度===" + progress);
        if (uploadProgressBar != null) {
            uploadProgressBar.setVisibility(View.VISIBLE);
        }
        if (uploadImageButton != null)
            uploadImageButton.setVisibility(View.GONE);
        if (uploadProgereebar_tv != null) {
            uploadProgereebar_tv.setText(progress + "%");
        }
    }

    @Override
    public void onUploadFinish(boolean success) {
        CL.e(TAG, "视频上传完成===" + success);
        if (uploadProgressBar != null) {
            uploadProgressBar.setVisibility(View.GONE);
        }
        if (uploadImageButton != null) {
            uploadImageButton.setVisibility(View.VISIBLE);
        }
        if (uploadProgereebar_tv != null) {
            uploadProgereebar_tv.setText("");
        }
        uploadProgressBar = null;
        uploadImageButton = null;
        uploadVideoBean = null;
        uploadPicAndVideoStates();
    }

    @Subscribe
    public void uploadVideoResult(VideoUploadResultEvent videoUploadResultEvent) {
        if (videoUploadResultEvent == null) {
            return;
        }
        // A video upload result reloads the local videos, which feeds back into the slots through
        // the presenter.
        presenter.loadLocalVideos();
    }

    @Override
    public void enableUpload(boolean enable) {
        ibUpload.setEnabled(enable);
    }

    @Override
    public void startVideoRecorder(String videoPath) {
        Intent intent = new Intent(getActivity(), VideoRecorderActivity.class);
        intent.putExtra("outputPath", videoPath);
        intent.putExtra("shootText", presenter.getShootText());
        // Request code 0 with RESULT_OK is handled in onActivityResult by reloading local videos.
        startActivityForResult(intent, 0);
    }

    @Override
    public void startVideoPlayer(WorkSiteVideoResponse.VideoBean video) {
        // Playing a video records operation 199 for this user and step. The player title depends
        // only on isRemote.
        OperationRecordUtils.saveOperationRecord(VWLHelper.getUser().id, stepId, 199);
        Bundle bundle = new Bundle();
        bundle.putString("videoUrl", video.videoUrl);
        if (video.isRemote()) {
            bundle.putString("videoName", "已上传视频");
        } else {
            bundle.putString("videoName", "未上传视频");
        }
        Launcher.openActivity(getActivity(), VideoPlayActivity.class, bundle);
    }

    @Override
    public void showOperationPopup(final WorkSiteVideoResponse.VideoBean video) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int index) {
                // The menu has one item, so index 0 is the only case; the video is deleted only
                // after a second confirmation.
                switch (index) {
                    case 0: {
                        EJAlertDialog.buildAlert(getActivity(), "确定要删除该视频?", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                presenter.deleteVideo(video);
                            }
                        }).show();
                    }
                    break;
                }
            }
        });
        builder.show();
    }

    @Override
    public void openCamera(int position, String basePath, String[] standardIds, String[] standardIntros, String[] knowledges, int[] standardImagesNum, String PhotosName, String ParentPhotosName) {
        Intent intent = new Intent(getContext(), QualityCheckCameraActivity.class);
        // The position picks the option1 standard id from the parallel arrays built by the
        // adapter. The full arrays are still passed so the camera has all standards.
        String standardId = standardIds[position];
        intent.putExtra("path", basePath);
        intent.putExtra("option1", standardId);
        intent.putExtra("position", position);
        intent.putExtra("instandardIds", standardIds);
        intent.putExtra("instandardIntros", standardIntros);
        intent.putExtra("knowledge", knowledges);
        intent.putExtra("instandardImagesNum", standardImagesNum);
        intent.putExtra("leftBottomText", VWLHelper.getUser().nickName);
        intent.putExtra("cName_key", VWLHelper.getUser().ZUname);
        intent.putExtra("PhotosName", PhotosName);
        intent.putExtra("ParentPhotosName", ParentPhotosName);
        intent.putExtra("stepId", stepId);
        startActivityForResult(intent, REQUESTCODE_CAMERA);
    }

    /**
     * Binds one row per quality standard with up to three thumbnails, pass/fail buttons, counts
     * and action buttons. All actions go to the presenter or to methods of the fragment.
     */
    class QualityCheckAdapter extends BaseFragmentList<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean> {

        public QualityCheckAdapter(Fragment fragment, List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean> mDatas) {
            super(fragment, mDatas);
        }

        @Override
        public View getView(
                final int position,
                View convertView,
                ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_quality_check, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standardBean = mDatas.get(position);
            // With 520 from getFrom, the switch is shown and bound to the standard's IsQualified.
            // The listener is removed before setChecked so that binding a recycled row does not
            // call presenter.setShowHome. With 521 both the switch and the bottom bar are hidden.
            // Any other value leaves their visibility as the layout or the last binding set it.
            if (presenter.getFrom() == 520) {
                holder.bottomLayout.setVisibility(View.GONE);
                holder.switchButton.setVisibility(View.VISIBLE);
                holder.switchButton.setOnCheckedChangeListener(null);
                // String.valueOf lets IsQualified be compared as text whatever its type; only "1"
                // counts as on.
                holder.switchButton.setChecked(String.valueOf(standardBean.IsQualified).equals("1"));
                holder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        presenter.setShowHome(standardBean.standardId, isChecked ? "1" : "0");
                    }
                });
            } else if (presenter.getFrom() == 521) {
                holder.bottomLayout.setVisibility(View.GONE);
                holder.switchButton.setVisibility(View.GONE);
            }

            holder.tvContent.setText(standardBean.standardIntro);
            // A positive qualityProblemId highlights the fail button; zero or less highlights the
            // pass button.
            if (standardBean.qualityProblemId > 0) {
                //不合格
                holder.tvNoQualified.setTextColor(0xFFFFFFFF);
                holder.tvNoQualified.setBackgroundResource(R.mipmap.btn_bg_blue_border);
                holder.tvQualified.setTextColor(0xFF000000);
                holder.tvQualified.setBackgroundResource(R.mipmap.btn_bg_border);
            } else {
                //合格
                holder.tvQualified.setTextColor(0xFFFFFFFF);
                holder.tvQualified.setBackgroundResource(R.mipmap.btn_bg_blue_border);
                holder.tvNoQualified.setTextColor(0xFF000000);
                holder.tvNoQualified.setBackgroundResource(R.mipmap.btn_bg_border);
            }
            holder.tvNoQualified.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.startQualityProblemOperation(position);
                }
            });
            //拍照了几张
            int i = standardBean.imgList.size();
            //首张图片类型为3时不计入
            if (standardBean.imgList.size() > 0 && standardBean.imgList.get(0).type == 3) {
                i = i - 1;
            }

            if (standardBean.imgList.size() > 0) {
                holder.pv_1.setVisibility(View.VISIBLE);
                holder.pv_1.setStandardImg(standardBean.imgList.get(0));
                holder.pv_1.setNum(0);
                setClickLister(holder.pv_1, standardBean);
                setLongClickListener(holder.pv_1, standardBean, standardBean.imgList.get(0));
            } else {
                holder.pv_1.setVisibility(View.INVISIBLE);
            }
            if (standardBean.imgList.size() > 1) {
                holder.pv_2.setVisibility(View.VISIBLE);
                holder.pv_2.setStandardImg(standardBean.imgList.get(1));
                holder.pv_2.setNum(0);
                setClickLister(holder.pv_2, standardBean);
                setLongClickListener(holder.pv_2, standardBean, standardBean.imgList.get(1));
            } else {
                holder.pv_2.setVisibility(View.INVISIBLE);
            }
            if (standardBean.imgList.size() > 2) {
                holder.pv_3.setVisibility(View.VISIBLE);
                holder.pv_3.setStandardImg(standardBean.imgList.get(2));
                if (i > 3) {
                    holder.pv_3.setNum(i);
                } else {
                    holder.pv_3.setNum(0);
                }
                setClickLister(holder.pv_3, standardBean);
                setLongClickListener(holder.pv_3, standardBean, standardBean.imgList.get(2));
            } else {
                holder.pv_3.setVisibility(View.INVISIBLE);
            }
            holder.tv_num_shoot.setText("已拍摄:" + i + "张");

            // Images of type 1 are counted as not uploaded; the same type goes through
            // deleteLocalPic when deleted by long press.
            int unUploadNum = 0;
            if (!RuleUtils.isEmptyList(standardBean.imgList)) {
                for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean s : standardBean.imgList) {
                    if (s.type == 1) {
                        unUploadNum++;
                    }
                }
            }
            //显示未上传图片数量
            if (unUploadNum > 0) {
                holder.tv_not_upload.setVisibility(View.VISIBLE);
                holder.tv_not_upload.setText("" + unUploadNum);
                holder.tv_not_upload_label.setText("张未上传");
            } else {
                holder.tv_not_upload.setVisibility(View.GONE);
                holder.tv_not_upload_label.setText("已全部上传");
            }

            /**
             * 点击查看大图
             */
            holder.lly_pics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), QualityCheckPicsActivity.class);

                    intent.putExtra("EXTRA_STEP_ID", standardBean.stepId);
                    intent.putExtra("EXTRA_JJ_ID", standardBean.JJId);
                    intent.putExtra("EXTRA_STANDARD_ID", StringUtils.parseInt(standardBean.standardId));
                    intent.putExtra("EXTRA_STEP_NAME", presenter.getmJjParticularsName());
                    //改变详情的上传人
                    intent.putExtra("EXTRA_JD_USER_ID", presenter.getUpUserId());
                    if (needUploadLocation) {
                        String mLocation = (String) SPUtils.get(getContext(), stepId + VWLHelper.getUser().ZUname + "_local", "");
                        intent.putExtra("EXTRA_NEEDUPLOAD", needUploadLocation);
                        intent.putExtra("EXTRA_LOCALTIONS", mLocation);
                    }
                    intent.putExtra("EXTRA_FROM", 1);
                    startActivityForResult(intent, REQUEST_PREVIEW_ALL_PIC);
                    // Stops forwarding upload events until onResume, while the preview screen is
                    // in front.
                    stopRefresh = true;
                }
            });

            /**
             * 拍照上传
             */
            holder.pv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Builds arrays over every row, not just this one, so the camera can move
                        // between standards. Any exception, for example from a null image list, is
                        // caught and shown as a toast.
                        String[] instandardIds = new String[mDatas.size()];
                        String[] instandardIntros = new String[mDatas.size()];
                        String[] knowledge = new String[mDatas.size()];
                        int[] instandardImagesNum = new int[mDatas.size()];
                        for (int i = 0, count = mDatas.size(); i < count; i++) {
                            instandardIds[i] = mDatas.get(i).standardId;
                            instandardIntros[i] = mDatas.get(i).standardIntro;
                            // If standardImg turned into text is "", the whole image count is
                            // used. Otherwise one image is left out, with a floor of 0. Example:
                            // non-empty standardImg with 3 images gives 2. A null standardImg
                            // becomes "null" and so takes the minus-one branch.
                            instandardImagesNum[i] = String.valueOf(mDatas.get(i).standardImg).equals("") ? mDatas.get(i).imgList.size() : mDatas.get(i).imgList.size() == 0 ? 0 : mDatas.get(i).imgList.size() - 1;
                            knowledge[i] = mDatas.get(i).knowledge;
                        }
                        presenter.openCamera(position, instandardIds, instandardIntros, knowledge, instandardImagesNum, PhotosName, ParentPhotosName);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("启动相机失败，可能是贵公司未设置质量验收标准，请稍后再试。");
                    }
                }
            });
            /**
             * 选取系统照片
             */
            if (standardBean.canPickLocalImg == 1 || VWLHelper.getUser().roleId == Role.COMPANY.getCode() || VWLHelper.getUser().roleId == Role.SHOP.getCode() || (VWLHelper.getUser().jlUserId == 0 && VWLHelper.getUser().roleId == Role.JIANLI_COMPANY.getCode())) {
                holder.ivPickPhoto.setVisibility(View.VISIBLE);
                holder.ivPickPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.selectPhoto(standardBean.standardId);
                    }
                });
            } else {
                holder.ivPickPhoto.setVisibility(View.GONE);
            }

            /**
             * 暂时没有此工艺
             */
            final int notStandardNum = mDatas.get(position).PhotoNum - i;
            holder.tvNotStandard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EJAlertDialog dialog = new EJAlertDialog(getActivity());
                    dialog.setTitle("温馨提示");
                    dialog.setMessage("点击无此工艺后，系统会补充默认的图片，但管理层以及业主都会收到提醒");
                    dialog.setButton(2, "取消", null);
                    dialog.setButton(0, "确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            presenter.notStandard(getActivity().getAssets(), standardBean.standardId, notStandardNum);
                        }
                    });
                    dialog.show();
                }
            });

            return convertView;
        }


        /**
         * Holds one row's views. It is created once per inflated row and reused through the view
         * tag.
         */
        class ViewHolder {
            TextView tvContent, tvQualified, tvNoQualified, tv_num_shoot, tv_not_upload, tv_not_upload_label, tvNotStandard;
            NoScrollGridView nsgvPhoto;
            ImageView ivPickPhoto;
            View lly_pics;
            SwitchButton switchButton;
            LinearLayout bottomLayout;
            QualityCheckPicView pv_add;
            QualityCheckPicView pv_1;
            QualityCheckPicView pv_2;
            QualityCheckPicView pv_3;

            ViewHolder(View parent) {
                tvContent = (TextView) parent.findViewById(R.id.tv_content);
                nsgvPhoto = (NoScrollGridView) parent.findViewById(R.id.nsgv_photo);
                tvQualified = (TextView) parent.findViewById(R.id.tv_qualified);
                tvNoQualified = (TextView) parent.findViewById(R.id.tv_no_qualified);
                tvNotStandard = (TextView) parent.findViewById(R.id.tv_not_standard);
                ivPickPhoto = (ImageView) parent.findViewById(R.id.iv_pick_photo);
                lly_pics = parent.findViewById(R.id.lly_pics);
                switchButton = (SwitchButton) parent.findViewById(R.id.tv_fine);
                bottomLayout = (LinearLayout) parent.findViewById(R.id.buttomLayout);
                pv_add = (QualityCheckPicView) parent.findViewById(R.id.pv_add);
                pv_1 = (QualityCheckPicView) parent.findViewById(R.id.pv_1);
                pv_2 = (QualityCheckPicView) parent.findViewById(R.id.pv_2);
                pv_3 = (QualityCheckPicView) parent.findViewById(R.id.pv_3);
                pv_add.setImageResource(R.drawable.cz_add_pic_selector);
                tv_num_shoot = (TextView) parent.findViewById(R.id.tv_num_shoot);
                tv_not_upload = (TextView) parent.findViewById(R.id.tv_not_upload);
                tv_not_upload_label = (TextView) parent.findViewById(R.id.tv_not_upload_label);
            }
        }


        /**
         * Opens the preview screen for this standard with the same extras as a tap on the picture
         * area, so a thumbnail tap and an area tap behave the same.
         */
        void setClickLister(View view, final WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standardBean) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), QualityCheckPicsActivity.class);

                    intent.putExtra("EXTRA_STEP_ID", standardBean.stepId);
                    intent.putExtra("EXTRA_JJ_ID", standardBean.JJId);
                    intent.putExtra("EXTRA_STANDARD_ID", StringUtils.parseInt(standardBean.standardId));
                    intent.putExtra("EXTRA_STEP_NAME", presenter.getmJjParticularsName());
                    //上传人id
                    intent.putExtra("EXTRA_JD_USER_ID", presenter.getUpUserId());
                    //是否需要上传定位
                    if (needUploadLocation) {
                        String mLocation = (String) SPUtils.get(getContext(), stepId + VWLHelper.getUser().ZUname + "_local", "");
                        intent.putExtra("EXTRA_NEEDUPLOAD", needUploadLocation);
                        intent.putExtra("EXTRA_LOCALTIONS", mLocation);
                    }
                    intent.putExtra("EXTRA_FROM", 1);
                    startActivityForResult(intent, REQUEST_PREVIEW_ALL_PIC);
                    stopRefresh = true;
                }
            });

        }

        /**
         * Offers delete only for image types 0 and 1; other types do nothing. The press is still
         * consumed. Type 1 is removed from the device at once, and type 0 through the server. The
         * new dialog replaces the fragment's ejAlertDialog field.
         */
        void setLongClickListener(View view, final WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standardBean, final WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean standardImgBean) {
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    //远程图片和本地图片才需要长按删除
                    if (standardImgBean.type == 0 || standardImgBean.type == 1) {
                        CL.e(TAG, "======长按了=====" + standardImgBean.type);
                        ejAlertDialog = new EJAlertDialog(getActivity());
                        ejAlertDialog.setTitle("温馨提示");
                        ejAlertDialog.setMessage("是否要删除这张图片,本操作不可逆,请谨慎操作");
                        ejAlertDialog.setButton(2, "我再想想", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ejAlertDialog.dismiss();
                            }
                        });
                        ejAlertDialog.setButton(0, "确认删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (standardImgBean.type == 1) {
                                    deleteLocalPic(standardBean, standardImgBean.imgId);
                                } else if (standardImgBean.type == 0) {
                                    // The presenter's return value is not used here.
                                    presenter.getUpUserId();
                                    deleteNetPic(standardBean, standardImgBean.imgId);
                                }
                                ejAlertDialog.dismiss();
                            }
                        });
                        ejAlertDialog.show();
                    }
                    return true;
                }
            });
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 is used by both the recorder and the picture preview. A RESULT_OK from either
        // reloads local videos, and every other result goes to the presenter.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            presenter.loadLocalVideos();
        } else {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void refreshQualityCheckList(List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean> qualityCheckListBeens) {
        llEmpty.setVisibility(View.GONE);
        rlContent.setVisibility(View.VISIBLE);
        ibUpload.setVisibility(View.VISIBLE);
        // The upload button is checked again from the current video target, because the new rows
        // alone do not say whether a video is waiting.
        mQualityCheckAdapter.replaceData(qualityCheckListBeens);
        presenter.refreshUploadButton(uploadVideoBean != null);
    }

    @Override
    public void refreshExplainText(String Explain) {
        et_content.setText(Explain);
    }

    @Override
    public void refreshQianzhiView(int AboutPhotosFolderId, int AboutShootType, int AboutPhotosFolderFun, String PhotosName, String ParentPhotosName) {
        this.AboutPhotosFolderId = AboutPhotosFolderId;
        this.AboutShootType = AboutShootType;
        this.AboutPhotosFolderFun = AboutPhotosFolderFun;
        this.PhotosName = PhotosName;
        this.ParentPhotosName = ParentPhotosName;
        // The values are stored first, since the add-photo handler later reads PhotosName and
        // ParentPhotosName from these fields.
        shootPageActivity.showQianzhiView();
    }

    @Override
    public void startQualityProblemOperation(QualityProblemOperationActivity.QualityProblemOperationBundle bundle) {
        Intent intent = new Intent(getContext(), QualityProblemOperationActivity.class);
        intent.putExtra(QualityProblemOperationActivity.EXTRA_BUNDLE, bundle);
        intent.putExtra("status", 1);
        startActivityForResult(intent, REQUESTCODE);
    }

    @Override
    public void startPreviewPic(PicShowActivity.PicBundle bundle) {
        Intent intent = new Intent(getContext(), PicShowActivity.class);
        intent.putExtra("EXTRA_BUNDLE", bundle);
        startActivityForResult(intent, 0);
    }

    /**
     * Skipped when the fragment is detached and getActivity returns null.
     */
    @Override
    public void setResult(int result) {
        if (getActivity() != null) {
            getActivity().setResult(result);
        }

    }


    @Override
    public void showStandard(String standard) {
        // An empty standard is replaced by a "not set" label when online and by a "connect to
        // fetch" label when offline, then prefixed with the shooting-standard label.
        if (StringUtils.isEmpty(standard)) {
            if (getActivity() != null && NetUtils.isConnected(getActivity())) {
                standard = "[未设置]";
            } else {
                standard = "[请联网获取]";
            }
        }
        tv_standard.setText("拍摄标准：" + standard);
        tv_standard.setVisibility(View.VISIBLE);
    }

    @Override
    public void setUploadButtonEnabled(boolean enable) {
        ibUpload.setEnabled(enable);
    }

    @Override
    public void showLoadMsg(String msg) {
        // Shows the empty layout with the message but does not hide the content layout;
        // refreshQualityCheckList hides it again.
        llEmpty.setVisibility(View.VISIBLE);
        emptyTip.setText(msg);
    }

    @Override
    public void loadNetDataFinished(boolean success) {
        refreshView.refreshFinish(success ? PullToRefreshLayout.SUCCEED : PullToRefreshLayout.FAIL);
    }

    @Override
    public void openPhotoSelector() {
        Intent i = new Intent(getActivity(), MutiPhotoSelectorActivity.class);
        startActivityForResult(i, REQUEST_SELECT_PICTURE);
    }

    /**
     * 删除本地图片
     */
    public void deleteLocalPic(WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standardBean, String imgId) {
        // Removes the first image with this id from the row's list, deletes its file at imgUrl and
        // its local database record. The break must stay: removing inside a for-each and then
        // continuing would throw ConcurrentModificationException. With no match, the adapter is
        // still refreshed.
        for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean standardImgBean : standardBean.imgList) {
            if (standardImgBean.imgId.equals(imgId)) {
                standardBean.imgList.remove(standardImgBean);
                File imgFile = new File(standardImgBean.imgUrl);
                imgFile.delete();
                LocalQualityCheckService.deleteStandardImgById(imgId);
                break;
            }
        }
        mQualityCheckAdapter.notifyDataSetChanged();
    }

    /**
     * 删除远程图片
     */

    public void deleteNetPic(final WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standardBean, final String imgId) {
        showLoadingDialog();
        // The row is changed only after the server answers with status 1. Another status removes
        // nothing and shows no message. A failure shows a toast, and onFinish hides the loading
        // dialog in both cases.
        RemoteQualityCheckService.deleteStandardPic_new(imgId, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status == 1) {
                    for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean standardImgBean : standardBean.imgList) {
                        if (standardImgBean.imgId.equals(imgId)) {
                            // No file is deleted for a remote image, only the list entry and its
                            // local record; break again avoids modifying the list while iterating.
                            standardBean.imgList.remove(standardImgBean);
                            LocalQualityCheckService.deleteStandardImgById(imgId);
                            break;
                        }
                    }
                    mQualityCheckAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                showToast("删除失败");
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        });
    }


}

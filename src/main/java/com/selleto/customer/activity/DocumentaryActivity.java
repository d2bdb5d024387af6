/*
 * Runs one customer's follow-up screen. It shows a header with the customer's name, source,
 * neighbourhood, satisfaction and pin state, a five-stage progress seekbar, a row of follower
 * avatars, and a chat list with a bottom bar for text, voice, picture and video messages. As the
 * DocumentaryContrat view, it asks DocumentaryPresenter for data in initData and receives it back
 * through refreshData and the chat callbacks. Outgoing messages are built locally in the SENDING
 * state, appended to the list and passed to the presenter, and refreshChatMessage later swaps them
 * by ChatId. initView reads the islock and isShowTopll values and the presenter set up in
 * initVariable, so initVariable must run first.
 */
package com.selleto.customer.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selleto.communicate.WscHelper;
import com.selleto.communicate.group.chat.CommunicatePictureBean;
import com.selleto.communicate.group.chat_new.ChatNewActivity;
import com.selleto.communicate.group.view.ChatBottomView;
import com.selleto.customer.R;
import com.selleto.customer.adapter.ChatMessageAdapter;
import com.selleto.customer.adapter.holder.ChatMessageState;
import com.selleto.customer.bean.ChatMessage;
import com.selleto.customer.bean.ChatMessageEvent;
import com.selleto.customer.bean.ChatMessageImgListBean;
import com.selleto.customer.bean.ChatMessageMp3InfoBean;
import com.selleto.customer.bean.CustomerDetailDataBean;
import com.selleto.customer.bean.CustomerDetailProgressBean;
import com.selleto.customer.bean.CustomerItemBean;
import com.selleto.customer.bean.Documentary;
import com.selleto.customer.bean.DocumentaryInfo;
import com.selleto.customer.bean.DocumentaryPerson;
import com.selleto.customer.dialog.NewDialogView;
import com.selleto.customer.dialog.NewMyTimePickerDialog;
import com.selleto.customer.dialog.UndoAndFindeDialogView;
import com.selleto.customer.fragment.DialogSettingSatisfaction;
import com.selleto.customer.interfaces.OnChatMessageClickListener;
import com.selleto.customer.mvp.DocumentaryContrat;
import com.selleto.customer.mvp.DocumentaryPresenter;
import com.selleto.customer.service.PhoneListenService;
import com.selleto.customer.utils.Const;
import com.selleto.customer.view.NewMySeekbar;
import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.permission.PermissionsManager;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.common.utils.KeyBoardUtil;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.SPUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.RoundImageView;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.lib.picshowlibrary.PhotoBean;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.module.addworksite.AddWorksiteActivity;
import com.selleto.module.addworksite.bean.CustomerDetailFollowBean;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.ui.UserResponse;
import com.selleto.module.camera.video_play.VideoPlayActivity;
import com.selleto.module.camera.video_recorder.VideoRecorderActivity;
import com.selleto.module.webviewlibrary.webview.ShareWebViewActivity;
import com.selleto.module.webviewlibrary.webview.WebViewActivity;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.photoselector.mycamera.MyPhotoSelectorActivity;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DocumentaryActivity extends BaseActivity implements DocumentaryContrat.View {
    private String TAG = DocumentaryActivity.class.getSimpleName();
    private int selectPosition = 0;//选中的位置
    /**
     * refreshData sets this to the highest progress index whose finish is 1. resetSeekBar snaps
     * the seekbar back to it whenever a drag is rejected or a stage dialog closes, so it must
     * always hold the last confirmed stage.
     */
    private int currentPosition = 0;//动画执行后的位置 这个应该记录不动画时候的静止位置
    TextView tv_num_message, txt_isTop;
    RelativeLayout rl_message, rlDing;
    LinearLayout cus_ll, top_ll, im_ll;

    /**
     * Request code for the photo selector opened from bottom button 0; onActivityResult sends the
     * returned "photos" list as one picture message.
     */
    public static final int REQUEST_PICTURE = 5;
    /**
     * Request code for the video recorder launched by take; its result makes getLocalImage look
     * for .mp4 files in videoPath.
     */
    public static final int REQUEST_VEDIO = 6;

    /**
     * Request code used by start2Liangfang when it opens the measurement-video screen.
     */
    public static final int REQUEST_CODE_VIEW_VIEDO = 11;
    /**
     * Request code for the follower assignment screen opened by jumpPersonList; an OK result
     * reloads everything through initData.
     */
    public static final int REQUEST_CODE_ADD_CUS = 12;
    private String dateTime;
    /**
     * Stage labels indexed by seekbar position 0 to 4; setTimeDialog reads statusStr[position], so
     * seekbar positions must stay within this range.
     */
    private String[] statusStr = {"客户录入", "客户上门", "设计定金", "施工合同", "进场施工"};
    /**
     * Rebuilt by refreshData with one entry per progress stage, holding only the date part of that
     * stage's finish_date.
     */
    private String[] timesStr = new String[]{};
    /**
     * setDialogView shows these amounts in place of the stage's own amounts, but only when both
     * are non-null.
     */
    private String money = null;
    private String money2 = null;
    /**
     * Replaced with the server's progress list on every refreshData; the seekbar handlers index
     * into it by position, so its order must match statusStr.
     */
    private List<CustomerDetailProgressBean> progressBeanList = new ArrayList<>();
    /**
     * Replaced with the server's follower list on every refreshData; avatar clicks look followers
     * up here by the index stored in each avatar view's tag.
     */
    private List<CustomerDetailFollowBean> followBeanList = new ArrayList<>();
    TextView cus_hea_name, tv_customer_source, cus_hea_xq, txt_khyx;
    ImageView ivDing, addcus;
    PullToRefreshLayout refreshView;
    PullableListView lvChat;
    ChatMessageAdapter chatMessageAdapter;
    private NewMyTimePickerDialog myTimePickerDialog;
    View ly_user_info;
    NewMySeekbar newMySeekbar;
    /**
     * Filled by start2Liangfang and read by initLPhotoFolderId, so the folder request needs
     * start2Liangfang to have run first.
     */
    private UserResponse.UserInfoBean user = null;
    /**
     * Last customer detail from refreshData; stays null until the first successful load, and click
     * handlers that need the customer id return early while it is null.
     */
    private CustomerDetailDataBean info;
    CheckBox cb_view_opreate;

    /**
     * 0 while the operate checkbox is checked and 1 when it is unchecked; it is passed to the
     * presenter, and refreshChatMessageData ignores empty lists only while it is 0.
     */
    int isOperate;
    /**
     * True while a load of older messages is in progress; onLoadMoreSuccess clears it, and until
     * then pull-downs only close the refresh animation.
     */
    public boolean loadMoreState;
    /**
     * Set true once the network returns no older messages, which stops further pull-down loads;
     * toggling the operate checkbox clears it so the new filter can page again.
     */
    public boolean loadMoreEmpry;
    private Documentary mDocumentary = new Documentary();
    private MediaPlayer mediaPlayer;
    /**
     * Static, so every instance of this screen shares it; initVariable sets it from the
     * "documentaryId" extra and onDestroy resets it to "0".
     */
    public static String documentaryId = "0";
    /**
     * App indexing client, built in onCreate, connected in onStart and disconnected in onStop.
     */
    private GoogleApiClient client;
    /**
     * Stays 0 until initLPhotoFolderId gets a folder id from the server; start2Liangfang opens the
     * next screen only when it is non-zero.
     */
    private int lPhotosFolderId;
    /**
     * Touch Y recorded on ACTION_DOWN by both the refresh layout and the list touch listeners,
     * then compared with mCurrentY on each move.
     */
    private float mFirstY;
    private float mCurrentY;
    /**
     * Drag direction from the last move: 1 for a finger moving down, 0 for moving up; a movement
     * of 2 px or less keeps the previous value.
     */
    private int direction;

    DocumentaryContrat.Presenter presenter;
    private NewDialogView dialogView;
    private TextView txt_time, txt_money, txt_money_delivery, txt_title;
    private String getMoney;
    private String getMoney2;
    private Context context;
    UndoAndFindeDialogView undoAndFindeDialogView;
    /**
     * ChatId captured by take, so sendVedio can tag the video message with the same id that names
     * the recording folder.
     */
    int videoChatId;
    /**
     * Recording folder built by take and read after the recorder returns; it stays empty until
     * take has run.
     */
    String videoPath = "";
    private boolean isFirstClick = true;
    /**
     * Persisted under "isShowTopll"; 1 means the header block top_ll is shown. The tvLl tap
     * toggles it.
     */
    private int isShowTopll = 0;
    /**
     * Persisted under "islock"; 1 locks the header hidden, so tvLl taps are ignored and the pin
     * icon is drawn blue.
     */
    private int islock = 0;
    ChatBottomView chatBottomView;
    private int lastVisibleItemPosition;
    TextView tvLl;
    //消息中@的人的UserId
    private String AboutUserId;

    public int getLayoutResId() {
        return R.layout.ac_documentary;
    }

    /**
     * Tracks whether the chat list still stacks from the bottom. A downward drag on a list of one
     * or two messages turns stacking off and clears this flag, and showing the header through tvLl
     * turns stacking back on.
     */
    private boolean isStarckFromBootoom = true;

    /**
     * Sets the title and two right-side buttons. The phone button starts the call-listening
     * service and dials the customer through initPhoneListener, using remind id "0".
     */
    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("我的客户");
        mTopBar.addRightBtn(R.mipmap.cus_tel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number comes from info, so the button does nothing until refreshData
                // has loaded the customer.
                if (info == null) {
                    return;
                }
                initPhoneListener(documentaryId, "0", info.tel);
            }
        });
        mTopBar.addRightBtn(R.mipmap.icon_bell_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Opens the dialer with the number filled in, without placing the call; used for the
     * followers' "call" item in personDialog.
     */
    private void toTel(String tel) {
        Launcher.openDial(this, tel);
    }

    /**
     * Registers for EventBus chat events (onDestroy unregisters), reads the customer id from the
     * intent, and binds a presenter to this view and that id before any view setup.
     */
    @Override
    public void initVariable() {
        EventBus.getDefault().register(this);
        documentaryId = getIntent().getStringExtra("documentaryId");
        presenter = new DocumentaryPresenter(this);
        presenter.setDocumentaryId(documentaryId);
        context = this;
        // Swipe-back is turned off, probably because horizontal gestures on this screen, such as
        // dragging the seekbar, would otherwise clash with it.
        setSwipeBackEnable(false);
        // SPUtils.get returns an Object; the int cast throws if the stored value is missing or has
        // another type, and the catch then falls back to 0 (unlocked).
        try {
            islock = (int) SPUtils.get(BaseAPP.app, "islock", 0);
        } catch (Exception e) {
            islock = 0;
        }
        try {
            // Same fallback as above: a missing or mistyped "isShowTopll" preference is read as 0
            // (header hidden).
            isShowTopll = (int) SPUtils.get(BaseAPP.app, "isShowTopll", 0);
        } catch (Exception e) {
            isShowTopll = 0;
        }

    }

    /**
     * Asks the reminder endpoint for this customer and the current user. The dialog screen opens
     * only when the result has at least one entry; empty results, errors and the finish callback
     * leave the screen unchanged.
     */
    public void getCustomerItem() {
        RequestParams mRequestParams = new RequestParams(API.CRM_CUSTOMERDETAILREMIND);
        mRequestParams.addParameter("method", "select");
        mRequestParams.addParameter("user_id", UserHelper.getUser().id);
        mRequestParams.addParameter("customer_id", documentaryId);
        XHttp.get(mRequestParams, CustomerItemBean.class, new RequestCallBack<CustomerItemBean>() {

            @Override
            public void onSuccess(CustomerItemBean result) {
                if (result.getData() == null || result.getData().size() <= 0) {

                } else {
                    Bundle bundle = new Bundle();
                    // The whole response is passed as a Parcelable under "customer_key", so
                    // CustomerItemBean has to stay Parcelable.
                    bundle.putParcelable("customer_key", result);
                    Launcher.openActivity(context, CustomerItemDailog.class, bundle);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {

            }

            @Override
            public void onFinish() {

            }
        }, API.CRM_CUSTOMERDETAILREMIND);
    }

    /**
     * Presenter callback with the customer detail. It closes an open time picker, fills the
     * header, works out the stage dates and the confirmed stage, and rebuilds the follower avatar
     * row. A null bean shows the empty page and leaves the previous info untouched.
     */
    @Override
    public void refreshData(CustomerDetailDataBean dataBean) {
        // A successful stage update ends up here, so closing the picker first keeps the dialog
        // from staying on screen over the new data.
        if (myTimePickerDialog != null) {
            if (myTimePickerDialog.isShowing()) {
                myTimePickerDialog.dismiss();
            }
        }

        if (dataBean == null) {
            showEmptyPage();
            return;
        }
        hideEmptyOrErrorPage();
        info = dataBean;
        // The message-count badge is only set visible here when ShotTotal is above 0.
        if (dataBean.ShotTotal > 0) {
            tv_num_message.setText("" + dataBean.ShotTotal);
            tv_num_message.setVisibility(View.VISIBLE);
        }
        progressBeanList = info.progress;
        followBeanList = info.follow;
        cus_hea_name.setText(String.valueOf(info.name));
        tv_customer_source.setText(String.valueOf(info.from));
        cus_hea_xq.setText(String.valueOf(info.village_name));
        // An empty or null satisfaction value shows the placeholder label instead, which
        // showManYiDuDialog then uses as its dialog title.
        if (info.manyidu != null && !info.manyidu.equals("")) {
            txt_khyx.setText(String.valueOf(info.manyidu));
        } else {
            txt_khyx.setText("满意度");

        }
        // IsTop "1" means pinned, so the label offers unpinning; any other value, null included,
        // offers pinning.
        if (info.IsTop != null && info.IsTop.equals("1")) {
            txt_isTop.setText("取消置顶");
        } else {
            txt_isTop.setText("置顶");
        }
        // Each stage date keeps only the text before its first space, dropping the time part; null
        // values and values without a space are kept as they are. selectPosition ends on the last
        // finished stage, so finish values 1,1,0,0,0 give 1.
        if (!RuleUtils.isEmptyList(progressBeanList)) {
            timesStr = new String[progressBeanList.size()];
            for (int i = 0; i < progressBeanList.size(); i++) {
                String progressStr = progressBeanList.get(i).finish_date;
                String ss;
                if (progressStr != null && progressStr.contains(" ")) {
                    int position = progressStr.indexOf(" ");
                    ss = progressStr.substring(0, position);
                } else {
                    ss = progressStr;
                }
                timesStr[i] = ss;
                if (progressBeanList.get(i).finish == 1) {
                    selectPosition = i;
                }
            }
        }

        // Feeds the stages to the seekbar, then sets currentPosition to the last stage with finish
        // 1. If no stage is finished, currentPosition keeps its earlier value, which is 0 on first
        // load.
        if (!RuleUtils.isEmptyList(progressBeanList)) {
            newMySeekbar.initData(progressBeanList);
            for (int i = 0; i < progressBeanList.size(); i++) {
                if (progressBeanList.get(i).finish == 1) {
                    currentPosition = i;
                }
            }
        }
        // The avatar row is cleared first because refreshData runs again after every reload;
        // without this, each reload would append duplicate avatars.
        cus_ll.removeAllViews();
        if (!RuleUtils.isEmptyList(followBeanList)) {
            for (int i = 0; i < followBeanList.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.user_logo_layout, null);
                TextView txt_name_cus = (TextView) view.findViewById(R.id.txt_name_cus);
                TextView txt_role_cus = (TextView) view.findViewById(R.id.txt_role_cus);
                ImageView iv_Crown = (ImageView) view.findViewById(R.id.iv_Crown);
                TextView txt_needShooting = (TextView) view.findViewById(R.id.txt_needShooting);
                RoundImageView gy1 = (RoundImageView) view.findViewById(R.id.gy1);
                ImageLoaderTools.loadIcon(followBeanList.get(i).headimg, gy1);
                txt_name_cus.setText(followBeanList.get(i).name);
                txt_role_cus.setText("("+followBeanList.get(i).job_title+")");
                //是否是组长
                if (followBeanList.get(i).typeid == 1) {
                    iv_Crown.setVisibility(View.VISIBLE);
                } else {
                    iv_Crown.setVisibility(View.GONE);
                }
                //是否需要拍照
                if (followBeanList.get(i).needShooting == 1) {
                    txt_needShooting.setVisibility(View.VISIBLE);
                } else {
                    txt_needShooting.setVisibility(View.GONE);
                }
                // The tag stores the loop index, which the click handler parses back to pick the
                // follower. The lookup uses the current followBeanList, which matches the row
                // because the row is rebuilt whenever the list is replaced.
                view.setTag(i);
                cus_ll.addView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ALog.i("tag" + v.getTag().toString());
                        int pos = Integer.parseInt(v.getTag().toString());
                        personDialog(followBeanList.get(pos));
                    }
                });
            }
        }

    }

    /**
     * Sends each returned result to its action. Add-follower (12) and customer-edit (88) results
     * reload the whole screen, a photo result sends the chosen paths as one picture message, and a
     * recorder result scans the video folder. Cancelled results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ADD_CUS && resultCode == RESULT_OK) {
            initData();
        } else if (requestCode == 88 && resultCode == RESULT_OK) {
            initData();
        } else if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK) {
            CL.e(TAG, "选择了照片回调了");
            ArrayList<String> images = data.getStringArrayListExtra("photos");
            // An empty or missing "photos" list sends nothing.
            if (!RuleUtils.isEmptyList(images)) {
                sendPics(images);
                CL.e(TAG, "回调了多少张图片:" + images.size());
            }

        } else if (requestCode == REQUEST_VEDIO && resultCode == RESULT_OK) {
            getLocalImage();
        }
    }

    /**
     * Checks the folder the recorder wrote to. The folder is created when it is missing, so
     * listFiles runs on a directory, and nothing is sent unless at least one .mp4 file is there.
     * The folder itself, not a single file, is passed on.
     */
    private void getLocalImage() {
        File file = new File(videoPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        File[] files = file.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.endsWith(".mp4");
            }
        });

        if (files.length < 1) {
            return;
        }
        sendVedio(file);
    }

    /**
     * Every exit reports RESULT_OK, including the one from createSite, so the calling screen can
     * always reload its customer list.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * Shows a follower's options. Item 0 dials user_tel, item 1 hands the QQ number to the
     * presenter, and item 2 opens the follower's home page, built by formatting the follower's
     * user id into API.WEB_URL_USER_CENTER_OLD. The dialog is dismissed after any choice.
     */
    public void personDialog(final CustomerDetailFollowBean followBean) {
        new AlertDialog.Builder(this).setTitle("个人资料").setItems(new String[]{"拨打电话", "联系QQ", "进入主页"},
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        switch (which) {
                            case 0:
                                toTel(followBean.user_tel);

                                break;
                            case 1:
                                presenter.toQQ(followBean.qq);

                                break;
                            case 2:
                                String url1 = String.format(API.WEB_URL_USER_CENTER_OLD, followBean.FollowBeanuserid);
                                WebViewActivity.WebViewBundle webViewBundle1 = new WebViewActivity.WebViewBundle("主页", url1);
                                Bundle bundle1 = new Bundle();
                                bundle1.putParcelable("extraInfo", webViewBundle1);
                                Launcher.openActivity(DocumentaryActivity.this, WebViewActivity.class, bundle1);
                                break;
                            default:
                                break;
                        }
                        dialog.dismiss();
                    }
                }).show();
    }


    @Override
    public void showMessage(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Presenter callback when a stage update fails; the seekbar returns to the last confirmed
     * stage.
     */
    @Override
    public void setProgressFaild() {
        resetSeekBar();
    }

    /**
     * Presenter callback that opens site creation with this customer's id and follower list, then
     * closes this screen. It does nothing while info is null.
     */
    @Override
    public void createSite() {
        Intent intent = new Intent(this, AddWorksiteActivity.class);
        if (info == null) {
            return;
        }
        intent.putExtra("customer_id", info.CustomerDetailDataBeanid);
        // The follower list travels as a Serializable extra, so the list object it holds must be
        // serializable at runtime.
        intent.putExtra("folow", (Serializable) info.follow);
        startActivity(intent);
        finish();
    }

    @Override
    public void modifyManYiDu(String manyidu) {
        txt_khyx.setText(manyidu);
    }

    /**
     * isTop is read as the state before the toggle: 0 relabels the button "取消置顶" and stores IsTop
     * "1", while 1 relabels it "置顶" and stores "0". The next tap on the pin label sends the new
     * IsTop back to the presenter.
     */
    @Override
    public void setToTheForntFinish(String msg, int isTop) {
        txt_isTop.setText(isTop == 0 ? "取消置顶" : "置顶");
        info.IsTop = (isTop == 1 ? "0" : "1");
    }

    @Override
    public void stopRefresh() {
    }

    @Override
    public void startIntent(Intent intent) {
        startActivity(intent);
    }

    /**
     * Runs both loads: presenter.start fetches the customer and messages, and getCustomerItem may
     * open the reminder screen. Reloads after editing or assigning followers call this again, so
     * the reminder check repeats too.
     */
    @Override
    public void initData() {
        presenter.start();
        getCustomerItem();
    }

    /**
     * Looks up the views, applies the saved lock and header state, and wires up every listener:
     * touch-driven header hiding, header field clicks, the bottom chat bar, the seekbar stage
     * flow, pull-to-refresh paging and the tvLl header toggle.
     */
    @Override
    public void initView() {
        ivDing = (ImageView) findView(R.id.iv_ding);
        rlDing = (RelativeLayout) findView(R.id.rl_ding);
        tvLl = (TextView) findView(R.id.tv_ll);
        refreshView = (PullToRefreshLayout) findView(R.id.refresh_view);
        lvChat = (PullableListView) findView(R.id.lst_cus);
        im_ll = (LinearLayout) findView(R.id.im_ll);
        top_ll = (LinearLayout) findView(R.id.top_ll);
        rl_message = (RelativeLayout) findView(R.id.rl_message);
        tv_num_message = (TextView) findView(R.id.tv_num_message);
        cus_ll = (LinearLayout) findView(R.id.cus_ll);
        cus_hea_name = (TextView) findView(R.id.cus_hea_name);
        cus_hea_xq = (TextView) findView(R.id.cus_hea_xq);
        txt_khyx = (TextView) findView(R.id.txt_khyx);
        txt_isTop = (TextView) findView(R.id.txt_isTop);
        tv_customer_source = (TextView) findView(R.id.tv_customer_source);
        ly_user_info = findView(R.id.ly_user_info);
        addcus = (ImageView) findView(R.id.addcus);
        newMySeekbar = (NewMySeekbar) findView(R.id.mySeekbar);
        chatBottomView = (ChatBottomView) findView(R.id.chatBottomView);
        cb_view_opreate = (CheckBox) findView(R.id.cb_view_opreate);
        initTitle();
        if (isShowTopll == 0) {
            top_ll.setVisibility(View.GONE);
        }
        // The lock decides the starting header state and overwrites the stored flag: unlocked
        // shows the header and saves isShowTopll 1, locked hides it and saves 0.
        if (islock == 0) {
            ivDing.setImageResource(R.mipmap.crm_ding);
            top_ll.setVisibility(View.VISIBLE);
            SPUtils.put(BaseAPP.app, "isShowTopll", 1);
        } else {
            ivDing.setImageResource(R.mipmap.crm_ding_blue);
            top_ll.setVisibility(View.GONE);
            SPUtils.put(BaseAPP.app, "isShowTopll", 0);
        }

        // The checkbox is checked before its listener is attached further down, so this initial
        // state does not trigger a message reload; the presenter gets operate 0 directly instead.
        cb_view_opreate.setChecked(true);
        isOperate = 0;
        presenter.setOperate(isOperate);
        // Watches drags on the refresh layout. Once the finger has moved more than 2 px downward,
        // the header is hidden. Returning false lets PullToRefreshLayout still handle the same
        // events.
        refreshView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mFirstY = event.getY();

                        break;
                    case MotionEvent.ACTION_MOVE:
                        CL.e("refreshView" + " mCurrentY" + mCurrentY + " mFirstY" + mFirstY);
                        mCurrentY = event.getY();
                        if (mCurrentY - mFirstY > 2) {
                            // 手指往下滑动，mCurrentY > mFirstY
                            direction = 1;
                        } else if (mFirstY - mCurrentY > 2) {
                            // 手指往上滑动，mCurrentY < mFirstY
                            direction = 0;
                        }

                        if (direction == 1) {
                            top_ll.setVisibility(View.GONE);
                            isShowTopll = 0;
                            SPUtils.put(BaseAPP.app, "isShowTopll", 1);
                            // With only one or two messages, bottom stacking would leave them at
                            // the bottom of an empty list once the header goes, so stacking is
                            // switched off and the flag is recorded for tvLl to restore later.
                            if (chatMessageAdapter != null && chatMessageAdapter.getDataList().size() > 0 && chatMessageAdapter.getDataList().size() < 3) {
                                lvChat.setStackFromBottom(false);
                                chatMessageAdapter.notifyDataSetChanged();
                                isStarckFromBootoom = false;
                            }

                        }
                        break;
                    case MotionEvent.ACTION_UP:

                        break;
                }
                return false;
            }
        });
        // The same header hiding on downward drags as on the refresh layout. A touch that lands
        // outside the focused input also hides the keyboard first, and that touch is consumed so
        // the list does not react to it.
        lvChat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case android.view.MotionEvent.ACTION_DOWN:
                        mFirstY = event.getY();
                        CL.e("crdown" + " mFirstY" + mFirstY);
                        View view = getCurrentFocus();
                        if (KeyBoardUtil.isShouldHideInput(view, event)) {
                            if (KeyBoardUtil.hideInputMethod(DocumentaryActivity.this, view)) {
                                return true;//隐藏键盘时，其他控件不响应点击事件
                            }
                        }
                        break;
                    case android.view.MotionEvent.ACTION_MOVE:
                        mCurrentY = event.getY();
                        CL.e("crmove" + " mCurrentY" + mCurrentY + " mFirstY" + mFirstY);
                        if (mCurrentY - mFirstY > 2) {
                            // 手指往下滑动，mCurrentY > mFirstY
                            direction = 1;
                        } else if (mFirstY - mCurrentY > 2) {
                            // 手指往上滑动，mCurrentY < mFirstY
                            direction = 0;
                        }

                        if (direction == 1) {
                            top_ll.setVisibility(View.GONE);
                            isShowTopll = 0;
                            SPUtils.put(BaseAPP.app, "isShowTopll", 1);
                            if (chatMessageAdapter != null && chatMessageAdapter.getDataList().size() > 0 && chatMessageAdapter.getDataList().size() < 3) {
                                lvChat.setStackFromBottom(false);
                                chatMessageAdapter.notifyDataSetChanged();
                                isStarckFromBootoom = false;
                            }
                        }
                        break;
                    case android.view.MotionEvent.ACTION_UP:

                        break;
                }
                return false;
            }
        });

        lvChat.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        });
        // Opens the customer edit screen with request code 88, which reloads the screen when it
        // returns OK.
        ly_user_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DocumentaryActivity.this, CustomerModifyActivity.class);
                if (info == null) {
                    return;
                }
                intent.putExtra("customer_id", info.CustomerDetailDataBeanid);
                startActivityForResult(intent, 88);
            }
        });
        addcus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpPersonList(true, 0);
            }
        });
        // Passes the current label text as the dialog title, so the first time the dialog shows
        // either the saved satisfaction or the placeholder.
        txt_khyx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showManYiDuDialog(txt_khyx.getText().toString());
            }
        });
        // Sends the customer id and the current pin state to the presenter, which reports back
        // through setToTheForntFinish. A null IsTop counts as 0, and any other value must be
        // numeric for parseInt.
        txt_isTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info == null) {
                    return;
                }
                presenter.SetToTheFront(info.CustomerDetailDataBeanid, info.IsTop == null ? 0 : Integer.parseInt(info.IsTop));
            }
        });

        // Each time the keyboard, emoji panel or menu opens, the header is hidden to make room for
        // the chat.
        chatBottomView.setIShowStatuCallBack(new ChatBottomView.IShowStatuCallBack() {
            @Override
            public void keyboardShow() {
                CL.e(TAG, "键盘显示了==" + top_ll.isShown());
                if (top_ll.isShown()) {
                    top_ll.setVisibility(View.GONE);
                }
            }

            @Override
            public void faceShow() {
                CL.e(TAG, "表情显示了==" + top_ll.isShown());
                if (top_ll.isShown()) {
                    top_ll.setVisibility(View.GONE);
                }
            }

            @Override
            public void menuShow() {
                CL.e(TAG, "菜单显示了==" + top_ll.isShown());
                if (top_ll.isShown()) {
                    top_ll.setVisibility(View.GONE);
                }
            }
        });

        // The bottom view gets the list, and its two extra buttons are labelled here;
        // onBottomBtnClick relies on their order (index 0 pictures, index 1 video).
        chatBottomView.setChatList(lvChat);
        int[] drawResIds = new int[]{R.mipmap.icon_select_pic, R.mipmap.icon_select_video};
        String[] titles = new String[]{"设计图纸", "量房视频"};
        chatBottomView.setBtnStyle(drawResIds, titles);

        // Bridges the bottom bar to the send helpers. Text goes to sendTxtMsg, a voice recording
        // with a real duration to sendVoiceMsg, button 0 opens the photo selector, and button 1
        // starts the recorder through take.
        chatBottomView.setOnChatControllerListener(new ChatBottomView.OnChatControllerListener() {
            @Override
            public void onSend(String msg) {
                sendTxtMsg(msg);

            }

            @Override
            public void onBottomBtnClick(int index) {
                if (index == 0) {
                    Intent intent = new Intent(DocumentaryActivity.this, MyPhotoSelectorActivity.class);
                    intent.putExtra("EXTRA_NEED_SELECT_TYPE", false);
                    startActivityForResult(intent, REQUEST_PICTURE);
                }
                if (index == 1) {
                    take(new ChatMessage());
                }
                CL.e(TAG, "onBottomBtnClick");
            }

            @Override
            public void onRecorderCompleted(String mp3Path, String mp3Time, String mp3Word) {
                // Recordings whose duration is empty or "0" are dropped without sending.
                if (!TextUtils.isEmpty(mp3Time) && !mp3Time.equals("0")) {
                    sendVoiceMsg(mp3Path, mp3Time, mp3Word);
                }
            }

            @Override
            public void onAddPicClick() {
                CL.e(TAG, "onAddPicClick");
            }

            @Override
            public void onPreviewPic(List<CommunicatePictureBean> pictures, int position) {
                CL.e(TAG, "onPreviewPic");
            }


        });
        addcus.setVisibility(View.VISIBLE);
        // Opens the material acceptance screen for this customer; taps before the first
        // refreshData do nothing.
        rl_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (info != null) {
                    Intent intent = new Intent(DocumentaryActivity.this, DocumentaryMaterialAcceptanceActivity.class);
                    intent.putExtra("ID", info.CustomerDetailDataBeanid);
                    startActivity(intent);
                }
            }
        });
        // Toggles the lock. Locking hides the header and saves both islock 1 and isShowTopll 0.
        // Unlocking only saves islock 0 and leaves the header hidden until tvLl is tapped.
        rlDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (islock == 0) {
                    //需要锁定
                    top_ll.setVisibility(View.GONE);
                    islock = 1;
                    ivDing.setImageResource(R.mipmap.crm_ding_blue);
                    SPUtils.put(BaseAPP.app, "islock", 1);
                    SPUtils.put(BaseAPP.app, "isShowTopll", 0);
                } else {
                    //需要解锁
                    islock = 0;
                    ivDing.setImageResource(R.mipmap.crm_ding);
                    SPUtils.put(BaseAPP.app, "islock", 0);
                }
            }
        });
        // Changing the check switches the presenter's operate mode (checked 0, unchecked 1),
        // clears the paging stop so older messages can load under the new mode, and reloads local
        // messages.
        cb_view_opreate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    CL.e(TAG, "已选中");
                    loadMoreEmpry = false;
                    isOperate = 0;
                    presenter.setOperate(isOperate);
                } else {
                    CL.e(TAG, "未选中");
                    loadMoreEmpry = false;
                    isOperate = 1;
                    presenter.setOperate(isOperate);
                }
                presenter.refreshLocalChatMessage();
            }
        });

        // Handles the end of a seekbar drag. Position 0 can never be set, so the bar snaps back.
        // For positions 1 to 4, a stage that is already finished opens the money dialog first, and
        // an unfinished one opens the time picker only when the previous stage is finished. With
        // finish values 1,1,0,0,0, a drag to 2 opens the picker, while a drag to 3 shows the
        // warning and snaps back.
        newMySeekbar.setOnProgressChangedLinstener(new NewMySeekbar.OnProgressChanged() {
            @Override
            public void onStop(int position) {
                if (position == 0) {
                    //将拖拽滑动恢复到上次位置
                    resetSeekBar();
                } else {
                    selectPosition = position;
                    if(RuleUtils.isEmptyList(progressBeanList)){
                        return;
                    }
                    // Cleared so that the picker for an unfinished stage starts without amounts;
                    // setDialogView fills them again for finished stages.
                    getMoney = "";
                    getMoney2 = "";
                    switch (position) {
                        case 1:
                            if (progressBeanList.get(1).finish == 1) {
                                setMoneyDialog(1);
                            } else {
                                if (progressBeanList.get(0).finish == 0) {
                                    Toast.makeText(DocumentaryActivity.this, "上一个节点没有完成", Toast.LENGTH_SHORT).show();
                                    resetSeekBar();
                                } else {
                                    setTimeDialog(1);
                                }
                            }
                            break;
                        case 2:
                            // The size checks keep progressBeanList.get(position) in range when
                            // the server sends fewer than five stages; a short list is treated
                            // like an unfinished previous stage.
                            if (progressBeanList.size() < 3) {
                                Toast.makeText(DocumentaryActivity.this, "上一个节点没有完成", Toast.LENGTH_SHORT).show();
                                resetSeekBar();
                            } else {
                                if (progressBeanList.get(2).finish == 1) {
                                    setMoneyDialog(2);
                                } else {
                                    if (progressBeanList.get(1).finish == 0) {
                                        Toast.makeText(DocumentaryActivity.this, "上一个节点没有完成", Toast.LENGTH_SHORT).show();
                                        resetSeekBar();
                                    } else {
                                        setTimeDialog(2);
                                    }
                                }
                            }
                            break;
                        case 3:
                            if (progressBeanList.size() < 4) {
                                Toast.makeText(DocumentaryActivity.this, "上一个节点没有完成", Toast.LENGTH_SHORT).show();
                                resetSeekBar();
                            } else {
                                if (progressBeanList.get(3).finish == 1) {
                                    setMoneyDialog(3);
                                } else {
                                    if (progressBeanList.get(2).finish == 0) {
                                        Toast.makeText(DocumentaryActivity.this, "上一个节点没有完成", Toast.LENGTH_SHORT).show();
                                        resetSeekBar();
                                    } else {
                                        setTimeDialog(3);
                                    }
                                }
                            }
                            break;
                        case 4:
                            if(progressBeanList.size() <5){
                                Toast.makeText(DocumentaryActivity.this, "上一个节点没有完成", Toast.LENGTH_SHORT).show();
                                resetSeekBar();
                                return;
                            }
                            if (progressBeanList.get(4).finish == 1) {
                                setMoneyDialog(4);
                            } else {
                                if (progressBeanList.get(3).finish == 0) {
                                    Toast.makeText(DocumentaryActivity.this, "上一个节点没有完成", Toast.LENGTH_SHORT).show();
                                    resetSeekBar();
                                } else {
                                    setTimeDialog(4);
                                }
                            }
                            break;
                    }

                }
            }
        });


        // The pull directions are swapped on purpose: pulling down loads older messages and
        // pulling up reloads, so the labels say load for down and refresh for up to match the
        // listener below.
        refreshView.setPullDownDefaultText(com.selleto.communicate.R.string.ptrv_pulldown_to_load);
        refreshView.setPullDownTipText(com.selleto.communicate.R.string.ptrv_release_to_load);
        refreshView.setPullDownLoadingText(com.selleto.communicate.R.string.ptrv_loading);
        //      上拉刷新：
        refreshView.setPullUpDefaultText(com.selleto.communicate.R.string.ptrv_pullup_to_refresh);
        refreshView.setPullUpTipText(com.selleto.communicate.R.string.ptrv_release_to_refresh);
        refreshView.setPullUpLoadingText(com.selleto.communicate.R.string.ptrv_refreshing);
        refreshView.setPullDownSuccessText(com.selleto.communicate.R.string.ptrv_load_succeed);
        refreshView.setPullDownFailedText(com.selleto.communicate.R.string.ptrv_load_fail);
        refreshView.setPullUpSuccessText(com.selleto.communicate.R.string.ptrv_refresh_succeed);
        refreshView.setPullUpFailedText(com.selleto.communicate.R.string.ptrv_refresh_fail);
        // Pulling down pages older messages unless a load is already running or the history is
        // used up; in those cases the animation is just closed. Pulling up reloads the local
        // messages from the presenter.
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                //刷新的时候是加载更多
                CL.e(TAG, "===onLoadMore===");
                if (loadMoreEmpry || loadMoreState) {
                    onLoadMoreSuccess();
                } else {
                    loadMoreChatMessage();
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                //加载的时候是刷新
                CL.e(TAG, "刷新了");

                presenter.refreshLocalChatMessage();
            }
        });
        // Any change in scroll state collapses the bottom chat panel.
        lvChat.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //滑动时收起底部面板
                chatBottomView.reset();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                if (firstVisibleItem == 0 && !loadMoreState && !loadMoreEmpry) {
                    if (chatMessageAdapter != null && !RuleUtils.isEmptyList(chatMessageAdapter.getDataList())) {
                        CL.e(TAG, "=======在这里加载更多了======");
                    }

                }
            }
        });
        // Consumes every touch on tvLl and only acts on ACTION_UP, doing nothing while the header
        // is locked. The isShowTopll toggle at the end sets the final header state: hidden becomes
        // shown and saved as 1, and shown becomes hidden and saved as 0.
        tvLl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (islock == 1) {
                            return true;
                        }
                        int upY = (int) event.getY();
                        if (upY < 0 && upY < -100) {
                            top_ll.setVisibility(View.GONE);

                        } else if (upY > 0 && upY > 100) {
                            top_ll.setVisibility(View.VISIBLE);

                        }
                        if (isShowTopll == 0) {
                            top_ll.setVisibility(View.VISIBLE);
                            isShowTopll = 1;
                            SPUtils.put(BaseAPP.app, "isShowTopll", 1);
                            // Showing the header turns bottom stacking back on if a drag had
                            // turned it off. isStarckFromBootoom only becomes false where
                            // chatMessageAdapter already existed, so the adapter is present here.
                            if (!isStarckFromBootoom) {
                                lvChat.setStackFromBottom(true);
                                chatMessageAdapter.notifyDataSetChanged();
                            }
                        } else {
                            top_ll.setVisibility(View.GONE);
                            isShowTopll = 0;
                            SPUtils.put(BaseAPP.app, "isShowTopll", 0);
                        }

                        break;
                }
                return true;
            }
        });
        im_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * Only manager-group or company roles, or users whose jlUserId is 1, may assign followers. It
     * sends the current followers as DocumentaryPerson entries and opens the person list for a
     * result. Others see a toast only when isShowToast is true, which is the case for the add
     * button but not for message clicks.
     */
    private void jumpPersonList(boolean isShowToast, int listings_id) {
        if (UserHelper.getUser().userDuty == Role.MANAGER_GROUP.getCode()
                || UserHelper.getUser().userDuty == Role.COMPANY.getCode() ||
                UserHelper.getUser().jlUserId == 1) {
            if (info == null) {
                return;
            }
            Intent intent = new Intent(this, PersonListActivity.class);
            intent.putExtra("DocumentaryId", documentaryId);
            intent.putExtra("userid", "" + UserHelper.getUser().id);
            intent.putExtra("listings_id", listings_id);
            intent.putExtra("from", 1);
            ArrayList<DocumentaryPerson> documentaryPerson = new ArrayList<>();
            if (info.follow != null) {
                for (int i = 0; i < info.follow.size(); i++) {
                    // role_id is stored as text and parsed here, so every follower needs a numeric
                    // role_id or the parse throws.
                    documentaryPerson.add(new DocumentaryPerson(info.follow.get(i).headimg,
                            Integer.parseInt(info.follow.get(i).role_id), info.follow.get(i).job_title,
                            info.follow.get(i).name, info.follow.get(i).FollowBeanuserid,
                            info.follow.get(i).typeid));
                }
            }
            intent.putExtra("selectPerson", documentaryPerson);
            startActivityForResult(intent, REQUEST_CODE_ADD_CUS);
        } else {
            if (isShowToast) {
                ToastUtil.showMessage(this, "您没有指派权限！");
            }
        }
    }


    /**
     * Records the message's ChatId and builds the recording folder as crm video path/user
     * id/customer id/ChatId before launching the recorder. getLocalImage and sendVedio read these
     * fields back after the result arrives.
     */
    public void take(ChatMessage message) {
        videoChatId = message.ChatId;
        videoPath = FileConfig.getCrmVedioPath() + File.separator +
                UserHelper.getUser().id + File.separator + documentaryId + File.separator + message.ChatId;
        Intent intent = new Intent(this, VideoRecorderActivity.class);
        intent.putExtra("outputPath", videoPath);
        startActivityForResult(intent, REQUEST_VEDIO);
    }


    /**
     * Opens the measurement-video screen in two steps. With no folder id yet, it asks the server
     * for one and returns without launching; that request's success calls this method again, which
     * then launches. The bundle carries the local video folder and, when present, details from the
     * first documentary info entry.
     */
    private void start2Liangfang() {
        user = UserHelper.getUser();

        String videoPath = Environment.getExternalStorageDirectory().getPath()
                + "/hfdatabase/video/salesman/measureRoom/" + user.id
                + "/" + documentaryId + "/";


        Intent intent = new Intent(this, LiangFangInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("videoName", "量房视频");
        bundle.putString("path", videoPath);
        bundle.putString("userID", user.id + "");
        bundle.putString("documentaryId", documentaryId);
        bundle.putInt("LPhotosFolderId", lPhotosFolderId);
        if (lPhotosFolderId == 0) {
            initLPhotoFolderId();
        }
        if (mDocumentary.documentaryInfo != null &&
                mDocumentary.documentaryInfo.size() > 0) {
            DocumentaryInfo documentaryInfo = mDocumentary.
                    documentaryInfo.get(0);

            bundle.putString("Tel", documentaryInfo.Tel);
            bundle.putString("RoomType", documentaryInfo.RoomType);
            bundle.putString("ListingsName", documentaryInfo.ListingsName);
            bundle.putString("RoomNum", documentaryInfo.RoomNum);
            bundle.putString("LJJid", documentaryInfo.LJJid + "");


        }
        intent.putExtra("bundle", bundle);
        if (lPhotosFolderId != 0) {
            startActivityForResult(intent, REQUEST_CODE_VIEW_VIEDO);
        }
    }

    /**
     * Builds the app-indexing view action; onStart reports it as started and onStop as ended, so
     * the two calls must receive equal actions.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("Documentary Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    /**
     * Relies on onCreate having built client; connecting here and disconnecting in onStop ties the
     * indexing session to the visible period.
     */
    @Override
    public void onStart() {
        super.onStart();


        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

    /**
     * Posts a folder request with TypeID -2 for this customer and user. Status 1 stores the
     * returned LPhotosFolderId and calls start2Liangfang again; any other status, or a network
     * error, shows a toast and leaves the id at 0.
     */
    private void initLPhotoFolderId() {
        RequestParams mRequestParams = new RequestParams(Const.urlPostDocumentaryAskImgAdd);
        mRequestParams.addParameter("TypeID", -2);
        mRequestParams.addParameter("DocumentaryId", documentaryId);
        mRequestParams.addParameter("UserId", user.id);
        mRequestParams.addParameter("apikey", "YOUR_API_KEY");

        XHttp.post(mRequestParams, LPhotoFolderResponse.class, new RequestCallBack<LPhotoFolderResponse>() {
            @Override
            public void onSuccess(LPhotoFolderResponse result) {
                if (result.status == 1) {
                    lPhotosFolderId = result.LPhotosFolderId;
                    start2Liangfang();
                } else {
                    showMessage(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                showMessage(reason.toString());
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Pages older messages from the first list entry whose sendStatus is NONE, using its ChatId
     * and CreateDate as the cursor. Messages still sending are skipped. With no adapter or no
     * messages, the animation is closed by a posted call; with no settled message, it closes at
     * once.
     */
    private void loadMoreChatMessage() {
        if (chatMessageAdapter == null || RuleUtils.isEmptyList(chatMessageAdapter.getDataList())) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onLoadMoreSuccess();
                }
            });
            return;
        }
        // Set before the presenter call so that pull-downs during the load only close their
        // animation; onLoadMoreSuccess clears it on every finishing path.
        loadMoreState = true;
        int chatID = -1;
        String messageTime = "";
        for (int i = 0; i < chatMessageAdapter.getDataList().size(); i++) {
            if (chatMessageAdapter.getDataList().get(i).sendStatus == ChatMessageState.NONE) {
                chatID = chatMessageAdapter.getDataList().get(i).ChatId;
                messageTime = chatMessageAdapter.getDataList().get(i).CreateDate;
                break;
            }
        }
        if (chatID != -1) {
            presenter.loadMoreLocalChatMessage(chatID, messageTime);
        } else {
            onLoadMoreSuccess();
        }
    }

    /**
     * Shows a finished stage's saved date and amounts. Confirming opens the time picker for the
     * same stage so it can be edited, while going back or cancelling the dialog snaps the seekbar
     * to the confirmed stage.
     */
    private void setMoneyDialog(int postion) {
        dialogView = new NewDialogView(context, R.style.common_dialog, new NewDialogView.OnCustomDialogListener() {
            @Override
            public void onClick(View view) {

                int id = view.getId();
                if (id == R.id.btn_change) {
                    //确定
                    dialogView.dismiss();
                    setTimeDialog(postion);
                } else if (id == R.id.btn_esc) {
                    //返回
                    dialogView.dismiss();
                    resetSeekBar();
                }
            }
        });
        dialogView.show();
        setDialogView(postion);
        dialogView.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                resetSeekBar();
            }
        });

    }

    /**
     * Commit passes the two entered values to the presenter, which reports the saved satisfaction
     * back through modifyManYiDu.
     */
    private void showManYiDuDialog(String title) {
        DialogSettingSatisfaction dialog = new DialogSettingSatisfaction(this, title);
        dialog.setView(View.inflate(this, R.layout.dialog_setting_satisfaction, null));
        dialog.show();
        dialog.setOnCommitListener(new DialogSettingSatisfaction.OnCommitListener() {
            @Override
            public void onCommit(String name, String intro) {
                presenter.modifyManYiDu(name, intro);
            }
        });
    }

    /**
     * Fills the money dialog for a stage: the title from the position, amount lines shown only for
     * stages 2 and 3, then the date and amounts from progressBeanList.
     */
    private void setDialogView(int postion) {
        txt_time = (TextView) dialogView.findViewById(R.id.txt_time);
        txt_money = (TextView) dialogView.findViewById(R.id.txt_money);
        txt_money_delivery = (TextView) dialogView.findViewById(R.id.txt_money_delivery);
        txt_title = (TextView) dialogView.findViewById(R.id.txt_title);
        switch (postion) {
            case 1:
                txt_title.setText("客户上门");
                break;
            case 2:
                txt_title.setText("设计定金");
                txt_money.setVisibility(View.VISIBLE);
                txt_money_delivery.setVisibility(View.VISIBLE);
                break;
            case 3:
                txt_title.setText("施工合同");
                txt_money.setVisibility(View.VISIBLE);
                txt_money_delivery.setVisibility(View.VISIBLE);
                break;
            case 4:
                txt_title.setText("进场施工");
                break;
        }
        dateTime = progressBeanList.get(postion).finish_date;
        // Adding "" means getMoney and getMoney2 are never null (a null amount becomes the text
        // "null"), so in the check below only dateTime can turn the stage amounts off.
        getMoney = progressBeanList.get(postion).contractMoney + "";
        getMoney2 = progressBeanList.get(postion).finishMoney + "";
        if (money != null && money2 != null) {
            txt_money.setText("合同金额 : " + money + " ￥");
            txt_money_delivery.setText("已付金额 : " + money2 + " ￥");
        } else if (dateTime != null && getMoney != null && getMoney2 != null) {
            txt_money.setText("合同金额 : " + getMoney + " ￥");
            txt_money_delivery.setText("已付金额 : " + getMoney2 + " ￥");
        }
        txt_time.setText("时间 : " + dateTime);
    }


    private void resetSeekBar() {
        newMySeekbar.setProgressLevel(currentPosition);
    }


    /**
     * Opens the date picker for a stage, defaulting to now. On commit it collects the customer,
     * stage, date, user, role and company into a map for presenter.updateProgress. Success comes
     * back through refreshData and failure through setProgressFaild.
     */
    private void setTimeDialog(final int position) {
        NewMyTimePickerDialog.Builder builder = new NewMyTimePickerDialog.Builder(this);
        builder.setTitle("进场时间", statusStr[position]);
        builder.setDate(System.currentTimeMillis());
        builder.setIsHeadDetail(true);

        builder.setCommitButton(new NewMyTimePickerDialog.Builder.OnCommitClickListener() {
            @Override
            public void onClick(NewMyTimePickerDialog dialog, NewMyTimePickerDialog.Builder.Mytime mytime, String money, String money2) {
                String method = "update";
                String type = "progress";
                int customer_id = info.CustomerDetailDataBeanid;
                int progress_id = progressBeanList.get(position).ProgressBeanID;
                String date = mytime.getLongTimeStrd();
                int user_id = UserHelper.getUser().id;
                int role_id = UserHelper.getUser().userDuty;
                int company_id = UserHelper.getUser().zUId;
                String ContractMoney = money;
                String FinishMoney = money2;
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("method", method);
                hashMap.put("type", type);
                hashMap.put("customer_id", customer_id);
                hashMap.put("progress_id", progress_id);
                hashMap.put("date", date);
                hashMap.put("user_id", user_id);
                hashMap.put("role_id", role_id);
                hashMap.put("company_id", company_id);
                // Amounts are only sent when the picker returned non-empty text, so stages without
                // money fields update the date alone.
                if (!TextUtils.isEmpty(ContractMoney)) {
                    hashMap.put("ContractMoney", ContractMoney);
                }
                if (!TextUtils.isEmpty(FinishMoney)) {
                    hashMap.put("FinishMoney", FinishMoney);
                }
                presenter.updateProgress(hashMap, position);
            }
        });
        // Any dismissal of this picker, including the one refreshData does after a save, snaps the
        // seekbar to currentPosition.
        myTimePickerDialog = builder.create(position, 0);
        builder.setMoney(getMoney);
        builder.setMoney2(getMoney2);
        myTimePickerDialog.show();
        myTimePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                CL.e(TAG, "current======" + currentPosition);
                resetSeekBar();
            }
        });
    }

    /**
     * Closes the loading dialog and finishes the pull-up animation as succeeded.
     */
    protected void onRefreshSuccess() {
        hindLoadingDialog();
        if (refreshView != null) {
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    /**
     * Clears loadMoreState so the next pull-down can page again, and finishes the pull-down
     * animation as succeeded.
     */
    protected void onLoadMoreSuccess() {
        loadMoreState = false;
        hindLoadingDialog();
        if (refreshView != null) {
            refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
    }


    /**
     * Presenter callback with the full local message list. In operate mode 0 an empty result keeps
     * the current messages; otherwise the adapter, created on first use, is refilled with the
     * result.
     */
    @Override
    public void refreshChatMessageData(List<ChatMessage> Data) {
        CL.e(TAG, "找到数据了====应该关闭控件动画");
        //刷新数据完毕关闭刷新控件
        onRefreshSuccess();
        if (isOperate == 0 && RuleUtils.isEmptyList(Data)) {
            return;
        }
        CL.e(TAG, "找到数据了====" + Data.size());
        if (chatMessageAdapter == null) {
            chatMessageAdapter = new ChatMessageAdapter(new ArrayList<ChatMessage>(), this, onChatMessageClickListener);
            lvChat.setAdapter(chatMessageAdapter);
        }
        chatMessageAdapter.replaceAll(Data);

    }

    /**
     * Prepends older local messages. When the local store has none, the same chatId cursor is
     * passed to the network load instead, which finishes the animation later.
     */
    @Override
    public void loadMoreLocalChatMessageData(List<ChatMessage> Data, int chatId) {
        //本地没有更多数据时从网络加载
        if (RuleUtils.isEmptyList(Data)) {
            presenter.loadMoreNetChatMessage(chatId);
        } else {
            this.onLoadMoreSuccess();
            // The local batch is reversed before it is prepended, while network batches below are
            // prepended in the order received.
            Collections.reverse(Data);
            chatMessageAdapter.addBeforeData(Data);
            movePosition(Data.size());
        }

    }

    @Override
    public void loadMoreNetChatMessageData(List<ChatMessage> Data) {
        this.onLoadMoreSuccess();
        if (RuleUtils.isEmptyList(Data)) {
            loadMoreEmpry = true;
        } else {
            chatMessageAdapter.addBeforeData(Data);
            movePosition(Data.size());
        }
    }

    /**
     * Selecting the count of prepended items keeps the earlier top message in view; after 10 older
     * messages are added, position 10 is that former first message.
     */
    protected void movePosition(int moveTo) {
        lvChat.setSelection(moveTo);
    }

    /**
     * Handles taps on chat items: media preview, opening a sender's chat, @-mentions, resending,
     * message-type navigation, voice playback and undo.
     */
    private OnChatMessageClickListener onChatMessageClickListener = new OnChatMessageClickListener() {

        @Override
        public void onPreviewPic(ChatMessage message, int position) {//跳转图片预览
            // Video messages open the player with Video as the URL and VideoImg as the name; every
            // other message opens the picture viewer on the tapped image.
            if(message.ClassId == ChatMessage.CLASSID_VEDIO){
                Bundle bundle = new Bundle();
                bundle.putString("videoUrl",message.Video );
                bundle.putString("videoName", message.VideoImg);
                Launcher.openActivity(DocumentaryActivity.this, VideoPlayActivity.class, bundle);
            }else{
                List<ChatMessageImgListBean> photos = message.ImgList;
                PicShowActivity.PicBundle picBundle = new PicShowActivity.PicBundle();
                picBundle.supportDesc = false;
                picBundle.supportVoice = false;
                picBundle.selectPage = position;
                // Company, manager-group, salesman and shop users get IllegalFines set to 1 in the
                // viewer; other roles keep the bundle's default.
                if (UserHelper.getUser().userDuty == Role.COMPANY.getCode()
                        || UserHelper.getUser().userDuty == Role.MANAGER_GROUP.getCode()
                        || UserHelper.getUser().userDuty == Role.SALESMAN.getCode()
                        || UserHelper.getUser().userDuty == Role.SHOP.getCode()) {
                    picBundle.IllegalFines = 1;
                }
                for (int i = 0; i < photos.size(); i++) {
                    picBundle.photos.add(new PhotoBean(photos.get(i).ImgUrl, "" + i));
                }
                Bundle bundle = new Bundle();
                bundle.putParcelable("EXTRA_BUNDLE", picBundle);
                Intent intent = new Intent(DocumentaryActivity.this, ECChatPicActivity.class);
                intent.putExtras(bundle);
                startIntent(intent);
            }
        }

        @Override
        public void onPreviewUser(ChatMessage message) {//跳转个人信息页面
            // Tapping one's own avatar does nothing; other senders open a chat with that user,
            // passing from 2.
            if(message.sendMsgUserID != UserHelper.getUser().id){
                Intent intent = new Intent(DocumentaryActivity.this, ChatNewActivity.class);
                intent.putExtra("from", 2);
                intent.putExtra("ChatId", message.sendMsgUserID);
                intent.putExtra("ChatTitle", message.sendMsgUserNickName);
                startActivity(intent);
            }

        }

        @Override
        public void onLongClickUser(ChatMessage message) {//长按人头像 @人
            // Long-pressing another user's avatar puts "@name " into the input and keeps their id
            // for sendTxtMsg, which attaches and clears it.
            if(message.sendMsgUserID != UserHelper.getUser().id){
                chatBottomView.setSendTo("@" + message.sendMsgUserNickName + " ");
                AboutUserId = ("" + message.sendMsgUserID);
            }

        }

        @Override
        public void onReSend(ChatMessage message) {//重新发送
            showReSendDialog(message);
        }

        @Override
        public void onMessageLongClick(ChatMessage message) {
        }

        @Override
        public void onMessageClick(ChatMessage message) {//消息的点击
            // ClassId 12 opens the detail screen for the message's listing, 13 opens the site list
            // web page, and 14 or 15 opens follower assignment without a permission toast. A
            // listings_id of 0 ignores the click for 12 and 13.
            if (message.ClassId == 12) {
                if(message.listings_id == 0){
                    return;
                }
                Intent intent = new Intent(DocumentaryActivity.this, DocumentaryDeatilActivity.class);
                intent.putExtra("LISTINGS_ID_KEY", message.listings_id + "");
                startActivity(intent);
            } else if (message.ClassId == 13) {
                if(message.listings_id == 0){
                    return;
                }
                String url = String.format(API.WEB_JJLIST, message.userID, message.listings_id);
                Intent intent = new Intent(DocumentaryActivity.this, ShareWebViewActivity.class);
                WebViewActivity.WebViewBundle webViewBundle = new WebViewActivity.WebViewBundle("工地列表", url);
                intent.putExtra("extraInfo", webViewBundle);
                startActivity(intent);
            } else if (message.ClassId == 14 || message.ClassId == 15) {
                jumpPersonList(false, message.listings_id);
            }

        }

        // Collapses the bottom panel, stops any current clip and clears every play flag. When the
        // message has audio info, it then flags the tapped message as playing once a list entry
        // with its ChatId is found, and streams its Mp3Url.
        @Override
        public void onPlayMp3(ChatMessage message) {//播放音频
            chatBottomView.reset();
            if (message == null) {
                return;
            }
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                for (ChatMessage _wscMessage : chatMessageAdapter.getDataList()) {
                    _wscMessage.isPlay = false;
                }
                chatMessageAdapter.notifyDataSetChanged();
            }

            ChatMessageMp3InfoBean chatMessageMp3InfoBean = message.Mp3Info;
            if (chatMessageMp3InfoBean != null) {
                for (ChatMessage _wscMessage : chatMessageAdapter.getDataList()) {
                    if (_wscMessage.ChatId == message.ChatId) {
                        message.isPlay = true;
                        break;
                    }
                }

                chatMessageAdapter.notifyDataSetChanged();
                player(chatMessageMp3InfoBean.Mp3Url);

            }
        }


        @Override
        public void onUndoClick(ChatMessage message) {
            setUndoDialog(message);
        }
    };

    /**
     * Confirming sends the message's ChatId and the fine entered in the dialog to
     * presenter.CancelSchedule; going back only closes the dialog.
     */
    private void setUndoDialog(final ChatMessage message) {
        undoAndFindeDialogView = new UndoAndFindeDialogView(context, R.style.common_dialog, new UndoAndFindeDialogView.OnCustomDialogListener() {
            @Override
            public void onClick(View view, int theFines) {

                int id = view.getId();
                if (id == R.id.btn_change) {
                    //确定
                    undoAndFindeDialogView.dismiss();
                    presenter.CancelSchedule("" + message.ChatId, "" + theFines);
                } else if (id == R.id.btn_esc) {
                    //返回
                    undoAndFindeDialogView.dismiss();
                }
            }
        });
        undoAndFindeDialogView.show();
        undoAndFindeDialogView.setUserNameAndRoleName(message.sendMsgUserNickName + "(" + message.sendMsgRoleName + ")");

    }

    /**
     * Confirming marks the failed message as sending, redraws the list and sends the same object
     * again; its final state comes back through refreshChatMessage.
     */
    private void showReSendDialog(final ChatMessage message) {
        EJAlertDialog.buildAlert(this, "消息发送失败，恢复发送该消息？", "取消", "恢复发送",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        message.sendStatus = ChatMessageState.SENDING;
                        CL.e(TAG, "====showReSendDialog====");
                        chatMessageAdapter.notifyDataSetChanged();
                        presenter.sendMsgToService(message);

                    }
                }).show();

    }

    /**
     * Creates the player on first use, then resets it before setting the new source, so the call
     * is valid whatever state an earlier clip left it in. prepareAsync keeps the UI thread free,
     * playback starts in onPrepared, and completion clears every play flag. Setup exceptions are
     * only printed.
     */
    public void player(String url) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // An empty URL returns after the player has been created, so no clip starts and earlier
        // flags stay cleared.
        if (url == null || url.equals("")) {
            return;
        }
        try {
            /*
             * 播放完成后清除所有消息的播放状态
             */
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    for (ChatMessage wscMessage : chatMessageAdapter.getDataList()) {
                        wscMessage.isPlay = false;
                    }
                    chatMessageAdapter.notifyDataSetChanged();
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });

            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            //使用prepare()方法试会让UI阻塞,尤其是播放在线音乐时
            mediaPlayer.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Releases the player and drops the reference, so the next player call builds a new one.
     */
    public void stop() {

        if (mediaPlayer != null) {
            mediaPlayer.stop();//step 1
            mediaPlayer.release();//step 2

            mediaPlayer = null;

        }
    }

    /**
     * ClassId 1 is text. A pending @-mention id goes with this message only and is cleared
     * afterwards.
     */
    protected void sendTxtMsg(String msg) {
        ChatMessage message = buildBaseMsg();
        message.Contents = msg;
        message.AboutUserId = (AboutUserId);
        message.ClassId = 1;
        sendMsg(message);
        AboutUserId = (null);
    }

    /**
     * ClassId 8 is voice; the audio info carries the local recording path, its duration text and
     * any recognised words, all tied to the new message's ChatId.
     */
    protected void sendVoiceMsg(String mp3FilePath, String mp3Time, String mp3Word) {
        ChatMessage message = buildBaseMsg();
        message.ClassId = 8;
        ChatMessageMp3InfoBean chatMessageMp3InfoBean = new ChatMessageMp3InfoBean();
        chatMessageMp3InfoBean.userID = UserHelper.getUser().id;
        chatMessageMp3InfoBean.ChatId = message.ChatId;
        chatMessageMp3InfoBean.Mp3Url = mp3FilePath;
        chatMessageMp3InfoBean.Mp3Duration = mp3Time;
        chatMessageMp3InfoBean.Mp3Words = mp3Word;
        message.Mp3Info = chatMessageMp3InfoBean;
        sendMsg(message);
    }

    /**
     * ClassId 7 is a picture message; each selected local path is used as both the thumbnail and
     * the full image, all under one ChatId.
     */
    protected void sendPics(List<String> list) {
        ChatMessage message = buildBaseMsg();
        message.ClassId = (7);
        List<ChatMessageImgListBean> chatMessageImgListBeanList = new ArrayList<>();
        for (String s : list) {
            ChatMessageImgListBean chatMessageImgListBean = new ChatMessageImgListBean();
            chatMessageImgListBean.userID = UserHelper.getUser().id;
            chatMessageImgListBean.ChatId = message.ChatId;
            chatMessageImgListBean.SmallImg = s;
            chatMessageImgListBean.ImgUrl = s;
            chatMessageImgListBeanList.add(chatMessageImgListBean);
        }
        message.ImgList = chatMessageImgListBeanList;

        sendMsg(message);
    }

    /**
     * ClassId 9 is video; the ChatId is replaced with the one recorded by take, so it matches the
     * folder the recording was written to.
     */
    protected void sendVedio(File file) {
        ChatMessage message = buildBaseMsg();
        message.ClassId = (9);
        message.ChatId = (videoChatId);
        //固定的测试视频数据
        message.Contents = "qweqweqweq";
        message.Video = "http://files.example/File/Video/sample.mp4";
        message.VideoImg = "http://files.example/File/Img/sample.jpg";
        sendMsg(message);
    }

    /**
     * The message is shown first (in the sending state) and the input cleared before the presenter
     * sends it; the outcome replaces it later through refreshChatMessage.
     */
    protected void sendMsg(ChatMessage message) {
        CL.e(TAG, "=======sendMsg=======");
        addMsgToList(message);
        chatBottomView.clear();
        presenter.sendMessageToService(message);
    }

    /**
     * Creates the adapter on first use, appends the message at the end of its list and scrolls
     * down.
     */
    private void addMsgToList(ChatMessage message) {
        CL.e(TAG, "====addMsgToList====");
        if (chatMessageAdapter == null) {
            chatMessageAdapter = new ChatMessageAdapter(new ArrayList<ChatMessage>(), this, onChatMessageClickListener);
            lvChat.setAdapter(chatMessageAdapter);
        }
        chatMessageAdapter.getDataList().add(message);
        chatMessageAdapter.notifyDataSetChanged();
        moveToBottom();
    }

    /**
     * Fills the fields common to outgoing messages from the chat user: marked as own, sending,
     * tied to this customer, stamped with the current time.
     */
    private ChatMessage buildBaseMsg() {
        ChatMessage message = new ChatMessage();
        message.isSelf = (1);
        message.sendStatus = ChatMessageState.SENDING;
        message.fatherID = documentaryId;
        message.userID = WscHelper.getUser().userId;
        message.sendMsgUserID = (WscHelper.getUser().userId);
        message.sendMsgUserNickName = WscHelper.getUser().nickName;
        message.sendMsgRoleName = WscHelper.getUser().roleName;
        message.sendMsgUserImg = WscHelper.getUser().avatar;
        message.CreateDate = DateUtils.formatDateAndTime(System.currentTimeMillis());
        // The narrowing cast keeps only the low 32 bits of the millisecond clock, so the temporary
        // id can be negative; refreshChatMessage matches on it later.
        message.ChatId = (int) System.currentTimeMillis();
        return message;
    }


    /**
     * Presenter callback after a send. The first entry with the old ChatId is replaced with the
     * server's message, or put back as the old object when no new one is given so its changed
     * status is redrawn. No match leaves the list unchanged.
     */
    @Override
    public void refreshChatMessage(ChatMessage oldChatMessage, ChatMessage newChatMessage) {
        for (int i = 0; i < chatMessageAdapter.getDataList().size(); i++) {
            if (chatMessageAdapter.getDataList().get(i).ChatId == oldChatMessage.ChatId) {
                chatMessageAdapter.getDataList().remove(i);
                CL.e(TAG, "删除了");
                if (newChatMessage == null) {
                    CL.e(TAG, "更新了列表中的老数据");
                    chatMessageAdapter.getDataList().add(i, oldChatMessage);
                } else {
                    CL.e(TAG, "更新了列表加入了新数据");
                    chatMessageAdapter.getDataList().add(i, newChatMessage);
                }
                chatMessageAdapter.notifyDataSetChanged();
                moveToBottom();
                return;
            }

        }


    }

    /**
     * Posted with zero delay so the selection runs after the list has processed the item just
     * added.
     */
    protected void moveToBottom() {
        x.task().postDelayed(new Runnable() {
            @Override
            public void run() {
                CL.e(TAG, "=====移到最底下====");
                if (lvChat != null) {
                    lvChat.setSelection(lvChat.getBottom());
                }

            }
        }, 0);
    }

    /**
     * Runs on the main thread for each chat event and reloads local messages through the
     * presenter; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNewChatMessage(ChatMessageEvent chatMessageEvent) {
        if (chatMessageEvent == null) {
            return;
        }
        CL.e(TAG, "收到Event了 更新数据");
        presenter.refreshLocalChatMessage();
    }

    /**
     * Resets the shared customer id, unregisters from EventBus (matching initVariable) and stops
     * the call-listening service started by the phone button.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        documentaryId = "0";
        EventBus.getDefault().unregister(this);
        Intent stopIntent = new Intent(this, PhoneListenService.class);
        stopService(stopIntent);
    }

    /**
     * Starts the call-listening service with the customer id, number and remind id before dialing,
     * so the service is already running when the call begins.
     */
    private void initPhoneListener(String customer_id, String remindId, String phoneNumber) {
        Intent startIntent = new Intent(this, PhoneListenService.class);
        startIntent.putExtra("customer_id", customer_id);
        startIntent.putExtra("currentPhoneNumber", phoneNumber);
        startIntent.putExtra("remindId", remindId);
        startService(startIntent);
        callUser(phoneNumber);
    }

    /**
     * Without CALL_PHONE permission it only asks for it and returns, so the user has to tap again
     * after granting. With permission, ACTION_CALL places the call directly.
     */
    private void callUser(String PhoneNumber) {//呼叫user
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            PermissionsManager.getInstance(this).requestPermission();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + PhoneNumber);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Builds the indexing client here, before onStart connects it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }


    /**
     * Response body for the folder request, adding LPhotosFolderId to the status and msg fields
     * read in initLPhotoFolderId.
     */
    public class LPhotoFolderResponse extends BaseResponse {
        public int LPhotosFolderId;
    }
}

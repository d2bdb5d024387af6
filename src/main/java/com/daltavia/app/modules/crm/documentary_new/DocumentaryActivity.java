/*
 * Shows one customer follow-up record: a header with the customer's details and follower avatars,
 * a five-stage progress seekbar, and a chat-style message list that can send text, voice, picture
 * and video messages. initVariable reads the record id from the intent and creates the presenter,
 * initView wires every listener, and initData calls presenter.start; the presenter then calls back
 * through the DocumentaryContrat.View methods (refreshData, refreshChatMessageData, the load-more
 * callbacks and refreshChatMessage). initVariable has to run before initView and initData, because
 * both use the presenter it creates. A sent message is first added to the list as pending and then
 * handed to the presenter, which later swaps it in place by ChatId. The static documentaryId, the
 * shared touch-tracking fields and the "islock"/"isShowTopll" values kept in SPUtils carry state
 * between the listeners.
 */
package com.daltavia.app.modules.crm.documentary_new;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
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

import butterknife.ButterKnife;

import com.selleto.communicate.WscHelper;
import com.selleto.communicate.group.chat.CommunicatePictureBean;
import com.selleto.communicate.group.view.ChatBottomView;
import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.image.ImageLoaderTools;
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
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.ui.UserResponse;
import com.selleto.module.camera.video_play.VideoPlayActivity;
import com.selleto.module.camera.video_recorder.VideoRecorderActivity;
import com.selleto.module.webviewlibrary.webview.WebViewActivity;
import com.photoselector.mycamera.MyPhotoSelectorActivity;
import com.daltavia.app.R;
import com.daltavia.app.common.utils.http.Const;
import com.daltavia.app.common.view.NewMySeekbarView;
import com.daltavia.app.modules.JumpAuxiliary.ECChatPicActivity;
import com.daltavia.app.modules.crm.customer_list.DialogRemindSetting;
import com.daltavia.app.modules.crm.customer_modify.CustomerModifyActivity;
import com.daltavia.app.modules.crm.documentary.bean.Documentary;
import com.daltavia.app.modules.crm.documentary.bean.DocumentaryInfo;
import com.daltavia.app.modules.crm.documentary_new.adapter.ChatMessageAdapter;
import com.daltavia.app.modules.crm.documentary_new.bean.ChatMessage;
import com.daltavia.app.modules.crm.documentary_new.bean.ChatMessageImgListBean;
import com.daltavia.app.modules.crm.documentary_new.bean.ChatMessageMp3InfoBean;
import com.daltavia.app.modules.crm.documentary_new.event.ChatMessageEvent;
import com.daltavia.app.modules.crm.documentary_new.interfaces.OnChatMessageClickListener;
import com.selleto.customer.activity.LiangFangInfoActivity;
import com.daltavia.app.modules.worksite.person_list.DocumentaryPerson;
import com.daltavia.app.modules.worksite.person_list.PersonListActivity;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The presenter drives this view through the DocumentaryContrat.View methods. Every list and
 * header change happens in these callbacks or in the local send path below.
 */
public class DocumentaryActivity extends BaseActivity implements DocumentaryContrat.View {
    /**
     * Request code for PersonListActivity. An OK result reloads the whole record through initData
     * so the new followers appear in the header.
     */
    public static final int REQUEST_CODE_ADD_CUS = 12;
    /**
     * Request code for MyPhotoSelectorActivity. An OK result carries the chosen file paths in the
     * "photos" string-list extra.
     */
    public static final int REQUEST_PICTURE = 5;
    /**
     * Request code for VideoRecorderActivity. An OK result makes getLocalImage scan videoPath for
     * recorded .mp4 files.
     */
    public static final int REQUEST_VEDIO = 6;

    ImageView ivDing;
    RelativeLayout rlDing;
    TextView tvLl;
    PullToRefreshLayout refreshView;
    PullableListView lvChat;
    LinearLayout im_ll;
    LinearLayout top_ll;
    RelativeLayout rl_message;
    TextView tv_num_message;
    LinearLayout cus_ll;
    TextView cus_hea_name;
    TextView cus_hea_xq;
    TextView txt_khyx;
    TextView tv_customer_source;
    View ly_user_info;
    ImageView addcus;
    NewMySeekbarView newMySeekbarView;
    ChatBottomView chatBottomView;
    CheckBox cb_view_opreate;
    ChatMessageAdapter chatMessageAdapter;
    private String TAG = DocumentaryActivity.class.getSimpleName();
    DocumentaryContrat.Presenter presenter;
    /**
     * Static, so it holds the id of the most recently opened record for the whole process. It is
     * set from the intent in initVariable, used as the message fatherID and in the video folder
     * path, and put back to "0" in onDestroy.
     */
    public static String documentaryId = "0";
    private Context context;
    private NewDialogView dialogView;
    /**
     * Seekbar stage the user last dropped the thumb on. refreshData also sets it to the last stage
     * whose finish flag is 1.
     */
    private int selectPosition = 0;
    /**
     * Index of the last finished stage, found by refreshData. resetSeekBar snaps the bar back here
     * whenever a stage change is refused or a dialog closes.
     */
    private int currentPosition = 0;
    /**
     * Stage titles indexed by seekbar position 0 to 4. setTimeDialog reads statusStr[position], so
     * a position outside that range would throw.
     */
    private String[] statusStr = {"客户录入", "客户上门", "设计定金", "施工合同", "进场施工"};
    private MediaPlayer mediaPlayer;
    /**
     * Date-only part of each progress entry's finish_date, one entry per stage, rebuilt on every
     * refreshData.
     */
    private String[] timesStr = {};
    private TextView txt_time, txt_money, txt_money_delivery, txt_title;
    private String dateTime, money = null, money2 = null, getMoney, getMoney2;
    private NewMyTimePickerDialog myTimePickerDialog;
    private List<ProgressBean> progressBeanList = new ArrayList<>();
    private List<FollowBean> followBeanList = new ArrayList<>();
    private UserResponse.UserInfoBean user = null;
    private Documentary mDocumentary = new Documentary();
    /**
     * Id of the measuring-photo folder. Zero means it has not been fetched yet, and
     * start2Liangfang then requests it before opening the next screen.
     */
    private int lPhotosFolderId;
    /**
     * Folder the video recorder writes into. take sets it and getLocalImage reads it back after
     * REQUEST_VEDIO returns.
     */
    String videoPath = "";
    /**
     * Y position of the last ACTION_DOWN. The refresh-layout and list touch listeners share it, so
     * either one's down event sets the start point for the other's move events.
     */
    private float mFirstY;
    private float mCurrentY;
    private float lastY;
    // 移动方向
    private int direction;
    /**
     * True while a page of older messages is being fetched. It blocks a second pull-down load
     * until onLoadMoreSuccess clears it.
     */
    public boolean loadMoreState;
    /**
     * Set once the network returns no older messages, so later pull-downs finish at once. Toggling
     * the checkbox clears it again.
     */
    public boolean loadMoreEmpry;
    private int lastVisibleItemPosition;// 标记上次滑动位置
    /**
     * ChatId of the message passed to take. sendVedio reuses it as the video message's ChatId.
     */
    int videoChatId;
    /**
     * Filter sent to the presenter: 0 while the checkbox is checked, 1 while it is unchecked. With
     * 0, an empty reload leaves the current list on screen.
     */
    int isOperate;

    @Override
    public int getLayoutResId() {
        return R.layout.ac_documentary;
    }

    /**
     * The first right button dials the customer's phone. It does nothing until refreshData has
     * stored info.
     */
    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("我的客户");
        mTopBar.addRightBtn(R.drawable.cus_tel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info == null) {
                    return;
                }
                toTel(info.tel);
            }
        });
        mTopBar.addRightBtn(R.mipmap.icon_bell_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void toTel(String tel) {
        Launcher.openDial(this, tel);
    }

    /**
     * Binds views by id, reads the record id and builds the presenter with it, then restores the
     * two persisted header flags.
     */
    @Override
    public void initVariable() {
        ivDing = (ImageView) findViewById(R.id.iv_ding);
        rlDing = (RelativeLayout) findViewById(R.id.rl_ding);
        tvLl = (TextView) findViewById(R.id.tv_ll);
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
        tv_customer_source = (TextView) findView(R.id.tv_customer_source);
        ly_user_info = findView(R.id.ly_user_info);
        addcus = (ImageView) findView(R.id.addcus);
        newMySeekbarView = (NewMySeekbarView) findView(R.id.mySeekbar);
        chatBottomView = (ChatBottomView) findView(R.id.chatBottomView);
        cb_view_opreate = (CheckBox) findView(R.id.cb_view_opreate);
        documentaryId = getIntent().getStringExtra("documentaryId");
        presenter = new DocumentaryPresenter(this);
        presenter.setDocumentaryId(documentaryId);
        context = this;
        setSwipeBackEnable(false);


        // SPUtils returns an Object and the cast to int can fail if a value of another type is
        // stored under the key. Any exception falls back to 0, meaning header hidden or unpinned.
        try {
            islock = (int) SPUtils.get(BaseAPP.app, "islock", 0);
        } catch (Exception e) {
            islock = 0;
        }
        try {
            isShowTopll = (int) SPUtils.get(BaseAPP.app, "isShowTopll", 0);
        } catch (Exception e) {
            isShowTopll = 0;
        }
    }

    private DataBean info;

    /**
     * Fills the header, progress bar and follower row from the presenter's data. A null result
     * shows the empty page and keeps the previous info, so the header buttons keep using the last
     * loaded data.
     */
    @Override
    public void refreshData(DataBean info) {
        // An open time picker belongs to the data being replaced, so it is closed first. Its
        // dismiss listener also snaps the seekbar back to the old currentPosition before the new
        // stages are read.
        if (myTimePickerDialog != null) {
            if (myTimePickerDialog.isShowing()) {
                myTimePickerDialog.dismiss();
            }
        }
        if (info == null) {
            showEmptyPage();
            return;
        }
        hideEmptyOrErrorPage();
        this.info = info;

        // The badge is only made visible when the count is positive. A count of zero leaves it in
        // whatever state it already had.
        if (info.ShotTotal > 0) {
            tv_num_message.setText(info.ShotTotal + "");
            tv_num_message.setVisibility(View.VISIBLE);
        }
        progressBeanList = this.info.progress;
        followBeanList = this.info.follow;
        cus_hea_name.setText(info.name + "");
        tv_customer_source.setText(info.from + "");
        cus_hea_xq.setText(info.village_name + "");
        if (null != info.manyidu && !info.manyidu.equals("")) {
            txt_khyx.setText(info.manyidu + "");
        } else {
            txt_khyx.setText("满意度");
        }
        // Keeps only the part before the first space of each finish_date, so a value shaped like
        // "yyyy-MM-dd HH:mm" stores "yyyy-MM-dd", and a null date stays null. selectPosition ends
        // on the last finished stage: flags 1,1,0,0,0 give 1.
        if (!RuleUtils.isEmptyList(progressBeanList)) {
            timesStr = new String[progressBeanList.size()];
            for (int i = 0; i < progressBeanList.size(); i++) {
                String finish_date = progressBeanList.get(i).finish_date;
                if (finish_date != null && finish_date.contains(" ")) {
                    int endIndex = finish_date.indexOf(" ");
                    finish_date = finish_date.substring(0, endIndex);
                }
                timesStr[i] = finish_date;
                if (progressBeanList.get(i).finish == 1) {
                    selectPosition = i;
                }
            }
        }
        // Same scan as above for currentPosition. If no stage is finished, both positions keep
        // their previous values, which start at 0.
        if (!RuleUtils.isEmptyList(progressBeanList)) {
            newMySeekbarView.initData(progressBeanList);
            for (int i = 0; i < progressBeanList.size(); i++) {
                if (progressBeanList.get(i).finish == 1) {
                    currentPosition = i;
                }
            }
        }
        // The follower row is rebuilt from scratch on each refresh, so repeated reloads do not
        // pile up duplicate avatars.
        cus_ll.removeAllViews();
        if (!RuleUtils.isEmptyList(followBeanList)) {
            for (int i = 0; i < followBeanList.size(); i++) {
                View linearLayout = LayoutInflater.from(this).inflate(R.layout.user_logo_layout, null);
                TextView txt_name_cus = (TextView) linearLayout.findViewById(R.id.txt_name_cus);
                TextView txt_role_cus = (TextView) linearLayout.findViewById(R.id.txt_role_cus);

                RoundImageView gy1 = (RoundImageView) linearLayout.findViewById(R.id.gy1);
                ImageLoaderTools.loadIcon(followBeanList.get(i).headimg, gy1);
                txt_name_cus.setText(followBeanList.get(i).name);
                txt_role_cus.setText("(" + followBeanList.get(i).job_title + ")");
                // The tag stores the row index, and the click handler parses it back to pick the
                // follower. Because rows are rebuilt on every refresh, the index always matches
                // the current followBeanList.
                linearLayout.setTag(i);
                cus_ll.addView(linearLayout);
                linearLayout.setOnClickListener(new View.OnClickListener() {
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
     * Adding followers (REQUEST_CODE_ADD_CUS) and editing the customer (88) both reload the whole
     * record. Photos go out as one picture message, and a finished recording is sent after a
     * folder scan.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ADD_CUS && resultCode == RESULT_OK) {
            initData();
        } else if (requestCode == 88 && resultCode == RESULT_OK) {
            initData();
        } else if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK) {
//获取选择的照片
            CL.e(TAG, "选择了照片回调了");
            ArrayList<String> selectPhotos = data.getStringArrayListExtra("photos");
            if (!RuleUtils.isEmptyList(selectPhotos)) {
                sendPics(selectPhotos);
                CL.e(TAG, "回调了多少张图片:" + selectPhotos.size());
            }
        } else if (requestCode == REQUEST_VEDIO && resultCode == RESULT_OK) {
            getLocalImage();
        }
    }

    /***
     * 录制完成后检查视频目录中是否有mp4文件，有则发送
     */

    private void getLocalImage() {
        File file = new File(videoPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        File[] files = file.listFiles(
                new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String filename) {
                        return filename.endsWith(".mp4");
                    }
                }
        );
        if(files.length<1){
            return;
        }
        sendVedio(file);
    }

    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * Shows three actions for a follower: item 0 dials user_tel, item 1 hands the QQ number to the
     * presenter, and item 2 formats the follower's user id into API.WEB_URL_USER_CENTER_OLD and
     * opens it in WebViewActivity. The dialog closes after any choice.
     */
    public void personDialog(final FollowBean followBean) {
        new AlertDialog.Builder(DocumentaryActivity.this).setTitle("个人资料")
                .setItems(new String[]{"拨打电话", "联系QQ", "进入主页"}, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                toTel(followBean.user_tel);
                                break;
                            case 1:
                                presenter.toQQ(followBean.qq);
                                break;
                            case 2:
                                String url = String.format(API.WEB_URL_USER_CENTER_OLD, followBean.FollowBeanuserid);
                                WebViewActivity.WebViewBundle info = new WebViewActivity.WebViewBundle("主页", url);
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("extraInfo", info);
                                Launcher.openActivity(DocumentaryActivity.this, WebViewActivity.class, bundle);
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The presenter calls this when a progress update fails, so the bar returns to the last stage
     * the server accepted.
     */
    @Override
    public void setProgressFaild() {
        resetSeekBar();
    }

    @Override
    public void modifyManYiDu(String manyidu) {
        txt_khyx.setText(manyidu);
    }

    @Override
    public void stopRefresh() {

    }

    @Override
    public void startIntent(Intent data) {
        startActivity(data);
    }

    /**
     * Starts the presenter's full load. onActivityResult calls it again after followers or
     * customer details change.
     */
    @Override
    public void initData() {
        presenter.start();
    }

    /**
     * Persisted header state. isShowTopll mirrors whether top_ll is showing, and islock set to 1
     * means the header is pinned hidden and tvLl ignores taps.
     */
    private int isShowTopll = 0;
    private int islock = 0;
    private boolean isFirstClick = true;
    /**
     * False after a list with fewer than three messages was switched to stack from the top. tvLl
     * turns bottom stacking back on when the header reappears.
     */
    private boolean isStarckFromBootoom = true;

    /**
     * Sets the header's starting state, then attaches all listeners. The seekbar and chat-panel
     * handlers depend on fields filled later by refreshData and refreshChatMessageData.
     */
    @Override
    public void initView() {
        initTitle();
        if (isShowTopll == 0) {
            top_ll.setVisibility(View.GONE);
        }
        // This branch sets top_ll's visibility in both cases, so it decides the starting state
        // over the isShowTopll check above. Unpinned shows the header and stores 1; pinned hides
        // it and stores 0.
        if (islock == 0) {
            ivDing.setImageResource(R.mipmap.crm_ding);
            top_ll.setVisibility(View.VISIBLE);
            SPUtils.put(BaseAPP.app, "isShowTopll", 1);
        } else {
            ivDing.setImageResource(R.mipmap.crm_ding_blue);
            top_ll.setVisibility(View.GONE);
            SPUtils.put(BaseAPP.app, "isShowTopll", 0);
        }
        // 写死 默认查看已操作记录
        cb_view_opreate.setChecked(true);
        // The checkbox is checked before its change listener is attached further down, so this
        // does not trigger a reload; the filter is given to the presenter directly instead.
        isOperate = 0;
        presenter.setOperate(isOperate);


        /**
         * 监听刷新View滑动 下拉隐藏顶部LinearLayout
         * 判断是上滑还是下滑  MotionEvent.ACTION_DOWN  MotionEvent.ACTION_MOVE
         */
        refreshView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //得到手指按下时的坐标
                        mFirstY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        CL.e("refreshView mCurrentY" + mCurrentY + " mFirstY" + mFirstY);
                        //得到手指移动的坐标，主要是Y轴
                        mCurrentY = event.getY();
                        //此处为了区分手是上滑还是下拉的区别，具体原理请察看Android的坐标轴
                        if ((mCurrentY - mFirstY) > 2) {
                            direction = 1;//下拉
                        } else if ((mFirstY - mCurrentY) > 2) {
                            direction = 0;//上滑
                        }
                        if (!(direction == 0)) {
                            if (direction == 1) {
                                top_ll.setVisibility(View.GONE);
                                isShowTopll = 0;
                                SPUtils.put(BaseAPP.app, "isShowTopll", 1);
                                // With only one or two messages, bottom stacking would leave them
                                // far below the now-hidden header, so the list is switched to
                                // stack from the top.
                                if (chatMessageAdapter != null && chatMessageAdapter.getDataList().size() > 0 && chatMessageAdapter.getDataList().size() < 3) {
                                    lvChat.setStackFromBottom(false);
                                    chatMessageAdapter.notifyDataSetChanged();
                                    isStarckFromBootoom = false;
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });


        /**
         * 监听聊天ListView滑动 下拉隐藏顶部LinearLayout
         * 判断是上滑还是下滑  MotionEvent.ACTION_DOWN  MotionEvent.ACTION_MOVE
         */
        lvChat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {  //点击ListView时隐藏输入框

                    mFirstY = event.getY();
                    CL.e("crdown mFirstY" + mFirstY);
                    View v1 = getCurrentFocus();
                    if (KeyBoardUtil.isShouldHideInput(v1, event)) {
                        boolean isHide = KeyBoardUtil.hideInputMethod(DocumentaryActivity.this, v1);
                        if (isHide) {
                            return true;
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    //得到手指移动的坐标，主要是Y轴
                    mCurrentY = event.getY();

                    CL.e("crmove mCurrentY" + mCurrentY + " mFirstY" + mFirstY);
                    //此处为了区分手是上滑还是下拉的区别，具体原理请察看Android的坐标轴
                    if ((mCurrentY - mFirstY) > 2) {
                        direction = 1;//下拉
                    } else if ((mFirstY - mCurrentY) > 2) {
                        direction = 0;//上滑
                    }
                    if (!(direction == 0)) {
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
                    }

                }
                return false;
            }
        });


        lvChat.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });


        ly_user_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DocumentaryActivity.this, CustomerModifyActivity.class);
                if (info == null) {
                    return;
                }
                intent.putExtra("customer_id", info.CustomerDetailDataBeanid);
                startActivityForResult(intent, 88);
            }
        });
        // Only the manager-group role, the company role, or a user whose jlUserId is 1 may assign
        // followers, and only after the record is loaded. The current followers are passed as
        // "selectPerson" so the picker can start from them.
        addcus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (UserHelper.getUser().userDuty == Role.MANAGER_GROUP.getCode() || UserHelper.getUser().userDuty == Role.COMPANY.getCode() || UserHelper.getUser().jlUserId == 1) {
                    if (info == null) {
                        return;
                    }
                    Intent intent = new Intent(DocumentaryActivity.this, PersonListActivity.class);
                    intent.putExtra("DocumentaryId", documentaryId);
                    intent.putExtra("userid", "" + UserHelper.getUser().id);
                    intent.putExtra("from", 1);

                    //之前已经选择过的用户
                    ArrayList<DocumentaryPerson> documentaryPerson = new ArrayList<>();
                    if (info.follow != null) {
                        for (int i = 0; i < info.follow.size(); i++) {
                            // role_id is parsed with Integer.parseInt, so each follower's role_id
                            // must be a numeric string or the click throws NumberFormatException.
                            documentaryPerson.add(new DocumentaryPerson(info.follow.get(i).headimg, Integer.parseInt(info.follow.get(i).role_id), info.follow.get(i).job_title, info.follow.get(i).name, info.follow.get(i).FollowBeanuserid,info.follow.get(i).typeid));
                        }
                    }
                    intent.putExtra("selectPerson", documentaryPerson);

                    startActivityForResult(intent, REQUEST_CODE_ADD_CUS);
                } else {

                    ToastUtil.showMessage(DocumentaryActivity.this, "您没有指派权限");
                }
            }
        });


        // Opens the satisfaction picker. The presenter saves the choice and then calls
        // modifyManYiDu to update this label.
        txt_khyx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showManYiDuDialog(txt_khyx.getText().toString());
            }
        });
        //**********************************  聊天布局代码段 **********************************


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

        chatBottomView.setChatList(lvChat);

        // The order of these two arrays fixes the button indexes handled in onBottomBtnClick: 0
        // picks pictures and 1 records a video.
        int[] drawResIds = new int[]{
                R.drawable.icon_select_pic,
                R.drawable.icon_select_video,
        };
        String[] titles = new String[]{
                "设计图纸",
                "量房视频",
        };

        chatBottomView.setBtnStyle(drawResIds, titles);
        chatBottomView.setOnChatControllerListener(new ChatBottomView.OnChatControllerListener() {
            /**
             * 发送文本消息
             *
             * @param msg
             */
            @Override
            public void onSend(String msg) {
                sendTxtMsg(msg);
            }


            @Override
            public void onBottomBtnClick(int index) {
                // Index 0 opens the photo selector, whose result arrives under REQUEST_PICTURE.
                // Index 1 starts a recording whose folder is named after a freshly built
                // ChatMessage's ChatId.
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

            /**
             * 发送语音
             *
             * @param mp3FilePath
             * @param time
             */
            @Override
            public void onRecorderCompleted(String mp3FilePath, String time, String word) {
                // Recordings with an empty or "0" duration are dropped, so a tap without speech
                // sends nothing.
                if (!TextUtils.isEmpty(time) && !time.equals("0")) {
                    sendVoiceMsg(mp3FilePath, time, word);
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
        // Opens the material-acceptance screen for this customer once the record has loaded.
        rl_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info != null) {
                    Intent intent = new Intent(DocumentaryActivity.this, DocumentaryMaterialAcceptanceActivity.class);
                    intent.putExtra("ID", info.CustomerDetailDataBeanid);
                    startActivity(intent);
                }
            }
        });

        // Pinning hides the header and stores both flags. Unpinning only changes the icon and the
        // lock flag, so the header stays hidden until tvLl is tapped.
        rlDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (islock == 0) {
                    top_ll.setVisibility(View.GONE);
                    islock = 1;
                    ivDing.setImageResource(R.mipmap.crm_ding_blue);
                    SPUtils.put(BaseAPP.app, "islock", 1);
                    SPUtils.put(BaseAPP.app, "isShowTopll", 0);
                } else {
                    islock = 0;
                    ivDing.setImageResource(R.mipmap.crm_ding);
                    SPUtils.put(BaseAPP.app, "islock", 0);
                }
            }
        });


        // Switching the filter clears the end-of-history flag so pull-down paging can start over
        // for the new filter, and then reloads the local messages.
        cb_view_opreate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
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


        // 跟进进度seekbar监听，如果没有跟进进度 不让选
        newMySeekbarView.setOnProgressChangedLinstener(new NewMySeekbarView.OnProgressChanged() {
            @Override
            public void onStop(int position) {
                if (position == 0) {
                    resetSeekBar();
                    return;
                }
                selectPosition = position;
                // Before any progress has loaded the list is empty, so the drop is ignored without
                // a dialog. This also means info is already set whenever a dialog opens below.
                if (RuleUtils.isEmptyList(progressBeanList)) {
                    return;
                }

                switch (position) {
                    case 0:
                        break;
                    case 1:
                        // Case 1 reads index 1 with no size check, so it assumes the server always
                        // returns at least two stages. Cases 2 to 4 check the size first.
                        if (progressBeanList.get(1).finish == 1) {
                            setMoneyDialog(1);
                        } else {
                            if (progressBeanList.get(0).finish == 0) {
                                Toast.makeText(DocumentaryActivity.this, "上一个节点没有完成", Toast.LENGTH_SHORT).show();
                                resetSeekBar();
                                return;
                            } else {
                                setTimeDialog(1);
                            }
                        }
                        break;
                    case 2:
                        if (progressBeanList.size() < 3) {
                            Toast.makeText(DocumentaryActivity.this, "上一个节点没有完成", Toast.LENGTH_SHORT).show();
                            resetSeekBar();
                            return;
                        }

                        if (progressBeanList.get(2).finish == 1) {
                            setMoneyDialog(2);
                        } else {
                            if (progressBeanList.get(1).finish == 0) {
                                Toast.makeText(DocumentaryActivity.this, "上一个节点没有完成", Toast.LENGTH_SHORT).show();
                                resetSeekBar();
                                return;
                            } else {
                                setTimeDialog(2);
                            }
                        }
                        break;
                    case 3:
                        if (progressBeanList.size() < 4) {
                            Toast.makeText(DocumentaryActivity.this, "上一个节点没有完成", Toast.LENGTH_SHORT).show();
                            resetSeekBar();
                            return;
                        }
                        if (progressBeanList.get(3).finish == 1) {
                            setMoneyDialog(3);
                        } else {
                            if (progressBeanList.get(2).finish == 0) {
                                Toast.makeText(DocumentaryActivity.this, "上一个节点没有完成", Toast.LENGTH_SHORT).show();
                                resetSeekBar();
                                return;
                            } else {
                                setTimeDialog(3);
                            }
                        }
                        break;
                    case 4:
                        if (progressBeanList.size() < 5) {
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
                                return;
                            } else {
                                setTimeDialog(4);
                            }
                        }
                        break;
                }
            }
        });



        /*
         * 自定义刷新文字
         */
        refreshView.setPullDownDefaultText(R.string.ptrv_pulldown_to_load);
        // Pull-down uses the "load" texts because it loads older messages, and pull-up uses the
        // "refresh" texts because it reloads the local messages, matching the two listener methods
        // below.
        refreshView.setPullDownTipText(R.string.ptrv_release_to_load);
        refreshView.setPullDownLoadingText(R.string.ptrv_loading);
        refreshView.setPullUpDefaultText(R.string.ptrv_pullup_to_refresh);
        refreshView.setPullUpTipText(R.string.ptrv_release_to_refresh);
        refreshView.setPullUpLoadingText(R.string.ptrv_refreshing);
        refreshView.setPullDownSuccessText(R.string.ptrv_load_succeed);
        refreshView.setPullDownFailedText(R.string.ptrv_load_fail);
        refreshView.setPullUpSuccessText(R.string.ptrv_refresh_succeed);
        refreshView.setPullUpFailedText(R.string.ptrv_refresh_fail);

        /**
         * 设置刷新监听
         */
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                CL.e(TAG, "===onLoadMore===");
                if (!loadMoreEmpry && !loadMoreState) {
                    loadMoreChatMessage();
                } else {
                    onLoadMoreSuccess();
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // 刷新 重新从本地获取一次消息
                CL.e(TAG, "刷新了");
                presenter.refreshLocalChatMessage();
            }
        });
        // Replaces the scroll listener set earlier, since a ListView keeps only one. Any change of
        // scroll state collapses the chat bottom panels.
        lvChat.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                chatBottomView.reset();
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem == 0 && !loadMoreState && !loadMoreEmpry && chatMessageAdapter != null && !RuleUtils.isEmptyList(chatMessageAdapter.getDataList())) {
                    CL.e(TAG, "=======在这里加载更多了======");
                }
            }
        });

        // On finger-up the tap toggles the header unless it is pinned. getY is measured from
        // tvLl's own top, so the ±100 checks compare the release point with the view rather than
        // with the press. The toggle below then sets the final visibility anyway.
        tvLl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (islock == 1) {
                        return true;
                    }
                    int deltatY = (int) event.getY();
                    if (deltatY < 0) {
                        //上滑
                        if (deltatY < -100) {
                            top_ll.setVisibility(View.GONE);
                        }
                    }
                    if (deltatY > 0) {
                        //下滑
                        if (deltatY > 100) {
                            top_ll.setVisibility(View.VISIBLE);
                        }
                    }


                    if (isShowTopll == 0) {
                        top_ll.setVisibility(View.VISIBLE);
                        isShowTopll = 1;
                        SPUtils.put(BaseAPP.app, "isShowTopll", 1);
                        // isStarckFromBootoom only becomes false inside a branch that already
                        // checked that the adapter exists, so chatMessageAdapter is not null here.
                        if (!isStarckFromBootoom) {
                            lvChat.setStackFromBottom(true);
                            chatMessageAdapter.notifyDataSetChanged();
                        }
                    } else {
                        top_ll.setVisibility(View.GONE);
                        isShowTopll = 0;
                        SPUtils.put(BaseAPP.app, "isShowTopll", 0);
                    }
                }
                return true;
            }
        });
        //跟进人列表点击事件屏蔽以免点到下层的ListView
        im_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * Builds the output folder as crm video root / user id / record id / ChatId and starts the
     * recorder in it. videoChatId and videoPath keep these values for the REQUEST_VEDIO result.
     */
    public void take(ChatMessage messageLocation) {
        videoChatId = messageLocation.ChatId;
        videoPath = FileConfig.getCrmVedioPath() + File.separator + UserHelper.getUser().id + File.separator + documentaryId + File.separator + messageLocation.ChatId;
        Intent intentReprot = new Intent(this, VideoRecorderActivity.class);
        intentReprot.putExtra("outputPath", videoPath);
        startActivityForResult(intentReprot, REQUEST_VEDIO);
    }

    /**
     * Opens the room-measurement screen with this record's folder and customer fields. When the
     * folder id is still 0 it requests one first, and that request's success callback calls back
     * into this method, which then starts the screen for result 11.
     */
    private void start2Liangfang() {
        user = UserHelper.getUser();
        String SDCardPath = Environment.getExternalStorageDirectory().getPath() + "/hfdatabase/video/salesman/measureRoom/";

        //视频路径
        String videoPath = SDCardPath + user.id + "/" + documentaryId + "/";
        Intent item = new Intent(this, LiangFangInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("videoName", "量房视频");
        bundle.putString("path", videoPath);
        bundle.putString("userID", user.id + "");
        bundle.putString("documentaryId", documentaryId);
        bundle.putInt("LPhotosFolderId", lPhotosFolderId);
        if (lPhotosFolderId == 0) {
            initLPhotoFolderId();
        }
        if (mDocumentary.documentaryInfo != null && mDocumentary.documentaryInfo.size() > 0) {
            DocumentaryInfo info = mDocumentary.documentaryInfo.get(0);
            bundle.putString("Tel", info.Tel);
            bundle.putString("RoomType", info.RoomType);
            bundle.putString("ListingsName", info.ListingsName);
            bundle.putString("RoomNum", info.RoomNum);
            bundle.putString("LJJid", info.LJJid + "");
        }
        item.putExtra("bundle", bundle);
        if (lPhotosFolderId != 0) {
            startActivityForResult(item, 11);
        }
    }

    private void initLPhotoFolderId() {

        RequestParams params = new RequestParams(Const.urlPostDocumentaryAskImgAdd);
        params.addParameter("TypeID", -2);
        params.addParameter("DocumentaryId", documentaryId);
        params.addParameter("UserId", user.id);
        params.addParameter("apikey", "YOUR_API_KEY");
        XHttp.post(params, com.daltavia.app.modules.crm.documentary.DocumentaryActivity.LPhotoFolderResponse.class,
                new RequestCallBack<com.daltavia.app.modules.crm.documentary.DocumentaryActivity.LPhotoFolderResponse>() {
                    @Override
                    public void onSuccess(com.daltavia.app.modules.crm.documentary.DocumentaryActivity.LPhotoFolderResponse data) {
                        if (data.status == 1) {
                            lPhotosFolderId = data.LPhotosFolderId;
                            start2Liangfang();
                        } else {
                            showMessage(data.msg);
                        }
                    }

                    @Override
                    public void onError(FailedReason reason, String msg) {
                        showMessage(reason.toString());
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


    /**
     * Pages older messages using the first already-sent message (sendStatus 0) as the anchor.
     * Pending local messages are skipped because their ChatIds are made locally from the clock.
     * With no adapter, an empty list or no sent message, the spinner is simply finished.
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
        // Set before the presenter call and cleared only by onLoadMoreSuccess, which every branch
        // of both load-more callbacks reaches.
        loadMoreState = true;
        int minChatId = -1;
        String minCreateDate = "";
        for (int i = 0; i < chatMessageAdapter.getDataList().size(); i++) {
            if (chatMessageAdapter.getDataList().get(i).sendStatus == 0) {
                minChatId = chatMessageAdapter.getDataList().get(i).ChatId;
                minCreateDate = chatMessageAdapter.getDataList().get(i).CreateDate;
                break;
            }
        }
        if (minChatId != -1) {
            presenter.loadMoreLocalChatMessage(minChatId, minCreateDate);
        } else {
            onLoadMoreSuccess();
        }
    }

    /**
     * 重置滑动条
     */
    private void resetSeekBar() {
        newMySeekbarView.setProgressLevel(currentPosition);
    }

    /**
     * 选择钱数对话框
     */

    private void setMoneyDialog(final int postion) {
        dialogView = new NewDialogView(context, R.style.common_dialog, new NewDialogView.OnCustomDialogListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.btn_change:
                        dialogView.dismiss();
                        setTimeDialog(postion);
                        break;
                    case R.id.btn_esc:
                        dialogView.dismiss();
                        resetSeekBar();
                        break;
                }
            }
        });
        dialogView.show();
        setDialogView(postion);
        dialogView.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                resetSeekBar();
            }
        });
    }

    /**
     * The presenter saves the committed satisfaction text and reports back through modifyManYiDu.
     */
    private void showManYiDuDialog(String title) {
        DialogRemindSetting dialog = new DialogRemindSetting(this);
        View inflate = View.inflate(this, R.layout.dialog_customer_purpose, null);
        dialog.setView(inflate);
        dialog.show();
        dialog.setOnCommitListener(new DialogRemindSetting.OnCommitListener() {
            @Override
            public void onCommit(TextView tv) {
                presenter.modifyManYiDu(tv.getText().toString());
            }
        });
    }

    /**
     * Fills the finished-stage dialog. The money rows are made visible only for stages 2 and 3;
     * the other stages keep the layout's own visibility.
     */
    private void setDialogView(int postion) {
        txt_time = (TextView) dialogView.findViewById(R.id.txt_time);
        txt_money = (TextView) dialogView.findViewById(R.id.txt_money);
        txt_money_delivery = (TextView) dialogView.findViewById(R.id.txt_money_delivery);
        txt_title = (TextView) dialogView.findViewById(R.id.txt_title);

        switch (postion) {
            case 0:
                break;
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
        // getMoney and getMoney2 are built by string concatenation and so are never null. The
        // fallback branch therefore depends only on dateTime being non-null, and a null amount
        // shows as the text "null".
        dateTime = progressBeanList.get(postion).finish_date;
        getMoney = progressBeanList.get(postion).contractMoney + "";
        getMoney2 = progressBeanList.get(postion).finishMoney + "";

        if (money != null && money2 != null) {
            txt_money.setText("合同金额 : " + money + " ￥");
            txt_money_delivery.setText("已付金额 : " + money2 + " ￥");
        } else {
            if (dateTime != null && getMoney != null && getMoney2 != null) {
                txt_money.setText("合同金额 : " + getMoney + " ￥");
                txt_money_delivery.setText("已付金额 : " + getMoney2 + " ￥");
            }
        }

        txt_time.setText("时间 : " + dateTime);
    }

    /**
     * 设置时间选择对话框
     */

    private void setTimeDialog(final int position) {
        NewMyTimePickerDialog.Builder builder = new NewMyTimePickerDialog.Builder(this);
        builder.setTitle("进场时间", statusStr[position]);
        builder.setDate(System.currentTimeMillis());
        builder.setCommitButton(new NewMyTimePickerDialog.Builder.OnCommitClickListener() {
            @Override
            public void onClick(NewMyTimePickerDialog dialog, NewMyTimePickerDialog.Builder.Mytime mytime, String ContractMoney, String FinishMoney) {
                String method = "update";
                String type = "progress";
                // The seekbar guard that ignores drops while progressBeanList is empty ensures
                // refreshData has already stored info before this dialog can be opened.
                int customer_id = info.CustomerDetailDataBeanid; //客户id
                int progress_id = progressBeanList.get(position).ProgressBeanID; //进度id
                String date = mytime.getLongTimeStrd();
                int user_id = UserHelper.getUser().id;
                int role_id = UserHelper.getUser().userDuty;
                int company_id = UserHelper.getUser().zUId;


                HashMap<String, Object> map = new HashMap<>();
                map.put("method", method);
                map.put("type", type);
                map.put("customer_id", customer_id);
                map.put("progress_id", progress_id);
                map.put("date", date);
                map.put("user_id", user_id);
                map.put("role_id", role_id);
                map.put("company_id", company_id);
                if (!TextUtils.isEmpty(ContractMoney)) {
                    map.put("ContractMoney", ContractMoney);
                }
                if (!TextUtils.isEmpty(FinishMoney)) {
                    map.put("FinishMoney", FinishMoney);
                }
                presenter.updateProgress(map);
            }
        });
        myTimePickerDialog = builder.create(position, 0);
        myTimePickerDialog.show();
        // Every dismissal, including the one refreshData causes after a successful update, snaps
        // the bar back to currentPosition.
        myTimePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                CL.e(TAG, "current======" + currentPosition);
                resetSeekBar();
            }
        });
    }


    /**
     * Finishes the pull-up spinner once the presenter delivers the reloaded list.
     */
    protected void onRefreshSuccess() {
        hindLoadingDialog();
        if (refreshView != null) {
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }


    protected void onLoadMoreSuccess() {
        loadMoreState = false;
        hindLoadingDialog();
        if (refreshView != null) {
            refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }

    }


    /**
     * Replaces the whole list with the presenter's messages. In the "operated" filter (isOperate
     * 0) an empty result is ignored and the current list stays. The adapter is created here or by
     * addMsgToList, whichever runs first.
     */
    @Override
    public void refreshChatMessageData(List<ChatMessage> Data) {
        CL.e(TAG, "找到数据了====应该关闭控件动画");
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
     * Shared by every list row. Only resend, media preview and voice playback do anything.
     */
    private OnChatMessageClickListener onChatMessageClickListener = new OnChatMessageClickListener() {
        @Override
        public void onPreviewUser(ChatMessage message) {

        }

        @Override
        public void onLongClickUser(ChatMessage message) {

        }

        @Override
        public void onReSend(ChatMessage message) {
            showReSendDialog(message);
        }

        @Override
        public void onPreviewPic(ChatMessage message, int position) {
            // ClassId 9 is a video and opens the player with the video URL and its image. Any
            // other message is shown as a gallery of its ImgList, opened at the tapped index, with
            // each photo tagged by its index as text.
            if (message.ClassId == 9) {
                Bundle bundle = new Bundle();
                bundle.putString("videoUrl", message.Video);
                bundle.putString("videoName",message.VideoImg);
                Launcher.openActivity(DocumentaryActivity.this, VideoPlayActivity.class, bundle);
            } else {

            List<ChatMessageImgListBean> data = message.ImgList;
            PicShowActivity.PicBundle picBundle = new PicShowActivity.PicBundle();
            picBundle.supportDesc = false;
            picBundle.supportVoice = false;
            picBundle.selectPage = position;
            for (int i = 0; i < data.size(); i++) {
                picBundle.photos.add(new PhotoBean(data.get(i).ImgUrl, i + ""));
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable("EXTRA_BUNDLE", picBundle);
            Intent intent = new Intent(DocumentaryActivity.this, ECChatPicActivity.class);
            intent.putExtras(bundle);
            startIntent(intent);
        }}

        @Override
        public void onMessageClick(ChatMessage message) {

        }

        @Override
        public void onMessageLongClick(ChatMessage message) {

        }

        // Collapses the chat panels, stops any current playback and clears every playing flag. It
        // then marks the tapped message as playing if its ChatId is in the list and starts its
        // Mp3Url.
        @Override
        public void onPlayMp3(ChatMessage message) {
            chatBottomView.reset();
            if (message == null) {
                return;
            }
            // 停止掉上一个播放
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                for (ChatMessage newWscMessage : chatMessageAdapter.getDataList()) {
                    newWscMessage.isPlay = false;
                }
                chatMessageAdapter.notifyDataSetChanged();
            }
            ChatMessageMp3InfoBean wscMediaVoice = message.Mp3Info;
            if (wscMediaVoice != null) {
                for (ChatMessage newWscMessage : chatMessageAdapter.getDataList()) {
                    if (newWscMessage.ChatId == message.ChatId) {
                        message.isPlay = true;
                        break;
                    }
                }
                chatMessageAdapter.notifyDataSetChanged();
                player(wscMediaVoice.Mp3Url);
            }

        }
    };


    protected void movePosition(int position) {
        lvChat.setSelection(position);
    }

    /**
     * If no older messages are stored locally, the same anchor is asked from the network and the
     * spinner keeps running. Otherwise the page is reversed, put in front of the list, and the
     * selection moves by its size. Example: 10 prepended messages select index 10, the message
     * that was on top before.
     */
    @Override
    public void loadMoreLocalChatMessageData(List<ChatMessage> Data, int minChatId) {
        if (RuleUtils.isEmptyList(Data)) {
            presenter.loadMoreNetChatMessage(minChatId);
        } else {
            onLoadMoreSuccess();
            Collections.reverse(Data);
            chatMessageAdapter.addBeforeData(Data);
            movePosition(Data.size());
        }
    }

    /**
     * Network pages are put in front without reversing. An empty page marks the history as
     * exhausted, so later pull-downs stop at once until the filter changes.
     */
    @Override
    public void loadMoreNetChatMessageData(List<ChatMessage> Data) {
        onLoadMoreSuccess();
        if (RuleUtils.isEmptyList(Data)) {
            loadMoreEmpry = true;
        } else {
            chatMessageAdapter.addBeforeData(Data);
            movePosition(Data.size());
        }
    }

    /**
     * Confirming marks the failed message as pending again and redraws it before giving it back to
     * the presenter to send.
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

                        message.sendStatus = 1;
                        CL.e(TAG, "====showReSendDialog====");
                        chatMessageAdapter.notifyDataSetChanged();
                        presenter.sendMsgToService(message);
                    }
                }).show();
    }


    /**
     * Creates the player on first use. reset runs before setDataSource so a player left playing or
     * finished returns to idle. Preparation is asynchronous and start happens in onPrepared. A
     * null or empty path returns without playing, and setup errors are only printed.
     */
    public void player(String path) {

        if (mediaPlayer == null) {

            mediaPlayer = new MediaPlayer();
        }
        if (path == null) {

            return;
        }
        if (path.equals("")) {

            return;
        }
        try {
            // When a clip ends, every message's playing flag is cleared so no row keeps a playing
            // state.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    for (ChatMessage newWscMessage : chatMessageAdapter.getDataList()) {
                        newWscMessage.isPlay = false;
                    }
                    chatMessageAdapter.notifyDataSetChanged();
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.reset();

            mediaPlayer.setDataSource(path);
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
     * Releases the player and clears the field, so the next player call builds a new MediaPlayer.
     */
    public void stop() {
        if (mediaPlayer != null) {

            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /***
     * 发送消息
     *
     * @param body
     */
    protected void sendTxtMsg(String body) {

        ChatMessage message = buildBaseMsg();
        message.Contents = body;
        message.ClassId = 1;
        sendMsg(message);
    }

    /***
     * 发送消息
     *
     * @param path
     * @param mp3Time
     * @param mp3Word
     */
    protected void sendVoiceMsg(String path, String mp3Time, String mp3Word) {
        // The voice info carries the same ChatId as its message, and the local mp3 path stands as
        // its URL until the server replaces the message.
        ChatMessage message = buildBaseMsg();
        message.ClassId = 8;

        ChatMessageMp3InfoBean wscMediaVoice = new ChatMessageMp3InfoBean();
        wscMediaVoice.userID = UserHelper.getUser().id;
        wscMediaVoice.ChatId = message.ChatId;
        wscMediaVoice.Mp3Url = path;
        wscMediaVoice.Mp3Duration = mp3Time;
        wscMediaVoice.Mp3Words = mp3Word;

        message.Mp3Info = wscMediaVoice;
        sendMsg(message);

    }


    /***
     * 发送图片消息
     *
     * @param path
     */
    protected void sendPics(List<String> path) {
        // All selected paths go into one ClassId 7 message. Each image uses the local path as both
        // thumbnail and full URL, which is what the gallery preview opens while the message is
        // pending.
        ChatMessage message = buildBaseMsg();
        message.ClassId = 7;
        List<ChatMessageImgListBean> wscMediaPicList = new ArrayList<>();
        for (String p : path) {
            ChatMessageImgListBean wscMediaPic = new ChatMessageImgListBean();
            wscMediaPic.userID = UserHelper.getUser().id;
            wscMediaPic.ChatId = message.ChatId;
            wscMediaPic.SmallImg = p;
            wscMediaPic.ImgUrl = p;
            wscMediaPicList.add(wscMediaPic);
        }
        message.ImgList = wscMediaPicList;
        sendMsg(message);

    }
    /**
     * Overrides the clock-based ChatId with videoChatId, the id that named the recording folder in
     * take.
     */
    protected void sendVedio(File p) {
        ChatMessage message = buildBaseMsg();
        message.ClassId = 9;
        message.ChatId=videoChatId;
        message.Contents="qweqweqweq";
        message.Video="http://files.example//File/Video/20181217/ff840d99-bad2-4fea-b939-d286e1eca118.mp4";
        message.VideoImg="http://files.example//File/Img/20181217/9ea71e7c-ee67-4f24-a829-dd32eadeb257.jpg";
            sendMsg(message);

    }



    /**
     * The message is shown as pending before the send starts, and the input is cleared. The
     * presenter later calls refreshChatMessage with the old and the server's version.
     */
    protected void sendMsg(ChatMessage wscMessage) {
        CL.e(TAG, "=======sendMsg=======");
        addMsgToList(wscMessage);
        chatBottomView.clear();
        presenter.sendMessageToService(wscMessage);
    }

    /**
     * 添加消息到列表
     *
     * @param wscMessage
     */
    private void addMsgToList(ChatMessage wscMessage) {
        CL.e(TAG, "====addMsgToList====");
        if (chatMessageAdapter == null) {
            chatMessageAdapter = new ChatMessageAdapter(new ArrayList<ChatMessage>(), this, onChatMessageClickListener);
            lvChat.setAdapter(chatMessageAdapter);
        }
        chatMessageAdapter.getDataList().add(wscMessage);
        chatMessageAdapter.notifyDataSetChanged();
        moveToBottom();
    }


    /**
     * Fills sender fields from WscHelper's user, marks the message as own and pending (sendStatus
     * 1), and links it to this record. The ChatId is the clock in milliseconds cast to int, which
     * keeps only the low 32 bits, can be negative, and repeats for two messages built in the same
     * millisecond.
     */
    private ChatMessage buildBaseMsg() {
        ChatMessage wscMessage = new ChatMessage();
        wscMessage.isSelf = 1;
        wscMessage.sendStatus = 1;

        wscMessage.fatherID = documentaryId;
        wscMessage.userID = WscHelper.getUser().userId;
        wscMessage.sendMsgUserID = WscHelper.getUser().userId;

        wscMessage.sendMsgUserNickName = WscHelper.getUser().nickName;
        wscMessage.sendMsgRoleName = WscHelper.getUser().roleName;
        wscMessage.sendMsgUserImg = WscHelper.getUser().avatar;
        String datetime = DateUtils.formatDateAndTime(System.currentTimeMillis());
        wscMessage.CreateDate = datetime;
        wscMessage.ChatId = (int) System.currentTimeMillis();
        return wscMessage;
    }


    /**
     * Finds the first message with the old ChatId and swaps it, at the same index, for the
     * server's version, or puts the old object back when none is given. If no match is found,
     * nothing changes.
     */
    @Override
    public void refreshChatMessage(ChatMessage oldWscMessage, ChatMessage newWscMessage) {
        for (int i = 0; i < chatMessageAdapter.getDataList().size(); i++) {
            if (chatMessageAdapter.getDataList().get(i).ChatId == oldWscMessage.ChatId) {
                chatMessageAdapter.getDataList().remove(i);
                CL.e(TAG, "删除了");
                if (newWscMessage == null) {
                    CL.e(TAG, "更新了列表中的老数据");
                    chatMessageAdapter.getDataList().add(i, oldWscMessage);
                } else {
                    CL.e(TAG, "更新了列表加入了新数据");
                    chatMessageAdapter.getDataList().add(i, newWscMessage);
                }
                chatMessageAdapter.notifyDataSetChanged();
                moveToBottom();
                return;
            }
        }
    }

    /**
     * 滚到列表底部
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
     * Any chat event delivered on the main thread reloads the messages from local storage.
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
     * Puts the shared record id back to "0" and stops EventBus delivery to this finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        documentaryId = "0";
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}

/*
 * Runs a group chat screen whose message list lives in messageList and is drawn by the inner
 * MessageAdapter. initLocalData fills the list from WscChatManager's local store, and initData
 * also asks for newer messages when the device is online. EventBus events then insert older pages,
 * replace sent messages or trigger reloads, so initVariable registers the activity and onDestroy
 * unregisters it. Outgoing text, voice, picture and panel messages start from buildBaseMsg, are
 * appended to the list at once and are then handed to WscChatManager. Subclasses supply the bottom
 * buttons and every screen the rows can open.
 */
package com.selleto.communicate.group.chat;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.selleto.communicate.R;
import com.selleto.communicate.WscHelper;
import com.selleto.communicate.db.WscGroupSqlManager;
import com.selleto.communicate.db.WscMsgSqlManager;
import com.selleto.communicate.group.chat.MessageResponse.WscMessage;
import com.selleto.communicate.group.chat_new.ChatNewActivity;
import com.selleto.communicate.group.event.RowHolderOperate2BaseChatEvent;
import com.selleto.communicate.group.panel.SendPanelActivity;
import com.selleto.communicate.group.utils.MattersNeedingAttentionHelper;
import com.selleto.communicate.group.view.ChatBottomView;
import com.selleto.communicate.group.view.LeftRowNodePicture;
import com.selleto.communicate.group.view.LeftRowOperate;
import com.selleto.communicate.group.view.LeftRowPicture;
import com.selleto.communicate.group.view.LeftRowText;
import com.selleto.communicate.group.view.LeftRowVoice;
import com.selleto.communicate.group.view.RightRowNodePicture;
import com.selleto.communicate.group.view.RightRowOperate;
import com.selleto.communicate.group.view.RightRowPicture;
import com.selleto.communicate.group.view.RightRowText;
import com.selleto.communicate.group.view.RightRowVoice;
import com.selleto.communicate.group.view.dialog.RatingsDialog;
import com.selleto.communicate.group.view.dialog.UserInfoDialog;
import com.selleto.communicate.group.view.holder.RowHolderNodePicture;
import com.selleto.communicate.group.view.holder.RowHolderOperate;
import com.selleto.communicate.group.view.holder.RowHolderPicture;
import com.selleto.communicate.group.view.holder.RowHolderTxt;
import com.selleto.communicate.group.view.holder.RowHolderVoice;
import com.selleto.communicate.push.EventNewMsgArrived;
import com.selleto.communicate.push.EventRefreshMsg;
import com.selleto.communicate.push.EventSendMsg;
import com.selleto.communicate.push.EventSendProblem;
import com.selleto.communicate.push.EventSyncRoamMsg;
import com.selleto.communicate.remote.WscChatService;
import com.selleto.communicate.sign.SignActivity;
import com.selleto.communicate.sign.SignEvent;
import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.common.utils.KeyBoardUtil;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.lib.picshowlibrary.PhotoBean;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.um.push.EjoNotificationManager;
import com.photoselector.mycamera.MyPhotoSelectorActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Abstract base for chat screens. Subclasses supply the abstract navigation methods and the
 * bottom-button icons and titles, and may override the empty hooks such as onPreview,
 * onLongVideoClick, onAddCommunicateTypePic, onHideKeyboard and showCurrentWorkSite.
 */
public abstract class BaseChatActivity extends BaseActivity {

    public static boolean EJUBAO_APP=false;

    private String TAG = BaseChatActivity.class.getSimpleName();
    /**
     * Intent extra holding the group id. initVariable and onNewIntent read it with a default of 0,
     * and initVariable finishes the screen when the result is 0.
     */
    public static final String EXTRA_JJID = "EXTRA_JJID";
    /**
     * Intent extra holding classId. 0 opens the full chat, and any other value opens the list of
     * operation records only (see initTitle).
     */
    public static final String EXTRA_CHAT_CLASS = "EXTRA_CHAT_CLASS";
    /**
     * Request codes 1 to 4 and 53 to 56 all go to handlePanelResult, which also uses the code
     * itself as the panelTypeId when the panel returns no type. Keep every code unique, because
     * onActivityResult routes by value alone.
     */
    public static final int REQUEST_COMPLAINT_PHOTO = 1;   //投诉
    public static final int REQUEST_SUGGEST_PHOTO = 2;   //建议
    public static final int REQUEST_CHANGE_WORKSITE_PHOTO_OWNER = 3;  //业主工地变更_补充
    public static final int REQUEST_FIX_PHOTO = 4;  //维修
    /**
     * Used by showSelectPicture. A result under this code sends one picture message per returned
     * path.
     */
    public static final int REQUEST_PICTURE = 5;   //图片
    private static final int REQUEST_REMIND_PERSON = 6;
    public static final int REQUEST_NODE_PICTURE = 10;
    /**
     * openPanelPushPage sends this code to MattersNeedingAttentionActivity instead of
     * SendPanelActivity, and onActivityResult passes its result to handleDesignerResult.
     */
    public static final int REQUEST_MATTERS_NEEDING_ATTENTION = 13;
    public static final int REQUEST_LOG = 15;
    /**
     * onActivityResult answers this code with a full initData reload.
     */
    public static final int REQUEST_ASSESS_COMPANY = 51;    //业主对公司评价
    public static final int REQUEST_INTERNAL_EVALUATION = 281;
    public static final int REQUEST_PROBLEM = 178;
    public static final int REQUEST_INNER_SUGGEST_PHOTO = 53; //内部建议_补充
    public static final int REQUEST_INNER_COMMUNICATE_PHOTO = 54; //内部沟通_补充
    public static final int REQUEST_CHANGE_WORKSITE_PHOTO_COMPANY = 55;//工地变更_补充
    public static final int REQUEST_OWNER_CONFIRM_PHOTO = 56;//业主确认_补充
    public static final String IS_ANONYMOUS = "1";  //匿名
    public static final String IS_REAL_NAME = "0";  //实名
    public String jjName;
    /**
     * Passed unchanged to every WscChatManager load and send call. Its only other effect is
     * choosing the starting mode in initTitle.
     */
    protected int classId;
    /**
     * Group being shown. It keys the local queries, the notification that gets cancelled and
     * WscHelper.currentChatGroupId.
     */
    protected int groupId;
    private PullToRefreshLayout refreshView;
    private PullableListView lvChat;
    protected ChatBottomView chatBottomView;
    protected MessageAdapter msgAdapter;
    /**
     * initLocalData replaces this reference with a new list, so the adapter only sees the change
     * once notifyMsgList hands it over through setMessages. After any direct edit, call
     * notifyMsgList.
     */
    protected List<WscMessage> messageList = new ArrayList<>(); //当前界面的消息
    /**
     * Set from classId in initTitle and flipped by the title checkbox. Every load and sync passes
     * it along to choose between operation records and the full chat.
     */
    protected boolean justShowOperate = false; //是否只显示操作记录
    protected OnMessageClickListener onMessageClickListener;
    private MediaPlayer mediaPlayer;
    private ImageView iv_bell; //铃铛
    private ImageView iv_tip; //对号图标
    //列表第一个可见项等于此值时开始预加载
    private static int BEFOREHANDLOAD = 0;
    //是否正在预加载
    private boolean beforehandLoad;
    /**
     * Only written through setAdultsShieldByUser.
     */
    private Object adultsShieldByUser;  //当前用户是否被该工地的业主屏蔽
    private UserInfoDialog userInfoDialog;    //用户信息选择弹框
    /**
     * Collects .jpg paths for the cleanup in initVariable. GetFiles appends to it and nothing
     * clears it.
     */
    List<String> lstFile = new ArrayList<String>();
    private View root_layout;
    /**
     * onSyncRoamMsg sets this to false when a page of older messages comes back empty. Both
     * onRefresh and onScroll need it to be true before they start a sync.
     */
    private boolean beforehandLoadOK = true; //上次的下拉加载数据是否返回
    /**
     * Stays true until 2 seconds after initLocalData updates the list, and the checkbox sets it to
     * true again. While it is true, neither pull-down nor scrolling to the top loads older
     * messages.
     */
    private boolean isFirstLoad = true;
    /**
     * Id of the user picked by a long press on an avatar. sendTxtMsg copies it into the next text
     * message and then clears it.
     */
    private String AboutUserId;
    /**
     * msgId of the message being replied to, set by onReplay. sendTxtMsg sends and clears it the
     * same way as AboutUserId.
     */
    private String parentID;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads the screen for the group in the new intent, in the same steps initVariable and
        // initData use at start.
        groupId = intent.getIntExtra(EXTRA_JJID, 0);
        jjName = WscGroupSqlManager.getInstance().getGroupName(groupId);
        classId = intent.getIntExtra(EXTRA_CHAT_CLASS, 0);
        // The title bar is built again as at the start: the group's name, and the mode and
        // checkbox that classId starts with.
        mTopBar.resetRightBtns();
        initTitle();
        EjoNotificationManager.getInstance(getApplicationContext()).cancel(groupId);
        // Cleared here. Because onNewIntent is followed by onResume, it is set back to the new
        // groupId before the screen is shown again.
        WscHelper.currentChatGroupId = 0;
        initData();
    }

    @Subscribe
    public void onPostMsg(EventNewMsgArrived eventNewMsg) {
        // Only arrivals for this group matter. A match reloads the whole list from the local store
        // and, when online, asks for newer messages.
        if (eventNewMsg == null) return;
        if (eventNewMsg.message.groupId == StringUtils.parseInt(groupId)) {
            initData();
        }
    }

    /**
     * Receives a page of older messages. It keeps the row the user was looking at in the same
     * place on screen while the page is inserted above it.
     */
    @Subscribe
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onSyncRoamMsg(EventSyncRoamMsg eventSyncRoamMsg) {
        if (eventSyncRoamMsg == null) return;
        onLoadSuccess();

        // An empty page means nothing older is left. beforehandLoadOK drops to false, so later
        // pulls and scrolls to the top just close the indicator.
        if (eventSyncRoamMsg.messages.size() == 0) {
            beforehandLoadOK = false;
        } else {
            // Records the first visible row's index and its pixel offset before the insert. For
            // example, index 0 with its top 12 px above the list edge gives top = -12.
            int index = lvChat.getFirstVisiblePosition();
            View v = lvChat.getChildAt(0);
            int top = (v == null) ? 0 : v.getTop();
            // Holds the message itself rather than the index, because the insert moves every
            // index.
            WscMessage scorllMessage = messageList.get(index);


            CL.e(TAG, "index====" + index + ",v====" + v + ",top====" + top);
            messageList.addAll(0, eventSyncRoamMsg.messages);
            notifyMsgList();
            //如果记录的对象能找到的话则定位，找不到则定位到记录条数的位值
            if (eventSyncRoamMsg.messages != null && eventSyncRoamMsg.messages.size() > 0) {
                // Finds where the remembered message landed. If 20 older messages were inserted,
                // it is now at 20, and setSelectionFromTop(20, -12) puts it back at the same pixel
                // offset.
                int postion = getPostionFromList(scorllMessage);
                if(postion!=-1){
                    CL.e(TAG, "下拉滑动了postion=="+postion+",top=="+top);
                    lvChat.setSelectionFromTop(postion, top);
                }else{
                    // When the remembered message is gone, the list jumps to the count of inserted
                    // messages instead.
                    movePosition(eventSyncRoamMsg.messages.size());
                }
            }

            beforehandLoadOK = true;
        }
        // Cleared after both outcomes, so the next pull or scroll can start another sync.
        beforehandLoad = false;
    }

    private int getPostionFromList(WscMessage scorllMessage) {
        // Linear scan by msgId that returns the first match, or -1 when none match.
        for (int i = 0; i < messageList.size(); i++) {
            if (messageList.get(i).msgId == scorllMessage.msgId) {
               return i;
            }
        }
        return -1;
    }

    @Subscribe
    public void onRefreshMsg(EventRefreshMsg eventRefreshMsg) {
        // Stops both pull indicators and then reloads the list from the local store.
        onLoadSuccess();

        CL.e(TAG, "====进来就获取漫游数据onRefreshMsg====" + justShowOperate);
        initLocalData();
    }

    @Subscribe
    public void onSendMsg(EventSendMsg eventSendMsg) {
        // The message that was sent comes back as a new object. It replaces the entry with the
        // same local id at the same index, so order and position are kept. Only the first match is
        // replaced, and an unknown id changes nothing.
        if (eventSendMsg == null || eventSendMsg.msg == null) return;
        for (int i = 0; i < messageList.size(); i++) {
            if (messageList.get(i).id == eventSendMsg.msg.id) {
                messageList.remove(i);
                messageList.add(i, eventSendMsg.msg);
                CL.e(TAG, "====onSendMsg====");
                notifyMsgList();
                moveToBottom();
                break;
            }
        }
    }

    @Subscribe
    public void onSendProblem(EventSendProblem event) {
        // Runs only when the problem message has at least one image path.
        if (event == null || event.message == null || RuleUtils.isEmptyList(event.message.imgList))
            return;
        for (String img : event.message.imgList) {
            File file = new File(img);
            // Files are deleted only when the Java VM exits, not immediately.
            file.deleteOnExit();
        }
    }

    @Override
    public void initData() {
        CL.e(TAG, "----------==============initData============----------");
        // The local list is shown first, so the screen fills even when the device is offline. The
        // server refresh below is skipped when there is no connection.
        initLocalData();
        if (!NetUtils.isConnected(BaseAPP.app, true)) return;
        // The message WscChatManager returns for this group and mode supplies the msgId to refresh
        // from. When it returns null, an empty string is sent instead.
        WscMessage wscMessage = WscChatManager.getInstance().getMessage(groupId, justShowOperate, classId);
        CL.e("Wsc", "本地找出的最后一条消息id=" + (wscMessage == null ? "" : wscMessage.msgId));
        WscChatManager.getInstance().refreshFirstMessage(groupId, justShowOperate, classId, wscMessage == null ? "" : "" + wscMessage.msgId);
    }

    /**
     * 获取该用户是否被屏蔽
     */
    public void getAdultsShieldByUser() {
        // Asks the server about the group id from the launching intent. On status 1, a null datas
        // counts as shielded, and otherwise only the text "1" does. For example, datas "0" gives
        // adultiShieldFlag false, so the bottom view is enabled.
        if (!NetUtils.isConnected(BaseAPP.app, true)) return;
        RequestParams params = new RequestParams(API.GET_ADULTISHIELD_BYUSER);
        params.addParameter("userId", UserHelper.getLastLoginUserId());
        params.addParameter("jjid", getIntent().getIntExtra(EXTRA_JJID, 0));
        XHttp.post(params, ChatRoomResponse.class, new RequestCallBack<ChatRoomResponse>() {
            @Override
            public void onSuccess(ChatRoomResponse result) {
                if (1 == result.status) {
                    if (result.datas == null) {
                        adultiShieldFlag = true;
                    } else {
                        adultiShieldFlag = result.datas.equals("1");
                    }
                    setAdultishield();
                } else {
                    // Any other status is passed to onError, which does nothing, so
                    // adultiShieldFlag keeps its previous value.
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                }

            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
            }
        });

    }

    /**
     * Starts as true, and setAdultishield is not called until a successful response arrives.
     */
    boolean adultiShieldFlag = true;

    //根据是否被屏蔽设置标题栏右侧按钮和底部按钮
    public void setAdultishield() {
        // When shielded, the top bar's right button is removed and the bottom view gets false.
        // Otherwise the bottom view gets true. The removed button is not added back here.
        if (adultiShieldFlag) {
            mTopBar.removeRightBtn();
            chatBottomView.setAdultishield(false);
        } else {
            chatBottomView.setAdultishield(true);
        }
    }

    private void initLocalData() {
        // The query for group, mode and classId runs inside x.task().run. The adapter update, the
        // jump to the bottom and the end of the first-load period follow in the runnable handed to
        // x.task().post.
        x.task().run(new Runnable() {
            @Override
            public void run() {
                messageList = WscChatManager.getInstance().getMessages(groupId, justShowOperate, classId);
                x.task().post(new Runnable() {
                    @Override
                    public void run() {
                        CL.e(TAG, "====initLocalData====");
                        notifyMsgList();
                        moveToBottom();
                        // The 2-second delay lets the jump to the bottom finish before isFirstLoad
                        // drops. Without it, onScroll could see row 0 during the first layout and
                        // start loading older messages.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isFirstLoad = false;
                            }
                        }, 2000);
                    }
                });
            }
        });
        // Runs right after the task is scheduled, not after the list has loaded.
        hindLoadingDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Holds this group id only while the screen is in the foreground. onPause and onDestroy
        // reset it to 0.
        WscHelper.currentChatGroupId = groupId;
    }

    @Override
    protected void onPause() {
        super.onPause();
        WscHelper.currentChatGroupId = 0;
    }

    @Override
    public void initVariable() {

        Intent intent = getIntent();
        // The group name comes from WscGroupSqlManager. When that gives the placeholder name
        // compared below, a non-empty "jjname" extra replaces it.
        groupId = intent.getIntExtra(EXTRA_JJID, 0);
        jjName = WscGroupSqlManager.getInstance().getGroupName(groupId);
        if(jjName.equals("未知群组")){
            String name = getIntent().getStringExtra("jjname");
            if(name!=null && !name.equals("")){
                jjName=name;
            }
        }
        classId = intent.getIntExtra(EXTRA_CHAT_CLASS, 0);
        // finish() does not return, so the rest of this method still runs with groupId 0.
        if (groupId == 0) {
            ToastUtil.showMessage(this, "输入参数有误，请检查是否传入正确的工地ID");
            finish();
        }
        EjoNotificationManager.getInstance(getApplicationContext()).cancel(groupId);
        // Needed for every @Subscribe method in this class. onDestroy unregisters the activity
        // first.
        EventBus.getDefault().register(this);

        // One listener is shared by every row. MessageAdapter passes it to each holder's
        // buildRowData, and the rows call back into it when clicked.
        onMessageClickListener = new OnMessageClickListener() {
            @Override
            public void onMessageClick(WscMessage message) {

            }

            @Override
            public void onReplay(WscMessage message) {
                // Sets the reply prefix in the input box and stores the target's msgId. sendTxtMsg
                // then sends it as parentID.
                chatBottomView.setSendTo("回复 " + message.UserNickName + "：");
                parentID="" + message.msgId;
            }

            @Override
            public void onAssess(final WscMessage message) {
                CL.e(TAG, "message.IsOperate=" + message.IsOperate + ",message.status=" + message.status + ",message.NeedAppraise=" + message.NeedAppraise);

                // The conditions are checked in order. A record with IsOperate 1, status 1 and
                // NeedAppraise 1 opens the assessment page even when afterSalesId is positive. A
                // positive afterSalesId opens the after-sale screen with type 3. NeedAppraise 0
                // shows the rating dialog. Any other combination does nothing.
                if (message.IsOperate == 1 && message.status == 1 && message.NeedAppraise == 1) {
                    startAssessCompanyPage(message);
                } else if (message.afterSalesId > 0) {    //跳转到售后工单处理
                    startAfterSaleActivity(message, 3);
                } else if (message.IsOperate == 1 && message.status == 1 && message.NeedAppraise == 0) {
                    RatingsDialog ratingsDialog = new RatingsDialog(BaseChatActivity.this, new RatingsDialog.OnRatingDialogListener() {
                        @Override
                        public void onSubmit(int rating) {
                            onAssessMessage(message, rating);
                        }
                    });
                    ratingsDialog.showPopupWindow(lvChat);
                }
            }

            @Override
            public void onDeal(final WscMessage message) {
                onDealMessage(message);
            }

            @Override
            public void onPreviewPic(WscMessage message, int position) {
                CL.e(TAG, "图片视频的点击回调");
                onPreview(message, position);
            }

            @Override
            public void onPreviewLongVideoClick(WscMessage message, int position) {
                CL.e(TAG, "长按视频");
                // Only messages with ClassId 11 react to the long press.
                if (message.ClassId == 11) {
                    onLongVideoClick(message, position);
                }
            }

            @Override
            public void onPreviewUser(WscMessage message) {
                // Tapping your own avatar does nothing. Other users open ChatNewActivity with from
                // = 2 and their id and nickname.
                if (message.UserId != UserHelper.getUser().id) {
                    Intent intent = new Intent(BaseChatActivity.this, ChatNewActivity.class);
                    intent.putExtra("from", 2);
                    intent.putExtra("ChatId", message.UserId);
                    intent.putExtra("ChatTitle", message.UserNickName);
                    startActivity(intent);
                }
            }

            @Override
            public void onLongClickUser(WscMessage message) {
                // A long press on another user's avatar puts an @mention into the input and stores
                // their id for the next text message.
                if (message.UserId != UserHelper.getUser().id) {
                    chatBottomView.setSendTo("@" + message.UserNickName + " ");
                    AboutUserId = message.UserId + "";
                }
            }

            @Override
            public void onReSend(final WscMessage message) {
                showReSendDialog(message);
            }

            @Override
            public void onMessageLongClick(final WscMessage message) {
                onMoreDialog(message);
            }

            @Override
            public void onPlayMp3(WscMessage message) {
                // Any earlier playback is reset and every isPlay flag is cleared before the chosen
                // message is marked. This way at most one voice row shows as playing. If message
                // is null, the bottom view is still reset.
                chatBottomView.reset();
                if (message == null)
                    return;
                //停止之前播放
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                    for (WscMessage _wscMessage : messageList) {
                        _wscMessage.isPlay = false;
                    }
                    msgAdapter.notifyDataSetChanged();
                }
                //开启新的播放
                for (WscMessage _wscMessage : messageList) {
                    if (_wscMessage.msgId == message.msgId) {
                        message.isPlay = true;
                        break;
                    }
                }
                msgAdapter.notifyDataSetChanged();
                player(message.MP3Url);
            }

            @Override
            public void onPreviewCraftStep(WscMessage message) {
                startPreviewCraftStep(message, jjName, groupId);
            }

            @Override
            public void onPreviewProblemList(WscMessage message) {
                CL.e(TAG, "跳转至质量问题");
                startPreviewProblemList(message);
            }

            @Override
            public void onPreviewMaterils(WscMessage message) {
                CL.e(TAG, "跳转至材料详情");
                startPreviewMaterisl(message, jjName);
            }

            @Override
            public void onStartAfterSaleActivity(WscMessage message) {
                CL.e(TAG, "跳转至售后界面");
                startAfterSaleActivity(message, 0);
            }

            @Override
            public void openInternalEvaluationActivity(WscMessage message) {
                CL.e(TAG, "跳转至内部评价详情界面1111");
                jumpInternalEvaluationActivity(message);
            }

            @Override
            public void startInternalEvaluationActivity(WscMessage message) {
                CL.e(TAG, "跳转至内部评价详情界面2222");
                gotoInternalEvaluationActivity(message);
            }

            @Override
            public void openAllEvaluationActivity(WscMessage message) {
                CL.e(TAG, "跳转至全部评价列表界面");
                jumpAllEvaluationActivity(message);
            }

            @Override
            public void openMNAActivity(WscMessage message) {
                CL.e(TAG, "openMNAActivity UserHelper.getUser().userDuty==" + UserHelper.getUser().userDuty);
                // Only the super manager role opens the matters screen. Other roles get no
                // response.
                if (UserHelper.getUser().userDuty == Role.SUPER_MANAGER.getCode()) {
                    Intent intent = new Intent(BaseChatActivity.this, MattersNeedingAttentionActivity.class);
                    intent.putExtra("jjName", jjName);
                    intent.putExtra("jjID", groupId);
                    startActivity(intent);
                }
            }

            @Override
            public void openMNADialog(WscMessage message) {
                CL.e(TAG, "openMNADialog UserHelper.getUser().userDuty==" + UserHelper.getUser().userDuty);
                // Same role check. Confirming the dialog fetches the current matters from the
                // server and posts them as a message.
                if (UserHelper.getUser().userDuty == Role.SUPER_MANAGER.getCode()) {
                    CL.e(TAG, "只有工程部经理才有点击确定的对话框");
                    showDialog("每个工程部经理每个工地只能确认一次工地注意事项并且还能编辑一次工地注意事项，您确定要确认吗?");
                }
            }

            @Override
            public void delay(WscMessage message) {
                // Only the owner role can request a delay. The message's msgId is sent as
                // adultsId.
                if (UserHelper.getUser().userDuty == Role.OWNER.getCode()) {
                    CL.e(TAG, "用户才能延期");
                    showDelyDialog("是否确认延期", message.msgId);
                }
            }
        };

        //获取当前现在的时间
        String currentTime = System.currentTimeMillis() + "";
        // Cleans up the group's cached chat images. mkdirs returns true only when it created the
        // folder just now, and then there is nothing to scan.
        String pathPre = FileConfig.getChatPath() + "/" + groupId;
        //如果有这个对应的图片文件夹就开始删除，如果没有就创建
        String endWith = ".jpg";
        if (!(new File(pathPre)).mkdirs()) {
            //计算相对来说比较费时间
            GetFiles(pathPre, endWith);
        }
        // 604800000 ms is 7 × 24 × 60 × 60 × 1000. A file last modified 8 days ago is 691,200,000
        // ms old, which is over the limit, so it is deleted.
        long outData = 604800000;//7天后删除
        for (int i = 0; i < lstFile.size(); i++) {
            File _file = new File(lstFile.get(i));
            // currentTime was stored as text, so it is parsed back to a long before the
            // subtraction.
            if (Long.valueOf(currentTime) - _file.lastModified() > outData) {  //lastModified:文件最后修改时间--毫秒
                _file.delete();
            }
        }
    }

    private void showDialog(String msg) {
        // The positive button starts getMNADescForNet, and the negative button only closes the
        // dialog.
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage(msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getMNADescForNet();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create();
        dialog.show();

    }

    private void showDelyDialog(String msg, final int adultsId) {
        // The positive button calls dely with the message's msgId.
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage(msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dely(adultsId);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create();
        dialog.show();

    }

    private void dely(int adultsId) {
        // The loading dialog is hidden in onError and in onFinish. A successful response shows a
        // toast only when the status is 1.
        showLoadingDialog();
        RequestParams params = new RequestParams(API.AdultsDelayConfirm);
        params.addParameter("adultsId", adultsId);
        params.addParameter("userId", UserHelper.getUser().id);
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse result) {
                CL.e(TAG, "");
                if (result != null) {
                    if (result.status == 1) {
                        ToastUtil.showMessage(BaseChatActivity.this, "延期成功");
                    }
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                ToastUtil.showMessage(BaseChatActivity.this, errorInfo);
                CL.e(TAG, "");
                hindLoadingDialog();
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        });

    }

    private void getMNADescForNet() {
        // Loads the current matters with a GET. On status 1 with datas, it turns the items into a
        // description JSON and sends it through commitMNAMessage. The loading dialog is hidden by
        // commitMNAMessage, by onError, or here when the result is null.
        showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_CAREFUL);
        params.addParameter("jjid", groupId);
        XHttp.get(params, MattersNeedingAttentionActivity.DatasResponse.class, new RequestCallBack<MattersNeedingAttentionActivity.DatasResponse>() {

            @Override
            public void onSuccess(MattersNeedingAttentionActivity.DatasResponse result) {
                CL.e(TAG, "");
                if (result != null) {
                    int status = result.status;
                    String msg = result.msg;
                    MattersNeedingAttentionActivity.DataBean dataBean = result.datas;
                    // A failure status or missing datas is reported through onError.
                    if (status != 1 || dataBean == null) {
                        onError(FailedReason.SERVER_REPROT_ERROR, msg);
                        return;
                    }
                    List<MattersNeedingAttentionActivity.Item> results = dataBean.Item;
                    int isOpen = dataBean.IsOpen;
                    int IsUpdate = dataBean.IsUpdate;
                    String desc = MattersNeedingAttentionHelper.getDescJsonForList(MattersNeedingAttentionHelper.getMNABeansForItems(results));
                    CL.e(TAG, "注意事项的desc==" + desc + ",isOpen==" + isOpen + ",IsUpdate==" + IsUpdate);
                    commitMNAMessage(isOpen, IsUpdate, desc);
                } else {
                    hindLoadingDialog();
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                CL.e(TAG, "");
                hindLoadingDialog();
            }

            @Override
            public void onFinish() {

            }
        }, API.GET_CAREFUL);

    }


    private void commitMNAMessage(int IsOpen, int IsUpdate, String desc) {
        // Builds a message carrying isOpen and the JSON and sends it through sendDesignerMsg.
        // Unlike sendMsg, it is not added to messageList first.
        WscMessage message = buildBaseMsg();
        message.groupId = groupId;
        message.isOpen = IsOpen;
        message.strJson = desc;
        WscChatManager.getInstance().sendDesignerMsg(message, StringUtils.parseInt(classId));
        hindLoadingDialog();
    }

    //递归获得所有的聊天图片
    protected void GetFiles(String Path, String Extension) {
        // Walks the tree depth first. A file whose path ends in Extension is added to lstFile. A
        // directory is entered only if its path has no "/.", so hidden folders and everything
        // below them are skipped. listFiles returns null for a folder that cannot be read, and
        // that branch simply ends.
        File[] files = new File(Path).listFiles();
        if (files == null) return;
        for (int i = 0; i < files.length; i++) {
            File f = files[i];
            if (f.isFile()) {
                if (f.getPath().substring(f.getPath().length() - Extension.length()).equals(Extension))  //判断扩展名
                    lstFile.add(f.getPath());
            } else if (f.isDirectory() && f.getPath().indexOf("/.") == -1)
                GetFiles(f.getPath(), Extension);
        }
    }

    protected void showSelectPicture() {
        Intent intent = new Intent(this, MyPhotoSelectorActivity.class);
        // Picks photos only. The returned paths come back under REQUEST_PICTURE.
        intent.putExtra("EXTRA_NEED_SELECT_TYPE", false);
        startActivityForResult(intent, REQUEST_PICTURE);
    }

    private void onMoreDialog(final WscMessage message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String[] items;
        // A message whose sendStatus is NONE offers only Copy. Any other state adds Delete, so
        // "which" 0 and 1 match the item order.
        if (message.sendStatus == MsgState.NONE)
            items = new String[]{"复制"};
        else
            items = new String[]{"复制", "删除"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:        //复制
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies Intro followed directly by Intro1 as plain text.
                        cmb.setPrimaryClip(ClipData.newPlainText("", message.Intro + message.Intro1));
                        ToastUtil.showMessage(BaseChatActivity.this, "已复制");
                        break;
                    case 1:  //删除
                        showDeleteDialog(message);
                        break;
                }
                dialog.dismiss();
            }
        }).create().show();
    }

    private void showDeleteDialog(final WscMessage message) {
        EJAlertDialog.buildAlert(this, "确认删除该消息？", "确认", "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deleted from the database first and then from the in-memory list, so the
                        // message stays gone after the next local reload.
                        WscChatManager.getInstance().deleteLocalMsg(message);  // 数据库中删除
                        messageList.remove(message);  //内存中删除
                        CL.e(TAG, "====showDeleteDialog====");
                        notifyMsgList();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void showReSendDialog(final WscMessage message) {
        // The first button label dismisses the dialog and the second starts the resend.
        EJAlertDialog.buildAlert(this, "消息发送失败，恢复发送该消息？", "取消"
                , "恢复发送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Marked as SENDING and redrawn before reSendMsg, so the row shows its
                        // sending state at once. The outcome later arrives through onSendMsg.
                        message.sendStatus = MsgState.SENDING;
                        CL.e(TAG, "====showReSendDialog====");
                        notifyMsgList();
                        WscChatManager.getInstance().reSendMsg(message);
                    }
                }).show();
    }

    /**
     * 用户详情
     */
    protected void showUserInfoPopup(int uid) {
        // The popup is created on the first call and reused after that. setUserPopupData only
        // works after this has run once.
        if (userInfoDialog == null) {
            userInfoDialog = new UserInfoDialog(this, new UserInfoDialog.OnSubmitListener() {
                @Override
                public void onSubmit() {
                    showCurrentWorkSite();
                    //关闭弹窗
                    userInfoDialog.dismiss();
                }
            });
        }
        userInfoDialog.showPopupWindow(lvChat);
    }

    protected void setUserPopupData(String userName, String phoneNum, String weChat) {
        userInfoDialog.setData(userName, phoneNum, weChat);
    }

    protected void showCurrentWorkSite() {

    }

    /**
     * 打开评价页面
     */
    protected void startAssessCompanyPage(WscMessage message) {}

    /**
     * 对其他角色发起的评价没有权限的提示语
     */
    protected void showPermissionDialog(final WscMessage message) {
        // Dialog with a cancel button and a button that opens the list of all evaluations for the
        // message.
        EJAlertDialog dialog = new EJAlertDialog(this);
        dialog.setTitle("温馨提示");
        dialog.setMessage("您无权限对此角色上传的工艺节点进行内部评价。");
        dialog.setButton(0, "取消", null);
        dialog.setButton(2, "查看其他人评价", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                jumpAllEvaluationActivity(message);
            }
        });
        dialog.show();
    }

    protected void onAssessMessage(final WscMessage message, final int rating) {
        // A rating of 0 is rejected with a toast. Otherwise the user confirms before the rating is
        // submitted.
        if (rating == 0) {
            ToastUtil.showMessage(this, "请输入评分");
            return;
        }
        EJAlertDialog.buildAlert(this, "评价后将不可更改，请慎重操作！", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showLoadingDialog();
                WscChatManager.assessMessage(message, rating, new WscChatService.OnDealMsgListener() {
                    @Override
                    public void onSuccess() {
                        hindLoadingDialog();
                        CL.e(TAG, "====EJAlertDialog====");
                        notifyMsgList();
                    }

                    @Override
                    public void onFailed(String msg) {
                        hindLoadingDialog();
                        // The error dialog's button calls onAssessMessage again, so a retry goes
                        // back through the confirmation.
                        showOnAssessMsgErrorDialog(msg, message, rating);
                    }
                });
            }
        }).show();
    }

    protected void onDealMessage(final WscMessage message) {
        // For one fixed package name, handling goes through SignActivity. The message is kept in
        // signWscMessage so the later SignEvent can be matched to it. For any other package, a
        // confirmation calls dealMessage directly.
        if ("com.torralio.app".equals(getPackageName())) {
            Intent _intent = new Intent(this, SignActivity.class);
            _intent.putExtra("MESSAGEID", message.msgId);
            _intent.putExtra("isSign", true);
            startActivity(_intent);
            signWscMessage = message;
        } else {
            EJAlertDialog.buildAlert(this, "确定已处理吗？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    hindLoadingDialog();
                    WscChatManager.dealMessage(message, new WscChatService.OnDealMsgListener() {
                        @Override
                        public void onSuccess() {
                            hindLoadingDialog();
                            CL.e(TAG, "====onDealMessage====");
                            notifyMsgList();
                        }

                        @Override
                        public void onFailed(String msg) {
                            hindLoadingDialog();
                            // Failure shows the server message, and the dialog's button starts
                            // onDealMessage again.
                            showOnDealMsgErrorDialog(msg, message);
                        }
                    });
                }
            }).show();
        }
    }

    /**
     * Message waiting for a signature result, set only in onDealMessage.
     */
    private WscMessage signWscMessage;

    @Subscribe
    public void signActivtyResult(SignEvent signEvent) {
        // Acts only on an event whose id equals the waiting message's msgId. An "OK" result sets
        // status 1, saves it to the database and redraws the list.
        if (signWscMessage != null && signEvent != null && signWscMessage.msgId == signEvent.id) {
            if ("OK".equals(signEvent.result)) { //签字成功
                signWscMessage.status = 1;
                // 更新该条消息状态
                WscMsgSqlManager.getInstance().updateMessageById(signWscMessage);
                notifyMsgList();
            }
        }
    }


    private void showOnDealMsgErrorDialog(String msg, final WscMessage message) {
        // Retry loop: confirming the error dialog calls onDealMessage with the same message.
        EJAlertDialog.buildAlert(this, msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onDealMessage(message);
            }
        }).show();
    }

    private void showOnAssessMsgErrorDialog(String msg, final WscMessage message, final int rating) {
        // Retry loop for assessments, keeping the same rating.
        EJAlertDialog.buildAlert(this, msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onAssessMessage(message, rating);
            }
        }).show();
    }

    public void setEnableDistrials() {
        // Hides the bell and tick icons and disables the bottom view's more button.
        iv_bell.setVisibility(View.GONE);
        iv_tip.setVisibility(View.GONE);
        chatBottomView.btn_more.setEnabled(false);
    }

    @Override
    public void initView() {
        initTitle();
        refreshView = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        lvChat = (PullableListView) findViewById(R.id.lst_cus);
        lvChat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On ACTION_DOWN outside the focused input, the keyboard is hidden. The touch is
                // consumed only when hiding succeeded, so the tap that closes the keyboard does
                // not also trigger a row.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    View v2 = getCurrentFocus();
                    if (KeyBoardUtil.isShouldHideInput(v2, event)) {     //点击EditText以外则隐藏键盘
                        if (KeyBoardUtil.hideInputMethod(BaseChatActivity.this, v2)) {
                            return true; //隐藏键盘时，其他控件不响应点击事件
                        }
                    }
                }
                return false;
            }
        });

        chatBottomView = (ChatBottomView) findViewById(R.id.chatBottomView);

        //用于监听键盘的收起
        root_layout = findViewById(R.id.root_layout);

        iv_bell = (ImageView) findViewById(R.id.iv_bell);
        iv_tip = (ImageView) findViewById(R.id.iv_tip);
        iv_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageList != null && messageList.size() != 0) {
                    jumpAllEvaluationActivity(messageList.get(0));
                }
            }
        });


        iv_bell.setVisibility(View.VISIBLE);
        iv_bell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProjectActivity();
            }
        });
        refreshView.setPullDownDefaultText(R.string.ptrv_pulldown_to_load);
        refreshView.setPullDownTipText(R.string.ptrv_release_to_load);
        refreshView.setPullDownLoadingText(R.string.ptrv_loading);
        refreshView.setPullUpDefaultText(R.string.ptrv_pullup_to_refresh);
        refreshView.setPullUpTipText(R.string.ptrv_release_to_refresh);
        refreshView.setPullUpLoadingText(R.string.ptrv_refreshing);
        refreshView.setPullDownSuccessText(R.string.ptrv_load_succeed);
        refreshView.setPullDownFailedText(R.string.ptrv_load_fail);
        refreshView.setPullUpSuccessText(R.string.ptrv_refresh_succeed);
        refreshView.setPullUpFailedText(R.string.ptrv_refresh_fail);
        // Pull-down loads messages older than the first one shown. Every path that does not start
        // a sync calls onLoadSuccess to close the indicator. When a sync does start, onSyncRoamMsg
        // closes it.
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                if (!isFirstLoad && messageList != null && messageList.size() > 0) {
                    CL.e(TAG, "可以下拉加载了=" + beforehandLoad + ",beforehandLoadOK=" + beforehandLoadOK);
                    if (!beforehandLoad && beforehandLoadOK) {
                        beforehandLoad = true;
                        if (messageList != null && messageList.size() > 0) {
                            String lastMsgId = "" + messageList.get(0).msgId;
                            String lastMsgTime = "" + messageList.get(0).CreateDate;
                            // In operation-records mode, the server is used when online and the
                            // local store otherwise. The full chat always uses
                            // syncRoamLocalMessageNew, whatever the connection.
                            if (justShowOperate) {
                                if (NetUtils.isConnected(BaseAPP.app, true)) {
                                    WscChatManager.getInstance().syncRoamMessage(groupId, lastMsgId, justShowOperate, classId);
                                } else {
                                    WscChatManager.getInstance().syncRoamLocalMessage(groupId, lastMsgId, justShowOperate, lastMsgTime, classId);
                                }
                            } else {
                                WscChatManager.getInstance().syncRoamLocalMessageNew(groupId, lastMsgId, justShowOperate, lastMsgTime, classId);
                            }

                        } else {//列表为空时停止刷新
                            onLoadSuccess();
                        }
                    } else {
                        onLoadSuccess();
                    }
                } else {
                    onLoadSuccess();
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                CL.e(TAG, "上拉获取");
                // Pull-up asks for newer messages for the same group, mode and classId.
                WscChatManager.getInstance().refreshMessage(groupId, justShowOperate, classId);
            }
        });

        // Tracks the keyboard through changes to the root layout's bottom edge. A rise of more
        // than 150 px counts as the keyboard closing, for example from 1200 to 1800, and calls
        // onHideKeyboard. Zero values are ignored, since they mean there was no earlier layout.
        root_layout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if ((oldBottom != 0 && bottom != 0) && (oldBottom - bottom > 150)) {//键盘展开
                } else if ((oldBottom != 0 && bottom != 0) && (bottom - oldBottom > 150)) {//键盘收起
                    onHideKeyboard();
                }
            }
        });

        lvChat.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any change in scroll state resets the bottom view.
                chatBottomView.reset();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //滑动到顶部时预加载更早的消息
                if (firstVisibleItem == BEFOREHANDLOAD && !isFirstLoad && messageList != null && messageList.size() > 0) {
                    if (!beforehandLoad && beforehandLoadOK) {
                        beforehandLoad = true;
                        if (messageList != null && messageList.size() > 0) {
                            String lastMsgId = "" + messageList.get(0).msgId;
                            String lastMsgTime = "" + messageList.get(0).CreateDate;
                            if (justShowOperate) {
                                if (NetUtils.isConnected(BaseAPP.app, true)) {
                                    WscChatManager.getInstance().syncRoamMessage(groupId, lastMsgId, justShowOperate, classId);
                                } else {
                                    WscChatManager.getInstance().syncRoamLocalMessage(groupId, lastMsgId, justShowOperate, lastMsgTime, classId);
                                }
                            } else {
                                WscChatManager.getInstance().syncRoamLocalMessageNew(groupId, lastMsgId, justShowOperate, lastMsgTime, classId);
                            }

                        }
                    }
                }
            }
        });


        chatBottomView.setChatList(lvChat);
        // The subclass's icon ids and titles build the bottom buttons. A tap reports a button
        // index back to onChatPanelClick.
        chatBottomView.setBtnStyle(getChatBottomResId(), getChatBottomTitleStr());
        chatBottomView.setOnChatControllerListener(new ChatBottomView.OnChatControllerListener() {
            @Override
            public void onSend(String msg) {
                sendTxtMsg(msg);
            }

            @Override
            public void onBottomBtnClick(int index) {
                onChatPanelClick(index);
            }

            @Override
            public void onRecorderCompleted(String mp3Path, String Mp3Duration, String resultStr) {

                Log.d("chat", "33333333 ____resultStr=" + resultStr + "_Mp3Duration:" + Mp3Duration + "_file:" + mp3Path);
                sendVoiceMsg(mp3Path, Mp3Duration, resultStr);
            }

            @Override
            public void onAddPicClick() {
                onAddCommunicateTypePic();
            }

            @Override
            public void onPreviewPic(List<CommunicatePictureBean> pictures, int position) {
                List<String> photos = new ArrayList<String>();
                for (CommunicatePictureBean picture : pictures) {
                    photos.add(picture.path);
                }
                onPreview(photos, position);
            }
        });

        // Run at the end of initView, because setAdultishield uses chatBottomView and the top bar
        // set up above.
        getAdultsShieldByUser();

        // For the same fixed package name checked in onDealMessage, the tick icon is hidden.
        if (null != getPackageName() && "com.torralio.app".equals(getPackageName())) {    //识别客户端没有对号图标
            iv_tip.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText(jjName);

        int icon = R.drawable.cb_operate_visible;
        // classId 0 starts the full chat with the visible icon, and any other value starts
        // operation records only with the gone icon.
        if (classId == 0) {
            justShowOperate = false;
            icon = R.drawable.cb_operate_visible;
        } else {
            justShowOperate = true;
            icon = R.drawable.cb_operate_gone;
        }
        mTopBar.addCheckBox(icon, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //清空数据 - 停止当前适配器 重构适配器
                if (messageList != null)
                    messageList.clear();
                if (msgAdapter != null) {
                    msgAdapter.notifyDataSetChanged();
                    msgAdapter = null;
                }
                isFirstLoad = true;
                justShowOperate = !justShowOperate;
                showLoadingDialog();
                initLocalData();
                if (!NetUtils.isConnected(BaseAPP.app, true)) return;
                WscChatManager.getInstance().refreshMessage(groupId, justShowOperate, classId);
            }
        });
    }

    protected void onLoadSuccess() {
        // The null check lets EventBus callbacks that run before initView reach this without
        // failing.
        hindLoadingDialog();
        if (refreshView != null) {
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
            refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    protected void onLoadFailed() {
        refreshView.refreshFinish(PullToRefreshLayout.FAIL);
        refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
    }

    protected void setHasMoreData(boolean hasMore) {
        // Tells the list whether it may still be pulled down.
        lvChat.setCanPUllDown(hasMore);
    }

    public void onPreview(List<String> photos, int position) {
        if (photos == null) return;
        // Opens the picture viewer with description and voice turned off. Each photo's label is
        // its index as text, and position picks the page shown first.
        PicShowActivity.PicBundle picBundle = new PicShowActivity.PicBundle();
        picBundle.supportDesc = false;
        picBundle.supportVoice = false;
        picBundle.selectPage = position;
        for (int i = 0; i < photos.size(); i++) {
            picBundle.photos.add(new PhotoBean(photos.get(i), "" + i));
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_BUNDLE", picBundle);
        Launcher.openActivity(this, PicShowActivity.class, bundle);

    }

    /**
     * Left empty for subclasses to show a message's pictures or videos.
     */
    public void onPreview(WscMessage message, int position) {

    }

    public void onLongVideoClick(WscMessage message, int position) {

    }

    protected void onHideKeyboard() {
        // Called from the layout listener when the keyboard closes. Subclasses may add their own
        // handling.
        CL.e("Test", "键盘收起");
    }

    protected void onAddCommunicateTypePic() {

    }


    protected void notifyMsgList() {
        CL.e(TAG, "获得了多少数据===" + messageList.size() + ",msgAdapter===" + msgAdapter);
        // The first call creates the adapter around the current list. Later calls pass in the
        // current list, which may be a new object after initLocalData.
        if (msgAdapter == null) {
            msgAdapter = new MessageAdapter(messageList, this);
            lvChat.setAdapter(msgAdapter);
        } else {
            msgAdapter.setMessages(messageList);
        }
    }

    /**
     * 滑动到指定位置
     *
     * @param moveTo
     */
    protected void movePosition(int moveTo) {
        // Positions by item index, as onSyncRoamMsg does with the inserted count.
        lvChat.setSelection(moveTo);
    }

    /**
     * 滑动到最底部
     */
    protected void moveToBottom() {
        // Posted with a zero delay, so it runs after work already queued, such as the adapter
        // update that came just before.
        x.task().postDelayed(new Runnable() {
            @Override
            public void run() {
                CL.e(TAG, "=====移到最底下====");
                lvChat.setSelection(lvChat.getBottom());
            }
        }, 0);
    }

    public void player(String url) {
        // Creates the player once and keeps it. An empty or null url returns after that step
        // without changing playback.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        if (url == null || url.equals("")) return;
        try {
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // When playback completes, every row's isPlay flag is cleared, so no row still
                    // shows as playing.
                    for (int i = 0; i < messageList.size(); i++) {
                        messageList.get(i).isPlay = false;
                    }
                    msgAdapter.notifyDataSetChanged();
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //准备好则播放
                    mediaPlayer.start();
                }
            });
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // reset returns the player to its idle state, which setDataSource needs when the
            // player was used before. prepareAsync then fires onPrepared, and that starts
            // playback.
            mediaPlayer.reset();

            mediaPlayer.setDataSource(url);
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

    public void stop() {
        // Releases and drops the player, so the next player() call builds a new one.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    protected void sendTxtMsg(String msg) {

        WscMessage message = buildBaseMsg();
        // The mention and reply targets go only to this text message and are cleared afterwards,
        // so they do not carry over into the next message.
        message.Intro = msg;
        message.AboutUserId=AboutUserId;
        message.parentID=parentID;
        CL.e(TAG, "在这里发送文本消息===" + msg+",message.getType()==="+message.getType());
        sendMsg(message);
        AboutUserId = null;
        parentID = null;
    }


    protected void sendMsg(WscMessage message) {
        CL.e(TAG, "=======sendMsg=======");
        // The message appears in the list before any network result, with the SENDING status from
        // buildBaseMsg. onSendMsg later swaps in the returned copy, matched by id.
        addMsgToList(message);
        chatBottomView.clear();
        WscChatManager.getInstance().sendNewMsg(message, StringUtils.parseInt(classId));
    }

    /**
     * Carries the recorded file path, its duration and the text the recorder returned.
     */
    protected void sendVoiceMsg(String filePath, String Mp3Duration, String resultStr) {
        CL.e(TAG, "在这里发送语音消息===");

        WscMessage message = buildBaseMsg();
        message.MP3Url = filePath;
        message.Duration = Mp3Duration;
        message.MP3Words = resultStr;
        sendMsg(message);

    }

    private WscMessage buildBaseMsg() {
        // Every outgoing message starts here, as the current user's own message in SENDING state
        // with the local time. The msgId is the millisecond clock cast to int, which keeps its low
        // 32 bits, so it changes every millisecond and can be negative.
        WscMessage message = new WscMessage();
        message.setSelf(true);
        message.sendStatus = MsgState.SENDING;
        message.groupId = groupId;
        message.UserId = WscHelper.getUser().userId;
        message.UserNickName = WscHelper.getUser().nickName;
        message.UserImg = WscHelper.getUser().avatar;
        message.RoleName = WscHelper.getUser().roleName;

        message.CreateDate = DateUtils.formatDateAndTime(System.currentTimeMillis());
        message.msgId = (int) System.currentTimeMillis();
        return message;
    }

    private void addMsgToList(WscMessage message) {
        CL.e(TAG, "====addMsgToList====");
        messageList.add(message);
        notifyMsgList();
    }

    private void sendPanelMsg(int IsOperate, int panelTypeId, String intro, String intro1, String fineUserIds, String fineUserNames, ArrayList<String> pictures) {
        CL.e(TAG, "发送面板消息 operate=" + IsOperate + ",panelTypeId=" + panelTypeId + ",intro=" + intro + ",fineUserIds=" + fineUserIds + ",fineUserNames=" + fineUserNames + ",工地ID=" + groupId);
        // Panel messages start with status 0. The same picture list serves as both the small and
        // the large image list, and PhotosFolderId is -1.
        WscMessage message = buildBaseMsg();
        message.Intro = intro;
        message.Intro1 = intro1;
        message.status = 0;
        message.IsOperate = IsOperate;
        message.imgList = pictures;
        message.imgBigList = pictures;
        message.PhotosFolderId = -1;
        message.panelTypeId = panelTypeId;
        message.fineUserIds = fineUserIds;
        message.ComplaintNames = fineUserNames;

        CL.e(TAG, "fineUserNames===" + fineUserNames);

        sendMsg(message);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. A cancelled screen changes nothing.
        if (resultCode == RESULT_OK) {
            CL.e(TAG, "质量问题返回在这里=======" + requestCode);
            switch (requestCode) {
                case REQUEST_COMPLAINT_PHOTO:    //写投诉
                case REQUEST_SUGGEST_PHOTO:    //写建议
                case REQUEST_CHANGE_WORKSITE_PHOTO_OWNER:    //业主工地变更补充
                case REQUEST_FIX_PHOTO:    //写维修
                case REQUEST_INNER_SUGGEST_PHOTO:   //内部建议补充
                case REQUEST_INNER_COMMUNICATE_PHOTO:   //内部沟通补充
                case REQUEST_CHANGE_WORKSITE_PHOTO_COMPANY:    //工地变更补充
                case REQUEST_OWNER_CONFIRM_PHOTO:   //业主确认补充
                    CL.e(TAG, "===handlePanelResult===");
                    handlePanelResult(requestCode, data);
                    break;
                case REQUEST_PICTURE:    //相册
                    CL.e(TAG, "在这里发送图片消息===");
                    ArrayList<String> images = data.getStringArrayListExtra("photos");
                    //每张图片单独发送一条消息
                    for (String _image : images) {
                        List<String> _imgs = new ArrayList<String>();
                        _imgs.add(_image);
                        WscMessage message = buildBaseMsg();
                        message.IsOperate = 0;
                        message.imgList = _imgs;
                        message.imgBigList = _imgs;
                        message.ClassId = 5;
                        message.PhotosFolderId = -1;
                        message.panelTypeId = 5;
                        sendMsg(message);
                    }
                    break;
                case REQUEST_MATTERS_NEEDING_ATTENTION: //对工地注意事项操作
                    CL.e(TAG, "===REQUEST_MATTERS_NEEDING_ATTENTION===");
                    handleDesignerResult(requestCode, data);
                    break;

                case REQUEST_ASSESS_COMPANY:  //评价返回后要重新刷新列表
                    CL.e(TAG, "===REQUEST_ASSESS_COMPANY===");
                    initData();
                    break;
                default:
                    CL.e(TAG, "===default===");
                    break;
            }
        }
    }

    private void handlePanelResult(int reqCode, Intent data) {
        // IsOperate starts at 1, and only the two company request codes raise it to 2. Without a
        // type, the tag comes from the request code, which also becomes panelTypeId. For example,
        // REQUEST_FIX_PHOTO gives panelTypeId 4. With a type, its name in brackets and its id are
        // used instead. For example, REQUEST_OWNER_CONFIRM_PHOTO with type id 7 gives IsOperate 2
        // and panelTypeId 7.
        SendPanelActivity.Result result = data.getParcelableExtra("EXTRA_PANEL_RESULT");
        if (result == null) return;
        int IsOperate = 1;
        String intro = "";
        int panelTypeId;
        if (result.type == null) {
            switch (reqCode) {
                case REQUEST_COMPLAINT_PHOTO:
                    intro = "[投诉]";
                    break;
                case REQUEST_CHANGE_WORKSITE_PHOTO_OWNER://业主工地变更补充
                    intro = "[工地变更]";
                    break;
                case REQUEST_FIX_PHOTO:
                    intro = "[售后]";
                    break;
                case REQUEST_SUGGEST_PHOTO:
                    intro = "[建议]";
                    break;
                case REQUEST_INNER_COMMUNICATE_PHOTO://内部沟通_补充
                    intro = "[内部沟通]";
                    break;
                case REQUEST_INNER_SUGGEST_PHOTO://内部建议_补充
                    intro = "[内部建议]";
                    break;
                case REQUEST_CHANGE_WORKSITE_PHOTO_COMPANY://工地变更补充（公司）
                    intro = "[工地变更]";
                    IsOperate = 2;
                    break;
                case REQUEST_OWNER_CONFIRM_PHOTO://业主确认补充（公司）
                    intro = "[业主确认]";
                    IsOperate = 2;
                    break;
            }
            panelTypeId = reqCode;
        } else {
            switch (reqCode) {
                case REQUEST_CHANGE_WORKSITE_PHOTO_COMPANY://工地变更补充（公司）
                case REQUEST_OWNER_CONFIRM_PHOTO://业主确认补充（公司）
                    IsOperate = 2;
                    break;
            }
            panelTypeId = result.type.id;
            intro = "[" + result.type.name + "]";
        }
        sendPanelMsg(IsOperate, panelTypeId, intro, result.desc, result.fineUserIds, result.fineUserNames, result.pictures);
        // The bottom view is reset after every panel send.
        chatBottomView.reset();
    }

    private void handleDesignerResult(int reqCode, Intent data) {
        // The same "EXTRA_PANEL_RESULT" key holds a Bundle for this result, not a
        // SendPanelActivity.Result. The message takes "desc" as strJson and "isOpen".
        WscMessage message = buildBaseMsg();
        message.groupId = groupId;
        Bundle mBundle = data.getBundleExtra("EXTRA_PANEL_RESULT");
        String desc = mBundle.getString("desc");
        message.isOpen = mBundle.getInt("isOpen");
        CL.e(TAG, "里面的内容体=====" + desc);
        message.strJson = desc;
        sendDesignerMsg(message);
    }


    protected void sendDesignerMsg(WscMessage message) {
        // Clears the input and sends without adding the message to messageList.
        chatBottomView.clear();
        WscChatManager.getInstance().sendDesignerMsg(message, StringUtils.parseInt(classId));
    }

    @Override
    protected void onDestroy() {
        // Unregistered first, so no event reaches the screen while it is being torn down. Errors
        // from stop() are caught so that super.onDestroy still runs.
        EventBus.getDefault().unregister(this);
        WscHelper.currentChatGroupId = 0;
        try {
            stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * 发送成功
     */
    protected void onSendSuccess() {
        // Reloads the list and clears the input.
        initData();
        chatBottomView.clear();
    }

    protected void openPanelPushPage(int parentType) {
        // The panel type also serves as the request code, so onActivityResult can route the
        // answer. The matters code opens MattersNeedingAttentionActivity, and any other type opens
        // SendPanelActivity with the group id and the shortened name.
        if (parentType == REQUEST_MATTERS_NEEDING_ATTENTION) {
            Intent intent = new Intent(this, MattersNeedingAttentionActivity.class);
            intent.putExtra("jjName", jjName);
            intent.putExtra("jjID", groupId);
            startActivityForResult(intent, parentType);
        } else {
            Intent intent = new Intent(this, SendPanelActivity.class);
            intent.putExtra("EXTRA_PANEL_TYPE", parentType);
            // Passes the part of jjName before the first space. Without a space, the whole name is
            // passed.
            intent.putExtra("EXTRA_JJNAME", StringUtils.subJJNameString(jjName));
            intent.putExtra(EXTRA_JJID, groupId);
            startActivityForResult(intent, parentType);
        }
    }

    public void setAdultsShieldByUser(Object adultsShieldByUser) {
        // Stores the value in adultsShieldByUser.
        this.adultsShieldByUser = adultsShieldByUser;
    }

    /**
     * 跳转至全部评价列表界面
     *
     * @param message
     */
    protected abstract void jumpAllEvaluationActivity(WscMessage message);

    /**
     * 跳转至内部评价详情界面
     */
    protected abstract void jumpInternalEvaluationActivity(WscMessage message);

    /**
     * 跳转至内部评价详情界面
     */
    protected abstract void gotoInternalEvaluationActivity(WscMessage message);

    /**
     * 跳转至全部评价列表界面
     */
    protected abstract void jumpAllEvaluationActivity(int dataType);

    /**
     * 跳转至售后界面
     */
    protected abstract void startAfterSaleActivity(WscMessage message, int type);

    /**
     * 跳转至工艺节点界面
     */
    protected abstract void startPreviewCraftStep(WscMessage message, String jjName, int jjID);

    /**
     * 跳转至材料界面
     */
    protected abstract void startPreviewMaterisl(WscMessage message, String jjName);

    /**
     * 跳转至工程质量问题列表界面
     */
    protected abstract void startPreviewProblemList(WscMessage message);

    /**
     * 点击底部面板
     */
    protected abstract void onChatPanelClick(int index);

    /**
     * 填充底部按钮的图标ID
     */
    protected abstract int[] getChatBottomResId();

    /**
     * 填充底部按钮的文字
     */
    protected abstract String[] getChatBottomTitleStr();

    /**
     * 跳转到工程进度
     */
    protected abstract void showProjectActivity();

    /**
     * Adapter around a list reference shared with the activity. The sign of each message's
     * getType() picks the side, with positive on the left and negative on the right, and its size
     * picks the kind of row: 1 text, 2 voice, 3 picture, 4 operation record, 5 node picture.
     */
    protected class MessageAdapter extends BaseAdapter {
        private String TAG = MessageAdapter.class.getSimpleName();
        private Context context;
        private List<WscMessage> messages;

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public WscMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position, so it changes whenever messages are inserted
            // above.
            return position;
        }

        public MessageAdapter(List<WscMessage> lists, Context c) {
            context = c;
            messages = lists;
        }

        @Override
        public int getItemViewType(int position) {
            return messages.get(position).getType();
        }


        @Override
        public int getViewTypeCount() {
            return 8;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RowHolderTxt rowHolderTxtLeft = null;
            RowHolderTxt rowHolderTxtRight = null;
            RowHolderVoice rowHolderVoiceLeft = null;
            RowHolderVoice rowHolderVoiceRight = null;
            RowHolderPicture rowHolderPictureLeft = null;
            RowHolderPicture rowHolderPictureRight = null;
            RowHolderOperate rowHolderOperateLeft = null;
            RowHolderOperate rowHolderOperateRight = null;
            RowHolderNodePicture rowHolderNodePictureLeft = null;
            RowHolderNodePicture rowHolderNodePictureRight = null;

            WscMessage message = messages.get(position);
            Log.e(TAG, "消息列表中getItemViewType(position)===" + getItemViewType(position) + "消息ID===" + message.msgId + "列表数===" + getCount() + "classid===" + message.ClassId + ",消息体===" + message.Intro + ",isOperate===" + message.IsOperate + ",创建者===" + message.UserNickName);

            // A new row is built and its holder stored in the tag only when there is no view to
            // reuse. A reused view gets its holder back from the tag. The holder variables for
            // other types stay null.
            if (convertView == null) {
                switch (getItemViewType(position))//正数:左边，负数：右边
                {
                    case 1:
                        convertView = new LeftRowText(context);
                        rowHolderTxtLeft = new RowHolderTxt(convertView);
                        convertView.setTag(rowHolderTxtLeft);
                        break;
                    case -1:
                        convertView = new RightRowText(context);
                        rowHolderTxtRight = new RowHolderTxt(convertView);
                        convertView.setTag(rowHolderTxtRight);
                        break;
                    case 2:
                        convertView = new LeftRowVoice(context);
                        rowHolderVoiceLeft = new RowHolderVoice(convertView);
                        convertView.setTag(rowHolderVoiceLeft);
                        break;
                    case -2:
                        convertView = new RightRowVoice(context);
                        rowHolderVoiceRight = new RowHolderVoice(convertView);
                        convertView.setTag(rowHolderVoiceRight);
                        break;
                    case 3:
                        convertView = new LeftRowPicture(context);
                        rowHolderPictureLeft = new RowHolderPicture(convertView);
                        convertView.setTag(rowHolderPictureLeft);
                        break;
                    case -3:
                        convertView = new RightRowPicture(context);
                        rowHolderPictureRight = new RowHolderPicture(convertView);
                        convertView.setTag(rowHolderPictureRight);
                        break;
                    case 4:
                        convertView = new LeftRowOperate(context);
                        rowHolderOperateLeft = new RowHolderOperate(convertView);
                        convertView.setTag(rowHolderOperateLeft);
                        break;
                    case -4:
                        convertView = new RightRowOperate(context);
                        rowHolderOperateRight = new RowHolderOperate(convertView);
                        convertView.setTag(rowHolderOperateRight);
                        break;
                    case 5:
                        convertView = new LeftRowNodePicture(context);
                        rowHolderNodePictureLeft = new RowHolderNodePicture(convertView, BaseChatActivity.this);
                        convertView.setTag(rowHolderNodePictureLeft);
                        break;
                    case -5:
                        convertView = new RightRowNodePicture(context);
                        rowHolderNodePictureRight = new RowHolderNodePicture(convertView, BaseChatActivity.this);
                        convertView.setTag(rowHolderNodePictureRight);
                        break;
                }
            } else {
                switch (getItemViewType(position)) {
                    case 1:
                        rowHolderTxtLeft = (RowHolderTxt) convertView.getTag();
                        break;
                    case -1:
                        rowHolderTxtRight = (RowHolderTxt) convertView.getTag();
                        break;
                    case 2:
                        rowHolderVoiceLeft = (RowHolderVoice) convertView.getTag();
                        break;
                    case -2:
                        rowHolderVoiceRight = (RowHolderVoice) convertView.getTag();
                        break;
                    case 3:
                        rowHolderPictureLeft = (RowHolderPicture) convertView.getTag();
                        break;
                    case -3:
                        rowHolderPictureRight = (RowHolderPicture) convertView.getTag();
                        break;
                    case 4:
                        rowHolderOperateLeft = (RowHolderOperate) convertView.getTag();
                        break;
                    case -4:
                        rowHolderOperateRight = (RowHolderOperate) convertView.getTag();
                        break;
                    case 5:
                        rowHolderNodePictureLeft = (RowHolderNodePicture) convertView.getTag();
                        break;
                    case -5:
                        rowHolderNodePictureRight = (RowHolderNodePicture) convertView.getTag();
                        break;
                }
            }

            boolean showTimer = false;
            //第一条消息时必定出现
            if (position == 0) {
                showTimer = true;
            }
            if (position != 0) {
                WscMessage perMessage = messages.get(position - 1);
                long preTime = DateUtils.formatToLong(message.CreateDate, "yyyy-MM-dd HH:mm:ss");
                long perTime = DateUtils.formatToLong(perMessage.CreateDate, "yyyy-MM-dd HH:mm:ss");
                //三分钟显示一条时间
                if (preTime - perTime >= 3 * 60 * 1000) {
                    showTimer = true;
                }
            }
            // The result is stored on the message itself, where the holder can read it.
            message.showTimer = showTimer;

            // Every holder gets the shared click listener. Text, operation and node rows also get
            // the shortened group name, and operation and node rows also get the current user's
            // roleId.
            switch (getItemViewType(position))//正数:左边，负数：右边
            {
                case 3:
                    rowHolderPictureLeft.buildRowData(message, onMessageClickListener);
                    break;
                case 1:
                    rowHolderTxtLeft.buildRowData(message, onMessageClickListener, StringUtils.subJJNameString(jjName));
                    break;
                case 2:
                    rowHolderVoiceLeft.buildRowData(message, onMessageClickListener);
                    break;
                case -1:
                    rowHolderTxtRight.buildRowData(message, onMessageClickListener, StringUtils.subJJNameString(jjName));
                    break;
                case -2:
                    rowHolderVoiceRight.buildRowData(message, onMessageClickListener);
                    break;
                case -3:
                    rowHolderPictureRight.buildRowData(message, onMessageClickListener);
                    break;
                case -4:
                    rowHolderOperateRight.buildRowData(message, onMessageClickListener, StringUtils.subJJNameString(jjName), WscHelper.getUser().roleId);
                    break;
                case 4:
                    rowHolderOperateLeft.buildRowData(message, onMessageClickListener, StringUtils.subJJNameString(jjName), WscHelper.getUser().roleId);
                    break;
                case 5:
                    rowHolderNodePictureLeft.buildRowData(message, onMessageClickListener, StringUtils.subJJNameString(jjName), WscHelper.getUser().roleId);
                    break;
                case -5:
                    rowHolderNodePictureRight.buildRowData(message, onMessageClickListener, StringUtils.subJJNameString(jjName), WscHelper.getUser().roleId);
                    break;
            }

            return convertView;

        }

        public void setMessages(List<WscMessage> messages) {
            // Swaps in a new list reference and redraws. The activity relies on this after
            // initLocalData replaces messageList.
            this.messages = messages;
            notifyDataSetChanged();
        }

        public List<WscMessage> getDataList() {
            return messages;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventFromRowHolderOperate(RowHolderOperate2BaseChatEvent rowHolderOperate2BaseChatEvent) {
        // Delivered on the main thread. It opens SignActivity for the event's message id with
        // isSign false.
        if (rowHolderOperate2BaseChatEvent == null) {
            return;
        }
        Intent _intent = new Intent(this, SignActivity.class);
        _intent.putExtra("MESSAGEID", rowHolderOperate2BaseChatEvent.messageID);
        _intent.putExtra("isSign", false);
        startActivity(_intent);

    }
}

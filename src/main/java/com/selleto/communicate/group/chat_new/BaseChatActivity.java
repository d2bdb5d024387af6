/*
 * Runs a chat screen: it reads the conversation from the launching intent, shows messages in a
 * list with a typed row adapter, and sends text, voice and picture messages through a presenter.
 * The presenter is built in initVariable, and initData and the refresh listeners use it, so
 * initVariable must run before them. initView must run before any list refresh, because the
 * adapter is attached to the list view found there. Static fields share state with other code: the
 * active presenter and chat id, the visible instance, and a preview of the last sent message. The
 * activity also plays voice messages with one reused MediaPlayer and removes cached chat images
 * older than a week.
 */
package com.selleto.communicate.group.chat_new;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.selleto.communicate.R;
import com.selleto.communicate.WscHelper;
import com.selleto.communicate.group.chat.CommunicatePictureBean;
import com.selleto.communicate.group.chat_new.message.RowHolderPicture;
import com.selleto.communicate.group.chat_new.message.RowHolderTxt;
import com.selleto.communicate.group.chat_new.message.RowHolderVoice;
import com.selleto.communicate.group.chat_new.personnel.PersonsActivity;
import com.selleto.communicate.group.view.ChatBottomNewView;
import com.selleto.communicate.group.view.LeftRowPictureNew;
import com.selleto.communicate.group.view.LeftRowText;
import com.selleto.communicate.group.view.LeftRowVoice;
import com.selleto.communicate.group.view.RightRowPictureNew;
import com.selleto.communicate.group.view.RightRowText;
import com.selleto.communicate.group.view.RightRowVoice;
import com.selleto.communicate.group.view.dialog.UserInfoDialog;
import com.selleto.communicate.push.EventNewChatMessage;
import com.selleto.communicate.push.EventSendMsg;
import com.selleto.communicate.push.EventSendProblem;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.BitmapUtil;
import com.selleto.lib.common.utils.DateUtils;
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
import com.selleto.module.um.push.EjoNotificationManager;
import com.photoselector.ui.MutiPhotoSelectorActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 聊天界面
 */

public abstract class BaseChatActivity extends BaseActivity implements BaseChatContract.View {

    /**
     * Request code that makes onActivityResult reload the whole conversation through initData.
     */
    public static final int REQUEST_ASSESS_COMPANY = 5;
    /**
     * Request code used by the bottom panel's picture button; its result is compressed, saved and
     * sent as picture messages.
     */
    public static final int REQUEST_SELECT_PICTURE = 406;

    private PullToRefreshLayout refreshView;
    private PullableListView lvChat;

    protected ChatBottomNewView chatBottomView;
    protected MessageAdapter msgAdapter;
    private String userId;


    /**
     * Shared by every chat screen; onResume puts this instance's presenter back if another screen
     * replaced it.
     */
    public static BaseChatContract.Presenter presenter;
    /**
     * Shared like presenter. It holds the session id, or the other user's id when from is 2 (see
     * buildBaseMsg).
     */
    public static int chatId;
    /**
     * This instance's own presenter and chat id, kept so onResume can restore the static fields
     * above.
     */
    private BaseChatContract.Presenter ownPresenter;
    private int ownChatId;
    /**
     * Last local id handed out by sendMsg, so ids keep rising even when two sends fall in the same
     * millisecond.
     */
    private long lastLocalId;
    /**
     * 单聊：userListBeen.size=1 群聊：userListBeen.size>=2
     */
    protected List<com.selleto.communicate.group.chat_new.chat_list.ConversationListResponse.DatasBean.UserListBean> userListBeen;
    protected List<MessageResponse.DatasBean> messageList = new ArrayList<>();
    protected String chatTitle;
    /**
     * Launch mode from the "from" extra. 0 and 2 get a phone button, and 2 sends to a user id, not
     * a session id. Other values get a member list button.
     */
    private int from;
    private MediaPlayer mediaPlayer;

    private UserInfoDialog userInfoDialog;
    private int chatSessionId;

    protected OnMessageClickListener onMessageClickListener;

    /**
     * Set in initVariable and cleared in onPause and onDestroy, so it is non-null only from
     * creation until the first pause.
     */
    public static BaseChatActivity newIntence;
    /**
     * Session id, preview text and time of the most recently sent message, written at the end of
     * sendMsg.
     */
    public static int sendChatSessionsId;
    public static String sendInfo;
    public static String sendTime;
    private View root_layout;
    private Object adultsShieldByUser;
    public static final String EXTRA_PHOTOS = "photos";
    /**
     * Request code for showSelectPicture, separate from REQUEST_SELECT_PICTURE used by the bottom
     * panel.
     */
    public static final int REQUEST_PICTURE = 218;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_chat_new;
    }

    @Override
    public void initVariable() {
        // EventBus registration here is paired with unregister in onDestroy; the @Subscribe
        // methods receive events only between the two.
        newIntence = this;
        EventBus.getDefault().register(this);

        chatId = getIntent().getIntExtra("ChatId", 0);
        chatTitle = getIntent().getStringExtra("ChatTitle");
        chatSessionId = getIntent().getIntExtra("chatSessionId", 0);
        userListBeen = getIntent().getParcelableArrayListExtra("userList");

        WscHelper.currentChatGroupId = chatSessionId;
        from = getIntent().getIntExtra("from", 0);


        // When from is 2, chatId is the other user's id, so it doubles as the user whose phone
        // number is fetched. Otherwise the first listed participant is used.
        if (from == 2) {
            userId = chatId + "";
        } else {
            if (userListBeen != null && userListBeen.size() > 0) {
                userId = userListBeen.get(0).getUserId() + "";
            }
        }

        // finish() does not end this method, so the presenter, listener and cache cleanup below
        // still run for an id of 0.
        if (chatId == 0) {
            ToastUtil.showMessage(BaseChatActivity.this, "消息ID有误");
            finish();
        }

        presenter = new BaseChatPresenter(this, this, from, chatId, chatSessionId);
        ownPresenter = presenter;
        ownChatId = chatId;
        // Clears any pending notification for this session, since its messages are now on screen.
        EjoNotificationManager.getInstance(getApplicationContext()).cancel(chatSessionId);

        // Row callbacks passed into every row holder by MessageAdapter. Long press opens the copy
        // menu, picture tap opens the viewer, and a failed row offers resend.
        onMessageClickListener = new OnMessageClickListener() {
            @Override
            public void onMessageLongClick(MessageResponse.DatasBean message) {
                onMoreDialog(message);
            }

            @Override
            public void onMessageClick(MessageResponse.DatasBean message) {
            }

            @Override
            public void onPreviewUser(MessageResponse.DatasBean message) {
            }

            @Override
            public void onPreviewPic(MessageResponse.DatasBean message, int position) {
                List<String> photo = new ArrayList<>();
                photo.add(message.ImgUrl);
                onPreview(photo, position);
            }

            @Override
            public void onReSend(MessageResponse.DatasBean message) {
                showReSendDialog(message);
            }

            @Override
            public void onPlayMp3(MessageResponse.DatasBean message) {
                // Collapses the bottom panel before playback starts; player() then releases any
                // clip already playing.
                chatBottomView.reset();
                if (message == null) {
                    return;
                }

                for (MessageResponse.DatasBean o : messageList) {
                    message.isPlay = true;
                }
                player(message.Mp3Url);
            }
        };
        String CachePath = FileConfig.getChatPath();
        long nowTime = System.currentTimeMillis();
        String now = "" + nowTime;
        /*****************获取缓存目录中存在的图片***********************/
        CachePath = CachePath + "/" + chatId;
        // mkdirs returns false when the folder already exists, so only an existing cache folder is
        // scanned for .jpg files.
        if (!new File(CachePath).mkdirs()) {
            GetFiles(CachePath, ".jpg");
        }
        /*****************删除缓存中的一周之前的图片*********************/
        long m1 = 1000 * 60 * 60 * 24 * 7;

        for (int i = 0; i < lstFile.size(); i++) {
            File file = new File(lstFile.get(i));
            // Deletes a cached image once its last-modified time is more than a week old. Example:
            // a file modified 8 days ago is 691,200,000 ms old, which is over 604,800,000, so it
            // is deleted.
            if ((Long.valueOf(now) - file.lastModified()) > m1) {
                file.delete();
            }
        }
    }

    /**
     * Only runs for the one-to-one modes 0 and 2. A response with status 1 adds a title bar button
     * that dials the returned number; errors are ignored and no button appears.
     */
    private void getPhoneNum() {
        /**
         * 沟通获取联系人电话
         */
        if (from == 0 || from == 2) {
            RequestParams params = new RequestParams(API.USER_INFO_BY_USERID);
            params.addParameter("UserId", userId);
            XHttp.post(params, UserInforResponse.class, new RequestCallBack<UserInforResponse>() {
                @Override
                public void onSuccess(final UserInforResponse result) {
                    if (result.status == 1) {
                        mTopBar.addRightBtn(R.mipmap.ic_phone_w, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Launcher.openDial(BaseChatActivity.this, result.getDatas().getUserTel());
                            }
                        });
                    }
                }

                @Override
                public void onError(FailedReason reason, String errorInfo) {
                }

                @Override
                public void onFinish() {
                }
            });
        }
    }

    @Override
    public void refreshData(List<MessageResponse.DatasBean> datasBeanList, int newSize, int flag) {
        if (datasBeanList == null) {
            return;
        }
        this.messageList = datasBeanList;
        if (datasBeanList != null && datasBeanList.size() > 0) {
            notifyMsgList();
            onLoadSuccess();
            if (flag != 2) {
                movePosition(datasBeanList.size());
            } else {
                movePosition(newSize);
            }
        }
    }

    @Override
    public void setTitle(String title) {
        mTopBar.setText(title);
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void stopRefresh() {
        // Ends only the load-more animation; onLoadSuccess and onLoadFailed end the refresh state.
        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);

    }

    @Subscribe
    public void onRefreshDataNotify(EventNewChatMessage eventNewChatMessage) {
        presenter.loadMore();
    }

    @Subscribe
    public void onSendMsg(EventSendMsg eventSendMsg) {
        if (eventSendMsg == null || eventSendMsg.msg == null) {
            return;
        }
    }

    @Subscribe
    public void onSendProblem(EventSendProblem event) {
        // Ignores events with no images. Otherwise each image path is marked for deletion when the
        // JVM exits, not right away.
        if (event == null || event.message == null || RuleUtils.isEmptyList(event.message.imgList)) {
            return;
        }
        for (String file : event.message.imgList) {
            File file1 = new File(file);
            file1.deleteOnExit();
        }
    }

    @Override
    public void initData() {
        // Online, the presenter starts, loads messages and the phone button is requested. Offline,
        // only locally stored messages are shown.
        if (NetUtils.isConnected(this)) {
            presenter.start();
            presenter.loadData();
            if (!StringUtils.isEmpty(userId)) {
                getPhoneNum();
            }
        } else {
            presenter.getLocalMessageInfoList();
        }
    }

    /**
     * onPause sets the group id to 0 and newIntence to null. Here the group id, and the shared
     * presenter and chatId that another chat screen may have taken, are restored; newIntence is
     * set again only in initVariable.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter = ownPresenter;
        chatId = ownChatId;
        WscHelper.currentChatGroupId = chatSessionId;
    }

    @Override
    protected void onPause() {
        super.onPause();
        WscHelper.currentChatGroupId = 0;
        newIntence = null;
    }

    /**
     * Paths gathered by GetFiles. The list is only added to, and initVariable reads it for the age
     * check.
     */
    List<String> lstFile = new ArrayList<>();

    /**
     * Walks directoryPath recursively and adds each file whose path ends with ext. It skips
     * subfolders whose path contains "/.". A missing or unreadable folder makes listFiles return
     * null, and the method returns.
     */
    protected void GetFiles(
            String directoryPath, final String ext) {
        File[] files = new File(directoryPath).listFiles();
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            File f = files[i];
            if (f.isFile()) {
                if (f.getPath().substring(f.getPath().length() - ext.length()).equals(ext)) // 判断扩展名
                {
                    lstFile.add(f.getPath());
                }
            } else if (f.isDirectory()) {
                if (f.getPath().indexOf("/.") == -1) {
                    GetFiles(f.getPath(), ext);
                }
            }

        }
    }


    /**
     * Its result comes back under REQUEST_PICTURE, not the REQUEST_SELECT_PICTURE used by the
     * bottom panel button.
     */
    protected void showSelectPicture() {
        Intent intent = new Intent(this, MutiPhotoSelectorActivity.class);
        startActivityForResult(intent, REQUEST_PICTURE);
    }

    /**
     * 长按列表弹出的列表
     *
     * @param message
     */
    private void onMoreDialog(final MessageResponse.DatasBean message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String[] items = new String[]{"复制"};
        // The menu has the single item "copy" at index 0, which puts the message's Content on the
        // clipboard as plain text.
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("",message.Content));
                    ToastUtil.showMessage(BaseChatActivity.this,"已复制");
                }
                dialog.dismiss();
            }
        })
                .create().show();
    }

    /**
     * 重新发送 弹窗
     */
    private void showReSendDialog(final MessageResponse.DatasBean message) {
        EJAlertDialog.buildAlert(this, "消息发送失败，恢复发送该消息？", "取消", "恢复发送", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming only marks the row as sending and redraws it; the cancel button just
                // closes the dialog.
                message.sendStatus = MsgState.SENDING;
                notifyMsgList();
            }
        }).show();
    }

    /**
     * The dialog is created once and reused. setUserPopupData depends on it, so this must be
     * called before that method.
     */
    protected void showUserInfoPopup(int uid) {
        if (userInfoDialog == null) {
            userInfoDialog = new UserInfoDialog(this, new UserInfoDialog.OnSubmitListener() {
                @Override
                public void onSubmit() {
                    userInfoDialog.dismiss();
                }
            });
        }
        // Anchors the popup to the chat list view.
        userInfoDialog.showPopupWindow(lvChat);
    }

    protected void setUserPopupData(String userName, String phoneNum, String weChat) {
        userInfoDialog.setData(userName, phoneNum, weChat);
    }

    @Override
    public void initView() {
        initTitle();
        refreshView = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        lvChat = (PullableListView) findViewById(R.id.lst_cus);
        chatBottomView = (ChatBottomNewView) findViewById(R.id.chatBottomView);
        root_layout = findViewById(R.id.root_layout);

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
        // A pull-down calls loadMore and a pull-up calls loadData; both go through the static
        // presenter restored in onResume.
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                presenter.loadMore();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                presenter.loadData();
            }
        });

        //监听键盘弹起
        root_layout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Compares the root view's bottom edge before and after layout. A drop of more
                // than 150 px counts as the keyboard opening and is ignored, and a rise of more
                // than 150 px calls onHideKeyboard. Example: bottom going from 1000 back to 1800
                // rises by 800, so the hook fires.
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > 150)) {
                    return;
                } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > 150)) {
                    onHideKeyboard();
                }
            }
        });
        //滚动列表时收起底部面板
        lvChat.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll state change, including the start of a drag, collapses the bottom
                // panel.
                chatBottomView.reset();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        chatBottomView.setChatList(lvChat);

        int[] drawResIds = {R.mipmap.album};
        String[] titles = {"发送图片"};

        // Index 0 of these arrays is the picture button, which onBottomBtnClick handles as action
        // 0.
        chatBottomView.setBtnStyle(drawResIds, titles);
        chatBottomView.setOnChatControllerListener(new ChatBottomNewView.OnChatControllerListener() {
            @Override
            public void onSend(String msg) {
                sendTxtMsg(msg);
            }

            @Override
            public void onBottomBtnClick(int action) {
                if (action == 0) {
                    Intent intent = new Intent(BaseChatActivity.this, MutiPhotoSelectorActivity.class);
                    startActivityForResult(intent, REQUEST_SELECT_PICTURE);
                }

            }

            @Override
            public void onRecorderCompleted(String mp3FilePath, String duration, String mp3Word) {
                sendVoiceMsg(mp3FilePath, duration, mp3Word);
            }

            @Override
            public void onAddPicClick() {
                onAddCommunicateTypePic();
            }

            @Override
            public void onPreviewPic(List<CommunicatePictureBean> list, int position) {
                List<String> list1 = new ArrayList<>();
                for (CommunicatePictureBean picture : list) {
                    list1.add(picture.path);
                }
                onPreview(list1, position);
            }

        });
    }

    private void onAddCommunicateTypePic() {
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // The member list button appears only in the modes that don't get the phone button. It
        // passes chatId as the session id with the participant list.
        if (from != 0 && from != 2) {
            mTopBar.addRightBtn(R.mipmap.common_btn_member_normal, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BaseChatActivity.this, PersonsActivity.class);
                    intent.putExtra("chatSessionId", chatId);
                    intent.putParcelableArrayListExtra("userList", (ArrayList<? extends Parcelable>) userListBeen);
                    startActivity(intent);
                }
            });
        }
    }

    protected void onLoadSuccess() {
        hindLoadingDialog();
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    protected void onLoadFailed() {
        refreshView.refreshFinish(PullToRefreshLayout.FAIL);
        refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
    }

    protected void setHasMoreData(boolean status) {
        // Turns pull-down loading on or off on the list.
        lvChat.setCanPUllDown(status);
    }

    /**
     * Opens the image viewer at index position, with description and voice turned off. Each photo
     * gets its list index as its second field.
     */
    public void onPreview(List<String> photos, int position) {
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

    protected abstract void onChatPanelClick(int action);

    protected void onHideKeyboard() {
    }

    /**
     * The adapter is created on first use, after initView has found lvChat. Later calls pass the
     * current messageList reference, so a list swapped in by refreshData is picked up.
     */
    protected void notifyMsgList() {
        if (msgAdapter == null) {
            msgAdapter = new MessageAdapter(messageList, this);
            lvChat.setAdapter(msgAdapter);
        } else {
            msgAdapter.setMessages(messageList);
        }
    }

    @Override
    public void updateMessageStatus(int chatId, int newChatId, int sendStatus) {
        if (sendStatus == MsgState.SUCCESS) {
            for (int i = 0; i < messageList.size(); i++) {
                if (messageList.get(i).ChatId == chatId) {
                    messageList.get(i).ChatId = newChatId;
                    break;
                }
            }
        }
        for (int i = 0; i < messageList.size(); i++) {
            if (messageList.get(i).ChatId == newChatId) {
                messageList.get(i).setSendStatus(sendStatus);
                presenter.updateMessageStatus(newChatId, sendStatus);
                notifyMsgList();
                break;
            }
        }
    }

    /**
     * Posted to the list's queue so the selection is applied after the adapter change has been
     * laid out.
     */
    protected void movePosition(final int moveTo) {
        lvChat.post(new Runnable() {
            @Override
            public void run() {
                lvChat.setSelection(moveTo);
            }
        });
    }

    protected void moveToBottom() {
        // Run through the xUtils task runner with zero delay, so it happens after the current
        // pass, not inline.
        x.task().postDelayed(new Runnable() {
            @Override
            public void run() {
                lvChat.setSelection(lvChat.getBottom());
            }
        }, 0);
    }

    /**
     * Rows are chosen by message type: 1, 2 and 3 are left-side text, voice and picture rows, and
     * -1, -2 and -3 are the matching right-side rows. Each row view keeps its holder in its tag so
     * recycled views skip the lookup.
     */
    protected class MessageAdapter extends BaseAdapter {


        private List<MessageResponse.DatasBean> messages = new ArrayList<>();
        private Context context;

        public MessageAdapter(List<MessageResponse.DatasBean> lists, Context context) {
            this.context = context;
            // Keeps the caller's list reference, not a copy, so adding to messageList shows up
            // after a notify.
            this.messages = lists;
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public MessageResponse.DatasBean getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return messages.get(position).getType();
        }

        @Override
        public int getViewTypeCount() {
            return 6;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RowHolderTxt leftHolderTxt = null, rightHolderTxt = null;
            RowHolderVoice leftHolderVoice = null, rightHolderVoice = null;
            RowHolderPicture leftHolderPicture = null, rightHolderPicture = null;

            final MessageResponse.DatasBean message = messages.get(position);
            // 查找并创建消息类布局
            if (null == convertView) {
                // A type outside the six handled cases leaves convertView null and every holder
                // null.
                switch (getItemViewType(position)) {
                    case 1:

                        convertView = new LeftRowText(context);
                        leftHolderTxt = new RowHolderTxt(convertView);
                        convertView.setTag(leftHolderTxt);
                        break;
                    case -1:
                        convertView = new RightRowText(context);
                        rightHolderTxt = new RowHolderTxt(convertView);
                        convertView.setTag(rightHolderTxt);
                        break;
                    case 2:
                        convertView = new LeftRowVoice(context);
                        leftHolderVoice = new RowHolderVoice(convertView);
                        convertView.setTag(leftHolderVoice);
                        break;
                    case -2:
                        convertView = new RightRowVoice(context);
                        rightHolderVoice = new RowHolderVoice(convertView);
                        convertView.setTag(rightHolderVoice);
                        break;
                    case 3:
                        convertView = new LeftRowPictureNew(context);
                        leftHolderPicture = new RowHolderPicture(convertView);
                        convertView.setTag(leftHolderPicture);
                        break;
                    case -3:
                        convertView = new RightRowPictureNew(context);
                        rightHolderPicture = new RowHolderPicture(convertView);
                        convertView.setTag(rightHolderPicture);
                        break;
                }
            } else {
                // A recycled view already has the holder created for its type in its tag. Here it
                // is cast back according to the current row's type.
                switch (getItemViewType(position)) {
                    case 1:
                        leftHolderTxt = (RowHolderTxt) convertView.getTag();
                        break;
                    case -1:
                        rightHolderTxt = (RowHolderTxt) convertView.getTag();
                        break;
                    case 2:
                        leftHolderVoice = (RowHolderVoice) convertView.getTag();
                        break;
                    case -2:
                        rightHolderVoice = (RowHolderVoice) convertView.getTag();
                        break;
                    case 3:
                        leftHolderPicture = (RowHolderPicture) convertView.getTag();
                        break;
                    case -3:
                        rightHolderPicture = (RowHolderPicture) convertView.getTag();
                        break;
                }
            }

            //显示时间
            boolean showTimer = false;
            // A timestamp is shown on the first row, and on any row at least 3 minutes (180,000
            // ms) after the row before it. Example: 10:00:00 followed by 10:02:59 differs by
            // 179,000 ms, so no timestamp; 10:03:00 shows one.
            if (position == 0) {
                showTimer = true;
            }
            if (position != 0) {
                MessageResponse.DatasBean lastMessage = messages.get(position - 1);
                if ((DateUtils.formatToLong(message.StrCreateDate, "yyyy-MM-dd HH:mm:ss")
                        - DateUtils.formatToLong(lastMessage.StrCreateDate, "yyyy-MM-dd HH:mm:ss")) >= 3 * 60 * 1000) {
                    showTimer = true;
                }
            }
            // Stored on the message so the row holder can read it in buildRowData.
            message.showTimer = showTimer;

            switch (getItemViewType(position)) {
                case 1:
                    leftHolderTxt.buildRowData(message, onMessageClickListener, chatTitle);
                    break;
                case -1:
                    rightHolderTxt.buildRowData(message, onMessageClickListener, chatTitle);
                    break;
                case 2:
                    leftHolderVoice.buildRowData(message, onMessageClickListener);
                    break;
                case -2:
                    rightHolderVoice.buildRowData(message, onMessageClickListener);
                    break;
                case 3:
                    leftHolderPicture.buildRowData(message, onMessageClickListener);
                    break;
                case -3:
                    rightHolderPicture.buildRowData(message, onMessageClickListener);
                    break;
            }
            return convertView;
        }

        /**
         * Replaces the list reference and redraws all rows.
         */
        public void setMessages(List<MessageResponse.DatasBean> messages) {
            this.messages = messages;
            notifyDataSetChanged();
        }
    }

    /**
     * Each call releases the previous MediaPlayer and creates a new one. A null or empty URL creates
     * one but plays nothing.
     * reset() clears the player before setDataSource, and playback starts only in onPrepared,
     * after the asynchronous prepare finishes. When playback completes, isPlay is cleared on every
     * message and the list is redrawn.
     */
    public void player(String URL) {

        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        if (URL != null && (!URL.equals(""))) {


            try {
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        for (int i = 0; i < messageList.size(); i++) {
                            messageList.get(i).isPlay = false;
                        }

                        // Completion callback: every row's isPlay is cleared here, so all rows are
                        // redrawn as not playing.
                        msgAdapter.notifyDataSetChanged();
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
                mediaPlayer.setDataSource(URL);
                mediaPlayer.prepareAsync();    //进行缓冲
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

    }

    /**
     * Setting the field to null keeps the next player() call from releasing a player that is
     * already released.
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    protected int[] getChatBottomResId() {
        return new int[]{R.mipmap.album};
    }

    protected String[] getChatBottomTitleStr() {
        return new String[]{"发送图片"};
    }

    /**
     * Text messages fill only content on top of buildBaseMsg's routing fields.
     */
    protected void sendTxtMsg(String msg) {
        final MessageResponse.SendMessageInfo message = buildBaseMsg();
        message.content = msg;
        sendMsg(message);
    }

    /**
     * Shows the message right away as a local sending row, stores it, then hands it to the
     * presenter for upload. The local id is the current time in milliseconds, raised to one more
     * than the last id when needed. Example: two sends both at time T get ids T and T+1.
     */
    protected void sendMsg(MessageResponse.SendMessageInfo message) {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long localId = System.currentTimeMillis();
        if (localId <= lastLocalId) {
            localId = lastLocalId + 1;
        }
        lastLocalId = localId;
        // The same id goes on the local row and the outgoing request, so updateMessageStatus can
        // match the server's reply to this row.
        final int id = (int) localId;
        datasBean = new MessageResponse.DatasBean();
        datasBean.ChatSessionsId = message.chatSessionsId;
        datasBean.ChatId = id;
        datasBean.setSelf(true);
        datasBean.UserId = WscHelper.getUser().userId;
        datasBean.UserNickName = WscHelper.getUser().nickName;
        datasBean.UserImg = WscHelper.getUser().avatar;
        datasBean.RoleName = WscHelper.getUser().roleName;
        datasBean.StrCreateDate = sdf.format(System.currentTimeMillis());
        datasBean.Content = message.content;
        datasBean.MP3Words = message.MP3Words;
        message.ChatId = id;
        datasBean.sendStatus = MsgState.SENDING;
        if (message.Mp3File != null) {
            datasBean.Mp3Url = message.Mp3File;
        }
        if (message.duration > 0) {
            datasBean.Mp3Num = message.duration;
        }
        if (message.ImgFile != null) {
            datasBean.ImgUrl = message.ImgFile;
        }
        addMsgToList(datasBean);
        // The input is cleared before the send call returns, whatever the upload result.
        chatBottomView.clear();
        presenter.saveMessage(datasBean);
        presenter.sendMessage(message);

        // 用于显示发送的消息内容

        if (datasBean != null) {
            // Later checks win, so text beats picture, which beats voice. The preview is "[语音]"
            // for voice, "[图片]" for a picture, or the text itself.
            String info = null;
            if (datasBean.Mp3Url != null) {
                info = "[语音]";
            }
            if (datasBean.ImgUrl != null) {
                info = "[图片]";
            }
            if (datasBean.Content != null) {
                info = datasBean.Content;
            }

            sendChatSessionsId = message.chatSessionsId;
            sendInfo = info;
            sendTime = datasBean.StrCreateDate;

        }

    }

    protected void sendVoiceMsg(String mp3FilePath, String duration, String mp3Word) {
        final MessageResponse.SendMessageInfo message = buildBaseMsg();
        message.Mp3File = mp3FilePath;
        // duration must be a decimal integer string; anything else throws NumberFormatException
        // before any message is built.
        message.duration = Integer.parseInt(duration);
        message.MP3Words = mp3Word;
        sendMsg(message);
    }

    /**
     * Mode 2 addresses the other user through targetUserId; every other mode uses chatId as the
     * session id. The sender is always the logged-in user.
     */
    private MessageResponse.SendMessageInfo buildBaseMsg() {
        MessageResponse.SendMessageInfo sendMessage = new MessageResponse.SendMessageInfo();
        switch (from) {
            case 1:
                sendMessage.chatSessionsId = chatId;
                break;
            case 2:
                sendMessage.targetUserId = chatId;
                break;
            default:
                sendMessage.chatSessionsId = chatId;
                break;
        }
        sendMessage.userId = WscHelper.getUser().userId;
        return sendMessage;
    }

    /**
     * The row most recently built by sendMsg, kept in a field instead of a local variable.
     */
    MessageResponse.DatasBean datasBean = null;

    /**
     * Adds to the list shared with the adapter and redraws it; the list is not scrolled here.
     */
    private void addMsgToList(MessageResponse.DatasBean message) {
        messageList.add(message);
        notifyMsgList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing happens unless the result is RESULT_OK; in that case the picture requests assume
        // data carries EXTRA_PHOTOS.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ASSESS_COMPANY:
                    initData();
                    break;

                case REQUEST_SELECT_PICTURE: {
                    final ArrayList<String> pics = data.getStringArrayListExtra(EXTRA_PHOTOS);
                    ArrayList<Bitmap> temp = new ArrayList<>();
                    // Each picked image is loaded and passed to compressBitmap with 100. It is
                    // then saved as a new .jpg named after the current millisecond in the quality
                    // problem folder, and its list entry is replaced with that path.
                    File Catalog = new File((FileConfig.getQualityProblemBasePath()));
                    Catalog.mkdirs();
                    for (int m = 0; m < pics.size(); m++) {
                        temp.add(BitmapUtil.getBitmap2File(pics.get(m)));
                        Bitmap bitmap = BitmapUtil.compressBitmap(temp.get(m), 100);
                        pics.set(m, Catalog + "/" + System.currentTimeMillis() + ".jpg");
                        BitmapUtil.saveBitmap2file(bitmap, pics.get(m));
                    }
                    // One message is sent per saved picture, in the order picked, after all
                    // pictures are written.
                    for (int i = 0; i < pics.size(); i++) {
                        final MessageResponse.SendMessageInfo message = buildBaseMsg();
                        message.ImgFile = pics.get(i);
                        sendMsg(message);
                    }
                    break;
                }
                case REQUEST_PICTURE: {
                    ArrayList<String> photos = data.getStringArrayListExtra(EXTRA_PHOTOS);
                    break;
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        // Same cleanup as onPause, plus unregistering the EventBus subscriber added in
        // initVariable.
        EventBus.getDefault().unregister(this);
        WscHelper.currentChatGroupId = 0;
        newIntence = null;
        // MediaPlayer.stop throws IllegalStateException in some player states, so a failure here
        // is logged and super.onDestroy still runs.
        try {
            stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Reloads the conversation the same way as on first start, then clears the input.
     */
    protected void onSendSuccess() {
        initData();
        chatBottomView.clear();
    }

}

/*
 * Runs a fans chat screen. It reads the chat id, title, session id and caller type from the
 * launching Intent, builds a BaseChatPresenter, and shows the presenter's message list in a
 * pull-to-refresh list through the inner MessageAdapter. Outgoing text, voice and picture messages
 * are built locally, added with a SENDING status, saved and sent through the presenter, which
 * later calls back into updateMessageStatus and refreshData. Voice rows play through one
 * MediaPlayer that each play request replaces. Static fields expose the open instance, the
 * presenter, the chat id and a summary of the last sent message, and WscHelper.currentChatGroupId
 * holds the session id only while the screen is in front.
 */
package com.selleto.customer.activity.fans;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.selleto.communicate.WscHelper;
import com.selleto.communicate.bean.CommonLanguageBean;
import com.selleto.communicate.group.chat.CommunicatePictureBean;
import com.selleto.communicate.group.chat_new.BaseChatContract;
import com.selleto.communicate.group.chat_new.BaseChatPresenter;
import com.selleto.communicate.group.chat_new.ChatNewActivity;
import com.selleto.communicate.group.chat_new.MessageResponse;
import com.selleto.communicate.group.chat_new.MsgState;
import com.selleto.communicate.group.chat_new.OnMessageClickListener;
import com.selleto.communicate.group.chat_new.chat_list.ConversationListResponse;
import com.selleto.communicate.group.chat_new.message.RowHolderPicture;
import com.selleto.communicate.group.chat_new.message.RowHolderTxt;
import com.selleto.communicate.group.chat_new.message.RowHolderVoice;
import com.selleto.communicate.group.view.ChatFansBottomNewView;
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
import com.selleto.customer.R;
import com.selleto.customer.bean.MessageNumBean;
import com.selleto.lib.common.component.BaseWhiteActivity;
import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.BitmapUtil;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.TopWhiteBar;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.lib.picshowlibrary.PhotoBean;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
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
 * Implements the presenter's View contract, so the presenter pushes loaded lists, titles, toasts
 * and send states back through the overridden methods below.
 */
public class FansChatNewActivity extends BaseWhiteActivity implements BaseChatContract.View {


    private PullableListView lvChat;
    private PullToRefreshLayout refreshView;
    /**
     * The list the adapter shows; refreshData replaces it with the very list object the presenter
     * passes, and local sends append to that same object.
     */
    protected List<MessageResponse.DatasBean> messageList = new ArrayList<>();
    protected ChatFansBottomNewView chatFansBottomNewView;
    /**
     * Points at the open screen from initVariable until onPause or onDestroy sets it back to null.
     */
    public static FansChatNewActivity newIntence;
    public static BaseChatContract.Presenter presenter;
    public static final String EXTRA_PHOTOS = "photos";
    public static final int REQUEST_ASSESS_COMPANY = 5;
    private View root_layout;
    protected OnMessageClickListener onMessageClickListener;
    /**
     * Static, so each newly opened screen overwrites the value; a 0 from the Intent ends the
     * screen in initVariable.
     */
    public static int chatId;
    protected String chatTitle;
    /**
     * Session id, preview text and time of the most recent message sent from this screen, written
     * at the end of sendMsg.
     */
    public static int sendChatSessionsId;
    public static String sendInfo;
    public static String sendTime;
    /**
     * Caller type from the Intent extra "from"; buildBaseMsg treats 2 as addressing chatId as a
     * user id and any other value as a session id.
     */
    private int from;
    /**
     * Last temporary id handed out by sendMsg, kept so two sends in the same millisecond still get
     * distinct ids.
     */
    private long lastLocalId;
    private MediaPlayer mediaPlayer;
    protected MessageAdapter msgAdapter;
    public static final int REQUEST_PICTURE = 218;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_fans_chat;
    }

    @Override
    public void initVariable() {
        // Registered here and unregistered in onDestroy, so the @Subscribe methods get events for
        // the whole life of the screen.
        newIntence = this;
        EventBus.getDefault().register(this);
        chatId = getIntent().getIntExtra("ChatId", 0);
        chatTitle = getIntent().getStringExtra("ChatTitle");
        chatSessionId = getIntent().getIntExtra("chatSessionId", 0);
        userListBeen = getIntent().getParcelableArrayListExtra("userList");
        // Marks this session as the open one; onResume sets it again and onPause clears it to 0.
        WscHelper.currentChatGroupId = chatSessionId;
        from = getIntent().getIntExtra("from", 0);
        // finish() only schedules closing; the rest of this method, including presenter creation,
        // still runs with chatId 0.
        if (chatId == 0) {
            ToastUtil.showMessage(this, "消息ID有误");
            finish();
        }
        presenter = new BaseChatPresenter(this, this, from, chatId, chatSessionId);
        // Cancels the notification kept under this session id.
        EjoNotificationManager.getInstance(getApplicationContext()).cancel(chatSessionId);
        /**控件点击监听*/
        onMessageClickListener = new OnMessageClickListener() {
            @Override
            public void onPreviewPic(MessageResponse.DatasBean message, int position) {
                List<String> photo = new ArrayList<>();
                photo.add(message.ImgUrl);
                onPreview(photo, position);
            }

            @Override
            public void onPreviewUser(MessageResponse.DatasBean message) {
                Intent intent;
                // Opens ChatNewActivity for the sender, passing from 2 and the sender's user id as
                // ChatId.
                intent = new Intent(context, ChatNewActivity.class);
                intent.putExtra("from", 2);
                intent.putExtra("ChatId", message.getUserId());
                intent.putExtra("ChatTitle", message.getUserNickName());
                startActivity(intent);
            }

            @Override
            public void onReSend(MessageResponse.DatasBean message) {
                showReSendDialog(message);

            }


            @Override
            public void onMessageClick(MessageResponse.DatasBean message) {

            }

            @Override
            public void onMessageLongClick(MessageResponse.DatasBean message) {
                onMoreDialog(message);
            }

            @Override
            public void onPlayMp3(MessageResponse.DatasBean message) {
                // Resets the bottom input panel before playback starts.
                chatFansBottomNewView.reset();
                if (message == null)
                    return;
                for (MessageResponse.DatasBean messages : messageList) {
                    message.isPlay = true;
                }
                // Redraws rows so their play state shows, then player() replaces any running
                // playback with this message's Mp3Url.
                msgAdapter.notifyDataSetChanged();
                player(message.Mp3Url);
            }
        };
        // One timestamp is the reference for every file's age below.
        String time = System.currentTimeMillis() + "";
        String path = FileConfig.getChatPath() + "/" + chatId;
        // mkdirs returns false when the folder already exists or cannot be made, so only then is
        // it scanned; a folder just created has nothing to prune.
        if (!new File(path).mkdirs()) {
            GetFiles(path, ".jpg");
        }
        // Seven days in milliseconds: 7*24*60*60*1000 = 604,800,000, which fits in an int.
        int temp = 7 * 24 * 60 * 60 * 1000;
        for (int i = 0; i < lstFile.size(); i++) {
            File file = new File(lstFile.get(i));
            // Example: a file modified eight days ago gives ot of about 691,200,000, above the
            // limit, so it is deleted; one from yesterday is kept.
            long ot = Long.valueOf(time) - file.lastModified();
            if (ot > temp) {
                file.delete();
            }

        }

    }

    private UserInfoDialog userInfoDialog;
    protected List<ConversationListResponse.DatasBean.UserListBean> userListBeen;
    private int chatSessionId;

    /**
     * Ignores null; an empty list is stored but causes no redraw, no refresh finish and no scroll.
     */
    @Override
    public void refreshData(List<MessageResponse.DatasBean> datasBeans, int backCount, int loadType) {
        if (datasBeans == null) {
            return;
        }
        messageList = datasBeans;
        if (datasBeans != null && datasBeans.size() > 0) {
            notifyMsgList();
            onLoadSuccess();
            // For loadType 2 the list jumps to index backCount; any other type jumps to the index
            // equal to the list size, just past the last row.
            if (loadType != 2) {
                movePosition(datasBeans.size());
            } else {
                movePosition(backCount);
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
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void stopRefresh() {
        // Closes both the pull-down and pull-up ends, whichever gesture started the load.
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }

    @Subscribe
    public void onRefreshDataNotify(EventNewChatMessage message) {
        // A pushed chat message triggers presenter.loadMore, the same call a pull-down makes.
        presenter.loadMore();
    }

    @Subscribe
    public void onSendMsg(EventSendMsg eventSendMsg) {
        if (eventSendMsg == null || eventSendMsg.msg == null) {
            return;
        }
    }

    @Subscribe
    public void onSendProblem(EventSendProblem eventSendProblem) {
        if (eventSendProblem == null || eventSendProblem.message == null || RuleUtils.isEmptyList(eventSendProblem.message.imgList)) {
            return;
        }
        // deleteOnExit removes each image path only when the JVM exits normally, not at once.
        for (String path : eventSendProblem.message.imgList) {
            File file = new File(path);
            file.deleteOnExit();
        }
    }

    @Override
    public void initData() {
        // Offline, only locally stored messages are read; presenter start, server load and the
        // browse count all run only with a connection.
        if (NetUtils.isConnected(this)) {
            presenter.start();
            presenter.loadData();
            getMessageNumList();
        } else {
            presenter.getLocalMessageInfoList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the session marker that onPause cleared.
        WscHelper.currentChatGroupId = chatSessionId;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the marker while the screen is not in front; newIntence is also dropped here and
        // is not set again by onResume.
        WscHelper.currentChatGroupId = 0;
        newIntence = null;
    }

    /**
     * Filled by GetFiles during initVariable and read once for pruning.
     */
    List<String> lstFile = new ArrayList<String>();

    /**
     * Walks the folder tree depth first, appending each file path whose suffix matches Extension;
     * listFiles gives null for a missing or unreadable folder, which ends that branch.
     */
    protected void GetFiles(String Path, String Extension)  //在目录及其子文件夹中搜索指定扩展名的文件
    {
        File[] files = new File(Path).listFiles();
        if (files == null)
            return;
        for (int i = 0; i < files.length; i++) {
            File f = files[i];
            if (f.isFile()) {
                // Compares the last Extension.length() characters exactly, so "a.jpg" matches
                // ".jpg" while "a.JPG" does not.
                if (f.getPath().substring(f.getPath().length() - Extension.length()).equals(Extension))  //判断扩展名
                    lstFile.add(f.getPath());

            } else if (f.isDirectory() && f.getPath().indexOf("/.") == -1)
                GetFiles(f.getPath(), Extension);

        }
    }

    /**
     * Starts the multi-photo picker under REQUEST_PICTURE, a different request code from the
     * REQUEST_SELECT_PICTURE used by the bottom bar.
     */
    protected void showSelectPicture() {
        Intent intent = new Intent(this, MutiPhotoSelectorActivity.class);
        startActivityForResult(intent, REQUEST_PICTURE);
    }

    private void onMoreDialog(final MessageResponse.DatasBean message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // One-item menu; index 0 copies the message's Content to the clipboard as plain text with
        // an empty label.
        String[] items = {"复制"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("", message.Content));
                    ToastUtil.showMessage(context, "已复制");
                }
                // The dialog closes whichever item was chosen.
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * 重新发送show的dialog
     *
     * @param DatasBean
     */
    private void showReSendDialog(final MessageResponse.DatasBean DatasBean) {
        EJAlertDialog.buildAlert(
                FansChatNewActivity.this,
                "消息发送失败，恢复发送该消息？",
                "取消", "恢复发送",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface alertDialog, int which) {
                        alertDialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface alertDialog, int which) {
                        // Confirming marks the row SENDING and redraws it; the cancel button only
                        // closes the dialog.
                        DatasBean.sendStatus = MsgState.SENDING;
                        notifyMsgList();
                    }
                })
                .show();
    }


    /**
     * Creates one UserInfoDialog on first use and reuses it, anchored on the chat list;
     * setUserPopupData needs this to have run first, since the dialog field is null until then.
     */
    protected void showUserInfoPopup(int dispId) {
        if (userInfoDialog == null) {
            userInfoDialog = new UserInfoDialog(context, new UserInfoDialog.OnSubmitListener() {
                @Override
                public void onSubmit() {
                    userInfoDialog.dismiss();
                }
            });
        }
        userInfoDialog.showPopupWindow(lvChat);
    }

    protected void setUserPopupData(String name, String phone, String weChat) {
        userInfoDialog.setData(name, phone, weChat);
    }

    @Override
    public void initView() {
        initTitle();
        refreshView = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        lvChat = (PullableListView) findViewById(R.id.lst_cus);
        chatFansBottomNewView = (ChatFansBottomNewView) findViewById(R.id.chatFansBottomNewView);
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

        // Pull-down calls presenter.loadMore and pull-up calls presenter.loadData.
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
        root_layout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The root's bottom edge moving up by over 150 px does nothing, moving down by
                // over 150 px calls onHideKeyboard; example: oldBottom 1000 to bottom 1200 differs
                // by 200, so the hook runs, while zero values from a first layout are skipped.
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > 150)) {

                } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > 150)) {
                    onHideKeyboard();
                }
            }
        });

        lvChat.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll state change resets the bottom panel.
                chatFansBottomNewView.reset();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

        });

        // setBtnStyle receives the same icon and label that getChatBottomResId and
        // getChatBottomTitleStr return.
        chatFansBottomNewView.setChatList(lvChat);
        chatFansBottomNewView.setBtnStyle(new int[]{R.mipmap.album}, new String[]{"发送图片"});
        chatFansBottomNewView.setOnChatControllerListener(new ChatFansBottomNewView.OnChatControllerListener() {
            @Override
            public void onSend(String words) {
                sendTxtMsg(words);
            }

            @Override
            public void onBottomBtnClick(int position) {
                // Only button 0 exists; it opens the picker under REQUEST_SELECT_PICTURE, whose
                // result is compressed and sent in onActivityResult.
                if (position == 0) {
                    Intent intent = new Intent(context, MutiPhotoSelectorActivity.class);
                    startActivityForResult(intent, REQUEST_SELECT_PICTURE);
                }
            }

            @Override
            public void onRecorderCompleted(String filePath, String time, String Mp3Words) {
                // The duration arrives as a string and is parsed to an int in sendVoiceMsg.
                sendVoiceMsg(filePath, time, Mp3Words);
            }

            @Override
            public void onAddPicClick() {
                onAddCommunicateTypePic();
            }

            @Override
            public void onPreviewPic(List<CommunicatePictureBean> pic, int selectPosition) {
                // Collects the local file paths of the chosen pictures for the full-screen viewer.
                List<String> urls = new ArrayList<>();
                for (CommunicatePictureBean communicatePictureBean : pic) {
                    urls.add(communicatePictureBean.path);
                }
                onPreview(urls, selectPosition);
            }

            @Override
            public void getCommonLanguageList() {
                getCommonLanguage();
            }
        });

    }

    private void onAddCommunicateTypePic() {
    }




    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText(chatTitle);
    }

    /**
     * Hides the loading dialog and closes only the pull-down end as succeeded.
     */
    protected void onLoadSuccess() {
        hindLoadingDialog();
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    /**
     * Marks both ends failed.
     */
    protected void onLoadFailed() {
        refreshView.refreshFinish(PullToRefreshLayout.FAIL);
        refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
    }

    /**
     * With hasMore false the list can no longer be pulled down.
     */
    protected void setHasMoreData(boolean hasMore) {
        lvChat.setCanPUllDown(hasMore);
    }


    /**
     * Each photo gets its index as a string tag, and selectPage opens the viewer at
     * selectPosition; description and voice panels are switched off.
     */
    public void onPreview(List<String> data, int selectPosition) {
        PicShowActivity.PicBundle bundle = new PicShowActivity.PicBundle();
        bundle.supportDesc = false;
        bundle.supportVoice = false;
        bundle.selectPage = selectPosition;
        for (int i = 0; i < data.size(); i++) {
            bundle.photos.add(new PhotoBean(data.get(i), i + ""));
        }
        Bundle b = new Bundle();
        b.putParcelable("EXTRA_BUNDLE", bundle);
        Launcher.openActivity(this, PicShowActivity.class, b);
    }


    protected void onHideKeyboard() {
    }


    /**
     * Creates and binds the adapter on the first call; later calls hand it the current
     * messageList, which matters because refreshData swaps in a new list object.
     */
    protected void notifyMsgList() {
        if (msgAdapter == null) {
            msgAdapter = new MessageAdapter(messageList, this);
            lvChat.setAdapter(msgAdapter);
        } else {
            msgAdapter.setMessages(messageList);
            msgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * On SUCCESS the first row with the temporary id takes the server id targetId; then the row
     * with targetId gets the status, which is also saved through the presenter before a redraw.
     * Example: a row sent with temporary id 1234 and confirmed as 98 becomes ChatId 98 with status
     * SUCCESS. For other states the row must already carry targetId, or nothing changes.
     */
    @Override
    public void updateMessageStatus(int id, int targetId, int sendStatus) {
        if (sendStatus == MsgState.SUCCESS) {
            for (int i = 0; i < messageList.size(); i++) {
                if (messageList.get(i).ChatId == id) {
                    messageList.get(i).ChatId = targetId;
                    break;
                }
            }
        }
        for (int j = 0; j < messageList.size(); j++) {
            if (messageList.get(j).ChatId == targetId) {
                messageList.get(j).setSendStatus(sendStatus);
                presenter.updateMessageStatus(targetId, sendStatus);
                notifyMsgList();
                break;
            }
        }
    }

    /**
     * Scrolls so the row at that index is selected.
     */
    protected void movePosition(int position) {
        lvChat.setSelection(position);
    }

    protected void moveToBottom() {
        // Posted with zero delay, so the jump runs after work already queued ahead of it.
        x.task().postDelayed(new Runnable() {
            public void run() {
                lvChat.setSelection(lvChat.getBottom());
            }
        }, 0);
    }

    /**
     * Keeps a reference to the list it is given, not a copy, so changes to that list show after
     * notifyDataSetChanged.
     */
    protected class MessageAdapter extends BaseAdapter {

        private Context context;
        private List<MessageResponse.DatasBean> messages = new ArrayList<>();

        public MessageAdapter(List<MessageResponse.DatasBean> messages, Context context) {
            this.context = context;
            this.messages = messages;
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
            // Negative types pick the right-hand row views (-1 text, -2 voice, -3 picture),
            // positive types the left-hand ones (1 text, 2 voice, 3 picture).
            return messages.get(position).getType();
        }

        @Override
        public int getViewTypeCount() {
            return 6;
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only the holder for this row's type gets set; the other five stay null.
            RowHolderTxt rowHolderTxtL = null, rowHolderTxtR = null;
            RowHolderVoice rowHolderVoiceL = null, rowHolderVoiceR = null;
            RowHolderPicture rowHolderPictureL = null, rowHolderPictureR = null;
            MessageResponse.DatasBean message = messages.get(position);
            // New rows get a view and holder for their type, stored as the tag; recycled rows read
            // the holder back from the tag and cast it by the row's type.
            if (convertView == null) {
                switch (getItemViewType(position)) {
                    case -1:
                        convertView = new RightRowText(context);
                        rowHolderTxtR = new RowHolderTxt(convertView);
                        convertView.setTag(rowHolderTxtR);
                        break;
                    case -2:
                        convertView = new RightRowVoice(context);
                        rowHolderVoiceR = new RowHolderVoice(convertView);
                        convertView.setTag(rowHolderVoiceR);
                        break;
                    case -3:
                        convertView = new RightRowPictureNew(context);
                        rowHolderPictureR = new RowHolderPicture(convertView);
                        convertView.setTag(rowHolderPictureR);
                        break;
                    case 1:
                        convertView = new LeftRowText(context);
                        rowHolderTxtL = new RowHolderTxt(convertView);
                        convertView.setTag(rowHolderTxtL);
                        break;
                    case 2:
                        convertView = new LeftRowVoice(context);
                        rowHolderVoiceL = new RowHolderVoice(convertView);
                        convertView.setTag(rowHolderVoiceL);
                        break;
                    case 3:
                        convertView = new LeftRowPictureNew(context);
                        rowHolderPictureL = new RowHolderPicture(convertView);
                        convertView.setTag(rowHolderPictureL);
                        break;
                }
            } else {
                switch (getItemViewType(position)) {
                    case -1:
                        rowHolderTxtR = (RowHolderTxt) convertView.getTag();
                        break;
                    case -2:
                        rowHolderVoiceR = (RowHolderVoice) convertView.getTag();
                        break;
                    case -3:
                        rowHolderPictureR = (RowHolderPicture) convertView.getTag();
                        break;
                    case 1:
                        rowHolderTxtL = (RowHolderTxt) convertView.getTag();
                        break;
                    case 2:
                        rowHolderVoiceL = (RowHolderVoice) convertView.getTag();
                        break;
                    case 3:
                        rowHolderPictureL = (RowHolderPicture) convertView.getTag();
                        break;
                }
            }

            // The time header shows on the first row and whenever this message is at least three
            // minutes (180,000 ms) after the one before. Example: 10:00:00 then 10:03:00 gives
            // 180,000 and shows it; 10:02:59 gives 179,000 and hides it.
            boolean b = false;
            if (position == 0) {
                b = true;
            }
            if (position != 0) {
                MessageResponse.DatasBean lastMsg = messages.get(position - 1);
                if ((DateUtils.formatToLong(message.StrCreateDate, "yyyy-MM-dd HH:mm:ss") - DateUtils.formatToLong(lastMsg.StrCreateDate, "yyyy-MM-dd HH:mm:ss")) >= 3 * 60 * 1000) {
                    b = true;
                }
            }
            // Stored on the message, where buildRowData can read it.
            message.showTimer = b;
            switch (getItemViewType(position)) {
                case -1:
                    // Text holders also receive chatTitle.
                    rowHolderTxtR.buildRowData(message, onMessageClickListener, chatTitle);
                    break;
                case -2:
                    rowHolderVoiceR.buildRowData(message, onMessageClickListener);
                    break;
                case -3:
                    rowHolderPictureR.buildRowData(message, onMessageClickListener);
                    break;
                case 1:
                    rowHolderTxtL.buildRowData(message, onMessageClickListener, chatTitle);
                    break;
                case 2:
                    rowHolderVoiceL.buildRowData(message, onMessageClickListener);
                    break;
                case 3:
                    rowHolderPictureL.buildRowData(message, onMessageClickListener);
                    break;
            }
            return convertView;
        }

        /**
         * Replaces the list and redraws.
         */
        public void setMessages(List<MessageResponse.DatasBean> messages) {
            this.messages = messages;
            notifyDataSetChanged();
        }
    }

    /**
     * Each call releases the previous MediaPlayer and builds a new one. An empty or null path
     * returns before a new one is built. Listeners are attached before prepareAsync, so start()
     * runs once preparation completes.
     * Completion clears isPlay on every row so the animations stop.
     */
    public void player(String path) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (path == null || path.equals("")) {
            return;
        }
        mediaPlayer = new MediaPlayer();//new一个MediaPlayer

        try {
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // 停止动画
                    for (int i = 0; i < messageList.size(); i++) {
                        messageList.get(i).isPlay = false;
                    }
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
            // reset() puts the fresh player in the idle state before setDataSource.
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
     * Stops and releases the current player and clears the field, so a later player() call builds
     * a new one; with no player this does nothing.
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Return the same icon and label that initView passes to setBtnStyle.
     */
    protected int[] getChatBottomResId() {
        return new int[]{R.mipmap.album};
    }

    protected String[] getChatBottomTitleStr() {
        return new String[]{"发送图片"};
    }

    protected void sendTxtMsg(String words) {
        // A text message carries only content on top of the base fields.
        MessageResponse.SendMessageInfo sendMessage = buildBaseMsg();
        sendMessage.content = words;
        sendMsg(sendMessage);
    }

    /**
     * Last message row built by sendMsg, replaced on each send.
     */
    MessageResponse.DatasBean datasBean = null;

    /**
     * Builds the local row, shows it at once as SENDING, clears the input, stores it through the
     * presenter, then sends; updateMessageStatus later finds the row by the temporary id put into
     * both objects here.
     */
    protected void sendMsg(MessageResponse.SendMessageInfo sendMessage) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The millisecond clock is the temporary id; if it is not above the last one, last + 1 is
        // used. Example: lastLocalId 5000 and a clock reading of 5000 give 5001.
        long localId = System.currentTimeMillis();
        if (localId <= lastLocalId) {
            localId = lastLocalId + 1;
        }
        lastLocalId = localId;
        // Narrowed to int by a cast; the row and the outgoing message both carry this value.
        int chatId = (int) localId;
        datasBean = new MessageResponse.DatasBean();
        datasBean.ChatSessionsId = sendMessage.chatSessionsId;
        datasBean.ChatId = chatId;				//聊天内容主键
        datasBean.setSelf(true);								//是否为自己
        datasBean.UserId = WscHelper.getUser().userId;  		//用户ID
        datasBean.UserNickName = WscHelper.getUser().nickName;
        datasBean.StrCreateDate = simpleDateFormat.format(System.currentTimeMillis());
        datasBean.Content = sendMessage.content;
        datasBean.MP3Words = sendMessage.MP3Words;
        sendMessage.ChatId = chatId;
        datasBean.sendStatus = MsgState.SENDING;
        // Voice path, duration and image path are copied only when set, so a text message leaves
        // them at their defaults.
        if (sendMessage.Mp3File != null) {
            datasBean.Mp3Url = sendMessage.Mp3File;//语音路径
        }
        if (sendMessage.duration > 0) {
            datasBean.Mp3Num = sendMessage.duration;//语音时长
        }
        if (sendMessage.ImgFile != null) {
            datasBean.ImgUrl = sendMessage.ImgFile;//图片
        }
        addMsgToList(datasBean);
        chatFansBottomNewView.clear();
        presenter.saveMessage(datasBean);
        presenter.sendMessage(sendMessage);

        // Builds the summary for the static fields: Content wins over an image, which wins over
        // voice; a voice message with null Content gives "[语音]".
        if (datasBean != null) {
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
            sendChatSessionsId = sendMessage.chatSessionsId;
            sendInfo = info;
            sendTime = datasBean.StrCreateDate;
        }
    }

    protected void sendVoiceMsg(String filePath, String time, String Mp3Words) {
        MessageResponse.SendMessageInfo sendMessage = buildBaseMsg();
        sendMessage.Mp3File = filePath;
        // Integer.parseInt throws NumberFormatException if time is not a whole number.
        sendMessage.duration = Integer.parseInt(time);
        sendMessage.MP3Words = Mp3Words;
        sendMsg(sendMessage);
    }

    private MessageResponse.SendMessageInfo buildBaseMsg() {
        MessageResponse.SendMessageInfo sendMessage = new MessageResponse.SendMessageInfo();
        // from 1 and any unlisted value address chatId as a session id; from 2 addresses it as the
        // target user id. The sender is always the current WscHelper user.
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

    public static final int REQUEST_SELECT_PICTURE = 406;

    private void addMsgToList(MessageResponse.DatasBean message) {
        // Appends to the shared list and redraws; after refreshData this is the presenter's list
        // object.
        messageList.add(message);
        notifyMsgList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled picker does nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_PICTURE:
                    // Each picked photo is decoded, compressed and written as a new .jpg under the
                    // quality-problem folder, and its entry in pics is replaced by the new path.
                    List<String> pics = data.getStringArrayListExtra("photos");
                    ArrayList<Bitmap> list = new ArrayList<>();
                    //压缩封装
                    File fpath = new File(FileConfig.getQualityProblemBasePath());
                    fpath.mkdirs(); // 创建路径
                    for (int i = 0; i < pics.size(); i++) {
                        list.add(BitmapUtil.getBitmap2File(pics.get(i)));
                        Bitmap bitmap = BitmapUtil.compressBitmap(list.get(i), 100);
                        // Insert then remove swaps the entry in place: [a, b] becomes [n0, a, b]
                        // and then [n0, b] at i = 0, so the list length never changes.
                        pics.add(i, (fpath + "/" + System.currentTimeMillis() + ".jpg"));
                        pics.remove(i + 1);
                        BitmapUtil.saveBitmap2file(bitmap, pics.get(i));
                    }
                    // Each compressed picture is sent as its own message.
                    for (int i = 0; i < pics.size(); i++) {
                        MessageResponse.SendMessageInfo sendMessageInfo = buildBaseMsg();
                        sendMessageInfo.ImgFile = pics.get(i);
                        sendMsg(sendMessageInfo);
                    }
                    break;
                case REQUEST_PICTURE:
                    data.getStringArrayListExtra("photos");
                    break;
                case REQUEST_ASSESS_COMPANY:
                    // Reloads the screen's data when the assess screen returns OK.
                    initData();
                    break;
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Unregistered first, so no event reaches a screen being torn down.
        EventBus.getDefault().unregister(this);
        WscHelper.currentChatGroupId = 0;
        newIntence = null;
        // Wrapped because MediaPlayer.stop throws IllegalStateException in some player states, and
        // super.onDestroy must still run.
        try {
            stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


    /**
     * Reloads everything and clears the input.
     */
    protected void onSendSuccess() {
        initData();
        chatFansBottomNewView.clear();
    }

    private Object adultsShieldByUser;

    /**
     * 请求未浏览数量，并在标题栏显示TA浏览入口
     */
    public void getMessageNumList() {
        // Sends the chat's user id and the logged-in user's id.
        RequestParams params = new RequestParams(API.FANSBROWSE_GETNOTBROWSED);
        params.addParameter("UserId", chatId);
        params.addParameter("curUserId", UserHelper.getUser().id);
        XHttp.get(params, MessageNumBean.class, new RequestCallBack<MessageNumBean>() {
            @Override
            public void onSuccess(MessageNumBean result) {
                // Status 1 with data adds a right title button opening BrowsedListActivity with
                // this chat's id and title, and shows the data as its mark; status 1 without data
                // changes nothing; any other status shows the server message.
                if (result.getStatus() == 1) {
                    if (result.getDatas() != null) {
                        mTopBar.setRightText("TA浏览", new TopWhiteBar.OnTitleClickListener() {
                            @Override
                            public void onClick() {
                                Intent intent = new Intent(context, BrowsedListActivity.class);
                                intent.putExtra("ChatId", chatId);
                                intent.putExtra("ChatTitle", chatTitle);
                                startActivity(intent);

                            }
                        });
                        mTopBar.setRightTextMark(result.getDatas());
                    }
                } else {
                    showToast(result.getMsg());

                }
            }

            @Override
            public void onError(FailedReason reason, String msg) {
                // Network failures show the FailedReason text.
                showToast(reason.toString());
            }

            @Override
            public void onFinish() {
            }
        }, API.FANSBROWSE_GETNOTBROWSED);

    }


    /**
     * Loads the logged-in user's common phrases; on status 1 the bottom view lists them, and any
     * other result or error is ignored.
     */
    private void getCommonLanguage() {
        RequestParams params = new RequestParams(API.COMMOMDLANG_GETCOMMONDLANG);
        params.addParameter("UserId", UserHelper.getUser().id);
        XHttp.get(params, CommonLanguageBean.class, new RequestCallBack<CommonLanguageBean>() {
            @Override
            public void onSuccess(CommonLanguageBean result) {
                if (result.getStatus() == 1) {
                    chatFansBottomNewView.refreshCommonLanguageListView(result);
                }
            }

            @Override
            public void onError(FailedReason reason, String msg) {

            }

            @Override
            public void onFinish() {

            }
        }, API.COMMOMDLANG_GETCOMMONDLANG);
    }


}

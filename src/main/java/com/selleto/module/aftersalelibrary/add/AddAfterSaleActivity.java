/*
 * Extends the send-panel screen so that a submitted entry is posted as a chat message into one
 * group, then waits on the event bus for how the send turned out. initVariable reads the group id
 * from the launching intent and registers for events. setResult builds and sends the message while
 * a loading dialog shows. onSendMsg closes the screen on success or hands failure to onAddFailed.
 * The registration in initVariable is paired with unregistration in onDestroy.
 */
package com.selleto.module.aftersalelibrary.add;

import android.app.Activity;
import android.content.Intent;

import com.selleto.communicate.WscHelper;
import com.selleto.communicate.group.chat.MessageResponse;
import com.selleto.communicate.group.chat.WscChatManager;
import com.selleto.communicate.group.panel.PanelTypeResponse;
import com.selleto.communicate.group.panel.SendPanelActivity;
import com.selleto.communicate.push.EventSendMsg;
import com.selleto.lib.common.utils.DateUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddAfterSaleActivity extends SendPanelActivity {

    public static final String EXTRA_GROUP_ID = "EXTRA_GROUP_ID";
    /**
     * Target group for the outgoing message, and the filter for incoming send events.
     */
    protected int groupId;

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("添加售后");
    }

    @Override
    public void initVariable() {
        super.initVariable();
        // Registration must happen before setResult sends anything, or the send outcome would
        // never reach onSendMsg.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // A launch without the extra yields 0, so send events are then matched against group 0.
        groupId = intent.getIntExtra(EXTRA_GROUP_ID, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in initVariable so the bus no longer holds this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onSendMsg(EventSendMsg msg) {
        if (msg == null || msg.msg == null) {
            return;
        }
        // Events for other groups are ignored, so sends from other chats do not close this screen.
        if (msg.msg.groupId != groupId) {
            return;
        }
        // The dialog opened in setResult is closed for both outcomes.
        hindLoadingDialog();
        // 状态 3 表示发送失败
        if (msg.msg.sendStatus == 3) {
            // 告诉子类，发送失败了。
            onAddFailed();
        } else {
            // 发送成功
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * 告诉子类，发送失败了，如果需要处理什么事情重写该方法
     */
    protected void onAddFailed() {

    }


    @Override
    public void setResult(String s, List<String> path, PanelTypeResponse.PanelType panelType) {
        showLoadingDialog();

        String type;
        int panelTypeId;
        // With no panel type chosen, the fixed repair tag and id 4 are used; otherwise a type
        // named X with id 7 gives Intro "[X]" and panelTypeId 7.
        if (panelType == null) {
            type = "[报修]";
            panelTypeId = 4;
        } else {
            type = "[" + panelType.name + "]";
            panelTypeId = panelType.id;
        }

        MessageResponse.WscMessage message = new MessageResponse.WscMessage();
        message.setSelf(true);
        message.sendStatus = 1;

        message.groupId = groupId;
        message.UserId = WscHelper.getUser().userId;
        message.UserNickName = WscHelper.getUser().nickName;
        message.UserImg = WscHelper.getUser().avatar;
        message.RoleName = WscHelper.getUser().roleName;
        message.CreateDate = DateUtils.formatDateAndTime(System.currentTimeMillis());
        message.Intro = type;
        message.Intro1 = s;
        message.status = 0;
        message.IsOperate = 1;

        // The same path list serves as both the thumbnail list and the full-size image list.
        message.imgList = path;
        message.imgBigList = path;
        message.PhotosFolderId = -1;
        message.panelTypeId = panelTypeId;

        // The outcome arrives later as an EventSendMsg carrying this groupId, which onSendMsg
        // handles.
        WscChatManager.getInstance().sendNewMsg(message, 0);
    }
}

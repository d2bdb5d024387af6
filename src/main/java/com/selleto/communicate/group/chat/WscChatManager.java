/*
 * Keeps group chat messages in step between the chat service, the local message and group tables,
 * and screens listening on EventBus. Each remote load follows one path: on success every received
 * message gets the caller's groupId and its images, user and standard data prepared for storage,
 * is written through WscMsgSqlManager, and then an event is posted. Sending saves the message to
 * the outbox first so it shows at once, uploads it, and then overwrites that local row with the
 * server's copy. Query methods pass straight through to WscMsgSqlManager.
 */
package com.selleto.communicate.group.chat;

import com.selleto.communicate.db.WscGroupSqlManager;
import com.selleto.communicate.db.WscMsgSqlManager;
import com.selleto.communicate.group.chat.MessageResponse.WscMessage;
import com.selleto.communicate.group.list.WscGroupResponse;
import com.selleto.communicate.push.EventGroupChange;
import com.selleto.communicate.push.EventNewMsgArrived;
import com.selleto.communicate.push.EventRefreshMsg;
import com.selleto.communicate.push.EventSendMsg;
import com.selleto.communicate.push.EventSyncRoamMsg;
import com.selleto.communicate.remote.WscChatService;
import com.selleto.communicate.remote.WscGroupService;
import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.RuleUtils;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WscChatManager {

    /**
     * The one shared instance, created on the first getInstance call and returned by every later
     * call.
     */
    private static WscChatManager sInstence;
    private String TAG = WscChatManager.class.getSimpleName();

    public static WscChatManager getInstance() {
        if (sInstence == null) {
            sInstence = new WscChatManager();
        }
        return sInstence;
    }

    /**
     * 获取一条新消息
     *
     * @param groupId   群id
     * @param groupType 群类型
     * @param msgId     消息id
     */
    public void getNewMsg(final int groupId, final int groupType, final int msgId) {

        // The group lookup below is not chained to this callback, so it runs whether this fetch
        // succeeds or fails.
        WscChatService.getInstance().loadMsgById(msgId, new WscChatService.OnSyncMsgListener() {
            @Override
            public void onSuccess(WscMessage message) {
                CL.e(TAG, "===获取到了新消息121===" + message);
                // The groupId comes from the caller, so the stored row is filed under the group
                // that announced the message.
                message.groupId = groupId;
                message.setImages2Db();
                message.setBTSUser2Db();
                message.setStandardBeanDb();
                WscMsgSqlManager.getInstance().insertOrUpdateMessage(message);
                // addLastMsg returns the group types whose last message changed; they go into
                // EventGroupChange so those lists refresh, then EventNewMsgArrived reaches any
                // open chat.
                List<Integer> updateTypes = WscGroupSqlManager.getInstance().addLastMsg(message, groupType);
                EventBus.getDefault().post(new EventGroupChange(updateTypes));
                EventBus.getDefault().post(new EventNewMsgArrived(message));
            }

            @Override
            public void onFailed(String msg) {

            }
        });
        //判断本地是否有这个群信息，如果没有，则进行群信息同步
        WscGroupResponse.WscGroup local = WscGroupSqlManager.getInstance()
                .getGroupsByIdAndType(groupId, groupType);
        // No record exists for this id under this type.
        if (local == null) {
            // A record of the same group under another type is copied: for group 12 stored with
            // type 1 and a message for type 2, it is saved again with classId 2 and CreateDate set
            // to now, with no network call.
            List<WscGroupResponse.WscGroup> localGroups = WscGroupSqlManager.getInstance().getGroupsById(groupId);
            if (!RuleUtils.isEmptyList(localGroups)) {
                local = localGroups.get(0);
                local.classId = groupType;
                local.CreateDate = DateUtils.formatDateAndTime(System.currentTimeMillis());
                WscGroupSqlManager.getInstance().saveGroup(local);
                EventBus.getDefault().post(new EventGroupChange(groupType));
            } else {
                // No record of the group exists at all, so its data is loaded from the server and
                // synced by id.
                WscGroupService.getInstance().loadGroupsById(groupId, new WscGroupService.OnLoadGroupsListener() {
                    @Override
                    public void onSuccess(WscGroupResponse result) {
                        WscGroupSqlManager.getInstance().synsGroupsById(result.groups, groupId);
                        EventBus.getDefault().post(new EventGroupChange(groupType));
                    }

                    @Override
                    public void onFailed(String msg) {

                    }
                });
            }
        }


    }

    //获取messages
    public List<WscMessage> getMessages(int groupId) {
        // Every stored message of the group, with no filter.
        return WscMsgSqlManager.getInstance().getMessagesByGroupId(groupId);
    }

    //获取几条消息
    public List<WscMessage> getMessages(int groupId, boolean justShowOperate, int classId) {
        // Filtered by justShowOperate and classId; getMessage below returns a single message for
        // the same filter.
        return WscMsgSqlManager.getInstance().getMessagesByGroupId(groupId, justShowOperate, classId);
    }


    public WscMessage getMessage(int groupId, boolean justShowOperate, int classId) {
        return WscMsgSqlManager.getInstance().getMessageByGroupId(groupId, justShowOperate, classId);
    }

    //下拉获取远程数据
    public void syncRoamMessage(final int groupId, String messageId, final boolean justShowOperate, final int classId) {
        CL.e("BaseC", "===========下拉获取漫游消息============");

        // messageId is the anchor for the older page being pulled down; unlike the refresh
        // methods, the page is merged with insertOrUpdateMessages and announced as
        // EventSyncRoamMsg.
        WscChatService.getInstance().loadRoamMsg(groupId, messageId, justShowOperate, classId, new WscChatService.OnLoadRoamMsgListener() {
            @Override
            public void onSuccess(List<WscMessage> messages) {
                for (WscMessage message : messages) {
                    message.groupId = groupId;
                    message.setImages2Db();
                    message.setBTSUser2Db();
                    message.setStandardBeanDb();
                }
                CL.e("BaseC", "下拉获取到了漫游消息尺寸==" + messages.size());
                WscMsgSqlManager.getInstance().insertOrUpdateMessages(messages);
                CL.e("BaseC", "下拉获取到了漫游消息发送事件");
                EventBus.getDefault().post(new EventSyncRoamMsg(messages));
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    //下拉获取本地漫游，无保存的漫游
    public void syncRoamLocalMessage(final int groupId, String messageId, final boolean justShowOperate, String msgTime, final int classId) {

        CL.e("BaseC", "下拉获取本地漫游消息");
        // Posts the local page of up to 10 messages before messageId and msgTime, even when fewer
        // or none are found. messageId must parse as an int, or parseInt throws
        // NumberFormatException.
        EventBus.getDefault().post(new EventSyncRoamMsg(WscMsgSqlManager.getInstance().getLocalMessagesByGroupIdAndMessageID(groupId, Integer.parseInt(messageId), justShowOperate, msgTime, classId, 10)));
    }

    //下拉获取本地漫游新的
    public void syncRoamLocalMessageNew(final int groupId, String messageId, final boolean justShowOperate, String msgTime, final int classId) {
        CL.e("BaseC", "下拉获取本地漫游消息");
        List<WscMessage> list = WscMsgSqlManager.getInstance().getLocalMessagesByGroupIdAndMessageID(groupId, Integer.parseInt(messageId), justShowOperate, msgTime, classId, 10);
        // A full page of 10 means local history is enough. For 7 found: online, the remote page is
        // fetched and syncRoamMessage posts its own event; offline, those 7 are posted.
        if (list.size() == 10) {
            EventBus.getDefault().post(new EventSyncRoamMsg(list));
        } else {
            if (NetUtils.isConnected(BaseAPP.app, true)) {
                getInstance().syncRoamMessage(groupId, messageId, justShowOperate, classId);
            } else {
                EventBus.getDefault().post(new EventSyncRoamMsg(list));
            }
        }
    }

    //直接获取远程数据
    public void refreshMessage(final int groupId, final boolean justShowOperate, final int classId) {

        CL.e("BaseC", "获取服务器数据");
        // An empty messageId asks for the newest page; the batch goes to refreshMessages for the
        // whole group and is posted as EventRefreshMsg, so listeners treat it as a reload rather
        // than an older page.
        WscChatService.getInstance().loadRoamMsg(groupId, "", justShowOperate, classId, new WscChatService.OnLoadRoamMsgListener() {
            @Override
            public void onSuccess(List<WscMessage> messages) {
                CL.e("BaseC", "获取到了漫游数据==" + justShowOperate);
                for (WscMessage message : messages) {
                    message.groupId = groupId;
                    message.setImages2Db();
                    message.setBTSUser2Db();
                    message.setStandardBeanDb();
                }
                WscMsgSqlManager.getInstance().refreshMessages(groupId, messages);
                CL.e("BaseC", "获取到的漫游消息长度===" + messages.size());
                EventBus.getDefault().post(new EventRefreshMsg(messages));
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    //直接获取远程数据,有messageId的
    public void refreshFirstMessage(final int groupId, final boolean justShowOperate, final int classId, String messageID) {

        CL.e("BaseC", "有messageid获取服务器数据" + "  messageId===" + messageID);
        // Same as the refresh above, but anchored on messageID through loadRoamFirstMsg.
        WscChatService.getInstance().loadRoamFirstMsg(groupId, messageID, justShowOperate, classId, new WscChatService.OnLoadRoamMsgListener() {
            @Override
            public void onSuccess(List<WscMessage> messages) {
                CL.e("BaseC", "有messageid获取到了漫游数据==" + justShowOperate);
                for (WscMessage message : messages) {
                    message.groupId = groupId;
                    message.setImages2Db();
                    message.setBTSUser2Db();
                    message.setStandardBeanDb();
                }
                WscMsgSqlManager.getInstance().refreshMessages(groupId, messages);
                CL.e("BaseC", "有messageid获取到的漫游消息长度===" + messages.size());
                EventBus.getDefault().post(new EventRefreshMsg(messages));
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    //直接获取远程数据,有messageId的
    public void refreshMessage(final int groupId, final boolean justShowOperate, final int classId, String messageID) {

        CL.e("BaseC", "有messageid获取服务器数据" + "  messageId===" + messageID);
        // Same as refreshFirstMessage, but the messageID anchor goes through loadRoamMsg.
        WscChatService.getInstance().loadRoamMsg(groupId, messageID, justShowOperate, classId, new WscChatService.OnLoadRoamMsgListener() {
            @Override
            public void onSuccess(List<WscMessage> messages) {
                CL.e("BaseC", "有messageid获取到了漫游数据==" + justShowOperate);
                for (WscMessage message : messages) {
                    message.groupId = groupId;
                    message.setImages2Db();
                    message.setBTSUser2Db();
                    message.setStandardBeanDb();
                }
                WscMsgSqlManager.getInstance().refreshMessages(groupId, messages);
                CL.e("BaseC", "有messageid获取到的漫游消息长度===" + messages.size());
                EventBus.getDefault().post(new EventRefreshMsg(messages));
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    //发送新消息
    public void sendNewMsg(WscMessage localMsg, int groupType) {
        //先保存到发件箱
        localMsg.id = WscMsgSqlManager.getInstance().saveToSendBox(localMsg);
        // msgId mirrors the local row id until getMsgById overwrites the row with the server's
        // copy.
        localMsg.msgId = localMsg.id;
        //多媒体数据存本地表
        WscMsgSqlManager.getInstance().setMsgsImage(localMsg);
        //自定义人
        WscMsgSqlManager.getInstance().setMsgBTSUser(localMsg);
        // -1 is passed as the type here, the returned type list is ignored, and the event carries
        // the caller's groupType instead.
        WscGroupSqlManager.getInstance().addLastMsg(localMsg, -1);
        EventBus.getDefault().post(new EventGroupChange(groupType));
        // 再发送给后台
        sendMsgToServer(localMsg);
    }

    //发送设计通知消息
    public void sendDesignerMsg(WscMessage localMsg, int groupType) {
        // 发送给后台
        sendDesignerMsgToServer(localMsg);
    }

    /**
     * Unlike sendNewMsg, nothing is stored locally before or after this request.
     */
    private void sendDesignerMsgToServer(final WscMessage localMsg) {
        WscChatService.getInstance().sendDesignerMessage(localMsg, new WscChatService.OnSendMsgListener() {
            @Override
            public void onSuccess(int msgId) {
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    //重新发送消息
    public void reSendMsg(final WscMessage localMsg) {
        // The message's current state is written to its row before the retry, so the retry starts
        // from what is stored.
        WscMsgSqlManager.getInstance().updateMessageById(localMsg);
        sendMsgToServer(localMsg);
    }

    //发送消息到后台
    private void sendMsgToServer(final WscMessage localMsg) {
        WscChatService.getInstance().sendMessage(localMsg, new WscChatService.OnSendMsgListener() {
            @Override
            public void onSuccess(int msgId) {
                // NONE marks the row as sent; its image and user side rows are then deleted, and
                // the server copy fetched next adds its own images back through setMsgsImage.
                localMsg.sendStatus = MsgState.NONE;
                WscMsgSqlManager.getInstance().updateMessageById(localMsg);
                //删除表里的图片和人名
                WscMsgSqlManager.getInstance().deleteMsgImage(localMsg);//删除多媒体数据
                WscMsgSqlManager.getInstance().deleteMsgBTSUser(localMsg);
                // Resets the shared retry counter before the server copy is fetched.
                flage = 0;
                getMsgById(msgId, localMsg);
                CL.e(TAG, "localMsg.panelTypeId===" + localMsg.panelTypeId);
                // Only for panelTypeId 178, each local image path is marked with deleteOnExit, so
                // the files go when the JVM exits normally, not now.
                if (localMsg.panelTypeId == 178) {//发送完后将本地图片文件标记为退出时删除
                    if (!RuleUtils.isEmptyList(localMsg.imgList)) {
                        for (String img : localMsg.imgList) {
                            File file = new File(img);
                            file.deleteOnExit();
                        }
                    }
                }
            }

            @Override
            public void onFailed(String msg) {
                // The FAILED state is stored and posted so the screen can show it, and reSendMsg
                // can send the same row again.
                localMsg.sendStatus = MsgState.FAILED;
                WscMsgSqlManager.getInstance().updateMessageById(localMsg);
                EventBus.getDefault().post(new EventSendMsg(localMsg));
            }
        });
    }

    /**
     * Retry counter for getMsgById; 3 ends further attempts.
     */
    private int flage = 0;

    //在发送成功后同步此条消息到本地
    private void getMsgById(final int msgId, final WscMessage localMsg) {
        CL.e(TAG, "=========getMsgById========msgId==" + msgId);
        WscChatService.getInstance().loadMsgById(msgId, new WscChatService.OnSyncMsgListener() {
            @Override
            public void onSuccess(WscMessage remoteMsg) {
                CL.e(TAG, "msgId===" + msgId + ",localMsgid===" + localMsg.id);
                //处理后台传过来的message数据
                remoteMsg.groupId = localMsg.groupId;
                // The local row id is kept so updateMessageById overwrites the outbox row. The
                // local ComplaintNames are carried over to the server copy.
                remoteMsg.id = localMsg.id;
                remoteMsg.setImages2Db();
                remoteMsg.setBTSUser2Db();
                remoteMsg.setStandardBeanDb();
                remoteMsg.ComplaintNames = localMsg.ComplaintNames;//圈人逻辑

                //更新message
                WscMsgSqlManager.getInstance().updateMessageById(remoteMsg);
                WscMsgSqlManager.getInstance().setMsgsImage(remoteMsg);
                EventBus.getDefault().post(new EventSendMsg(remoteMsg));
                // Set to 3 so no further retries start.
                flage = 3;
            }

            @Override
            public void onFailed(String msg) {
                // The counter is checked and then raised: failures at 0, 1 and 2 each start
                // another fetch, and a failure at 3 stops, giving up to four attempts.
                if (flage < 3) {
                    getMsgById(msgId, localMsg);
                }
                flage++;
            }
        });
    }

    /**
     * 删除消息
     */
    public void deleteLocalMsg(WscMessage localMsg) {
        WscMsgSqlManager.getInstance().delMessage(localMsg);
    }

    /**
     * 处理消息
     */
    public static void dealMessage(final WscMessage message, final WscChatService.OnDealMsgListener listener) {
        WscChatService.getInstance().dealMessage(message, new WscChatService.OnDealMsgListener() {
            @Override
            public void onSuccess() {
                // Status 1 is stored before the caller's listener runs, so the listener sees the
                // updated row; the listener must not be null.
                message.status = 1;
                WscMsgSqlManager.getInstance().updateMessageById(message);
                listener.onSuccess();
            }

            @Override
            public void onFailed(String msg) {
                listener.onFailed(msg);
            }
        });
    }

    /**
     * 评价消息
     */
    public static void assessMessage(final WscMessage message, final int rating, final WscChatService.OnDealMsgListener listener) {
        WscChatService.getInstance().assessMessage(message, rating, new WscChatService.OnDealMsgListener() {
            @Override
            public void onSuccess() {
                // The stored score is twice the rating, so a rating of 4 saves 8.
                message.Score = rating * 2;
                WscMsgSqlManager.getInstance().updateMessageById(message);
                listener.onSuccess();
            }

            @Override
            public void onFailed(String msg) {
                listener.onFailed(msg);
            }
        });
    }

    //检查评价权限
    public static void checkPermissionForEvaluation(int userId, WscMessage mesage, int jjId, WscChatService.OnDealMsgListener listener) {
        // Passes straight to the service with no local update.
        WscChatService.getInstance().checkPermissionForEvaluation(userId, mesage, jjId, listener);
    }
}

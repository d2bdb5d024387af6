/*
 * Sends chat-related HTTP requests through XHttp and reports each outcome to a listener supplied
 * by the caller, so results arrive through callbacks rather than return values. One lazily created
 * instance is shared through getInstance and keeps no state between requests. Each method builds
 * RequestParams for one API endpoint, most of them reading the current user id from
 * WscHelper.getUser(), and then maps the reply: a status of 1 goes to onSuccess, while any other
 * status or a transport error goes to onFailed with a text. The permission check is the exception,
 * since it decides on its datas field instead. Four listener interfaces shape the replies: a
 * single message, a message list, a new message id, or a bare success.
 */
package com.selleto.communicate.remote;

import android.util.Log;

import com.selleto.communicate.WscHelper;
import com.selleto.communicate.group.chat.MessageResponse;
import com.selleto.communicate.group.chat.SendMessageResult;
import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.DeviceUtil;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.api.API;

import java.io.File;
import java.util.List;

import org.xutils.http.RequestParams;

public class WscChatService {
    private String TAG = WscChatService.class.getSimpleName();
    private static WscChatService sInstence;
    public static final int PAGE_SIZE = 10;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static WscChatService getInstance() {
        if (sInstence == null) {
            sInstence = new WscChatService();
        }

        return sInstence;
    }

    /**
     * Callback for loadMsgById: onSuccess receives the single message, and onFailed receives a
     * server or transport error text.
     */
    public interface OnSyncMsgListener {
        void onSuccess(MessageResponse.WscMessage message);
        void onFailed(String errorMsg);
    }
    /**
     * 根据消息编号获取消息
     * @param msgId
     * @param onSyncMsgListener
     */
    public void loadMsgById(int msgId, final OnSyncMsgListener onSyncMsgListener) {
        // The message id is sent as adultsId and the current user as userid; WscHelper.getUser()
        // must return a user here, or reading userId throws a NullPointerException.
        RequestParams params = new RequestParams(API.GET_WSC_MSG_BY_ID);
        params.addParameter("adultsId", msgId);
        params.addParameter("userid", WscHelper.getUser().userId);
        CL.e(TAG , "msgId===" + msgId + ",userid===" + WscHelper.getUser().userId + ",请求的链接===" + params.toString());
        XHttp.get(params, MessageResponse.class, new RequestCallBack<MessageResponse>() {
            @Override
            public void onSuccess(MessageResponse result) {
                // result.message is null-checked inside the log because the branch below treats a
                // null message as a failure.
                Log.e(TAG , "result.status===" + result.status + ",result.message===" + (result.message != null ? result.message.getType() : null) + ",result.message.info===" + (result.message != null ? result.message.Intro : null));
                // Any status other than 1 fails even if a message came back; with status 1 but no
                // message, onFailed still receives result.msg.
                if (result.status != 1) {
                    onSyncMsgListener.onFailed(result.msg);
                    return;
                }
                if (result.message != null) {
                    onSyncMsgListener.onSuccess(result.message);
                } else {
                    onSyncMsgListener.onFailed(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // Transport failures report only reason.toString(); the errorInfo detail is not
                // passed on.
                onSyncMsgListener.onFailed(reason.toString());
            }

            @Override
            public void onFinish() {

            }
        }, API.GET_WSC_MSG_BY_ID);
    }

    /**
     * Shared by loadRoamMsg and loadRoamFirstMsg; onSuccess receives the whole message list from
     * the reply.
     */
    public interface OnLoadRoamMsgListener {
        void onSuccess(List<MessageResponse.WscMessage> messages);

        void onFailed(String errorMsg);
    }

    /**
     * 获取消息列表
     *
     * @param groupId           群组id
     * @param msgId             消息ID
     * @param justShowOperate
     * @param classId           群类型
     * @param onLoadRoamMsgListener
     */
    public void loadRoamMsg(int groupId, String msgId, boolean justShowOperate, int classId, final OnLoadRoamMsgListener onLoadRoamMsgListener) {

        // msgId is a String sent as AdultsId; codetype is always 10, and isOperate is 1 when
        // justShowOperate is true and 0 otherwise.
        RequestParams params = new RequestParams(API.GET_WSC_MSG_LIST);
        params.addParameter("AdultsId", msgId);
        params.addParameter("userid", WscHelper.getUser().userId);
        params.addParameter("jjid", groupId);
        params.addParameter("codetype", 10);
        params.addParameter("isOperate", justShowOperate ? 1 : 0);
        params.addParameter("classId", classId);
        CL.e("BaseC", "=======进来获取一次数据=======" + params.toString());
        XHttp.get(params, MessageResponse.class, new RequestCallBack<MessageResponse>() {
            @Override
            public void onSuccess(MessageResponse result) {

                if (result.status != 1) {
                    onLoadRoamMsgListener.onFailed(result.msg);
                    return;
                }
                // Only a null list counts as failure; an empty list with status 1 still reaches
                // onSuccess, so callers must handle the case of zero messages.
                if (result.messages != null) {
                    onLoadRoamMsgListener.onSuccess(result.messages);
                } else {
                    onLoadRoamMsgListener.onFailed(result.msg);
                }

            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                onLoadRoamMsgListener.onFailed(reason.toString());
            }

            @Override
            public void onFinish() {
            }
        }, API.GET_WSC_MSG_LIST);
    }

    /**
     * 加载聊天记录的第一页
     *
     * @param groupId
     * @param msgId
     * @param justShowOperate
     * @param classId
     * @param onLoadRoamMsgListener
     */
    public void loadRoamFirstMsg(int groupId, String msgId, boolean justShowOperate, int classId, final OnLoadRoamMsgListener onLoadRoamMsgListener) {

        // Sends the same request as loadRoamMsg plus two extra fields: LastAdultsId, set to the
        // same msgId, and Identification, the device UUID from DeviceUtil. The reply is handled
        // identically.
        RequestParams params = new RequestParams(API.GET_WSC_MSG_LIST);
        params.addParameter("AdultsId", msgId);
        params.addParameter("LastAdultsId", msgId);
        params.addParameter("userid", WscHelper.getUser().userId);
        params.addParameter("jjid", groupId);
        params.addParameter("codetype", 10);
        params.addParameter("isOperate", justShowOperate ? 1 : 0);
        params.addParameter("Identification", DeviceUtil.getUUID(BaseAPP.app));
        params.addParameter("classId", classId);
        CL.e("BaseC", "=======进来获取一次数据=======" + params.toString());
        XHttp.get(params, MessageResponse.class, new RequestCallBack<MessageResponse>() {
            @Override
            public void onSuccess(MessageResponse result) {

                if (result.status != 1) {
                    onLoadRoamMsgListener.onFailed(result.msg);
                    return;
                }
                if (result.messages != null) {
                    onLoadRoamMsgListener.onSuccess(result.messages);
                } else {
                    onLoadRoamMsgListener.onFailed(result.msg);
                }

            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                onLoadRoamMsgListener.onFailed(reason.toString());
            }

            @Override
            public void onFinish() {
            }
        }, API.GET_WSC_MSG_LIST);
    }

    /**
     * 发送消息
     *
     * @param wscMessage
     * @param onSendMsgListener
     */
    public void sendMessage(MessageResponse.WscMessage wscMessage, final OnSendMsgListener onSendMsgListener) {
        // UserId, JJId and Intro are always sent. The optional fields below are added only when
        // StringUtils.isEmpty reports them non-empty, so an empty field is left out of the form
        // rather than sent blank.
        RequestParams params = new RequestParams(API.SEND_WSC_MSG);
        params.addParameter("UserId", WscHelper.getUser().userId);
        params.addParameter("JJId", wscMessage.groupId);
        params.addParameter("Intro", wscMessage.Intro);
        if (!StringUtils.isEmpty(wscMessage.AboutUserId)) {
            params.addParameter("AboutUserId", wscMessage.AboutUserId);
        }

        if (!StringUtils.isEmpty(wscMessage.parentID)) {
            params.addParameter("parentID", wscMessage.parentID);
        }

        if (!StringUtils.isEmpty(wscMessage.MP3Words)) {
            params.addParameter("MP3Words", wscMessage.MP3Words);
        }
        if (!StringUtils.isEmpty(wscMessage.Duration)) {
            params.addParameter("Duration", wscMessage.Duration);
        }
        if (!StringUtils.isEmpty(wscMessage.MP3Url)) {
            // The value sent for MP3Url is the result of StringUtils.encodeBase64File applied to
            // the local path, not the path itself.
            params.addParameter("MP3Url", StringUtils.encodeBase64File(wscMessage.MP3Url));
        }
        // Any positive panelTypeId adds AdultsClassId, Intro1, the images and both user-id fields;
        // a panelTypeId of zero or below skips all of them.
        if (wscMessage.panelTypeId > 0) {
            params.addParameter("AdultsClassId", wscMessage.panelTypeId);
            params.addParameter("Intro1", wscMessage.Intro1);
            if (!RuleUtils.isEmptyList(wscMessage.imgList)) {
                for (String filePath : wscMessage.imgList) {
                    File file = new File(filePath);
                    // Each image path becomes its own body part, all under the name file; a list
                    // of three paths yields three file parts.
                    params.addBodyParameter("file", file);
                }
            }
            // tsID receives fineUserIds unchanged, while ComplaintUserIds receives the same ids
            // with every dash turned into a comma, so 12-34-56 becomes 12,34,56; a null
            // fineUserIds gives an empty string.
            params.addParameter("tsID", wscMessage.fineUserIds);
            String complaintUserIds = "";
            if (wscMessage.fineUserIds != null) {
                if (wscMessage.fineUserIds.contains("-")) {
                    complaintUserIds = wscMessage.fineUserIds.replace("-", ",");
                } else {
                    complaintUserIds = wscMessage.fineUserIds;
                }
            }
            params.addParameter("ComplaintUserIds", complaintUserIds);
        }
        // Type 5 has already passed the positive check above, so it carries all the panel fields
        // plus pass set to 0.
        if (5 == wscMessage.panelTypeId) {
            params.addParameter("pass", 0);
        }
        params.addParameter("apikey", "YOUR_API_KEY");
        // On status 1 the listener receives the server-assigned msgId from SendMessageResult; on
        // any other status it receives result.msg.
        XHttp.post(params, SendMessageResult.class, new RequestCallBack<SendMessageResult>() {
            @Override
            public void onSuccess(SendMessageResult result) {
                Log.e(TAG, "发送服务端onSuccess=====" + result.status);
                if (result.status == 1) {
                    onSendMsgListener.onSuccess(result.msgId);
                } else {
                    onSendMsgListener.onFailed(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                onSendMsgListener.onFailed(reason.toString());
                Log.e(TAG, "发送服务端onError=====" + reason.toString() + ",errorInfo=====" + errorInfo);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 将注意事项消息发送到服务端
     *
     * @param wscMessage
     * @param onSendMsgListener
     */
    public void sendDesignerMessage(MessageResponse.WscMessage wscMessage, final OnSendMsgListener onSendMsgListener) {
        CL.e(TAG, "在这里将注意事项消息发送给服务端====message.Intro==" + wscMessage.Intro + ",type==" + wscMessage.getType());
        // Posts to UPDATE_CAREFUL with strJson and isOpen taken from the message as they are. None
        // of sendMessage's optional text, audio or image fields are sent, but the reply is handled
        // the same way.
        RequestParams params = new RequestParams(API.UPDATE_CAREFUL);
        params.addParameter("userId", WscHelper.getUser().userId);
        params.addParameter("jjid", wscMessage.groupId);
        params.addParameter("strJson", wscMessage.strJson);
        params.addParameter("isOpen", wscMessage.isOpen);
        params.addParameter("apikey", "YOUR_API_KEY");
        XHttp.post(params, SendMessageResult.class, new RequestCallBack<SendMessageResult>() {
            @Override
            public void onSuccess(SendMessageResult result) {
                Log.e(TAG, "发送服务端onSuccess=====" + result.status);
                if (result.status == 1) {
                    onSendMsgListener.onSuccess(result.msgId);
                } else {
                    onSendMsgListener.onFailed(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                onSendMsgListener.onFailed(reason.toString());
                Log.e(TAG, "发送服务端onError=====" + reason.toString() + ",errorInfo=====" + errorInfo);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * onSuccess receives the id the server gave the new message; this interface is shared by
     * sendMessage and sendDesignerMessage.
     */
    public interface OnSendMsgListener {
        void onSuccess(int msgId);

        void onFailed(String errorMsg);
    }

    /**
     * Reports a bare success or a failure text; used by dealMessage, assessMessage and
     * checkPermissionForEvaluation.
     */
    public interface OnDealMsgListener {
        void onSuccess();

        void onFailed(String errorMsg);
    }

    /**
     * 处理问题
     *
     * @param wscMessage        消息对象
     * @param onDealMsgListener 回调
     */
    public void dealMessage(MessageResponse.WscMessage wscMessage, final OnDealMsgListener onDealMsgListener) {
        // dealMessage and assessMessage post to the same endpoint, where the meth value selects
        // the action; AdultsId carries the message's msgId.
        RequestParams requestParams = new RequestParams(API.POST_EDIT_WSC_MSG);
        requestParams.addParameter("apikey", "YOUR_API_KEY");
        requestParams.addParameter("meth", "chuli");
        requestParams.addParameter("AdultsId", wscMessage.msgId);

        XHttp.post(requestParams, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status == 1) {
                    onDealMsgListener.onSuccess();
                } else {
                    // A failure wraps its detail in square brackets after a fixed prefix, so a
                    // server msg of x becomes the prefix followed by [x].
                    onDealMsgListener.onFailed("操作失败，请重试[" + result.msg + "]");
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                onDealMsgListener.onFailed("操作失败，请重试[" + reason.toString() + "]");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 评价消息
     *
     * @param message           消息对象
     * @param rating            评分
     * @param onDealMsgListener
     */
    public void assessMessage(MessageResponse.WscMessage message, int rating, final OnDealMsgListener onDealMsgListener) {
        RequestParams requestParams = new RequestParams(API.POST_EDIT_WSC_MSG);
        requestParams.addParameter("apikey", "YOUR_API_KEY");
        requestParams.addParameter("meth", "pingjia");
        // The rating is doubled and sent as a string, so a rating of 3 is sent as "6" and a rating
        // of 5 as "10".
        requestParams.addParameter("score", "" + rating * 2);
        requestParams.addParameter("AdultsId", message.msgId);
        XHttp.post(requestParams, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status == 1) {
                    onDealMsgListener.onSuccess();
                } else {
                    onDealMsgListener.onFailed("操作失败，请重试[" + result.msg + "]");
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                onDealMsgListener.onFailed("操作失败，请重试[" + reason.toString() + "]");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    // 评价之前先检查一下权限
    class PermissionResponse extends BaseResponse {
        /**
         * checkPermissionForEvaluation treats only 1 as allowed; any other value, including 0 when
         * the field is absent, counts as a denial.
         */
        int datas;
    }

    public void checkPermissionForEvaluation(int userId, MessageResponse.WscMessage message, int jjId,
                                             final OnDealMsgListener onDealMsgListener) {
        // userid is the caller's argument rather than WscHelper's user, and suserid is the message
        // author's UserId.
        RequestParams requestParams = new RequestParams(API.CHECK_PERMISSION_FOR_INTERNAL_EVALUATE);
        requestParams.addParameter("key", "selectpz");
        requestParams.addParameter("userid", userId);
        requestParams.addParameter("suserid", message.UserId);
        requestParams.addParameter("jjid", jjId);

        XHttp.get(requestParams, PermissionResponse.class, new RequestCallBack<PermissionResponse>() {
            @Override
            public void onSuccess(PermissionResponse result) {
                // Only datas decides the outcome; status is never checked. A denial is routed
                // through this callback's own onError, so the listener receives result.msg as the
                // failure text.
                if (1 == result.datas) {
                    onDealMsgListener.onSuccess();
                } else {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // errorInfo is forwarded instead of reason, so transport errors pass XHttp's
                // detail text and denials pass the server msg.
                onDealMsgListener.onFailed(errorInfo);
            }

            @Override
            public void onFinish() {

            }
        }, API.CHECK_PERMISSION_FOR_INTERNAL_EVALUATE);
    }
}

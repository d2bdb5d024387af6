/*
 * Android application class that sets up the app at startup. It opens a database file for the last
 * logged-in user, configures analytics, sharing, crash reporting and push, tells other modules
 * which activity classes to open, and starts background upload and folder cleanup. Push setup runs
 * asynchronously. Only its success callback registers the three incoming-message handlers, for
 * site group chat, general chat and customer chat. Each handler reads ids from the push extras. It
 * then either shakes the device when the matching screen is showing, or posts a notification whose
 * tap opens that screen, or the login screen when local data is missing. The base class also gets
 * the per-user database name, schema version and an upgrade listener from here.
 */
package com.daltavia.app;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.StrictMode;

import com.selleto.communicate.ChatHelper;
import com.selleto.communicate.CustomerChatHelper;
import com.selleto.communicate.WscHelper;
import com.selleto.communicate.db.WscDbHelper;
import com.selleto.communicate.group.chat.WscChatManager;
import com.selleto.communicate.group.chat_new.BaseChatActivity;
import com.selleto.communicate.group.chat_new.ChatNewActivity;
import com.selleto.communicate.group.chat_new.chat_list.ConversationService;
import com.selleto.communicate.group.member.GroupMemberResponse;
import com.selleto.communicate.group.utils.ChatFaceUtil;
import com.selleto.communicate.push.ChatMsgHandler;
import com.selleto.communicate.push.CustomerChatMsgHandler;
import com.selleto.communicate.push.WscMsgHandler;
import com.selleto.customer.bean.ChatMessage;
import com.selleto.customer.bean.CustomerDetailDataBean;
import com.selleto.iflytek_lib.IflytekRecorderManager;
import com.selleto.lib.amaplibrary.LocationUtils;
import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.ClearFolderThreadUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.shootcommonlibrary.worksite.QualityProblemResponse;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;
import com.selleto.module.addworksite.bean.CustomerDetailFollowBean;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.ui.UserResponse;
import com.selleto.module.um.push.EjoNotificationManager;
import com.selleto.module.um.push.UmPushHelper;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.videoworksitelibrary.service.UploadPicService;
import com.selleto.module.videoworksitelibrary.setp_dialog.StepListResponse;
import com.selleto.module.videoworksitelibrary.shootpage.worksite_video.WorkSiteVideoResponse;
import com.selleto.module.videoworksitelibrary.worksite_problem.quality_standard.set.QualityStandardResponse;
import com.selleto.module.worksitelistlibrary.WSListApplication;
import com.selleto.module.worksitelistlibrary.mybudget.standDetail.photo.BudgetMaterialPhoto;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.bean.TodayRemindBaseItem;
import com.lzy.okgo.OkGo;
import com.daltavia.app.modules.communicate.ChatActivity;
import com.daltavia.app.modules.crm.CrmMsgHandler;
import com.daltavia.app.modules.crm.customer_new.CustomerChatManager;
import com.daltavia.app.modules.crm.documentary_new.DataBean;
import com.selleto.customer.activity.DocumentaryActivity;
import com.daltavia.app.modules.crm.documentary_new.FollowBean;
import com.daltavia.app.modules.crm.documentary_new.fragments.bean.CeLueDetailsNodeInfoItemBean;
import com.daltavia.app.modules.found.xunjian.bean.QueryTime;
import com.daltavia.app.modules.found.xunjian.bean.Week;
import com.daltavia.app.modules.login.ECLoginActivity;
import com.daltavia.app.modules.worksite.ECCraftStepActivity;
import com.daltavia.app.modules.worksite.ECShootPageActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;

import java.util.Map;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * Description : 应用类.
 */

public class APP extends BaseAPP {

    /**
     * Log tag passed to the CL.e calls in this class and in its anonymous handlers.
     */
    private String TAG = APP.class.getSimpleName();


    @Override
    public void onCreate() {
        // No setup happens here; the startup work lives in onAppStart.
        super.onCreate();
    }

    /**
     * The annotation keeps lint from flagging calls in this method that need API 18, such as the
     * StrictMode VM policy builder methods.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    protected void onAppStart() {
        super.onAppStart();
        // The last logged-in user's id picks the database file through getDbName below, so id 42
        // opens "salesman_42.db".
        int userId = UserHelper.getLastLoginUserId();
        initDbByUserId(userId);
        initECChat();
        initUMShare();
        // Push init only starts here. The chat handlers are registered later, in the success
        // callback, so they do not exist when this call returns.
        initUMPush();
        //初始化图片工具类
        ImageLoaderTools.initImageLoader(APP.this, getCacheDir().getAbsolutePath());
        LocationUtils.init(this);
        // The same "salesman" name appears as the database file prefix in getDbName and in the
        // cleanup path below.
        FileConfig.appName = "salesman";
        // The recorder library is given its app id here, before any screen starts recording.
        IflytekRecorderManager.setXunFeiAppid("YOUR_IFLYTEK_APP_ID");
        // The site list module receives the shared app instance now; it gets it again from the
        // push success callback.
        WSListApplication.onCreate(app);
        //上传任务
        startService(new Intent(APP.this, UploadPicService.class));
        // These three calls give the video-worksite library this app's activity classes, so it can
        // open them without depending on this module.
        VWLHelper.setCraftStepPage(ECCraftStepActivity.class);
        VWLHelper.setShootPage(ECShootPageActivity.class);
        VWLHelper.setChatActivity(ChatActivity.class);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        // CRM push messages go to CrmMsgHandler.
        UmPushHelper.setCrmMsgHandler(new CrmMsgHandler());

        // The push helper gets a plain ChatMsgHandler. initChat later passes its own
        // ChatMsgHandler subclass to ChatHelper.
        UmPushHelper.setChatHandler(new ChatMsgHandler());
        //初始化okgo
        OkGo.init(this);

        // Turns off debug output of the CL logger for the whole app.
        CL.setIsDebug(false);

        // The last argument is Bugly's debug flag; false keeps crash reporting in release mode.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        //设置文件清理路径
        new ClearFolderThreadUtils("/selleto/salesman").start();

    }

    private void initECChat() {
    }

    @Override
    public String getDbName(int userId) {
        // Each user gets a separate database file. For example, user id 7 gives "salesman_7.db",
        // so switching accounts never mixes stored data.
        return "salesman_" + userId + ".db";
    }
    /**
     * 初始化友盟分享
     */
    private void initUMShare(){
        // Umeng's init takes the app key, the channel "umeng", the device type and the message
        // secret; push needs this before it can start.
        UMConfigure.init(this,"YOUR_UMENG_APP_KEY","umeng",UMConfigure.DEVICE_TYPE_PHONE,"YOUR_UMENG_MESSAGE_SECRET");
        /* 设置集成调试模式*/
        MobclickAgent.setDebugMode(true);


        // Turning off automatic activity duration tracking means Umeng does not record page time
        // per activity unless pages are reported by hand.
        MobclickAgent.openActivityDurationTrack(false);
        // These three calls register the keys and secrets for three sharing platforms; the second
        // also sets a redirect URL.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET","http://sns.whalecloud.com");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

    }

    /**
     * 初始化友盟推送服务
     */
    private void initUMPush(){
        // The app logo is handed to the push helper along with a listener that finishes setup once
        // registration succeeds.
        UmPushHelper.initPush(this, R.mipmap.app_logo, new UmPushHelper.OnPushInitListener() {
            // The order here is site chat, site list module, general chat, then customer chat. A
            // message that arrives before its handler is registered is not handled by that
            // handler.
            @Override
            public void onSuccess() {
                // 注册沟通服务
                initWsc();
                WSListApplication.onCreate(BaseAPP.app);
                // 注册聊天服务
                initChat();
                // 注册客户聊天服务
                initCustomerChat();
            }

            @Override
            public void onFailure(String msg) {
                // On failure the whole push init is started again with a new listener. This
                // repeats after every failure, with no delay.
                initUMPush();
            }
        });
    }

    /**
     * 注册聊天服务
     */
    private void initChat(){
        // ChatHelper receives an anonymous ChatMsgHandler that decides between an in-app shake and
        // a system notification for general chat messages.
        ChatHelper.init(this, new ChatMsgHandler() {
            @Override
            public void handleMessage(Context context, UMessage msg) {
                ALog.d("沟通消息送达==云管控");

                CL.e(TAG, "沟通消息送达");
                // Without a locally stored user there is nothing to open or store, so the message
                // is dropped before its extras are read.
                if (WscHelper.getUser() == null) {
                    ALog.d("本地没有用户信息");
                    return;
                }
                // 解析推送数据
                Map<String, String> map = msg.extra;
                // Both ids come from the push extras. The session id is also used as the
                // notification id and as the PendingIntent request code.
                int chatId = StringUtils.parseInt(map.get("chatId"));
                int chatSessionsId = StringUtils.parseInt(map.get("chatSessionsId"));
                // 聊天中推送通知
                if (BaseChatActivity.newIntence != null) {
                    ALog.d("当前正在聊天界面");
                    CL.e(TAG, "当前正在聊天界面");
                    EjoNotificationManager.getInstance(context).shake();
                    // 刷新数据
                    BaseChatActivity.presenter.loadData();
                } else {// 其他页面，开启通知
                    ALog.d("当前不在聊天界面");
                    CL.e(TAG, "当前不在聊天界面");
                    // The target is the chat screen. If the chat database has not been opened, the
                    // same extras go to the login screen instead.
                    Intent intent = new Intent(getApplicationContext(), ChatNewActivity.class);
                    if (WscDbHelper.getDb() == null){
                        intent = new Intent(getApplicationContext(), ECLoginActivity.class);
                    }
                    // With SINGLE_TOP and CLEAR_TOP, if the target activity is already in the
                    // task, the activities above it are removed and the existing instance gets the
                    // intent through onNewIntent instead of a new copy being created.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The value 3 under "from" sets this path apart from the site-chat handler,
                    // which passes 0.
                    intent.putExtra("from", 3);
                    intent.putExtra("ChatId", chatId);
                    intent.putExtra("chatSessionId", chatSessionsId);
                    // PendingIntents are told apart by request code and intent target, not by
                    // extras. Here the request code is the session id, so with FLAG_UPDATE_CURRENT
                    // a new notification rewrites only the extras held for the same session. The
                    // other two handlers use the group and customer ids the same way.
                    PendingIntent pIntent = PendingIntent.getActivity(context, chatSessionsId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    // The notification gets the session id plus the title and text, each passed
                    // through ChatFaceUtil.parseMessage.
                    EjoNotificationManager.getInstance(context).showCustomNewMessageNotification(chatSessionsId, ChatFaceUtil.parseMessage(msg.title), ChatFaceUtil.parseMessage(msg.text), pIntent);
                }
                // 读取本地数据库消息数据
                if (WscDbHelper.getDb() == null) {
                    WscDbHelper.init(WscHelper.getUser().userId);
                }
                // Loads the session's message list from the local store, in both the shake case
                // and the notification case.
                ConversationService.getMessageList(chatSessionsId);
            }

        });
    }

    /**
     * 注册工地沟通服务
     */
    private void initWsc(){
        // WscHelper receives an anonymous WscMsgHandler for site group messages and chat-session
        // messages, which are told apart by builder_id.
        WscHelper.init(this, new WscMsgHandler() {
            @Override
            public void handleMessage(Context context, UMessage msg) {
                ALog.d("工地沟通消息送达");
                if (WscHelper.getUser() == null) {
                    ALog.d("本地没有用户信息");
                    return;
                }
                // 解析推送数据
                Map<String, String> map = msg.extra;
                // The extras carry the group id under "jjid", the sender under "adultsId" and the
                // message type under "classId"; "title" supplies the group name for the
                // notification intent.
                int groupId = StringUtils.parseInt(map.get("jjid"));
                int chatSessionsId = StringUtils.parseInt(map.get("chatSessionsId"));
                int sendUserId = StringUtils.parseInt(map.get("adultsId"));
                int msgType = StringUtils.parseInt(map.get("classId")); // 聊天内容msgType
                String groupName = map.get("title");

                // The id the handler works with depends on builder_id: 1 uses the group id, 4 uses
                // the session id, and any other value leaves 0. For example, builder_id 4 with
                // chatSessionsId 15 gives 15.
                int group_Id = 0;
                if (msg.builder_id == 1) { // 1-工地沟通(集团联系人)
                    group_Id = groupId;
                } else if (msg.builder_id == 4) {// 4-聊天
                    group_Id = chatSessionsId;
                }

                // Only the screen for this exact id counts as "in chat". When group_Id stays 0,
                // the shake branch is taken only if currentChatGroupId is also 0.
                if (WscHelper.currentChatGroupId == group_Id) {// 聊天中推送通知
                    ALog.d("当前正在聊天界面");
                    EjoNotificationManager.getInstance(context).shake();
                } else {// 其他页面，开启通知
                    ALog.d("当前不在聊天界面");
                    // builder_id 4 opens the new chat screen; every other value opens the group
                    // ChatActivity. Both are replaced by the login screen when the database is not
                    // open.
                    Intent intent = new Intent(getApplicationContext(), msg.builder_id == 4 ? ChatNewActivity.class : ChatActivity.class);
                    if (WscDbHelper.getDb() == null){
                        intent = new Intent(getApplicationContext(), ECLoginActivity.class);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The same id goes under both "EXTRA_JJID" and "ChatId", so either target
                    // screen finds it under the key it reads.
                    intent.putExtra("EXTRA_JJID", group_Id);
                    intent.putExtra("ChatId", group_Id);
                    intent.putExtra("from", 0);
                    intent.putExtra("ChatTitle", groupName);
                    // The request code is group_Id. With FLAG_UPDATE_CURRENT, a second message for
                    // the same group or session rewrites the extras of the existing PendingIntent
                    // instead of creating another.
                    PendingIntent pIntent = PendingIntent.getActivity(context, group_Id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    EjoNotificationManager.getInstance(context).showCustomNewMessageNotification(group_Id, ChatFaceUtil.parseMessage(msg.title), ChatFaceUtil.parseMessage(msg.text), pIntent);
                }
                // Only site group messages (builder_id 1) are fetched into the local store here.
                // Chat-session messages only notify.
                if (msg.builder_id == 1) { // 1-工地沟通(集团联系人)
                    // 读取本地数据库消息数据
                    if (WscDbHelper.getDb() == null) {
                        WscDbHelper.init(WscHelper.getUser().userId);
                    }
                    // Fetches the new message using the group, the message type and the sender
                    // parsed above.
                    WscChatManager.getInstance().getNewMsg(group_Id, msgType, sendUserId);
                }
            }
        });
    }

    /**
     * 初始化客户沟通服务
     */
    private void initCustomerChat(){
        // CustomerChatHelper receives an anonymous CustomerChatMsgHandler that calls the base
        // handling first and then adds its own.
        CustomerChatHelper.init(this, new CustomerChatMsgHandler() {
            @Override
            public void handleMessage(Context context, UMessage msg) {
                // The base handling runs before the user check, so it runs even when the rest of
                // this method returns early.
                super.handleMessage(context, msg);
                // A missing user, or a user whose id is 0, counts as "not logged in", and the
                // message goes no further.
                if (UserHelper.getUser() == null || UserHelper.getUser().id == 0) {
                    ALog.d("本地没有用户信息");
                    return;
                }
                CL.e("======客户沟通消息送达==云管控========");
                // 解析推送数据
                Map<String, String> map = msg.extra;
                // chatId is used only for fetching the message. customer_id drives the open-screen
                // check, the notification id and the request code.
                int chatId = StringUtils.parseInt(map.get("chatId"));
                int customer_id = StringUtils.parseInt(map.get("customer_id"));

                CL.e(TAG, "chatId===" + chatId + ",customer_id===" + customer_id + ",DocumentaryActivity.documentaryId===" + DocumentaryActivity.documentaryId);
                // The open customer screen is matched by comparing strings. For example,
                // customer_id 88 matches only when documentaryId is "88".
                if (DocumentaryActivity.documentaryId.equals(String.valueOf(customer_id))) {// 聊天中推送通知
                    CL.e("当前正在聊天界面");
                    EjoNotificationManager.getInstance(context).shake();
                } else {// 其他页面，开启通知
                    CL.e("当前不在聊天界面");
                    // The customer detail screen opens for the customer the message belongs to.
                    Intent intent = new Intent(getApplicationContext(), DocumentaryActivity.class);
                    if (UserHelper.getUser() == null || UserHelper.getUser().id == 0){
                        intent = new Intent(getApplicationContext(), ECLoginActivity.class);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The customer id is passed as a string because the comparison above works on
                    // the string form.
                    intent.putExtra("documentaryId", String.valueOf(customer_id));
                    PendingIntent pIntent = PendingIntent.getActivity(context, customer_id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    EjoNotificationManager.getInstance(context).showCustomNewMessageNotification(customer_id, ChatFaceUtil.parseMessage(msg.title), ChatFaceUtil.parseMessage(msg.text), pIntent);
                }

                // New messages are fetched for this customer and chat in both branches, after the
                // shake or notification.
                CustomerChatManager.getInstance().getNewMsg(customer_id, chatId);
            }
        });
    }


    /**
     * 数据库版本
     */
    @Override
    protected int getDbVersion() {
        // The base class opens the database with this version. Raising it runs the upgrade
        // listener below on devices whose stored database has an older version.
        return 160;
    }

    /**
     * 返回数据库操作的监听
     */
    @Override
    protected DbManager.DbUpgradeListener getDbUpgradeListener() {
        // This line logs when the listener is requested, not when an upgrade actually runs.
        CL.e(TAG, "=======数据库更新了=========");
        //数据库更新操作
        DbManager.DbUpgradeListener upgradeListener = new DbManager.DbUpgradeListener() {
            @Override
            public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                // onUpgrade does not check oldVersion, so every upgrade tries every column below.
                // Each try covers one group of addColumn calls. An exception stops the rest of
                // that group only, and later groups still run.
                try {
                    db.addColumn(ChatMessage.class, "listings_id");
                } catch (DbException e) {
                    e.printStackTrace();
                }

                try {
                    db.addColumn(TodayRemindBaseItem.class, "IsRedEnvelope");
                } catch (DbException e) {

                    e.printStackTrace();
                }
                try {
                    db.addColumn(CustomerDetailFollowBean.class, "needShooting");
                } catch (DbException e) {
                    e.printStackTrace();
                }
                try {
                    db.addColumn(CustomerDetailDataBean.class, "IsTop");
                } catch (DbException e) {
                    e.printStackTrace();
                }
                try {
                    db.addColumn(UserResponse.UserInfoBean.class, "cityId");
                } catch (DbException e) {
                    e.printStackTrace();
                }
                try {
                    db.addColumn(WorkSiteResponse.JJListBean.CraftStepBean.class, "ShootType");
                } catch (DbException e) {
                    e.printStackTrace();
                }
                try {
                    // Five site-list columns share one try. If the first call throws, the next
                    // four are not attempted during this upgrade.
                    db.addColumn(WorkSiteResponse.JJListBean.class, "SAddress");
                    db.addColumn(WorkSiteResponse.JJListBean.class, "IsEnd");
                    db.addColumn(WorkSiteResponse.JJListBean.class, "num");
                    db.addColumn(WorkSiteResponse.JJListBean.class, "zlysunm");
                    db.addColumn(WorkSiteResponse.JJListBean.class, "Poornum");
                } catch (DbException e) {
                    e.printStackTrace();
                }
                try {
                    // This group mixes a site-list column with eleven craft-step columns. One
                    // failure skips all the calls after it in the group.
                    db.addColumn(WorkSiteResponse.JJListBean.class, "PbDateTime");
                    db.addColumn(WorkSiteResponse.JJListBean.CraftStepBean.class, "locationDate");
                    db.addColumn(WorkSiteResponse.JJListBean.CraftStepBean.class, "locationAddress");
                    db.addColumn(WorkSiteResponse.JJListBean.CraftStepBean.class, "Eligibility");
                    db.addColumn(WorkSiteResponse.JJListBean.CraftStepBean.class, "weekStatus");
                    db.addColumn(WorkSiteResponse.JJListBean.CraftStepBean.class, "statusName");
                    db.addColumn(WorkSiteResponse.JJListBean.CraftStepBean.class, "userId");
                    db.addColumn(WorkSiteResponse.JJListBean.CraftStepBean.class, "userNickName");
                    db.addColumn(WorkSiteResponse.JJListBean.CraftStepBean.class, "userImg");
                    db.addColumn(WorkSiteResponse.JJListBean.CraftStepBean.class, "userRole");
                    db.addColumn(WorkSiteResponse.JJListBean.CraftStepBean.class, "theDay");
                    db.addColumn(WorkSiteResponse.JJListBean.CraftStepBean.class, "needDate");
                } catch (DbException e) {
                    e.printStackTrace();
                }
                try {
                    db.addColumn(QualityProblemResponse.QualityProblem.class, "PunishedUserId");
                    db.addColumn(QualityProblemResponse.QualityProblem.class, "PunishedUserName");
                    db.addColumn(QualityProblemResponse.QualityProblem.class, "PunishedMoney");
                } catch (DbException e) {
                    e.printStackTrace();
                }
                try {
                    db.addColumn(WorkSiteResponse.JJListBean.class, "buildingName");
                    db.addColumn(WorkSiteResponse.JJListBean.class, "RoomNumber");
                } catch (DbException e) {
                    e.printStackTrace();
                }
                try {
                    db.addColumn(WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.class, "canPickLocalImg");
                } catch (DbException e) {
                    e.printStackTrace();
                }
                try {
                    db.addColumn(WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.class, "smallImgUrl");
                } catch (DbException e) {
                    e.printStackTrace();
                }
                try {
                    db.addColumn(WorkSiteResponse.JJListBean.class, "UserNickName");
                    db.addColumn(WorkSiteResponse.JJListBean.class, "ForemanName");
                } catch (DbException e) {
                    e.printStackTrace();
                }
                try {
                    db.addColumn(WorkSiteResponse.JJListBean.CraftStepBean.class, "videoShootStandard");
                } catch (DbException e) {
                    e.printStackTrace();
                }
                try {
                    db.addColumn(WorkSiteResponse.JJListBean.class, "updateDate");
                } catch (DbException e) {
                    e.printStackTrace();
                }
                try {
                    db.addColumn(WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.class, "PhotoNum");
                } catch (DbException e) {
                    e.printStackTrace();
                }
                try {
                    db.addColumn(QualityProblemResponse.QualityProblem.class, "RectificationDay");
                    db.addColumn(QualityProblemResponse.QualityProblem.class, "Status");
                } catch (DbException e) {
                    e.printStackTrace();
                }
                try {
                    db.addColumn(WorkSiteResponse.JJListBean.CraftStepBean.class, "AuxiliaryUserId");
                    db.addColumn(WorkSiteResponse.JJListBean.CraftStepBean.class, "AuxiliaryUserNickName");
                    db.addColumn(WorkSiteResponse.JJListBean.CraftStepBean.class, "AuxiliaryUserImg");
                    db.addColumn(WorkSiteResponse.JJListBean.CraftStepBean.class, "AuxiliaryRoleName");
                } catch (DbException e) {
                    e.printStackTrace();
                }

                try {
                    db.addColumn(UserResponse.UserInfoBean.class, "imgupUrl");
                } catch (DbException e) {
                    e.printStackTrace();
                }
                try {
                    db.addColumn(WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.class, "knowledge");
                } catch (DbException e) {
                    e.printStackTrace();
                }

                try {
                    db.addColumn(BudgetMaterialPhoto.class, "UserId");
                    db.addColumn(BudgetMaterialPhoto.class, "UserNickName");
                    db.addColumn(BudgetMaterialPhoto.class, "RoleName");
                    db.addColumn(BudgetMaterialPhoto.class, "Id");
                    db.addColumn(BudgetMaterialPhoto.class, "StrCreateDate");
                    db.addColumn(BudgetMaterialPhoto.class, "localUrl");
                    db.addColumn(BudgetMaterialPhoto.class, "type");
                } catch (DbException e) {
                    e.printStackTrace();
                }

                try {
                    db.addColumn(WorkSiteVideoResponse.VideoBean.class, "videoDuration");
                } catch (DbException e) {
                    e.printStackTrace();
                }
                try {
                    db.addColumn(WorkSiteResponse.JJListBean.class, "EndDateContract");
                } catch (DbException e) {
                    e.printStackTrace();
                }
                try {
                    db.addColumn(QualityProblemResponse.QualityProblem.class, "Overdue");
                    db.addColumn(QualityProblemResponse.QualityProblem.class, "OverdueFine");
                } catch (DbException e) {
                    e.printStackTrace();
                }
                try {
                    db.addColumn(WorkSiteResponse.JJListBean.PersonBean.class, "isWorker");
                } catch (DbException e) {
                    e.printStackTrace();
                }
                try {
                    db.addColumn(WorkSiteResponse.JJListBean.class, "DesignateWorkers");
                    db.addColumn(WorkSiteResponse.JJListBean.CraftStepBean.class, "roleId");
                    db.addColumn(WorkSiteResponse.JJListBean.CraftStepBean.class, "roleName");
                } catch (DbException e) {
                    e.printStackTrace();
                }
                try {
                    // This group and the ones that follow add columns to step, group member,
                    // quality standard and inspection tables, one try per table or closely related
                    // set.
                    db.addColumn(StepListResponse.DatasBean.class, "PhotosFolderId");
                    db.addColumn(StepListResponse.DatasBean.class, "UserId");
                    db.addColumn(StepListResponse.DatasBean.class, "PhotosName");
                    db.addColumn(StepListResponse.DatasBean.class, "selected");
                    db.addColumn(StepListResponse.DatasBean.class, "jjid");
                    db.addColumn(StepListResponse.DatasBean.class, "id");
                } catch (DbException e) {
                    e.printStackTrace();
                }
                try {
                    db.addColumn(GroupMemberResponse.Member.class, "UserNickName");
                    db.addColumn(GroupMemberResponse.Member.class, "RoleName");
                    db.addColumn(GroupMemberResponse.Member.class, "isPro");
                    db.addColumn(GroupMemberResponse.Member.class, "UserId");
                    db.addColumn(GroupMemberResponse.Member.class, "jjId");
                    db.addColumn(GroupMemberResponse.Member.class, "id");
                } catch (DbException e) {
                    e.printStackTrace();
                }
                try {
                    db.addColumn(QualityStandardResponse.DatasBean.class, "id");
                    db.addColumn(QualityStandardResponse.DatasBean.class, "UserId");
                    db.addColumn(QualityStandardResponse.DatasBean.class, "Intro");
                    db.addColumn(QualityStandardResponse.DatasBean.class, "Fine");
                    db.addColumn(QualityStandardResponse.DatasBean.class, "getUserId");
                    db.addColumn(QualityStandardResponse.DatasBean.class, "TypeId");
                    db.addColumn(QualityProblemResponse.QualityProblem.class, "qlistSize");
                    db.addColumn(QualityProblemResponse.QualityProblem.class, "hlistSize");
                } catch (DbException e) {
                    e.printStackTrace();
                }
                try {
                    // Two tables share this try. A failure on any QueryTime column skips every
                    // Week column below it.
                    db.addColumn(QueryTime.class, "UserId");
                    db.addColumn(QueryTime.class, "JLName");
                    db.addColumn(QueryTime.class, "UserImg");
                    db.addColumn(QueryTime.class, "QueryId");
                    db.addColumn(QueryTime.class, "CreateDate");
                    db.addColumn(Week.class, "WeekId");
                    db.addColumn(Week.class, "QueryId");
                    db.addColumn(Week.class, "UserId");
                    db.addColumn(Week.class, "PositionId");
                    db.addColumn(Week.class, "Week");
                    db.addColumn(Week.class, "Intro");
                    db.addColumn(Week.class, "CreateDate");
                    db.addColumn(Week.class, "IsVideo");
                    db.addColumn(Week.class, "IsImg");
                    db.addColumn(Week.class, "TypeId");
                    db.addColumn(Week.class, "JJName");
                    db.addColumn(Week.class, "JJId");
                    db.addColumn(Week.class, "PhotosFolderId");
                    db.addColumn(Week.class, "Room_Number");
                    db.addColumn(Week.class, "JLUId");
                    db.addColumn(Week.class, "JLUName");
                    db.addColumn(Week.class, "ZUId");
                    db.addColumn(Week.class, "ZUName");
                    db.addColumn(Week.class, "UserImg");
                    db.addColumn(Week.class, "isReport");
                    db.addColumn(Week.class, "isQualified");
                    db.addColumn(Week.class, "canOperation");
                    db.addColumn(Week.class, "AssessName");
                    db.addColumn(Week.class, "StatusA");
                } catch (DbException e) {
                    e.printStackTrace();
                }
                try {
                    db.addColumn(TodayRemindBaseItem.class, "Remarks");
                } catch (DbException e) {
                    e.printStackTrace();
                }
                try {
                    // In this block and the next three, the exception is dropped without printing
                    // a stack trace, unlike the other blocks.
                    db.addColumn(DataBean.class, "ShotTotal");
                } catch (DbException e) {
                   
                }

                try {
                    db.addColumn(CeLueDetailsNodeInfoItemBean.class, "TypeId");
                } catch (DbException e) {
                    
                }
                try {
                    db.addColumn(TodayRemindBaseItem.class, "AutoDispatchingDay");
                    db.addColumn(TodayRemindBaseItem.class, "StrConfirmDate");
                    db.addColumn(TodayRemindBaseItem.class, "ShootType");
                    db.addColumn(TodayRemindBaseItem.class, "TypeName");
                    db.addColumn(TodayRemindBaseItem.class, "IsConfirm");
                } catch (DbException e) {
                    
                }
                try {
                    // Columns for two unrelated tables share this try, so a failure on the first
                    // skips the second.
                    db.addColumn(FollowBean.class, "typeid");
                    db.addColumn(QueryTime.class, "UserTel");
                } catch (DbException e) {
                    
                }
                try {
                    db.addColumn(UserResponse.UserInfoBean.class, "zUname");
                } catch (DbException e) {
                    e.printStackTrace();
                }
                try {
                    db.addColumn(QualityProblemResponse.QualityProblem.class, "IsProblemHideFine");
                } catch (DbException e) {
                    e.printStackTrace();
                }
                try {
                    // This repeats the IsTop column call made near the start of onUpgrade.
                    db.addColumn(CustomerDetailDataBean.class, "IsTop");
                } catch (DbException e) {
                    e.printStackTrace();
                }
                // Logs the old and new versions after every group has been tried, whether or not
                // any of them failed.
                CL.e(TAG, "=======数据库更新了=========" + oldVersion + "旧的" + newVersion);
            }
        };
        // The same listener object is returned each time this method is called.
        return upgradeListener;


    }
}

/*
 * Group chat screen built on BaseChatActivity that adds this app's navigation. Each overridden
 * hook fills an Intent or bundle from the tapped message and the inherited groupId or jjName, then
 * starts the matching screen. It also supplies the bottom panel's icons and titles and maps a
 * panel position to a type code for openPanelPushPage. Other hooks open image or video previews
 * and offer a save action on long-pressed videos, whose completion message reaches the Handler.
 */
package com.daltavia.app.modules.communicate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selleto.communicate.WscHelper;
import com.selleto.communicate.group.chat.BaseChatActivity;
import com.selleto.communicate.group.chat.MessageResponse;
import com.selleto.communicate.group.chat.WscChatManager;
import com.selleto.communicate.group.member.GroupMemberActivity;
import com.selleto.communicate.remote.WscChatService;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.picshowlibrary.PhotoBean;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.module.aftersalelibrary.shoot.AFShootActivity;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.camera.SaveVideoUtil;
import com.selleto.module.camera.video_play.VideoPlayActivity;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.videoworksitelibrary.craft_step.materils_details.MaterialsDetailsActivity;
import com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem.QualityProblemOperationActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.daltavia.app.R;
import com.daltavia.app.modules.JumpAuxiliary.ECChatPicActivity;
import com.daltavia.app.modules.worksite.ECShootPageActivity;
import com.daltavia.app.modules.worksite.ECTodayRemindActivity;

import java.util.List;

public class ChatActivity extends BaseChatActivity {
    private String TAG = ChatActivity.class.getSimpleName();
    /**
     * Handed to SaveVideoUtil.downMp4 in onLongVideoClick. Every message it receives, whatever its
     * content, shows the same save toast.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ToastUtil.showMessage(ChatActivity.this, "保存成功");
        }
    };

    @Override
    protected void initTitle() {
        super.initTitle();
        // The member button opens the member list for groupId with EXTRA_IS_EJUBAO set to false.
        mTopBar.addRightBtn(R.mipmap.common_btn_member_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatActivity.this, GroupMemberActivity.class);
                intent.putExtra("EXTRA_JJ_ID", groupId);
                //加入标识
                intent.putExtra("EXTRA_IS_EJUBAO", false);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void jumpInternalEvaluationActivity(final MessageResponse.WscMessage message) {
        CL.e(TAG, "用户点击了内部评价");
        // Permission is checked first for the current chat user. On success the evaluation opens
        // with buttons for that user; on failure the permission dialog is shown instead.
        WscChatManager.checkPermissionForEvaluation(WscHelper.getUser().userId, message, groupId, new WscChatService.OnDealMsgListener() {
            @Override
            public void onSuccess() {
                start2InternalEvaluationActivity(message, true, WscHelper.getUser().userId);
            }

            @Override
            public void onFailed(String msg) {
                showPermissionDialog(message);
            }
        });
    }

    @Override
    protected void gotoInternalEvaluationActivity(MessageResponse.WscMessage message) {
        CL.e(TAG, "用户点击了去评价");
        // Buttons are shown only when the logged-in id equals the message's UserId, but the screen
        // always opens for the message author.
        start2InternalEvaluationActivity(message, VWLHelper.getUser().id == message.UserId, message.UserId);
    }

    /**
     * Shared launcher for ECInternalEvaluationActivity. The group and folder ids come from the
     * message, and jjName comes from this screen.
     */
    private void start2InternalEvaluationActivity(MessageResponse.WscMessage message, boolean isShowButton, int userId) {
        Intent intent = new Intent(this, ECInternalEvaluationActivity.class);
        intent.putExtra("EXTRA_JJID", message.groupId);
        intent.putExtra("EXTRA_PHOTOS_FOLDERID", message.PhotosFolderId);
        intent.putExtra("EXTRA_IS_SHOW_BUTTON", isShowButton);
        intent.putExtra("EXTRA_EVALUATION_USER_ID", userId);
        intent.putExtra("EXTRA_JJ_NAME", jjName);
        startActivity(intent);
    }

    @Override
    protected void jumpAllEvaluationActivity(MessageResponse.WscMessage messages) {
        Intent intent = new Intent(this, ECAllEvaluationActivity.class);
        intent.putExtra("EXTRA_JJID", messages.groupId);
        intent.putExtra("EXTRA_USERID", UserHelper.getUser().id);
        intent.putExtra("EXTRA_IS_OWNER", false);
        startActivity(intent);
    }

    /**
     * Same as the message overload but takes the jjid directly. EXTRA_IS_OWNER is false in both.
     */
    @Override
    protected void jumpAllEvaluationActivity(int jjid) {
        Intent intent = new Intent(this, ECAllEvaluationActivity.class);
        intent.putExtra("EXTRA_JJID", jjid);
        intent.putExtra("EXTRA_USERID", UserHelper.getUser().id);
        intent.putExtra("EXTRA_IS_OWNER", false);
        startActivity(intent);
    }

    @Override
    protected void startAfterSaleActivity(MessageResponse.WscMessage message, int pageIndex) {
        int userDuty = UserHelper.getUser().userDuty;
        Intent intent = new Intent(this, AFShootActivity.class);
        AFShootActivity.ShootPageBundle shootPageBundle = new AFShootActivity.ShootPageBundle();
        shootPageBundle.JJId = groupId + "";
        shootPageBundle.stepId = message.afterSalesId + "";
        shootPageBundle.isUploadLocation = false;
        shootPageBundle.userDuty = userDuty;
        shootPageBundle.userId = UserHelper.getUser().id;
        shootPageBundle.pageIndex = pageIndex;
        intent.putExtra("ShootPageBundle", shootPageBundle);
        startActivity(intent);
    }

    @Override
    protected void startPreviewProblemList(MessageResponse.WscMessage message) {
        // Opens the quality problem screen with from and operation both set to 1. PhotosFolderId
        // becomes the step id and zlysid the problem id.
        QualityProblemOperationActivity.QualityProblemOperationBundle qualityProblemOperationBundle
                = new QualityProblemOperationActivity.QualityProblemOperationBundle();
        qualityProblemOperationBundle.from = 1;
        qualityProblemOperationBundle.JJId = groupId + "";
        qualityProblemOperationBundle.operation = 1;
        qualityProblemOperationBundle.stepId = String.valueOf(message.PhotosFolderId);//方案id
        qualityProblemOperationBundle.qualityProblemId = message.zlysid;
        Intent intent = new Intent(this, QualityProblemOperationActivity.class);
        intent.putExtra(QualityProblemOperationActivity.EXTRA_BUNDLE, qualityProblemOperationBundle);
        intent.putExtra("status", 1);
        startActivity(intent);
    }

    @Override
    protected void startPreviewCraftStep(MessageResponse.WscMessage message, String jjname, int groupId) {
        // Uses the groupId and jjname arguments instead of this screen's own fields.
        Intent intent = new Intent(this, ECShootPageActivity.class);
        ShootPageBundle shootPageBundle = new ShootPageBundle();
        shootPageBundle.stepId = message.PhotosFolderId + "";
        shootPageBundle.JJId = groupId + "";
        shootPageBundle.JJParticularsName = jjname;//启动页面需要的施工阶段名称
        shootPageBundle.from = 1;
        intent.putExtra("ShootPageBundle", shootPageBundle);
        startActivity(intent);
    }

    @Override
    protected void startPreviewMaterisl(MessageResponse.WscMessage message, String jjName) {
        Intent intent = new Intent(this, MaterialsDetailsActivity.class);
        intent.putExtra("PhotosFolderId", message.PhotosFolderId);
        intent.putExtra("GoodsTypeName", jjName);
        startActivity(intent);
    }

    @Override
    protected void showProjectActivity() {
        Intent mIntent = new Intent(this, ECTodayRemindActivity.class);
        mIntent.putExtra("EXTRA_JJID", groupId);
        startActivity(mIntent);
    }

    @Override
    protected int[] getChatBottomResId() {
        CL.e(TAG, "显示面板上的字段====" + UserHelper.getUser().userDuty);
        if (13 != UserHelper.getUser().userDuty && 17 != UserHelper.getUser().userDuty) {
            return new int[]{
                    R.mipmap.album,
                    R.mipmap.chat_bottom_inner_suggest,
                    R.mipmap.chat_bottom_inner_communicate,
                    R.mipmap.chat_bottom_change,
                    R.mipmap.chat_bottom_owner_confirm
            };
        }
        return new int[]{
                R.mipmap.album,
                R.mipmap.chat_bottom_inner_suggest,
                R.mipmap.chat_bottom_inner_communicate,
                R.mipmap.chat_bottom_change,
                R.mipmap.chat_bottom_owner_confirm
        };
    }

    @Override
    protected String[] getChatBottomTitleStr() {
        if (13 != UserHelper.getUser().userDuty && 17 != UserHelper.getUser().userDuty) {
            return new String[]{"发送图片", "内部建议", "内部沟通", "工地变更", "业主确认"};
        }
        return new String[]{"发送图片", "内部建议", "内部沟通", "工地变更", "业主确认"};
    }

    @Override
    protected void onChatPanelClick(int position) {
        if (position == 0) {
            showSelectPicture();
            return;
        }
        int parentType = 0;
        if (position == 1) parentType = 53;
        if (position == 2) parentType = 54;
        if (position == 3) parentType = 55;
        if (position == 4) parentType = 56;
        if (position == 5) parentType = 13;
        openPanelPushPage(parentType);
    }

    @Override
    public void onPreview(MessageResponse.WscMessage message, int position) {
        //预览
        if (message.ClassId == 11) {
            Bundle bundle = new Bundle();
            bundle.putString("videoUrl", message.Video);
            bundle.putString("videoName", jjName);
            Launcher.openActivity(this, VideoPlayActivity.class, bundle);
        } else {
            List<String> photos = message.imgBigList;
            PicShowActivity.PicBundle picBundle = new PicShowActivity.PicBundle();
            picBundle.supportDesc = false;
            picBundle.supportVoice = false;
            picBundle.selectPage = position;
            // Each photo gets its index as a string id, so the first is "0". selectPage chooses
            // the image opened first.
            for (int i = 0; i < photos.size(); i++) {
                picBundle.photos.add(new PhotoBean(photos.get(i), i + ""));
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable("EXTRA_BUNDLE", picBundle);
            Intent intent = new Intent(ChatActivity.this, ECChatPicActivity.class);
            intent.putExtras(bundle);
            intent.putExtra("jjid",message.groupId);
            boolean isshow = false;
            // Because contains succeeded, split returns at least two parts, so index 1 exists. The
            // text after the first label is cut at the second label and then at the first newline.
            // For example, "…first label Roof\nmore second label …" gives "Roof". Only in this
            // case is isshow true.
            if (message.Intro.contains("施工阶段：")){
                isshow = true;
                String[] jjname = message.Intro.split("施工阶段：", -1)[1].split("施工标准：", -1);
                String jjParticularsName = jjname[0].split("\n", -1)[0];
                intent.putExtra("jjParticularsName",jjParticularsName);
            }
            intent.putExtra("isshow",isshow);
            intent.putExtra("stepid",message.PhotosFolderId);
            startActivity(intent);
        }
    }

    @Override
    public void onLongVideoClick(final MessageResponse.WscMessage message, int position) {
        // The one "save" item downloads message.Video and passes in the handler above, which shows
        // the toast.
        new AlertDialog.Builder(this)
                .setItems(new String[]{"保存"}, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SaveVideoUtil.downMp4(ChatActivity.this, message.Video, handler);

                    }
                }).show();
    }
}

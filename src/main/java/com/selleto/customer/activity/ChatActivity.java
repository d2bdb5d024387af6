/*
 * Customer-side chat screen that fills in the hooks of BaseChatActivity. Each hook turns a chat
 * message or panel tap into an Intent, copying group, folder and user ids into extras or bundle
 * objects before starting another screen. The bottom panel is built from two parallel arrays,
 * icons and titles, whose indexes are the positions later passed to onChatPanelClick. There,
 * position 0 opens the picture picker and the other positions map to a message sub-type.
 * Evaluation entries either check permission through WscChatManager first or open directly, and
 * media previews split into video playback and an image gallery.
 */
package com.selleto.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selleto.communicate.WscHelper;
import com.selleto.communicate.group.chat.BaseChatActivity;
import com.selleto.communicate.group.chat.MessageResponse;
import com.selleto.communicate.group.chat.WscChatManager;
import com.selleto.communicate.group.member.GroupMemberActivity;
import com.selleto.communicate.remote.WscChatService;
import com.selleto.customer.R;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.picshowlibrary.PhotoBean;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.module.aftersalelibrary.shoot.AFShootActivity;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.camera.video_play.VideoPlayActivity;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.videoworksitelibrary.craft_step.materils_details.MaterialsDetailsActivity;
import com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem.QualityProblemOperationActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.selleto.module.worksitelistlibrary.project_remind.ProjectRemindActivity;

import java.util.List;

public class ChatActivity extends BaseChatActivity {
    private String TAG = ChatActivity.class.getSimpleName();

    @Override
    protected void initTitle() {
        super.initTitle();
        // The right-hand title button opens the member list for the current groupId.
        mTopBar.addRightBtn(R.mipmap.common_btn_member_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatActivity.this, GroupMemberActivity.class);
                intent.putExtra("EXTRA_JJ_ID", groupId);
                intent.putExtra("EXTRA_IS_EJUBAO", false);
                startActivity(intent);
            }
        });
    }

    /**
     * 去内部评价
     */
    @Override
    protected void jumpInternalEvaluationActivity(final MessageResponse.WscMessage message) {
        //进入评价页面 先检查是否有权限
        CL.e(TAG, "用户点击了内部评价");
        // The check answers through a callback. Only onSuccess opens the evaluation page, with
        // buttons shown and the current chat user as evaluator; onFailed shows the permission
        // dialog instead of navigating.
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
        // Buttons are shown only when the logged-in user's id equals the message author's UserId,
        // and the author's id is passed as the evaluation user. E.g. author 42 viewed by user 42
        // gets buttons, while user 7 does not.
        start2InternalEvaluationActivity(message, VWLHelper.getUser().id == message.UserId, message.UserId);
    }

    private void start2InternalEvaluationActivity(MessageResponse.WscMessage message, boolean isShowButton, int userId) {
        Intent intent = new Intent(this, ECInternalEvaluationActivity.class);
        intent.putExtra("EXTRA_JJID", message.groupId);
        intent.putExtra("EXTRA_PHOTOS_FOLDERID", message.PhotosFolderId);
        intent.putExtra("EXTRA_IS_SHOW_BUTTON", isShowButton);
        intent.putExtra("EXTRA_EVALUATION_USER_ID", userId);
        startActivity(intent);
    }

    @Override
    protected void jumpAllEvaluationActivity(MessageResponse.WscMessage message) {
        Intent intent = new Intent(this, ECAllEvaluationActivity.class);
        intent.putExtra("EXTRA_JJID", message.groupId);
        intent.putExtra("EXTRA_USERID", UserHelper.getUser().id);
        intent.putExtra("EXTRA_IS_OWNER", false);
        startActivity(intent);
    }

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
        // Ids become strings by concatenation with an empty string, e.g. groupId 305 becomes
        // "305"; location upload is switched off for this page.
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
        QualityProblemOperationActivity.QualityProblemOperationBundle qualityProblemOperationBundle = new QualityProblemOperationActivity.QualityProblemOperationBundle();
        // from, operation and the status extra are all fixed at 1; the step is the message's photo
        // folder id as text, and the problem id comes from zlysid.
        qualityProblemOperationBundle.from = 1;
        qualityProblemOperationBundle.JJId =  groupId+"";
        qualityProblemOperationBundle.operation = 1;
        qualityProblemOperationBundle.stepId = String.valueOf(message.PhotosFolderId);
        qualityProblemOperationBundle.qualityProblemId = message.zlysid;
        Intent mIntent = new Intent(this, QualityProblemOperationActivity.class);
        mIntent.putExtra(QualityProblemOperationActivity.EXTRA_BUNDLE, qualityProblemOperationBundle);
        mIntent.putExtra("status",1);
        startActivity(mIntent);
    }

    @Override
    protected void startPreviewCraftStep(MessageResponse.WscMessage message, String jjname, int groupId) {
        Intent intent = new Intent(this, ECShootPageActivity.class);
        ShootPageBundle shootPageBundle = new ShootPageBundle();
        shootPageBundle.stepId = message.PhotosFolderId + "";
        shootPageBundle.JJId = groupId + "";
        shootPageBundle.JJParticularsName = jjname;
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
        Intent mIntent = new Intent(this, ProjectRemindActivity.class);
        mIntent.putExtra("EXTRA_JJID", groupId);
        // Only the owner role code sets the flag to true; every other duty opens the page as a
        // non-owner.
        if (UserHelper.getUser().userDuty == Role.OWNER.getCode()) {
            mIntent.putExtra("EXTRA_IS_OWNER", true);
        } else {
            mIntent.putExtra("EXTRA_IS_OWNER", false);
        }
        startActivity(mIntent);
    }


    /**
     * 底部面板的资源ID
     */
    @Override
    protected int[] getChatBottomResId() {
        // Each branch returns five icons whose order must stay aligned with getChatBottomTitleStr
        // and with the positions handled in onChatPanelClick.
        CL.e(TAG, "显示面板上的字段====" + UserHelper.getUser().userDuty);
        if (Role.DESIGNER.getCode() == UserHelper.getUser().userDuty || Role.SUPER_MANAGER.getCode() == UserHelper.getUser().userDuty) {
            return new int[]{
                    R.mipmap.album,
                    R.mipmap.chat_bottom_inner_suggest,
                    R.mipmap.chat_bottom_inner_communicate,
                    R.mipmap.chat_bottom_change,
                    R.mipmap.chat_bottom_owner_confirm
            };
        } else {
            return new int[]{
                    R.mipmap.album,
                    R.mipmap.chat_bottom_inner_suggest,
                    R.mipmap.chat_bottom_inner_communicate,
                    R.mipmap.chat_bottom_change,
                    R.mipmap.chat_bottom_owner_confirm
            };
        }


    }

    /**
     * 底部面板字段
     */
    @Override
    protected String[] getChatBottomTitleStr() {
        // Titles pair with icons by index; e.g. index 3, 工地变更, is the change icon and becomes
        // sub-type 55 in onChatPanelClick.
        if (Role.DESIGNER.getCode() == UserHelper.getUser().userDuty || Role.SUPER_MANAGER.getCode() == UserHelper.getUser().userDuty) {
            return new String[]{
                    "发送图片",
                    "内部建议",
                    "内部沟通",
                    "工地变更",
                    "业主确认"
            };
        } else {
            return new String[]{
                    "发送图片",
                    "内部建议",
                    "内部沟通",
                    "工地变更",
                    "业主确认"
            };
        }

    }

    @Override
    protected void onChatPanelClick(int position) {
        // Position 0 is handled here and returns early, so it never reaches openPanelPushPage.
        if (position == 0) {
            showSelectPicture();
            return;
        }
        // Positions 1 to 4 become sub-types 53 to 56; position 3 gives 55, the same value as
        // WscGroupType.CONDITION_CHANGE. A position with no match leaves subType at 0.
        int subType = 0;
        if (position == 1) {
            subType = 53;
        }
        if (position == 2) {
            subType = 54;
        }
        if (position == 3) {
            subType = 55;
        }
        if (position == 4) {
            subType = 56;
        }
        if (position == 5) {
            subType = 13;
        }
        openPanelPushPage(subType);
    }

    //预览图片或视频
    @Override
    public void onPreview(MessageResponse.WscMessage message, int position) {
        // ClassId 11 is handled as a video and played with the group's name as its title; every
        // other class opens the image gallery.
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
            // The gallery opens on the image that was tapped.
            picBundle.selectPage = position;

            // Each big image becomes a PhotoBean labelled with its index as text, e.g. the third
            // image gets "2".
            for (int i = 0; i < photos.size(); i++) {
                picBundle.photos.add(new PhotoBean(photos.get(i), "" + i));
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable("EXTRA_BUNDLE", picBundle);
            Intent intent = new Intent(this, ECChatPicActivity.class);
            intent.putExtras(bundle);
            intent.putExtra("jjid", message.groupId);
            boolean isshow = false;
            // Only messages whose Intro contains the stage marker set isshow and carry a stage
            // name.
            if (message.Intro.contains("施工阶段：")) {
                isshow = true;
                // The text after the first stage marker is cut at the standard marker and then at
                // the first newline. E.g. "施工阶段：水电\n施工标准：X" gives "水电\n" and then "水电". Because
                // the marker is present, index 1 of the first split always exists.
                String[] jjname = message.Intro.split("施工阶段：", -1)[1].split("施工标准：", -1);
                String jjParticularsName = jjname[0].split("\n", -1)[0];
                intent.putExtra("jjParticularsName", jjParticularsName);
            }
            intent.putExtra("isshow", isshow);
            // The message's photo folder id is passed as the step id.
            intent.putExtra("stepid", message.PhotosFolderId);
            startActivity(intent);

        }
    }
}

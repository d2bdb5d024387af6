/*
 * Callback contract through which chat message views report user actions on a WscMessage. The
 * actions cover clicks and long clicks, previews of users, pictures, videos, problem lists and
 * materials, resending, playing audio, assessing, dealing with or delaying a message, and opening
 * evaluation or notes screens. Every method receives the message concerned, so the implementer
 * reads what it needs from it.
 */
package com.selleto.communicate.group.chat;

public interface OnMessageClickListener {

    void onMessageClick(MessageResponse.WscMessage message);

    void onMessageLongClick(MessageResponse.WscMessage message);

    void onDeal(MessageResponse.WscMessage message);

    void onReplay(MessageResponse.WscMessage message);

    void onPreviewUser(MessageResponse.WscMessage message);

    /**
     * The picture and long-video previews also receive an int position beside the message.
     */
    void onPreviewPic(MessageResponse.WscMessage message, int position);

    void onPreviewLongVideoClick(MessageResponse.WscMessage message, int position);

    void onPreviewProblemList(MessageResponse.WscMessage message);

    void onAssess(MessageResponse.WscMessage message);

    void onPreviewCraftStep(MessageResponse.WscMessage message);

    void startInternalEvaluationActivity(MessageResponse.WscMessage message);

    void openInternalEvaluationActivity(MessageResponse.WscMessage message);

    void onReSend(MessageResponse.WscMessage message);

    void onPlayMp3(MessageResponse.WscMessage message);

    void onPreviewMaterils(MessageResponse.WscMessage message);

    void onLongClickUser(MessageResponse.WscMessage wscMessage);

    void onStartAfterSaleActivity(MessageResponse.WscMessage wscMessage);

    void delay(MessageResponse.WscMessage wscMessage);

    void openAllEvaluationActivity(MessageResponse.WscMessage wscMessage);

    void openMNADialog(MessageResponse.WscMessage wscMessage);
    void openMNAActivity(MessageResponse.WscMessage wscMessage);
}

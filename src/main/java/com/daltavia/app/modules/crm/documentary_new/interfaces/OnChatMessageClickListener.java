/*
 * Callback contract through which chat message views report gestures: picture preview with a
 * position, user tap and long press, resend, audio playback, and message tap or long press.
 */
package com.daltavia.app.modules.crm.documentary_new.interfaces;

import com.daltavia.app.modules.crm.documentary_new.bean.ChatMessage;

public interface OnChatMessageClickListener {
    void onPreviewPic(ChatMessage mChatMessage, int position);

    void onPreviewUser(ChatMessage mChatMessage);

    void onLongClickUser(ChatMessage mChatMessage);

    void onReSend(ChatMessage mChatMessage);

    void onPlayMp3(ChatMessage mChatMessage);

    void onMessageClick(ChatMessage mChatMessage);

    void onMessageLongClick(ChatMessage mChatMessage);

}

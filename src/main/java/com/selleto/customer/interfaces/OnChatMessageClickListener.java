/*
 * Callbacks a chat message row uses to report gestures on a ChatMessage to its host: sender and
 * picture previews, audio playback, resend, undo, clicks and long clicks.
 */
package com.selleto.customer.interfaces;

import com.selleto.customer.bean.ChatMessage;

public interface OnChatMessageClickListener {

    void onPreviewUser(ChatMessage message);

    void onPreviewPic(ChatMessage message, int picNum);

    void onPlayMp3(ChatMessage message);

    void onReSend(ChatMessage message);

    void onLongClickUser(ChatMessage message);

    void onMessageClick(ChatMessage message);

    void onMessageLongClick(ChatMessage message);
    void onUndoClick(ChatMessage message);
}

/*
 * Callbacks a message list raises for one DatasBean row: avatar preview, tap, resend, voice
 * playback, picture preview with its list position, and long-press delete.
 */
package com.selleto.communicate.group.chat_new;

public interface OnMessageClickListener {
    //预览头像
    void onPreviewUser(MessageResponse.DatasBean message);
    //点击消息
    void onMessageClick(MessageResponse.DatasBean item);
    //重新发送
    void onReSend(MessageResponse.DatasBean item);
    //播放语音
    void onPlayMp3(MessageResponse.DatasBean item);
    //预览放大图片
    void onPreviewPic(MessageResponse.DatasBean item, int position);
    //长按删除消息
    void onMessageLongClick(MessageResponse.DatasBean item);
}

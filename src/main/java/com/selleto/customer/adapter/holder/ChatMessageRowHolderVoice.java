/*
 * Binds a voice chat message: the recognised text when present, the duration in seconds, and a
 * play icon chosen by sender side and playback state. A playing message gets an animated
 * background whose start is posted to the thread's Handler.
 */
package com.selleto.customer.adapter.holder;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selleto.customer.R;
import com.selleto.customer.bean.ChatMessage;
import com.selleto.customer.bean.ChatMessageMp3InfoBean;
import com.selleto.customer.interfaces.OnChatMessageClickListener;
import com.selleto.lib.common.utils.StringUtils;

public class ChatMessageRowHolderVoice extends ChatCommunicateBaseHolder {
    private TextView durationText, voiceToText; // 时间、文字
    private ImageView ivPlay;
    private String TAG = ChatMessageRowHolderVoice.class.getSimpleName();

    public ChatMessageRowHolderVoice(View view) {
        super(view);
        // Clears the background of the base class's contentView, so only the voice layout's own
        // drawables show.
        contentView.setBackgroundResource(R.color.transparent);
    }

    @Override
    protected void initRowView(View contentView) {
        ivPlay = (ImageView) contentView.findViewById(R.id.iv_play);
        voiceToText = (TextView) contentView.findViewById(R.id.voice_to_text);
        durationText = (TextView) contentView.findViewById(R.id.duration);
    }

    @Override
    public void buildRowData(final ChatMessage message, final OnChatMessageClickListener onChatMessageClickListener) {
        super.buildRowData(message, onChatMessageClickListener);

        ChatMessageMp3InfoBean info = message.Mp3Info;
        // Without Mp3Info nothing below runs, and the views keep their state from the previous
        // bind.
        if (info == null) return;
        if (!StringUtils.isEmpty(info.Mp3Words)) {
            //设置语音识别后的文字
            voiceToText.setText(info.Mp3Words);
            voiceToText.setVisibility(View.VISIBLE);
        } else {
            voiceToText.setVisibility(View.GONE);
        }
        // Mp3Duration is shown with an "s" suffix, so 12 becomes "12s".
        durationText.setText(info.Mp3Duration + "s");
        // isSelf == 1 selects the r_ drawables and any other value selects the l_ ones; within
        // each side, isPlay chooses between the animation and the static icon.
        if (message.isSelf == 1) {
            if (message.isPlay) {
                ivPlay.setBackgroundResource(R.drawable.r_play);
                // The cast relies on r_play being an AnimationDrawable; the background is fetched
                // after setBackgroundResource so it is the new drawable.
                final AnimationDrawable animationDrawable = (AnimationDrawable) ivPlay
                        .getBackground();
                // start is posted to a Handler on the current thread's looper instead of being
                // called directly, so it runs after this bind returns and the background has been
                // set on the view.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        animationDrawable.start();
                    }
                });
            } else ivPlay.setBackgroundResource(R.mipmap.r_audio);
        } else {
            if (message.isPlay) {
                ivPlay.setBackgroundResource(R.drawable.l_play);
                final AnimationDrawable animationDrawable = (AnimationDrawable) ivPlay
                        .getBackground();
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        animationDrawable.start();
                    }
                });
            } else ivPlay.setBackgroundResource(R.mipmap.l_audio);
        }
    }
}

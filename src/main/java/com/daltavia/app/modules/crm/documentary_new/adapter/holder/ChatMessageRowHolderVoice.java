/*
 * Binds a voice message row: it shows the transcript and duration from the message's Mp3Info and
 * picks the play icon by side and play state. isSelf equal to 1 selects the r_ resources and any
 * other value the l_ ones. While isPlay is set the icon is an animation started on a later pass of
 * the thread's message loop; otherwise it is a still image.
 */
package com.daltavia.app.modules.crm.documentary_new.adapter.holder;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selleto.lib.common.utils.StringUtils;
import com.daltavia.app.R;
import com.daltavia.app.modules.crm.documentary_new.bean.ChatMessage;
import com.daltavia.app.modules.crm.documentary_new.bean.ChatMessageMp3InfoBean;
import com.daltavia.app.modules.crm.documentary_new.interfaces.OnChatMessageClickListener;

public class ChatMessageRowHolderVoice extends ChatCommunicateBaseHolder {
    private String TAG = ChatMessageRowHolderVoice.class.getSimpleName();
    private ImageView ivPlay;
    private TextView voiceToText;
    private TextView durationText;

    public ChatMessageRowHolderVoice(View view) {
        super(view);
    }

    @Override
    protected void initRowView(View contentView) {
        ivPlay = ((ImageView) contentView.findViewById(R.id.iv_play));
        voiceToText = (TextView) contentView.findViewById(R.id.voice_to_text);
        durationText = ((TextView) contentView.findViewById(R.id.duration));

    }

    @Override
    public void buildRowData(ChatMessage message, OnChatMessageClickListener onChatMessageClickListener) {
        super.buildRowData(message, onChatMessageClickListener);
        ChatMessageMp3InfoBean Mp3Info = message.Mp3Info;
        // Without Mp3Info the method stops after the base binding, leaving the transcript,
        // duration and icon as they were.
        if (Mp3Info == null) return;
        // An empty transcript hides voiceToText.
        if (!StringUtils.isEmpty(Mp3Info.Mp3Words)) {
            voiceToText.setText(Mp3Info.Mp3Words);
            voiceToText.setVisibility(View.VISIBLE);
        } else {
            voiceToText.setVisibility(View.GONE);
        }
        // The duration is shown as given with an s suffix: Mp3Duration 12 becomes 12s.
        durationText.setText(Mp3Info.Mp3Duration + "s");
        if (message.isSelf == 1) {
            if (message.isPlay) {
                // The play drawable must be an animation list, since getBackground is cast to
                // AnimationDrawable. Posting start() through a Handler defers it until after this
                // binding returns, and new Handler() needs the calling thread to have a Looper.
                ivPlay.setBackgroundResource(R.drawable.r_play);
                final AnimationDrawable drawable = (AnimationDrawable) ivPlay.getBackground();
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        drawable.start();
                    }
                });
            } else {
                // The still icon replaces the animated background, so a row that is not playing
                // shows no animation.
                ivPlay.setBackgroundResource(R.mipmap.r_audio);
            }
        } else {
            if (message.isPlay) {
                ivPlay.setBackgroundResource(R.drawable.l_play);
                final AnimationDrawable drawable = (AnimationDrawable) ivPlay.getBackground();
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        drawable.start();
                    }
                });
            } else {
                ivPlay.setBackgroundResource(R.mipmap.l_audio);
            }
        }
    }

}

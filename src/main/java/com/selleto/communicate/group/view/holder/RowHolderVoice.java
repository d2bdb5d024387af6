/*
 * Binds a voice chat message row. It shows the transcript, the duration in seconds and a play
 * icon. The icon is picked by which side sent the message (isSelf) and whether it is playing
 * (isPlay). While playing, the icon is an animated background whose start is posted to the current
 * thread's looper.
 */
package com.selleto.communicate.group.view.holder;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selleto.communicate.R;
import com.selleto.communicate.group.chat.MessageResponse;
import com.selleto.communicate.group.chat.MsgState;
import com.selleto.communicate.group.chat.OnMessageClickListener;
import com.selleto.lib.common.utils.StringUtils;

public class RowHolderVoice extends CommunicateBaseHolder {

    private String TAG = RowHolderVoice.class.getSimpleName();

    private TextView voiceToText;
    private ImageView ivPlay;
    private TextView durationText;

    public RowHolderVoice(View view) {
        super(view);
        // contentView comes from the base holder; its background is cleared once per holder, not
        // per bind.
        contentView.setBackgroundResource(R.color.transparent);
    }

    @Override
    protected void initRowView(View view) {
        // Needed by buildRowData; none of these lookups are null-checked later.
        ivPlay = (ImageView) view.findViewById(R.id.iv_play);
        voiceToText = (TextView) view.findViewById(R.id.voice_to_text);
        durationText = (TextView) view.findViewById(R.id.duration);
    }

    @Override
    public void buildRowData(final MessageResponse.WscMessage message, final OnMessageClickListener onMessageClickListener) {
        super.buildRowData(message, onMessageClickListener);
        // The transcript is shown only for non-empty words with sendStatus 0. Otherwise it is
        // hidden.
        if (!StringUtils.isEmpty(message.MP3Words) && message.sendStatus == MsgState.NONE) {
            voiceToText.setText(message.MP3Words);
            voiceToText.setVisibility(View.VISIBLE);
        } else {
            voiceToText.setVisibility(View.GONE);
        }

        // Duration with a seconds suffix, e.g. 12 becomes "12s".
        durationText.setText(message.Duration + "s");
        if (message.isSelf()) {
            if (message.isPlay) {
                ivPlay.setBackgroundResource(R.drawable.r_play);
                // The cast holds only if the play drawable resource is an animation list;
                // getBackground returns the drawable just set above.
                final AnimationDrawable drawable1 = (AnimationDrawable) ivPlay.getBackground();
                // The animation is started on a later pass of the looper rather than inline, after
                // the new background has been applied to the view.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        drawable1.start();
                    }
                });
            } else {
                // Not playing: a static icon replaces any animated background left from an earlier
                // bind, which also drops the running animation.
                ivPlay.setBackgroundResource(R.mipmap.r_audio);
            }
        } else {
            if (message.isPlay) {
                // Messages from others use the left-side play animation and icon, mirroring the
                // self branch.
                ivPlay.setBackgroundResource(R.drawable.l_play);
                final AnimationDrawable drawable1 = (AnimationDrawable) ivPlay.getBackground();
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        drawable1.start();
                    }
                });
            } else {
                ivPlay.setBackgroundResource(R.mipmap.l_audio);
            }
        }
    }

}

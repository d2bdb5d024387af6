/*
 * Voice message row. It shows the duration in seconds, the transcribed words when there are any,
 * and a play icon that uses the right-side drawables for the user's own messages and the left-side
 * ones for others. While message.isPlay is set, the icon background becomes an animation drawable
 * that is then started; otherwise a static audio icon is shown. Tapping to play is handled by the
 * base holder through Mp3Url.
 */
package com.selleto.communicate.group.chat_new.message;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selleto.communicate.R;
import com.selleto.communicate.group.chat_new.MessageResponse;
import com.selleto.communicate.group.chat_new.OnMessageClickListener;
import com.selleto.lib.common.utils.StringUtils;

public class RowHolderVoice extends CommunicateBaseHolder {

    private TextView durationText;
    private ImageView ivPlay;
    private TextView voiceToText;

    public RowHolderVoice(View rootView) {
        super(rootView);
        // Clears the bubble background for voice rows. contentView is already set at this point,
        // because the base constructor found it.
        contentView.setBackgroundResource(R.color.transparent);
    }

    @Override
    protected void initRowView(View rootView) {
        ivPlay = (ImageView) rootView.findViewById(R.id.iv_play);
        durationText = (TextView) rootView.findViewById(R.id.duration);
        voiceToText = (TextView) rootView.findViewById(R.id.voice_to_text);
    }

    public void buildRowData(final MessageResponse.DatasBean message, final OnMessageClickListener onMessageClickListener) {
        super.buildRowData(message, onMessageClickListener);

        if(!StringUtils.isEmpty(message.Mp3Url)){
        }

        durationText.setText(message.Mp3Num + "s");

        // Both null and empty MP3Words hide the transcript line.
        if ("".equals(message.MP3Words) || message.MP3Words == null) {
            voiceToText.setVisibility(View.GONE);
        } else {
            voiceToText.setText(message.MP3Words);
            voiceToText.setVisibility(View.VISIBLE);
        }

        if(message.isSelf()){
            if(message.isPlay){
                ivPlay.setBackgroundResource(R.drawable.r_play);
                // getBackground returns the drawable just set, cast to AnimationDrawable. Its
                // start is posted through a Handler, so it runs after this bind returns rather
                // than during it.
                final AnimationDrawable drawable = (AnimationDrawable) ivPlay
                        .getBackground();
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        drawable.start();
                    }
                });
            }else{
                // When isPlay is off, the static icon replaces any animation background a recycled
                // row still had.
                ivPlay.setBackgroundResource(R.mipmap.r_audio);
            }
        }else{
            if (message.isPlay) {
                ivPlay.setBackgroundResource(R.drawable.l_play);
                final AnimationDrawable drawable = (AnimationDrawable) ivPlay
                        .getBackground();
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

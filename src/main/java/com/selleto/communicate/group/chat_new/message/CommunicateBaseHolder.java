/*
 * Binds the parts every chat message row shares to a MessageResponse.DatasBean: the time header,
 * the sender name with role, the avatar, the sending and failed indicators, and taps on the
 * bubble. The constructor first looks up the common views in the row's root view and then calls
 * the subclass hook initRowView, so each subclass finds its own views before any data is bound.
 * Each buildRowData overload stores the listener and runs the same shared binding. Subclasses
 * override one overload, call super, then fill their own views. Listeners are set again on every
 * bind, so the avatar and bubble handlers refer to the message most recently bound.
 */
package com.selleto.communicate.group.chat_new.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selleto.communicate.R;
import com.selleto.communicate.group.chat_new.MessageResponse;
import com.selleto.communicate.group.chat_new.MsgState;
import com.selleto.communicate.group.chat_new.OnMessageClickListener;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.view.RoundImageView;

public abstract class CommunicateBaseHolder {
    public          View            rootView;

    public View contentView;

    protected TextView       tvTime;
    protected TextView       tvName;
    protected RoundImageView ivUser; //头像
    /**
     * These status views may be null when a row layout lacks them, because findViewById returns
     * null for a missing id. That is why buildBaseRowData checks both before use.
     */
    protected ProgressBar    sendProgress;
    protected ImageView ivSendFailed;
    //发送成功 不用显示

    protected  OnMessageClickListener onMessageClickListener;

    /**
     * initRowView runs inside this super constructor, before subclass field initializers run. A
     * subclass field declared with an initializer would therefore be reset after initRowView has
     * assigned it.
     */
    public CommunicateBaseHolder(View view) {
        this.rootView = view;
        initBaseView();
        initRowView(rootView);
    }

    private void initBaseView() {
        contentView = rootView.findViewById(R.id.lly_content);
        tvTime = (TextView) this.rootView.findViewById(R.id.tv_time);
        tvName = (TextView) this.rootView.findViewById(R.id.tv_name);
        ivUser = (RoundImageView) this.rootView.findViewById(R.id.iv_user);
        sendProgress = (ProgressBar) this.rootView.findViewById(R.id.progressBar);
        ivSendFailed = (ImageView) this.rootView.findViewById(R.id.iv_send_failed);
    }


    protected abstract void initRowView(View rootView);


    /**
     * All three overloads do the same base work. A caller's choice of signature decides which
     * subclass override, if any, adds its row-specific content.
     */
    public void buildRowData(final MessageResponse.DatasBean message, final OnMessageClickListener onMessageClickListener) {
        this.onMessageClickListener = onMessageClickListener;
        buildBaseRowData(message);
    }

    public void buildRowData(final MessageResponse.DatasBean message, final OnMessageClickListener onMessageClickListener, String jjName) {
        this.onMessageClickListener = onMessageClickListener;
        buildBaseRowData(message);
    }

    public void buildRowData(final MessageResponse.DatasBean message, final OnMessageClickListener onMessageClickListener, String jjName, int roleId) {
        this.onMessageClickListener = onMessageClickListener;
        buildBaseRowData(message);
    }

    private void buildBaseRowData(final MessageResponse.DatasBean message) {
        // showTimer decides whether the time header appears. GONE also removes the header's space
        // from the row.
        if (message.showTimer) {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(message.StrCreateDate);
        } else {
            tvTime.setVisibility(View.GONE);
        }

        //设置头像
        ivUser.setImageResource(R.mipmap.common_default_user_icon);

        //设置名称
        tvName.setText(message.UserNickName + "(" + message.RoleName + ")");

        // The default icon is set first, so a recycled row does not keep the previous sender's
        // avatar when UserImg is empty or while the remote image loads.
        if (!StringUtils.isEmpty(message.UserImg)) {
            ImageLoaderTools.loadIcon(message.UserImg, ivUser);
        }

        //预览头像
        ivUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMessageClickListener != null) {
                    onMessageClickListener.onPreviewUser(message);
                }
            }
        });

        //设置发送按钮状态
        if (sendProgress != null) {
            // Only SENDING shows the spinner. FAILED shows the retry icon below, and other states
            // hide both.
            if (message.sendStatus == MsgState.SENDING) {
                sendProgress.setVisibility(View.VISIBLE);
            } else {
                sendProgress.setVisibility(View.GONE);
            }
        }

        if(ivSendFailed != null){
            if (message.sendStatus == MsgState.FAILED) {
                ivSendFailed.setVisibility(View.VISIBLE);
                // The retry listener is attached only in the FAILED branch. Tapping the icon hands
                // this message to onReSend.
                ivSendFailed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onMessageClickListener != null) {
                            onMessageClickListener.onReSend(message);
                        }
                    }
                });
            } else {
                ivSendFailed.setVisibility(View.GONE);
            }
        }

        //消息的长按
        contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onMessageClickListener != null) {
                    onMessageClickListener.onMessageLongClick(message);
                }
                // Returning true consumes the long press, so the bubble's click listener does not
                // also fire for it.
                return true;
            }
        });

        //消息的点击 播放语音
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onMessageClickListener == null) {
                    return;
                }
                // Only messages with a non-empty Mp3Url start playback. Taps on other bubbles do
                // nothing in the base holder.
                if(!StringUtils.isEmpty(message.Mp3Url)){
                    onMessageClickListener.onPlayMp3(message);
                }
            }
        });

    }


}

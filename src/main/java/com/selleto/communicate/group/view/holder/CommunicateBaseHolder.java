/*
 * Fills the parts that every chat message row shares: the time line, the sender's name and avatar,
 * the sending and failed markers, and click handling. The constructor looks up these common views
 * and then passes the same root view to the subclass's initRowView, so the subclass can find its
 * own views. buildRowData stores the listener and binds the shared views from a WscMessage;
 * subclasses call it first and then fill their own parts. Every user action is forwarded to the
 * OnMessageClickListener held in a field, which is read only when a click happens.
 */
package com.selleto.communicate.group.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selleto.communicate.R;
import com.selleto.communicate.group.chat.MessageResponse.WscMessage;
import com.selleto.communicate.group.chat.MsgState;
import com.selleto.communicate.group.chat.OnMessageClickListener;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.view.RoundImageView;

public abstract class CommunicateBaseHolder {
    public View rootView;
    public View contentView;

    protected TextView tvTime;

    protected TextView tvName;
    /**
     * These two views are optional: findViewById returns null when a row layout lacks them, so
     * binding checks each one before use.
     */
    protected ImageView ivSendFailed;
    protected ProgressBar sendProgress;
    protected RoundImageView ivUser;
    /**
     * Replaced on every bind; the click handlers read this field at click time, so they always use
     * the listener from the latest bind.
     */
    protected OnMessageClickListener onMessageClickListener;

    public CommunicateBaseHolder(View view) {
        this.rootView = view;
        // initRowView runs inside this constructor, before the subclass's constructor body and
        // field initializers. Fields it assigns must have no initializer or they are overwritten
        // after super() returns, and constructor arguments such as a context are not stored yet.
        initBaseView();
        initRowView(rootView);
    }

    private void initBaseView() {
        contentView = rootView.findViewById(R.id.lly_content);
        tvTime = rootView.findViewById(R.id.tv_time);

        tvName = rootView.findViewById(R.id.tv_name);
        ivUser = rootView.findViewById(R.id.iv_user);
        sendProgress=rootView.findViewById(R.id.progressBar);
        ivSendFailed=rootView.findViewById(R.id.iv_send_failed);
    }

    protected abstract void initRowView(View view);

    /**
     * Stores the listener and binds the shared views; the longer overloads do the same, and the
     * base part uses only the message and the listener.
     */
    public void buildRowData(final WscMessage message, OnMessageClickListener onMessageClickListener) {
        this.onMessageClickListener = onMessageClickListener;
        buildBaseRowData(message);
    }

    public void buildRowData(final WscMessage message, OnMessageClickListener onMessageClickListener, String jjName) {
        this.onMessageClickListener = onMessageClickListener;
        buildBaseRowData(message);
    }
    public void buildRowData(final WscMessage message, OnMessageClickListener onMessageClickListener, String jjName,int roleId) {
        this.onMessageClickListener = onMessageClickListener;
        buildBaseRowData(message);
    }

    /**
     * Every branch sets both visibility and listeners because the holder is reused for other
     * messages; a skipped reset would leave a previous message's state on screen.
     */
    private void buildBaseRowData(final WscMessage message) {
        if (message.showTimer) {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(message.CreateDate);
        } else {
            tvTime.setVisibility(View.GONE);
        }
        // Resets the avatar to the default first, so a reused row never keeps another sender's
        // picture while loading or when UserImg is empty.
        ivUser.setImageResource(R.mipmap.common_default_user_icon);
        // When sfnm equals "1" the sender is hidden: the name becomes the fixed anonymous label
        // and the avatar load is given an empty address.
        if ("1".equals(message.sfnm)) {
            tvName.setText("匿名");
            ImageLoaderTools.loadIcon("", ivUser);
        } else {
            // Name and role are joined, e.g. nickname "A" with role "B" shows as "A(B)".
            tvName.setText(message.UserNickName + "(" + message.RoleName + ")");
            if (!StringUtils.isEmpty(message.UserImg)) {
                ImageLoaderTools.loadIcon(message.UserImg, ivUser);
            }
        }
        ivUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMessageClickListener != null) {
                    onMessageClickListener.onPreviewUser(message);
                }
            }
        });
        ivUser.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onMessageClickListener != null) {
                    onMessageClickListener.onLongClickUser(message);
                }
                // Returning true consumes the long press, so the avatar's short click does not
                // also fire.
                return true;
            }
        });
        if(sendProgress!=null){
            // 1: sending
            if(message.sendStatus == MsgState.SENDING){
                sendProgress.setVisibility(View.VISIBLE);
            }else{
                sendProgress.setVisibility(View.GONE);
            }
        }
        if(ivSendFailed!=null){
            // 3: send failed
            if(message.sendStatus == MsgState.FAILED){
                ivSendFailed.setVisibility(View.VISIBLE);
            }else{
                ivSendFailed.setVisibility(View.GONE);
            }
            // The resend handler is attached in every state; only the visibility above lets the
            // user reach it, and that happens only for failed messages.
            ivSendFailed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMessageClickListener != null) {
                        onMessageClickListener.onReSend(message);
                    }
                }
            });
        }
        contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onMessageClickListener != null) {
                    onMessageClickListener.onMessageLongClick(message);
                }
                return true;
            }
        });
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMessageClickListener == null) {
                    return;
                }
                // The checks run in order and the first match wins. For example, a message with
                // both an MP3Url and a PhotosFolderId above zero starts audio, not the step
                // preview. A message that matches none of them does nothing.
                if (!StringUtils.isEmpty(message.MP3Url)) {
                    onMessageClickListener.onPlayMp3(message);
                } else if (281 == message.IsOperate) {
                    onMessageClickListener.startInternalEvaluationActivity(message);
                } else if (message.qualityProblem>0){
                    onMessageClickListener.onPreviewProblemList(message);
                } else if(message.ClassId == 12) {
                    onMessageClickListener.onPreviewMaterils(message);
                } else if (message.PhotosFolderId > 0) {
                    onMessageClickListener.onPreviewCraftStep(message);
                } else if(message.afterSalesId > 0) {
                    onMessageClickListener.onStartAfterSaleActivity(message);
                }
            }
        });
    }
}

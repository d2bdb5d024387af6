/*
 * Binds the parts shared by every chat message row. On construction it looks up the common child
 * views from the inflated row, then calls the subclass hook so each row type can look up its own
 * views. Each buildRowData overload stores the click listener in a field and fills the time,
 * sender name, avatar and send-state views from a ChatMessage. It also wires avatar, resend and
 * content clicks back to that listener. Subclasses override buildRowData, call super first, then
 * fill their own views.
 */
package com.selleto.customer.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selleto.customer.R;
import com.selleto.customer.bean.ChatMessage;
import com.selleto.customer.bean.ChatMessageMp3InfoBean;
import com.selleto.customer.interfaces.OnChatMessageClickListener;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.view.RoundImageView;

public abstract class ChatCommunicateBaseHolder {

    public View rootView;
    public View contentView;
    protected TextView tvTime;
    protected TextView tvName;
    protected RoundImageView ivUser;
    protected ProgressBar sendProgress;
    protected ImageView ivSendFailed;
    /**
     * Read when a click happens, not at bind time, so each click reaches the listener stored by
     * the latest buildRowData call; while it is null every click is ignored.
     */
    protected OnChatMessageClickListener onChatMessageClickListener;

    public ChatCommunicateBaseHolder(View rootView) {
        this.rootView = rootView;
        // initBaseView runs before initRowView, so subclass hooks already see the shared views.
        // Fields a subclass assigns in initRowView must not have initialisers, because those run
        // after this constructor returns and would overwrite them.
        initBaseView();
        initRowView(rootView);
    }

    protected abstract void initRowView(View rootView);

    /**
     * The row layout must contain lly_content, tv_time, tv_name and iv_user, since
     * buildBaseRowData uses them without null checks; progressBar and iv_send_failed may be
     * absent.
     */
    private void initBaseView() {
        contentView = rootView.findViewById(R.id.lly_content);
        tvTime = (TextView) rootView.findViewById(R.id.tv_time);
        tvName = (TextView) rootView.findViewById(R.id.tv_name);
        ivUser = (RoundImageView) rootView.findViewById(R.id.iv_user);
        sendProgress = (ProgressBar) rootView.findViewById(R.id.progressBar);
        ivSendFailed = (ImageView) rootView.findViewById(R.id.iv_send_failed);
    }

    private void buildBaseRowData(final ChatMessage message) {
        // Both branches set visibility because the same holder can be bound to several messages;
        // GONE collapses the header's space rather than leaving a blank gap.
        if (message.showTimer) {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(message.CreateDate);
        } else {
            tvTime.setVisibility(View.GONE);
        }
        // Example: nickname X and role Y give "X(Y)"; a null field is printed as the text null by
        // string concatenation.
        tvName.setText(message.sendMsgUserNickName + "(" + message.sendMsgRoleName + ")");
        if (!StringUtils.isEmpty(message.sendMsgUserImg)) {
            ImageLoaderTools.loadIcon(message.sendMsgUserImg, ivUser);
        } else {
            // Clearing the drawable keeps a rebound row from still showing the previous sender's
            // avatar.
            ivUser.setImageDrawable(null);
        }
        // Listeners are recreated on every bind so each captures the message currently shown.
        ivUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChatMessageClickListener != null)
                    onChatMessageClickListener.onPreviewUser(message);
            }
        });
        ivUser.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onChatMessageClickListener != null)
                    onChatMessageClickListener.onLongClickUser(message);
                // Returning true consumes the long press, so no ordinary click is also delivered.
                return true;
            }
        });

        if (sendProgress != null) {
            if (message.sendStatus == ChatMessageState.SENDING) {
                sendProgress.setVisibility(View.GONE);
            } else {
                sendProgress.setVisibility(View.GONE);
            }
        }
        if (ivSendFailed != null) {
            if (message.sendStatus == ChatMessageState.FAILED) {
                ivSendFailed.setVisibility(View.VISIBLE);
            } else {
                ivSendFailed.setVisibility(View.GONE);
            }
            // The resend listener is set whatever the state, but the icon is visible only while
            // sendStatus is FAILED.
            ivSendFailed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onChatMessageClickListener != null)
                        onChatMessageClickListener.onReSend(message);
                }
            });
        }
        contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onChatMessageClickListener != null)
                    onChatMessageClickListener.onMessageLongClick(message);
                return true;
            }
        });
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onChatMessageClickListener == null)
                    return;
                // A message with Mp3Info is treated as audio: a click plays it only when Mp3Url is
                // non-empty, and an audio message with an empty URL does nothing rather than
                // falling back to onMessageClick.
                ChatMessageMp3InfoBean mp3Info = message.Mp3Info;
                if (mp3Info != null) {
                    if (!StringUtils.isEmpty(mp3Info.Mp3Url)) {
                        onChatMessageClickListener.onPlayMp3(message);
                    }
                } else {
                    onChatMessageClickListener.onMessageClick(message);
                }
            }
        });
    }

    /**
     * Stores the listener and binds the shared views; subclasses override this two-argument form
     * and call it before filling their own views.
     */
    public void buildRowData(final ChatMessage message, OnChatMessageClickListener onChatMessageClickListener) {
        this.onChatMessageClickListener = onChatMessageClickListener;
        buildBaseRowData(message);
    }

    public void buildRowData(final ChatMessage message, OnChatMessageClickListener onChatMessageClickListener, String jjName) {
        this.onChatMessageClickListener = onChatMessageClickListener;
        buildBaseRowData(message);
    }

    public void buildRowData(final ChatMessage message, OnChatMessageClickListener onChatMessageClickListener, String jjName, int roleId) {
        this.onChatMessageClickListener = onChatMessageClickListener;
        buildBaseRowData(message);
    }

}

/*
 * Binds the parts every chat row shares: a time header, a sender label with role, an avatar,
 * send-state indicators, and click handlers that forward to an OnChatMessageClickListener. The
 * constructor finds the shared views, then calls the subclass hook initRowView to find the row's
 * own views. On each bind the caller uses a buildRowData overload, which stores the listener and
 * rebinds all shared views. Subclasses call it first, then fill their own views.
 */
package com.daltavia.app.modules.crm.documentary_new.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.view.RoundImageView;
import com.daltavia.app.R;
import com.daltavia.app.modules.crm.documentary_new.bean.ChatMessage;
import com.daltavia.app.modules.crm.documentary_new.bean.ChatMessageMp3InfoBean;
import com.daltavia.app.modules.crm.documentary_new.interfaces.OnChatMessageClickListener;

public abstract class ChatCommunicateBaseHolder {
    public View rootView;
    public View contentView;
    protected TextView tvTime;//时间
    protected TextView tvName;// 姓名(角色)
    protected RoundImageView ivUser;//头像
    /**
     * Handlers read this field when a tap happens, not when they are set, so every handler bound
     * earlier uses whichever listener the latest buildRowData stored; while it is null the taps
     * handled here do nothing.
     */
    protected OnChatMessageClickListener onChatMessageClickListener;
    protected ImageView ivSendFailed; // 发送失败控件
    protected ProgressBar sendProgress; // 发送进度
    public ChatCommunicateBaseHolder(View rootView) {
        this.rootView = rootView;
        // initRowView runs inside this constructor, before subclass field initializers, so
        // subclass view fields it assigns must not carry initializers or those values would
        // overwrite the lookups.
        initBaseView();
        initRowView(rootView);
    }
    private void initBaseView() {
        //无论是左边还是右边 id都是一样的
        contentView = rootView.findViewById(R.id.lly_content);

        tvTime = (TextView) rootView.findViewById(R.id.tv_time);
        tvName = (TextView) rootView.findViewById(R.id.tv_name);
        ivUser = (RoundImageView) rootView.findViewById(R.id.iv_user);

        // sendProgress and ivSendFailed can come back null when a layout lacks those ids, which is
        // why the bind code checks both before use.
        sendProgress = (ProgressBar) rootView.findViewById(R.id.progressBar);
        //发送失败重新发送
        ivSendFailed = (ImageView) rootView.findViewById(R.id.iv_send_failed);
    }
    /**
     * 创建聊天界面
     * @param message
     */
    private void buildBaseRowData(final ChatMessage message){
        // showTimer decides per message whether the time header appears; GONE rather than
        // INVISIBLE also gives its space back to the row.
        if (message.showTimer){
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(message.CreateDate);
        } else {
            tvTime.setVisibility(View.GONE);
        }
        // For nickname Ann and role Sales this shows Ann(Sales).
        tvName.setText(message.sendMsgUserNickName+"("+message.sendMsgRoleName+")");
        // With no avatar URL the image view is cleared so a reused row shows no earlier avatar.
        if (!StringUtils.isEmpty(message.sendMsgUserImg)) {
            ImageLoaderTools.loadIcon(message.sendMsgUserImg, ivUser);
        } else {
            ivUser.setImageDrawable(null);
        }
        // Handlers are set again on every bind so their closures refer to the message now shown,
        // not to one from an earlier use of this row.
        ivUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChatMessageClickListener != null) {
                    onChatMessageClickListener.onPreviewUser(message);
                }
            }
        });
        // Returning true consumes the long press, so no ordinary click follows it.
        ivUser.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onChatMessageClickListener != null){
                    onChatMessageClickListener.onLongClickUser(message);
                }
                return true;
            }
        });
        //进度条显示或隐藏
        if (sendProgress !=null){
            if (message.sendStatus == 1){
                sendProgress.setVisibility(View.GONE);
            }else if (message.sendStatus==2){
                sendProgress.setVisibility(View.GONE);
            }else {
                sendProgress.setVisibility(View.GONE);
            }
        }

        if (ivSendFailed != null){
            // Only sendStatus 3 shows the failed icon; tapping it asks the listener to resend this
            // message.
            if (message.sendStatus == 3) {
                ivSendFailed.setVisibility(View.VISIBLE);
            } else {
                ivSendFailed.setVisibility(View.GONE);
            }
            ivSendFailed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onChatMessageClickListener != null){
                        onChatMessageClickListener.onReSend(message);
                    }
                }
            });
        }
        contentView.setOnLongClickListener(new View.OnLongClickListener(){
            @Override
            public boolean onLongClick(View v) {
                if (onChatMessageClickListener !=null){
                    onChatMessageClickListener.onMessageLongClick(message);
                }
                return true;
            }
        });
        //内容点击监听
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A content tap acts only when there is a listener and an Mp3Info with a non-empty
                // Mp3Url, and then asks the listener to play this message.
                if (onChatMessageClickListener == null)
                    return;
                ChatMessageMp3InfoBean mp3InfoBean=message.Mp3Info;
                if (mp3InfoBean != null && !StringUtils.isEmpty(mp3InfoBean.Mp3Url))
                    onChatMessageClickListener.onPlayMp3(message);
            }
        });
    }
    /**
     * Subclasses look up their own views here; it is called once, from the base constructor.
     */
    protected abstract void initRowView(View rootView);

    /***
     * 创建聊天界面
     * @param message
     */
    public void buildRowData(final ChatMessage message, OnChatMessageClickListener listener){
        // Subclasses override this two-argument form and call it first, then fill their own views.
        onChatMessageClickListener = listener;
        buildBaseRowData(message);
    }

    public void buildRowData(final ChatMessage message, OnChatMessageClickListener listener, String callState, int chatDataState){
        onChatMessageClickListener = listener;
        buildBaseRowData(message);
    }


    public void buildRowData(final ChatMessage message, OnChatMessageClickListener listener, String callState){
        onChatMessageClickListener = listener;
        buildBaseRowData(message);
    }
}

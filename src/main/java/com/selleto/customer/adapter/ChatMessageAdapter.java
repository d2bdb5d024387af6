/*
 * Feeds a chat list view with message rows, choosing a left-hand or right-hand row layout for each
 * message. getItemViewType turns each message's ClassId and isSelf flag into a signed code,
 * negative for the user's own messages and positive for the other side. It then shifts that code
 * by 10 into the 0 to 20 range the platform accepts. getView switches on the same code three
 * times: to build a new row view and holder or fetch the holder from a recycled view's tag, then
 * to hand the message and the click listener to that holder's buildRowData. Before binding, it
 * decides whether the row shows a timestamp by comparing the message's creation time with the
 * previous message's. replaceAll and addBeforeData change the backing list and ask the view to
 * redraw.
 */
package com.selleto.customer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selleto.customer.adapter.holder.ChatMessageRowCallYanQi;
import com.selleto.customer.adapter.holder.ChatMessageRowCallYanQi_Right;
import com.selleto.customer.adapter.holder.ChatMessageRowCallYanQi_left;
import com.selleto.customer.adapter.holder.ChatMessageRowGenDanYanQi;
import com.selleto.customer.adapter.holder.ChatMessageRowGenDanYanQi_Right;
import com.selleto.customer.adapter.holder.ChatMessageRowGenDanYanQi_left;
import com.selleto.customer.adapter.holder.ChatMessageRowGenDanZjdYanQi;
import com.selleto.customer.adapter.holder.ChatMessageRowHolderPicture;
import com.selleto.customer.adapter.holder.ChatMessageRowHolderTextPicture;
import com.selleto.customer.adapter.holder.ChatMessageRowHolderTxt;
import com.selleto.customer.adapter.holder.ChatMessageRowHolderVoice;
import com.selleto.customer.adapter.holder.ChatMessageRowPicture_Left;
import com.selleto.customer.adapter.holder.ChatMessageRowPicture_Right;
import com.selleto.customer.adapter.holder.ChatMessageRowText_Left;
import com.selleto.customer.adapter.holder.ChatMessageRowText_Right;
import com.selleto.customer.adapter.holder.ChatMessageRowTxtPicture_Left;
import com.selleto.customer.adapter.holder.ChatMessageRowTxtPicture_Right;
import com.selleto.customer.adapter.holder.ChatMessageRowUpdateJinDuYanQi;
import com.selleto.customer.adapter.holder.ChatMessageRowUpdateJinDuYanQi_Right;
import com.selleto.customer.adapter.holder.ChatMessageRowUpdateJinDuYanQi_left;
import com.selleto.customer.adapter.holder.ChatMessageRowVoice_Left;
import com.selleto.customer.adapter.holder.ChatMessageRowVoice_Right;
import com.selleto.customer.adapter.holder.ChatMessageRowWenZiBaoBeiYanQi;
import com.selleto.customer.adapter.holder.ChatMessageRowWenZiBaoBeiYanQi_Right;
import com.selleto.customer.adapter.holder.ChatMessageRowWenZiBaoBeiYanQi_left;
import com.selleto.customer.bean.ChatMessage;
import com.selleto.customer.interfaces.OnChatMessageClickListener;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.DateUtils;

import java.util.List;

public class ChatMessageAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list itself is kept, not a copy, so changes made by the caller or through
     * getDataList show up after the next notifyDataSetChanged; addBeforeData also inserts into it,
     * so it must be a list that allows insertion.
     */
    private List<ChatMessage> messages;
    /**
     * Passed unchanged to each holder's buildRowData; this adapter never calls it itself.
     */
    private OnChatMessageClickListener onChatMessageClickListener;
    /**
     * Log tag for the CL.e calls in getItemViewType and getView.
     */
    private String TAG=ChatMessageAdapter.class.getSimpleName();
    public ChatMessageAdapter(List<ChatMessage> lists, Context context, OnChatMessageClickListener onChatMessageClickListener) {
        this.context = context;
        this.messages = lists;
        this.onChatMessageClickListener = onChatMessageClickListener;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public ChatMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they shift when addBeforeData inserts older messages at
        // the front.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType can return: codes -10 to 10 plus the shift of 10
        // give 0 to 20, which is 21 slots; codes 0, 9 and -9 are never produced, so slots 10, 19
        // and 1 stay unused.
        return 21;
    }
    /**
     * Only isSelf == 1 counts as the user's own message; 0 or any other value gives the positive
     * code. Example: ClassId 7 with isSelf 1 gives -7 and returns 3, while ClassId 7 from the
     * other side gives 7 and returns 17.
     */
    @Override
    public int getItemViewType(int position) {
        // 负数为自己发送的消息（右侧），正数为对方的消息（左侧）
        int type=1;
        switch (messages.get(position).ClassId){
            case 1://文字
                if (messages.get(position).isSelf == 1) {
                    type = -1;
                }else{
                    type=1;
                }
                break;
            case 2://跟单验证
                if (messages.get(position).isSelf == 1) {
                    type = -2;
                } else {
                    type = 2;
                }
                break;
            case 3://文字报备消息
                if (messages.get(position).isSelf == 1) {
                    type = -3;
                } else {
                    type = 3;
                }
                break;
            case 5://更新进度
                if (messages.get(position).isSelf == 1) {
                    type = -5;
                } else {
                    type = 5;
                }
                break;
            case 4://验证打电话给我
                if (messages.get(position).isSelf == 1) {
                    type = -4;
                } else {
                    type = 4;
                }

                break;
            case 6://跟单并填写装机单验证
                if (messages.get(position).isSelf == 1) {
                    type = -6;
                } else {
                    type = 6;
                }
                break;
            case 7://图片文件消息
                if (messages.get(position).isSelf == 1) {
                    type = -7;
                } else {
                    type = 7;
                }
                break;
            case 8://语音文件消息
                if (messages.get(position).isSelf == 1) {
                    type = -8;
                } else {
                    type = 8;
                }
                break;
            // ClassId 9 has no case of its own and falls through, so it shares the
            // text-and-picture rows of ClassId 10.
            case 9:
            case 10://图文消息
                if (messages.get(position).isSelf == 1) {
                    type = -10;
                } else {
                    type = 10;
                }
                break;
            // Any other ClassId, such as 0 or 11, is shown as a plain text row with code 1 or -1.
            default://文字消息
                if (messages.get(position).isSelf == 1) {
                    type = -1;
                } else {
                    type = 1;
                }
                break;
        }


        // Runs on every call, and getView calls this method three times per row, so each bound row
        // logs several lines.
        CL.e(TAG,"type===="+type);
        // The platform needs a type from 0 to getViewTypeCount() - 1, so -10..10 is shifted by 10.
        return type + 10;
    }

    /**
     * The three switches below must list the same codes: a code missing from the first two would
     * leave its holder null, and the third switch would then call buildRowData on null.
     * getItemViewType returns only the listed codes, so every row reaches a matching case.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the one holder matching this row's code becomes non-null; the others stay null and
        // are not touched.
        ChatMessageRowHolderTxt rowHolderTxtLeft = null;
        ChatMessageRowHolderTxt rowHolderTxtRight = null;
        ChatMessageRowHolderVoice rowHolderVoiceLeft = null;
        ChatMessageRowHolderVoice rowHolderVoiceRight = null;
        ChatMessageRowHolderPicture rowHolderPictureLeft = null;
        ChatMessageRowHolderPicture rowHolderPictureRight = null;
        ChatMessageRowGenDanYanQi rowHolderGenDanYanQiLeft = null;
        ChatMessageRowGenDanYanQi rowHolderGenDanYanQiRight = null;
        ChatMessageRowGenDanZjdYanQi rowHolderGenDanYanQiZjdLeft = null;
        ChatMessageRowGenDanZjdYanQi rowHolderGenDanYanQiZjdRight = null;
        ChatMessageRowWenZiBaoBeiYanQi rowHolderWenZiBaoBeiYanQiLeft = null;
        ChatMessageRowWenZiBaoBeiYanQi rowHolderWenZiBaoBeiYanQiRight = null;
        ChatMessageRowCallYanQi rowHolderCallYanQiLeft = null;
        ChatMessageRowCallYanQi rowHolderCallYanQiRight = null;
        ChatMessageRowUpdateJinDuYanQi rowHolderUpdateJinDuYanQiLeft = null;
        ChatMessageRowUpdateJinDuYanQi rowHolderUpdateJinDuYanQiRight = null;
        ChatMessageRowHolderTextPicture lowHolderTextPictureLeft=null;
        ChatMessageRowHolderTextPicture lowHolderTextPictureRight=null;
        ChatMessage message = messages.get(position);
        CL.e(TAG,"消息列表中getItemViewType(position)==="+getItemViewType(position)+"消息ID==="+message.ChatId+"classid==="+message.ClassId+",消息体==="+message.Contents+",创建者==="+message.sendMsgUserNickName+",创建时间==="+message.CreateDate);
        // A new row: build the view for this code and side, wrap it in a holder, and store the
        // holder as the view's tag so a later recycle can find it.
        if (convertView == null) {
            switch (getItemViewType(position) - 10) {
                case 2:
                    convertView =new ChatMessageRowGenDanYanQi_left(context);
                    rowHolderGenDanYanQiLeft= new ChatMessageRowGenDanYanQi(convertView);
                    convertView.setTag(rowHolderGenDanYanQiLeft);
                    break;
                case -2:
                    convertView= new ChatMessageRowGenDanYanQi_Right(context);
                    rowHolderGenDanYanQiRight = new ChatMessageRowGenDanYanQi(convertView);
                    convertView.setTag(rowHolderGenDanYanQiRight);
                    break;
                // ClassId 6 reuses the same left and right row views as ClassId 2 but binds them
                // through a different holder class; because 6 and 2 are separate view types, a
                // recycled view carries the holder type its code expects.
                case 6:
                    convertView=new ChatMessageRowGenDanYanQi_left(context);
                    rowHolderGenDanYanQiZjdLeft = new ChatMessageRowGenDanZjdYanQi(convertView);
                    convertView.setTag(rowHolderGenDanYanQiZjdLeft);
                    break;
                case -6:
                    convertView=new ChatMessageRowGenDanYanQi_Right(context);
                    rowHolderGenDanYanQiZjdRight = new ChatMessageRowGenDanZjdYanQi(convertView);
                    convertView.setTag(rowHolderGenDanYanQiZjdRight);
                    break;
                case 3:
                    convertView=new ChatMessageRowWenZiBaoBeiYanQi_left(context);
                    rowHolderWenZiBaoBeiYanQiLeft = new ChatMessageRowWenZiBaoBeiYanQi(convertView);
                    convertView.setTag(rowHolderWenZiBaoBeiYanQiLeft);
                    break;
                case -3:
                    convertView=new ChatMessageRowWenZiBaoBeiYanQi_Right(context);
                    rowHolderWenZiBaoBeiYanQiRight = new ChatMessageRowWenZiBaoBeiYanQi(convertView);
                    convertView.setTag(rowHolderWenZiBaoBeiYanQiRight);
                    break;
                case 4:
                    convertView=new ChatMessageRowCallYanQi_left(context);
                    rowHolderCallYanQiLeft = new ChatMessageRowCallYanQi(convertView);
                    convertView.setTag(rowHolderCallYanQiLeft);
                    break;
                case -4:
                    convertView=new ChatMessageRowCallYanQi_Right(context);
                    rowHolderCallYanQiRight = new ChatMessageRowCallYanQi(convertView);
                    convertView.setTag(rowHolderCallYanQiRight);
                    break;
                case 5:
                    convertView=new ChatMessageRowUpdateJinDuYanQi_left(context);
                    rowHolderUpdateJinDuYanQiLeft = new ChatMessageRowUpdateJinDuYanQi(convertView);
                    convertView.setTag(rowHolderUpdateJinDuYanQiLeft);
                    break;
                case -5:
                    convertView=new ChatMessageRowUpdateJinDuYanQi_Right(context);
                    rowHolderUpdateJinDuYanQiRight=new ChatMessageRowUpdateJinDuYanQi(convertView);
                    convertView.setTag(rowHolderUpdateJinDuYanQiRight);
                    break;
                case 7:
                    convertView=new ChatMessageRowPicture_Left(context);
                    rowHolderPictureLeft = new ChatMessageRowHolderPicture(convertView);
                    convertView.setTag(rowHolderPictureLeft);
                    break;
                case -7:
                    convertView=new ChatMessageRowPicture_Right(context);
                    rowHolderPictureRight = new ChatMessageRowHolderPicture(convertView);
                    convertView.setTag(rowHolderPictureRight);
                    break;
                case 8:
                    convertView=new ChatMessageRowVoice_Left(context);
                    rowHolderVoiceLeft = new ChatMessageRowHolderVoice(convertView);
                    convertView.setTag(rowHolderVoiceLeft);
                    break;
                case -8:
                    convertView=new ChatMessageRowVoice_Right(context);
                    rowHolderVoiceRight = new ChatMessageRowHolderVoice(convertView);
                    convertView.setTag(rowHolderVoiceRight);
                    break;
                case 10:
                    convertView=new ChatMessageRowTxtPicture_Left(context);
                    lowHolderTextPictureLeft = new ChatMessageRowHolderTextPicture(convertView);
                    convertView.setTag(lowHolderTextPictureLeft);
                    break;
                case -10:
                    convertView=new ChatMessageRowTxtPicture_Right(context);
                    lowHolderTextPictureRight = new ChatMessageRowHolderTextPicture(convertView);
                    convertView.setTag(lowHolderTextPictureRight);
                    break;
                case 1:
                    convertView =new ChatMessageRowText_Left(context);
                    rowHolderTxtLeft = new ChatMessageRowHolderTxt(convertView);
                    convertView.setTag(rowHolderTxtLeft);
                    break;
                case -1:
                    convertView = new ChatMessageRowText_Right(context);
                    rowHolderTxtRight = new ChatMessageRowHolderTxt(convertView);
                    convertView.setTag(rowHolderTxtRight);
                    break;
            }
        } else{
            // 从 convertView 的 tag 中取出对应的 holder
            switch (getItemViewType(position) - 10) {
                case 2:
                    // The cast relies on the list view passing back only a recycled view of the
                    // same view type, so the tag holds the holder class that this code's case
                    // created.
                    rowHolderGenDanYanQiLeft= (ChatMessageRowGenDanYanQi) convertView.getTag();
                    break;
                case -2:
                    rowHolderGenDanYanQiRight = (ChatMessageRowGenDanYanQi) convertView.getTag();
                    break;
                case 6:
                    rowHolderGenDanYanQiZjdLeft=(ChatMessageRowGenDanZjdYanQi) convertView.getTag();
                    break;
                case -6:
                    rowHolderGenDanYanQiZjdRight=(ChatMessageRowGenDanZjdYanQi) convertView.getTag();
                    break;
                case 3:
                    rowHolderWenZiBaoBeiYanQiLeft = (ChatMessageRowWenZiBaoBeiYanQi) convertView.getTag();
                    break;
                case -3:
                    rowHolderWenZiBaoBeiYanQiRight = (ChatMessageRowWenZiBaoBeiYanQi) convertView.getTag();
                    break;
                case 4:
                    rowHolderCallYanQiLeft = (ChatMessageRowCallYanQi) convertView.getTag();
                    break;
                case -4:
                    rowHolderCallYanQiRight = (ChatMessageRowCallYanQi) convertView.getTag();
                    break;
                case 5:
                    rowHolderUpdateJinDuYanQiLeft = (ChatMessageRowUpdateJinDuYanQi) convertView.getTag();
                    break;
                case -5:
                    rowHolderUpdateJinDuYanQiRight = (ChatMessageRowUpdateJinDuYanQi) convertView.getTag();
                    break;
                case 7:
                    rowHolderPictureLeft = (ChatMessageRowHolderPicture) convertView.getTag();
                    break;
                case -7:
                    rowHolderPictureRight = (ChatMessageRowHolderPicture) convertView.getTag();
                    break;
                case 8:
                    rowHolderVoiceLeft = (ChatMessageRowHolderVoice) convertView.getTag();
                    break;
                case -8:
                    rowHolderVoiceRight = (ChatMessageRowHolderVoice) convertView.getTag();
                    break;
                case 10:
                    lowHolderTextPictureLeft = (ChatMessageRowHolderTextPicture) convertView.getTag();
                    break;
                case -10:
                    lowHolderTextPictureRight = (ChatMessageRowHolderTextPicture) convertView.getTag();
                    break;
                case 1:
                    rowHolderTxtLeft= (ChatMessageRowHolderTxt) convertView.getTag();
                    break;
                case -1:
                    rowHolderTxtRight = (ChatMessageRowHolderTxt) convertView.getTag();
                    break;
            }
        }
        // 显示时间字段
        boolean showTimer = false;
        // The first row has no earlier message to compare against, so it always shows its time;
        // after addBeforeData, this is the newly inserted oldest message.
        if (position == 0) {
            showTimer = true;
        } else {
            ChatMessage previouMessage = messages.get(position - 1);
            // Both CreateDate strings are read with the pattern yyyy-MM-dd HH:mm:ss. The flag is
            // recomputed on every bind because a row's neighbour changes when messages are
            // inserted in front.
            long create = DateUtils.formatToLong(message.CreateDate,"yyyy-MM-dd HH:mm:ss");
            long proc = DateUtils.formatToLong(previouMessage.CreateDate,"yyyy-MM-dd HH:mm:ss");

            // Reading the inline note's three minutes as milliseconds: 10:00:00 after 09:57:00
            // gives 180000 and shows the time, while 10:02:59 after 10:00:00 gives 179000 and
            // hides it. A message dated earlier than the one before it gives a negative gap and
            // also hides it.
            if (create - proc >= 180000) {//大于三分钟才 赋值true
                showTimer = true;
            } else {
                showTimer = false;
            }
        }
        // Written onto the message object before buildRowData, so the holder gets the flag
        // together with the message; the value stays on the object until the row is bound again.
        message.showTimer=showTimer;
        // Binds the chosen holder; every code here must have been handled by both switches above.
        switch (getItemViewType(position) - 10){
            case 2:
                rowHolderGenDanYanQiLeft.buildRowData(message, onChatMessageClickListener);
                break;
            case -2:
                rowHolderGenDanYanQiRight.buildRowData(message, onChatMessageClickListener);
                break;
            case 6:
                rowHolderGenDanYanQiZjdLeft.buildRowData(message, onChatMessageClickListener);
                break;
            case -6:
                rowHolderGenDanYanQiZjdRight.buildRowData(message, onChatMessageClickListener);
                break;
            case 3:
                rowHolderWenZiBaoBeiYanQiLeft.buildRowData(message, onChatMessageClickListener);
                break;
            case -3:
                rowHolderWenZiBaoBeiYanQiRight.buildRowData(message, onChatMessageClickListener);
                break;
            case 4:
                rowHolderCallYanQiLeft.buildRowData(message, onChatMessageClickListener);
                break;
            case -4:
                rowHolderCallYanQiRight.buildRowData(message, onChatMessageClickListener);
                break;
            case 5:
                rowHolderUpdateJinDuYanQiLeft.buildRowData(message, onChatMessageClickListener);
                break;
            case -5:
                rowHolderUpdateJinDuYanQiRight.buildRowData(message, onChatMessageClickListener);
                break;
            case 7:
                rowHolderPictureLeft.buildRowData(message, onChatMessageClickListener);
                break;
            case -7:
                rowHolderPictureRight.buildRowData(message, onChatMessageClickListener);
                break;
            case 8:
                rowHolderVoiceLeft.buildRowData(message, onChatMessageClickListener);
                break;
            case -8:
                rowHolderVoiceRight.buildRowData(message, onChatMessageClickListener);
                break;
            case 10:
                lowHolderTextPictureLeft.buildRowData(message, onChatMessageClickListener);
                break;
            case -10:
                lowHolderTextPictureRight.buildRowData(message, onChatMessageClickListener);
                break;
            case 1:
                rowHolderTxtLeft.buildRowData(message, onChatMessageClickListener);
                break;
            case -1:
                rowHolderTxtRight.buildRowData(message, onChatMessageClickListener);
                break;
        }

        // Returns the new or recycled view, which now carries the holder tag and the bound message
        // data.
        return convertView;

    }
    /**
     * Takes the given list as the new backing list, by reference rather than by copy, and then
     * redraws the visible rows.
     */
    public void replaceAll(List<ChatMessage> messages) {
        this.messages=messages;
        notifyDataSetChanged();
    }

    /**
     * Prepends the older messages, in their given order, to the current list, so the first of them
     * becomes position 0 and every existing position shifts by the number added; for example,
     * adding 20 moves the old first message to position 20.
     */
    public void addBeforeData(List<ChatMessage> messages) {
        this.messages.addAll(0, messages);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, so changes made to it affect the adapter directly and need
     * notifyDataSetChanged before they show.
     */
    public List<ChatMessage> getDataList() {
        return this.messages;
    }
}

/*
 * Feeds a chat list from a List of ChatMessage and picks one of twenty row layouts for each
 * message from its ClassId and from whether isSelf is 1, which puts the row on the right.
 * getItemViewType computes a shifted type. getView uses that type to build a row view, or to reuse
 * one, whose tag holds the matching holder. It then decides whether the row shows a timestamp and
 * passes the message and the shared click listener to that holder's buildRowData. The list is held
 * by reference, so addBeforeData also changes the caller's list and getDataList returns the live
 * list.
 */
package com.daltavia.app.modules.crm.documentary_new.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.DateUtils;
import com.daltavia.app.modules.crm.documentary_new.adapter.holder.ChatMessageRowCallYanQi;
import com.daltavia.app.modules.crm.documentary_new.adapter.holder.ChatMessageRowCallYanQi_Right;
import com.daltavia.app.modules.crm.documentary_new.adapter.holder.ChatMessageRowCallYanQi_left;
import com.daltavia.app.modules.crm.documentary_new.adapter.holder.ChatMessageRowGenDanYanQi;
import com.daltavia.app.modules.crm.documentary_new.adapter.holder.ChatMessageRowGenDanYanQi_Right;
import com.daltavia.app.modules.crm.documentary_new.adapter.holder.ChatMessageRowGenDanYanQi_left;
import com.daltavia.app.modules.crm.documentary_new.adapter.holder.ChatMessageRowGenDanZjdYanQi;
import com.daltavia.app.modules.crm.documentary_new.adapter.holder.ChatMessageRowHolderPicture;
import com.daltavia.app.modules.crm.documentary_new.adapter.holder.ChatMessageRowHolderTextPicture;
import com.daltavia.app.modules.crm.documentary_new.adapter.holder.ChatMessageRowHolderTxt;
import com.daltavia.app.modules.crm.documentary_new.adapter.holder.ChatMessageRowHolderVoice;
import com.daltavia.app.modules.crm.documentary_new.adapter.holder.ChatMessageRowPicture_Left;
import com.daltavia.app.modules.crm.documentary_new.adapter.holder.ChatMessageRowPicture_Right;
import com.daltavia.app.modules.crm.documentary_new.adapter.holder.ChatMessageRowText_Left;
import com.daltavia.app.modules.crm.documentary_new.adapter.holder.ChatMessageRowText_Right;
import com.daltavia.app.modules.crm.documentary_new.adapter.holder.ChatMessageRowTxtPicture_Left;
import com.daltavia.app.modules.crm.documentary_new.adapter.holder.ChatMessageRowTxtPicture_Right;
import com.daltavia.app.modules.crm.documentary_new.adapter.holder.ChatMessageRowUpdateJinDuYanQi;
import com.daltavia.app.modules.crm.documentary_new.adapter.holder.ChatMessageRowUpdateJinDuYanQi_Right;
import com.daltavia.app.modules.crm.documentary_new.adapter.holder.ChatMessageRowUpdateJinDuYanQi_left;
import com.daltavia.app.modules.crm.documentary_new.adapter.holder.ChatMessageRowVoice_Left;
import com.daltavia.app.modules.crm.documentary_new.adapter.holder.ChatMessageRowVoice_Right;
import com.daltavia.app.modules.crm.documentary_new.adapter.holder.ChatMessageRowWenZiBaoBeiYanQi;
import com.daltavia.app.modules.crm.documentary_new.adapter.holder.ChatMessageRowWenZiBaoBeiYanQi_Right;
import com.daltavia.app.modules.crm.documentary_new.adapter.holder.ChatMessageRowWenZiBaoBeiYanQi_left;
import com.daltavia.app.modules.crm.documentary_new.bean.ChatMessage;
import com.daltavia.app.modules.crm.documentary_new.interfaces.OnChatMessageClickListener;

import java.util.List;

/**
 * Each method that changes the list calls notifyDataSetChanged afterwards, so the list view asks
 * again for the count, the types and the rows.
 */
public class ChatMessageAdapter extends BaseAdapter {
    /**
     * Used only to construct the row view classes in getView.
     */
    private  Context context;
    /**
     * Log tag for the CL.e debug lines that print each computed type and each message's fields.
     */
    private String TAG=ChatMessageAdapter.class.getSimpleName();
    /**
     * The caller's list is used as it is, not copied, and every position lookup reads it directly;
     * it has to be non-null and match what the list view was last notified about.
     */
    private List<ChatMessage> messages;

    /**
     * This adapter never calls the listener itself; it only passes it to every holder's
     * buildRowData.
     */
    private OnChatMessageClickListener onChatMessageClickListener;
    public ChatMessageAdapter(List<ChatMessage> lists, Context context, OnChatMessageClickListener onChatMessageClickListener) {
        this.context=context;
        messages=lists;
        this.onChatMessageClickListener = onChatMessageClickListener;
    }

    @Override
    public int getCount() {
        // Counts the live list, so a list changed without notifyDataSetChanged gives the view
        // positions that no longer match.
        return messages.size();
    }

    @Override
    public ChatMessage getItem(int position) {
        return messages.get(position) ;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so after addBeforeData prepends n messages, every older
        // message's id grows by n.
        return position;
    }


    /**
     * ClassId n gives n for others' messages and -n for own ones. ClassId 9 and 10 are the
     * exception: both give 10 or -10 and share the text-picture row. An unknown ClassId keeps the
     * default 1 and is drawn as a left text row. The value returned is shifted by 10.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 1;
        switch (messages.get(position).ClassId) {
            case 1:// 文本
                // isSelf is compared with exactly 1, so 0 or any other value counts as another
                // user's message and gives a left-side row.
                type = messages.get(position).isSelf == 1 ? -1 : 1;
                break;

            case 2://( 跟单通知 )
                type = messages.get(position).isSelf == 1 ? -2 : 2;
                break;

            case 3://( 文字播报 )
                type = messages.get(position).isSelf == 1 ? -3 : 3;
                break;

            case 4://( 呼叫 )
                type = messages.get(position).isSelf == 1 ? -4 : 4;
                break;
            case 5://("更新进度")///
                type = messages.get(position).isSelf == 1 ? -5 : 5;
                break;
            case 6://("跟单自定义")
                type = messages.get(position).isSelf == 1 ? -6 : 6;
                break;
            case 7://( 图片 )
                type = messages.get(position).isSelf == 1 ? -7 : 7;
                break;
            case 8://( 语音 )
                type = messages.get(position).isSelf == 1 ? -8 : 8;
                break;
            // No ClassId produces type 9 or -9. For example, an own ClassId 9 gives -10 and is
            // returned as 0, the same slot as an own ClassId 10.
            case 9:///图文消息
                type = messages.get(position).isSelf == 1 ? -10 : 10;
                break;
            case 10:///图文消息
                type = messages.get(position).isSelf == 1 ? -10 : 10;
                break;
            default:
                break;
        }
        // Logged on every call; getView calls this method up to four times per row.
        CL.e(TAG,"type===="+type);
        // The platform needs a type from 0 to getViewTypeCount() - 1, so -10..10 is shifted by 10.
        return type + 10;
    }

    @Override
    public int getViewTypeCount() {
        // 21 slots hold the shifted values 0 to 20. Shifted 1 and 19 (signed ±9) and 10 (signed 0)
        // are never produced, because the default type is 1.
        return 21;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only the holder variable for this row's type is assigned below. The others stay null,
        // and the final switch reads only the assigned one.
        ChatMessageRowHolderTxt rowHolderTxtLeft =null;
        ChatMessageRowHolderTxt rowHolderTxtRight =null;

        ChatMessageRowHolderVoice rowHolderVoiceLeft =null;
        ChatMessageRowHolderVoice rowHolderVoiceRight =null;

        ChatMessageRowHolderPicture rowHolderPictureLeft =null;
        ChatMessageRowHolderPicture rowHolderPictureRight =null;

        ChatMessageRowGenDanYanQi rowHolderGenDanYanQiLeft =null;
        ChatMessageRowGenDanYanQi rowHolderGenDanYanQiRight =null;

        ChatMessageRowGenDanZjdYanQi rowHolderGenDanYanQiZjdLeft =null;
        ChatMessageRowGenDanZjdYanQi rowHolderGenDanYanQiZjdRight =null;

        ChatMessageRowWenZiBaoBeiYanQi rowHolderWenZiBaoBeiYanQiLeft =null;
        ChatMessageRowWenZiBaoBeiYanQi rowHolderWenZiBaoBeiYanQiRight =null;

        ChatMessageRowCallYanQi rowHolderCallYanQiLeft =null;
        ChatMessageRowCallYanQi rowHolderCallYanQiRight =null;

        ChatMessageRowUpdateJinDuYanQi rowHolderUpdateJinDuYanQiLeft =null;
        ChatMessageRowUpdateJinDuYanQi rowHolderUpdateJinDuYanQiRight =null;


        ChatMessageRowHolderTextPicture rowHolderTextPictureLeft =null;
        ChatMessageRowHolderTextPicture rowHolderTextPictureRight =null;

        // This message object is also written to below through showTimer, so this adapter changes
        // the list's contents as well as reading them.
        ChatMessage message = messages.get(position);

        CL.e(TAG,"消息列表中getItemViewType(position)==="+getItemViewType(position)+"消息ID==="+message.ChatId+"classid==="+message.ClassId+",消息体==="+message.Contents+",创建者==="+message.sendMsgUserNickName+",创建时间==="+message.CreateDate);
        // A new view gets the row class for its type and its holder as the tag. The platform hands
        // back only a convertView created for the same type, so the else branch can cast the tag
        // directly.
        if (convertView==null) {

            // The shift is undone so the cases match the signed values. Every value
            // getItemViewType can produce, ±1 to ±8 and ±10, has a case here and in the two
            // switches below.
            switch (getItemViewType(position) - 10) {
                case 1:
                    convertView=new ChatMessageRowText_Left(context);
                    rowHolderTxtLeft =new ChatMessageRowHolderTxt(convertView);
                    convertView.setTag(rowHolderTxtLeft);
                    break;
                case -1:
                    convertView=new ChatMessageRowText_Right(context);
                    rowHolderTxtRight =new ChatMessageRowHolderTxt(convertView);
                    convertView.setTag(rowHolderTxtRight);
                    break;

                case 8:
                    convertView=new ChatMessageRowVoice_Left(context);
                    rowHolderVoiceLeft =new ChatMessageRowHolderVoice(convertView);
                    convertView.setTag(rowHolderVoiceLeft);
                    break;
                case -8:
                    convertView=new ChatMessageRowVoice_Right(context);
                    rowHolderVoiceRight =new ChatMessageRowHolderVoice(convertView);
                    convertView.setTag(rowHolderVoiceRight);
                    break;


                case 7:
                    convertView=new ChatMessageRowPicture_Left(context);
                    rowHolderPictureLeft =new ChatMessageRowHolderPicture(convertView);
                    convertView.setTag(rowHolderPictureLeft);
                    break;
                case -7:
                    convertView=new ChatMessageRowPicture_Right(context);
                    rowHolderPictureRight =new ChatMessageRowHolderPicture(convertView);
                    convertView.setTag(rowHolderPictureRight);
                    break;


                case 2:

                    convertView=new ChatMessageRowGenDanYanQi_left(context);
                    rowHolderGenDanYanQiLeft =new ChatMessageRowGenDanYanQi(convertView);
                    convertView.setTag(rowHolderGenDanYanQiLeft);
                    break;
                case -2:

                    convertView =new ChatMessageRowGenDanYanQi_Right(context);
                    rowHolderGenDanYanQiRight =new ChatMessageRowGenDanYanQi(convertView);
                    convertView.setTag(rowHolderGenDanYanQiRight);
                    break;

                case 6:

                    // ClassId 6 reuses the same left and right row views as ClassId 2 but binds
                    // them with ChatMessageRowGenDanZjdYanQi. Because 2 and 6 are separate view
                    // types, a recycled view never changes holder class.
                    convertView=new ChatMessageRowGenDanYanQi_left(context);
                    rowHolderGenDanYanQiZjdLeft =new ChatMessageRowGenDanZjdYanQi(convertView);
                    convertView.setTag(rowHolderGenDanYanQiZjdLeft);
                    break;
                case -6:

                    convertView =new ChatMessageRowGenDanYanQi_Right(context);
                    rowHolderGenDanYanQiZjdRight =new ChatMessageRowGenDanZjdYanQi(convertView);
                    convertView.setTag(rowHolderGenDanYanQiZjdRight);
                    break;


                case 3:
                    convertView=new ChatMessageRowWenZiBaoBeiYanQi_left(context);
                    rowHolderWenZiBaoBeiYanQiLeft =new ChatMessageRowWenZiBaoBeiYanQi(convertView);
                    convertView.setTag(rowHolderWenZiBaoBeiYanQiLeft);
                    break;
                case -3:
                    convertView =new ChatMessageRowWenZiBaoBeiYanQi_Right(context);
                    rowHolderWenZiBaoBeiYanQiRight =new ChatMessageRowWenZiBaoBeiYanQi(convertView);
                    convertView.setTag(rowHolderWenZiBaoBeiYanQiRight);
                    break;


                case 4:
                    convertView=new ChatMessageRowCallYanQi_left(context);
                    rowHolderCallYanQiLeft =new ChatMessageRowCallYanQi(convertView);
                    convertView.setTag(rowHolderCallYanQiLeft);
                    break;
                case -4:
                    convertView =new ChatMessageRowCallYanQi_Right(context);
                    rowHolderCallYanQiRight =new ChatMessageRowCallYanQi(convertView);
                    convertView.setTag(rowHolderCallYanQiRight);
                    break;


                case 5:
                    convertView=new ChatMessageRowUpdateJinDuYanQi_left(context);
                    rowHolderUpdateJinDuYanQiLeft =new ChatMessageRowUpdateJinDuYanQi(convertView);
                    convertView.setTag(rowHolderUpdateJinDuYanQiLeft);
                    break;
                case -5:
                    convertView =new ChatMessageRowUpdateJinDuYanQi_Right(context);
                    rowHolderUpdateJinDuYanQiRight =new ChatMessageRowUpdateJinDuYanQi(convertView);
                    convertView.setTag(rowHolderUpdateJinDuYanQiRight);
                    break;

                case 10:
                    convertView=new ChatMessageRowTxtPicture_Left(context);
                    rowHolderTextPictureLeft =new ChatMessageRowHolderTextPicture(convertView);
                    convertView.setTag(rowHolderTextPictureLeft);
                    break;
                case -10:
                    convertView =new ChatMessageRowTxtPicture_Right(context);
                    rowHolderTextPictureRight =new ChatMessageRowHolderTextPicture(convertView);
                    convertView.setTag(rowHolderTextPictureRight);
                    break;

            }
        }else{
            // A recycled view keeps the holder that was created with it, so no findViewById work
            // is repeated here.
            switch (getItemViewType(position) - 10) {

                case 1:
                    rowHolderTxtLeft =(ChatMessageRowHolderTxt) convertView.getTag();

                    break;
                case -1:
                    rowHolderTxtRight =(ChatMessageRowHolderTxt) convertView.getTag();

                    break;

                case 8:

                    rowHolderVoiceLeft =(ChatMessageRowHolderVoice) convertView.getTag();
                    break;
                case -8:
                    rowHolderVoiceRight =(ChatMessageRowHolderVoice) convertView.getTag();
                    break;


                case 7:
                    rowHolderPictureLeft =(ChatMessageRowHolderPicture) convertView.getTag();

                    break;
                case -7:
                    rowHolderPictureRight =(ChatMessageRowHolderPicture) convertView.getTag();

                    break;


                case 2:
                    rowHolderGenDanYanQiLeft =(ChatMessageRowGenDanYanQi) convertView.getTag();

                    break;
                case -2:
                    rowHolderGenDanYanQiRight =(ChatMessageRowGenDanYanQi) convertView.getTag();

                    break;

                case 6:
                    rowHolderGenDanYanQiZjdLeft =(ChatMessageRowGenDanZjdYanQi) convertView.getTag();

                    break;
                case -6:
                    rowHolderGenDanYanQiZjdRight=(ChatMessageRowGenDanZjdYanQi) convertView.getTag();

                    break;


                case 3:
                    rowHolderWenZiBaoBeiYanQiLeft =(ChatMessageRowWenZiBaoBeiYanQi) convertView.getTag();

                    break;
                case -3:
                    rowHolderWenZiBaoBeiYanQiRight =(ChatMessageRowWenZiBaoBeiYanQi) convertView.getTag();

                    break;


                case 4:
                    rowHolderCallYanQiLeft =(ChatMessageRowCallYanQi) convertView.getTag();

                    break;
                case -4:
                    rowHolderCallYanQiRight =(ChatMessageRowCallYanQi) convertView.getTag();

                    break;


                case 5:
                    rowHolderUpdateJinDuYanQiLeft =(ChatMessageRowUpdateJinDuYanQi) convertView.getTag();

                    break;
                case -5:
                    rowHolderUpdateJinDuYanQiRight =(ChatMessageRowUpdateJinDuYanQi) convertView.getTag();

                    break;

                case 10:

                    rowHolderTextPictureLeft =(ChatMessageRowHolderTextPicture) convertView.getTag();

                    break;
                case -10:

                    rowHolderTextPictureRight =(ChatMessageRowHolderTextPicture) convertView.getTag();

                    break;

            }

        }
        // The first row always shows its timestamp, and this includes the first row after
        // addBeforeData prepends older messages.
        if (position==0) {
            message.showTimer=true;
        } else {
            boolean showTime;
            ChatMessage preMessage = messages.get(position - 1);
            // Both CreateDate strings are parsed with the same pattern. The 3 * 60 * 1000 = 180000
            // threshold treats the results as milliseconds, that is three minutes.
            long curTime = DateUtils.formatToLong(message.CreateDate,"yyyy-MM-dd HH:mm:ss");
            long preTime = DateUtils.formatToLong(preMessage.CreateDate,"yyyy-MM-dd HH:mm:ss");
            // Example: previous 10:00:00 and current 10:02:59 give 179000, so no time is shown;
            // 10:03:00 gives 180000, so the time is shown. A negative gap, from an out-of-order
            // message, never shows it.
            if ((curTime - preTime) >= 3 * 60 * 1000) {
                showTime=true;
            } else {
                showTime=false;
            }
            // The flag is stored on the message itself and is worked out again each time the row
            // is drawn, so it changes when a different message comes to sit just before this one.
            message.showTimer=showTime;

        }

        // Binding comes after the timestamp decision so that the holder sees the showTimer value
        // that was just updated.
        switch (getItemViewType(position) - 10) {

            case 1:
                rowHolderTxtLeft.buildRowData(message,onChatMessageClickListener);

                break;
            case -1:
                rowHolderTxtRight.buildRowData(message,onChatMessageClickListener);

                break;

            case 8:

                rowHolderVoiceLeft.buildRowData(message,onChatMessageClickListener);
                break;
            case -8:
                rowHolderVoiceRight.buildRowData(message,onChatMessageClickListener);
                break;


            case 7:
                rowHolderPictureLeft.buildRowData(message,onChatMessageClickListener);

                break;
            case -7:
                rowHolderPictureRight.buildRowData(message,onChatMessageClickListener);

                break;


            case 2:
                rowHolderGenDanYanQiLeft.buildRowData(message,onChatMessageClickListener);

                break;
            case -2:
                rowHolderGenDanYanQiRight.buildRowData(message,onChatMessageClickListener);

                break;

            case 6:
                rowHolderGenDanYanQiZjdLeft.buildRowData(message,onChatMessageClickListener);

                break;
            case -6:
                rowHolderGenDanYanQiZjdRight.buildRowData(message,onChatMessageClickListener);

                break;


            case 3:
                rowHolderWenZiBaoBeiYanQiLeft.buildRowData(message,onChatMessageClickListener);

                break;
            case -3:
                rowHolderWenZiBaoBeiYanQiRight.buildRowData(message,onChatMessageClickListener);

                break;


            case 4:
                rowHolderCallYanQiLeft.buildRowData(message,onChatMessageClickListener);

                break;
            case -4:
                rowHolderCallYanQiRight.buildRowData(message,onChatMessageClickListener);

                break;


            case 5:
                rowHolderUpdateJinDuYanQiLeft.buildRowData(message,onChatMessageClickListener);

                break;
            case -5:
                rowHolderUpdateJinDuYanQiRight.buildRowData(message,onChatMessageClickListener);

                break;

            case 10:

                rowHolderTextPictureLeft.buildRowData(message,onChatMessageClickListener);

                break;
            case -10:

                rowHolderTextPictureRight.buildRowData(message,onChatMessageClickListener);

                break;

        }

        return convertView;
    }

    /**
     * The new list replaces the old one by reference. Later addBeforeData calls change this new
     * list, so it must support addAll.
     */
    public void replaceAll(List<ChatMessage> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    /**
     * Prepends the given messages in their given order. For example, [C, D] plus [A, B] becomes
     * [A, B, C, D], and C then shows a time only if it is at least three minutes after B.
     */
    public void addBeforeData(List<ChatMessage> messages) {
        this.messages.addAll(0, messages);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy. A caller that changes it must then call
     * notifyDataSetChanged on this adapter.
     */
    public List<ChatMessage> getDataList() {
        return messages;
    }
}

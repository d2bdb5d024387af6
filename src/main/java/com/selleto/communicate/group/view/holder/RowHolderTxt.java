/*
 * Binds a text chat message in one of three modes. Messages whose isOperate() is true show an HTML
 * line made from Intro1, Intro and the passed-in jjName, with the footer hidden. Messages with
 * ClassId 13 show a title split at a full-width colon, a reformatted date, a status label and a
 * confirm button that opens a dialog; tapping the text opens an activity. All other messages show
 * plain text with faces parsed, and the text is not clickable.
 */
package com.selleto.communicate.group.view.holder;

import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selleto.communicate.R;
import com.selleto.communicate.group.chat.MessageResponse;
import com.selleto.communicate.group.chat.OnMessageClickListener;
import com.selleto.communicate.group.utils.ChatFaceUtil;
import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RowHolderTxt extends CommunicateBaseHolder {

    private String TAG = RowHolderTxt.class.getSimpleName();


    /**
     * The field named view is a TextView toggled together with text_bottom_ll; it is not the row's
     * root view.
     */
    private TextView tvTxt, view, tv_rowtime, tv_yanqi_click, tv_chuli, tv_chuli_click;
    private LinearLayout text_bottom_ll;

    public RowHolderTxt(View view) {
        super(view);
    }

    @Override
    protected void initRowView(View view) {
        tvTxt = (TextView) view.findViewById(R.id.tv_text);
        // this.view is needed here because the parameter of the same name shadows the field.
        this.view = (TextView) view.findViewById(R.id.view);
        text_bottom_ll = (LinearLayout) view.findViewById(R.id.text_bottom_ll);
        tv_rowtime = (TextView) view.findViewById(R.id.tv_rowtime);
        tv_yanqi_click = (TextView) view.findViewById(R.id.tv_yanqi_click);
        tv_chuli = (TextView) view.findViewById(R.id.tv_chuli);
        tv_chuli_click = (TextView) view.findViewById(R.id.tv_chuli_click);
    }

    @Override
    public void buildRowData(final MessageResponse.WscMessage message, final OnMessageClickListener onMessageClickListener, String jjName) {

        super.buildRowData(message, onMessageClickListener);
        //内容处理
        if (message != null && message.isOperate()) {
            CL.e(TAG, "message1===" + message.Intro1);
            // Built as HTML: optional Intro1, then Intro (line breaks replaced) and jjName in a
            // black font tag; when Intro equals the bracketed tag tested here, a line with the
            // names from btsrxx is appended.
            tvTxt.setText(Html.fromHtml("" +
                    ChatFaceUtil.parseMessage(tvTxt.getContext(),
                            (StringUtils.isEmpty(message.Intro1) ? "" : message.Intro1) + " <font color='#000000'>" + StringUtils.replaceWrap(message.Intro) + " - " + jjName + "</font>" +
                                    ("[投诉]".equals(message.Intro) ? "<br/>投诉对象：" + getUserNameForUList(message.btsrxx) : "")
                    )));
            view.setVisibility(View.GONE);
            text_bottom_ll.setVisibility(View.GONE);
            // In Android, setOnClickListener makes a view clickable even when given null, so
            // setClickable(false) must come after it.
            tvTxt.setOnClickListener(null);
            tvTxt.setClickable(false);
        } else {
            CL.e(TAG,"message2==="+message.Intro1);
            if (message.ClassId == 13) {
                String str = message.Intro1;
                // Only text with a full-width colon is rewritten; e.g. "Title：body" gives biaoti
                // "Title" and str "body", rendered as Title, gray Intro, then body. Without that
                // colon, tvTxt keeps its previous text.
                if (str != null && str.contains("：")) {
                    String biaoti = str.substring(0, str.indexOf("："));
                    str = str.substring(str.indexOf("：") + 1, str.length());
                    tvTxt.setText(Html.fromHtml("" + ChatFaceUtil.parseMessage(tvTxt.getContext(), biaoti + " <font color='#979797'>" + message.Intro + "</font>" + StringUtils.replaceWrap(str))));
                }
                view.setVisibility(View.VISIBLE);
                text_bottom_ll.setVisibility(View.VISIBLE);
                CL.e(TAG, "2018年9月29日11:37:42=======" + message.CreateDate);
                // The pattern ends in a space, and parse reads only the leading date, so a value
                // of date, space, time yields a Date formatted as dots. A null or differently
                // shaped CreateDate throws, and the catch shows the raw string instead.
                SimpleDateFormat sDateFormat = new SimpleDateFormat(
                        "yyyy-MM-dd ");
                SimpleDateFormat sDateFormat2 = new SimpleDateFormat(
                        "yyyy.MM.dd");

                try {
                    Date date = sDateFormat.parse(message.CreateDate);
                    tv_rowtime.setText(sDateFormat2.format(date));
                } catch (Exception e) {
                    e.printStackTrace();
                    tv_rowtime.setText(message.CreateDate);
                }
                // Status 0 gives the first label and any other value gives the second; the button
                // shows only for 0.
                tv_chuli.setText(message.status == 0 ? "未处理" : "已处理");

                if (message.status == 0) {
                    tv_chuli_click.setVisibility(View.VISIBLE);
                    // The button wording depends on FileConfig.appName; a single app name gets the
                    // longer label.
                    if (!FileConfig.appName.equals("ejubao")) {
                        tv_chuli_click.setText("确认");
                    } else {
                        tv_chuli_click.setText("确认处理");
                    }
                    tv_chuli_click.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onMessageClickListener != null) onMessageClickListener.openMNADialog(message);
                        }
                    });
                } else {
                    tv_chuli_click.setVisibility(View.GONE);
                    tv_chuli_click.setOnClickListener(null);
                }
                // Runs after the status branch, so IsOperate 0 hides the button even when status
                // is 0; the listener set above stays attached to the hidden view.
                if (message.IsOperate == 0) {
                    tv_chuli_click.setVisibility(View.GONE);
                }
                // The text opens the detail activity, while the footer button opens the dialog;
                // both go through the listener and are skipped when it is null.
                tvTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onMessageClickListener != null) onMessageClickListener.openMNAActivity(message);
                    }
                });
            } else {
                // Intro followed by a full-width colon and Intro1 when Intro1 is not empty, with
                // no HTML parsing.
                tvTxt.setText(ChatFaceUtil.parseMessage(tvTxt.getContext(), message.Intro + (StringUtils.isEmpty(message.Intro1) ? "" : "：" + message.Intro1)));
                view.setVisibility(View.GONE);
                text_bottom_ll.setVisibility(View.GONE);
                tvTxt.setOnClickListener(null);
                tvTxt.setClickable(false);
            }

        }
    }

    //获取投诉人名称以空格隔开 或者返回数据为空
    private String getUserNameForUList(List<MessageResponse.WscMessage.BTSUser> tsUserList) {
        // Returns "" for an empty list; otherwise each btsname is followed by a space, e.g. two
        // users A and B give "A B " with a trailing space.
        if (RuleUtils.isEmptyList(tsUserList) || tsUserList.size() <= 0) {
            return "";
        }
        String names = "";
        for (int i = 0, size = tsUserList.size(); i < size; i++) {
            names = names + tsUserList.get(i).btsname + " ";
        }
        return names;
    }

}

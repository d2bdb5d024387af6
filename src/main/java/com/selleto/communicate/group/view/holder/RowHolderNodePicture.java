/*
 * Renders a chat row for a message that carries a list of standard items with photos, plus an
 * action area. After the shared binding, buildRowData builds the message text: HTML with a colour
 * and an optional complaint line for operation messages, and plain text otherwise. It then
 * attaches a nested list adapter that shows each item's intro and up to three thumbnails. Finally
 * it sets the text, visibility and enabled state of the result marker and of the
 * reply/confirm/assess, delay and internal evaluation buttons, based on IsOperate, handling state,
 * role and send status. Taps go to the OnMessageClickListener, except a tap on the confirmed
 * marker, which posts an event on the default EventBus.
 */
package com.selleto.communicate.group.view.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selleto.communicate.R;
import com.selleto.communicate.WscHelper;
import com.selleto.communicate.group.chat.BaseChatActivity;
import com.selleto.communicate.group.chat.MessageResponse.WscMessage;
import com.selleto.communicate.group.chat.MessageResponse.WscMessage.StandardBean;
import com.selleto.communicate.group.chat.MessageResponse.WscMessage.StandardBean.ImgListBean;
import com.selleto.communicate.group.chat.MsgState;
import com.selleto.communicate.group.chat.OnMessageClickListener;
import com.selleto.communicate.group.event.RowHolderOperate2BaseChatEvent;
import com.selleto.communicate.group.utils.ChatFaceUtil;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.view.NoScrollListView;
import com.selleto.module.authentic.UserHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RowHolderNodePicture extends CommunicateBaseHolder {
    private TextView tvTxt;

    private NoScrollListView listImgView;

    private TextView tvResult;
    private ImageView ivResult;

    private TextView tvOperate;
    private TextView tvYanqiClick;
    /**
     * Used to inflate the nested adapter's item rows. It is stored only after super() returns, so
     * initRowView cannot use it.
     */
    private Context context;
    private String TAG = RowHolderNodePicture.class.getSimpleName();
    private TextView tv_internal_evaluation;
    private TextView tv_chattype;

    public RowHolderNodePicture(View view, Context context) {
        super(view);
        this.context = context;
    }

    @Override
    protected void initRowView(View view) {
        tvTxt = view.findViewById(R.id.tv_text);
        tv_chattype = view.findViewById(R.id.tv_chattype);
        // Link detection is turned off, so web addresses and numbers in message text are not
        // turned into links.
        tvTxt.setLinksClickable(false);
        tvTxt.setAutoLinkMask(0);
        listImgView = view.findViewById(R.id.list_img_view);

        tvResult = view.findViewById(R.id.tv_result);
        ivResult = view.findViewById(R.id.iv_result);

        tvOperate = view.findViewById(R.id.tv_operate);
        tvYanqiClick = view.findViewById(R.id.tv_yanqi_click);
        //内部评价按钮
        tv_internal_evaluation = view.findViewById(R.id.tv_internal_evaluation);

    }

    /**
     * Only this four-argument overload is overridden; callers of the shorter overloads get only
     * the base binding. roleId is compared with the owner role code to gate several controls.
     */
    @Override
    public void buildRowData(final WscMessage message, OnMessageClickListener onMessageClickListener, String jjName, int roleId) {
        super.buildRowData(message, onMessageClickListener);
        if (message != null && message.isOperate()) {
            String empty = "";
            // The suffix is empty for IsOperate 281 and " - " plus jjName otherwise; e.g. jjName
            // "X" appends " - X" inside the coloured span.
            empty = (281 == message.IsOperate) ? empty : (" - " + jjName);
            String ComplaintNames = "";
            if (message.ComplaintNames != null && !"".equals(message.ComplaintNames)) {
                ComplaintNames = message.ComplaintNames;
            }
            // Both branches build the same markup except for the colour of Intro. It is dark
            // #1a1a1a when Intro1 is empty and grey #979797 when Intro1 is present and placed in
            // front. Intro is dereferenced in both, so it must not be null for operation messages.
            if (StringUtils.isEmpty(message.Intro1)) {

                // The complaint line is added only when Intro begins with "[投诉]". For example,
                // ComplaintNames "A,B" appends a line break followed by 投诉对象：A,B, and a null or
                // empty ComplaintNames leaves the label with nothing after it.
                tvTxt.setText(Html.fromHtml("" + ChatFaceUtil.parseMessage(tvTxt.getContext(),
                        "" + (StringUtils.isEmpty(message.Intro1) ? "" : message.Intro1) + " <font color='#1a1a1a'>" + StringUtils.replaceWrap(message.Intro) + empty + "</font>"
                                + (message.Intro.contains("[投诉]") && message.Intro.startsWith("[投诉]") ? "<br/>"+"投诉对象："+ComplaintNames: "")
                )));
                CL.e(TAG,"tvTxt 1===="+tvTxt.getText().toString());
            } else {

                tvTxt.setText(Html.fromHtml("" + ChatFaceUtil.parseMessage(tvTxt.getContext(),
                        "" + (StringUtils.isEmpty(message.Intro1) ? "" : message.Intro1) + " <font color='#979797'>" + StringUtils.replaceWrap(message.Intro) + empty + "</font>"
                                +  (message.Intro.contains("[投诉]") && message.Intro.startsWith("[投诉]") ? "<br/>"+"投诉对象："+ComplaintNames: "")

                )));
                CL.e(TAG,"tvTxt 2===="+tvTxt.getText().toString());
            }
        } else {
            // Non-operation messages show plain text: Intro, then a full-width colon and Intro1
            // when Intro1 is not empty. For example, "a" and "b" give "a：b".
            tvTxt.setText(ChatFaceUtil.parseMessage(tvTxt.getContext(), message.Intro + (StringUtils.isEmpty(message.Intro1) ? "" : "：" + message.Intro1)));
        }
        // A new adapter is built on each bind from message.Standard. The message is handed over so
        // that taps on thumbnails can attach the picture list to it.
        RowHolderNodeItemdapter rowHolderNodeItemdapter = new RowHolderNodeItemdapter(message.Standard, context);
        rowHolderNodeItemdapter.setWscMessage(message);
        listImgView.setAdapter(rowHolderNodeItemdapter);
        // Tapping any item opens the craft step preview for the whole message, not for the tapped
        // item.
        listImgView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onMessageClickListener.onPreviewCraftStep(message);
            }
        });
        // Defaults for a reused row: type label hidden, main button shown and enabled, delay and
        // internal evaluation hidden. The branches below change only what differs.
        tv_chattype.setVisibility(View.GONE);
        tvOperate.setEnabled(true);
        tvOperate.setVisibility(View.VISIBLE);
        tvYanqiClick.setEnabled(true);
        tvYanqiClick.setVisibility(View.GONE);
        tv_internal_evaluation.setVisibility(View.GONE);
        // A handled message shows the confirmed image instead of the text result; tapping the
        // image posts a RowHolderOperate2BaseChatEvent carrying the message id.
        if (message.hasDealt()) {
            tvResult.setText("确认");
            tvResult.setVisibility(View.GONE);
            ivResult.setVisibility(View.VISIBLE);
            ivResult.setBackgroundResource(R.mipmap.yiqueren);
            ivResult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new RowHolderOperate2BaseChatEvent(message.msgId));
                }
            });
        } else {
            tvResult.setVisibility(View.VISIBLE);
            tvResult.setText("未处理");

            tvResult.setVisibility(View.GONE);
            tvResult.setBackgroundColor(Color.parseColor("#00ffffff"));
            ivResult.setOnClickListener(null);
            // For an unhandled message, the transparent background set above clears any drawable
            // left by a previous bind. A non-owner viewing a message with IsSignOverdue 1 gets the
            // overdue label on its drawable.
            if (roleId != Role.OWNER.getCode() && message.IsSignOverdue == 1) {
                tvResult.setText("签字逾期");
                tvResult.setVisibility(View.VISIBLE);
                tvResult.setBackgroundResource(R.drawable.sign_yiyuqi);
            }
            ivResult.setVisibility(View.GONE);
        }
        tv_internal_evaluation.setEnabled(true);
        //图片做法、内部群且不是自己发的消息时显示内部评价
        tv_internal_evaluation.setVisibility(message.ClassId == 10 && message.PhotosFolderId > 0
                && roleId != Role.OWNER.getCode()
                && WscHelper.getUser().userId != message.UserId
                ? View.VISIBLE:View.GONE);
        // The branches are tried in this order, so IsOperate 2 or 0 decides the button even for a
        // handled message. The final else covers unhandled messages with any other value,
        // including 281 for the owner.
        if (message.IsOperate == 2) {//回复
            tvOperate.setText("回复");
            // Reply is disabled while the message is still sending or has failed to send.
            if (message.sendStatus == MsgState.SENDING|| message.sendStatus == MsgState.FAILED) {
                tvOperate.setEnabled(false);
            }

        } else if (message.IsOperate == 281 && roleId != Role.OWNER.getCode()) {
            // IsOperate 281 hides internal evaluation for every role: here for non-owners and in
            // the check after this chain for the owner. Both override the visibility computed
            // above.
            tv_internal_evaluation.setVisibility(View.GONE);
        } else if (message.IsOperate == 0) {
            // INVISIBLE hides the button but keeps its space in the layout.
            tvOperate.setVisibility(View.INVISIBLE);
            int userDuty = UserHelper.getUser().userDuty;
        } else if (message.hasDealt()) {
            // An assessed message gets a disabled label. Otherwise the assess button shows, unless
            // the signed-in user from UserHelper (not roleId) has the owner duty and NeedAppraise
            // is 0.
            if (message.hasAssess()) {
                tvOperate.setText("已评价");
                tvOperate.setEnabled(false);
            } else {
                tvOperate.setText("去评价");
                int userDuty = UserHelper.getUser().userDuty;
                if (UserHelper.getUser().userDuty == Role.OWNER.getCode()) {
                    if (message.NeedAppraise == 0) {//当前用户为OWNER且不需要评价时隐藏去评价按钮
                        tvOperate.setVisibility(View.GONE);
                        tvYanqiClick.setVisibility(View.GONE);

                    }
                }
            }
        } else {
            // With photos, the button becomes confirm-now, and the delay button shows only when
            // BaseChatActivity.EJUBAO_APP is true and ClassId is 10. Without photos, it is a plain
            // confirm, disabled together with delay while sending or failed.
            if (message.PhotosFolderId > 0) {
                tvOperate.setText("立即确认");
                if (BaseChatActivity.EJUBAO_APP && message.ClassId == 10) {
                    tvYanqiClick.setVisibility(View.VISIBLE);
                } else {
                    tvYanqiClick.setVisibility(View.GONE);
                }
            } else {
                tvYanqiClick.setVisibility(View.GONE);
                tvOperate.setText("确认");
                if (message.sendStatus == MsgState.SENDING|| message.sendStatus == MsgState.FAILED) {
                    tvOperate.setEnabled(false);
                    tvYanqiClick.setEnabled(false);
                }
            }
            // This shows the text result prepared earlier. For example, an owner's unhandled
            // IsOperate 1 row shows 未处理 on a transparent background, and an overdue non-owner row
            // shows the overdue label.
            tvResult.setVisibility(View.VISIBLE);
        }
        if (message.IsOperate == 281 && roleId == Role.OWNER.getCode()) {
            tv_internal_evaluation.setVisibility(View.GONE);
        }
        tv_internal_evaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CL.e(TAG, "===内部评价按钮===");
                if (onMessageClickListener == null) {
                    return;
                }
                onMessageClickListener.openInternalEvaluationActivity(message);
            }
        });

        // The action is chosen at tap time from the same fields. IsOperate 2 opens a reply, and a
        // handled message opens assessment only if it is not yet assessed. Anything else goes to
        // the deal action.
        tvOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMessageClickListener == null) {
                    return;
                }
                if (message.IsOperate == 2) {
                    onMessageClickListener.onReplay(message);
                } else if (message.hasDealt()) {
                    if (!message.hasAssess()) {
                        onMessageClickListener.onAssess(message);
                    }
                } else {
                    onMessageClickListener.onDeal(message);
                }
            }
        });
        tvYanqiClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMessageClickListener.delay(message);
            }
        });


    }

    /**
     * Lists the standard items of one message; each row shows the item's intro and a strip of up
     * to three thumbnails. A null list gives zero rows.
     */
    protected class RowHolderNodeItemdapter extends BaseAdapter {
        private List<StandardBean> standardMessages;
        private Context context;
        private WscMessage message;

        public RowHolderNodeItemdapter(List<StandardBean> standardMessages, Context context) {
            this.standardMessages = standardMessages;
            this.context = context;
        }

        @Override
        public int getCount() {
            return standardMessages == null ? 0 : standardMessages.size();
        }

        @Override
        public Object getItem(int position) {
            return standardMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Uses the view holder pattern: a recycled row carries its ViewHolder as the view tag, so
         * the child lookups run only when a row is first inflated.
         */
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            StandardBean standardBean = (StandardBean) getItem(position);
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.layout_rowholdernode_item, null);
                holder.tvTxt = (TextView) view.findViewById(R.id.tv_text);
                holder.iv3_1 = (ImageView) view.findViewById(R.id.iv_3_1);
                holder.iv3_2 = (ImageView) view.findViewById(R.id.iv_3_2);
                holder.iv3_3 = (ImageView) view.findViewById(R.id.iv_3_3);
                holder.lly_image3 = (LinearLayout) view.findViewById(R.id.lly_images3);
                holder.tvImgCount = (TextView) view.findViewById(R.id.tv_img_count);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.tvTxt.setText(standardBean.StandardIntro);
            // An empty picture list hides the whole strip. Otherwise slots are shown by count, and
            // unused slots are INVISIBLE so the filled ones keep their place.
            if (RuleUtils.isEmptyList(standardBean.ImgList)) {
                holder.lly_image3.setVisibility(View.GONE);
            } else {
                holder.lly_image3.setVisibility(View.VISIBLE);
                // With more than three pictures, all three slots show and the counter shows the
                // total; e.g. five pictures show three thumbnails and "5".
                if (standardBean.ImgList.size() > 3) {
                    holder.tvImgCount.setVisibility(View.VISIBLE);
                    holder.tvImgCount.setText(standardBean.ImgList.size() + "");
                    holder.iv3_1.setVisibility(View.VISIBLE);
                    holder.iv3_2.setVisibility(View.VISIBLE);
                    holder.iv3_3.setVisibility(View.VISIBLE);
                } else {
                    holder.tvImgCount.setVisibility(View.GONE);
                    holder.tvImgCount.setText("");
                    if (standardBean.ImgList.size() == 3) {
                        holder.iv3_1.setVisibility(View.VISIBLE);
                        holder.iv3_2.setVisibility(View.VISIBLE);
                        holder.iv3_3.setVisibility(View.VISIBLE);
                    } else if (standardBean.ImgList.size() == 2) {
                        holder.iv3_1.setVisibility(View.VISIBLE);
                        holder.iv3_2.setVisibility(View.VISIBLE);
                        holder.iv3_3.setVisibility(View.INVISIBLE);
                    } else if (standardBean.ImgList.size() == 1) {
                        holder.iv3_1.setVisibility(View.VISIBLE);
                        holder.iv3_2.setVisibility(View.INVISIBLE);
                        holder.iv3_3.setVisibility(View.INVISIBLE);
                    }
                }
                // Only indexes 0 to 2 get a thumbnail. Later pictures are skipped here but are
                // still included when the preview opens.
                int size = standardBean.ImgList.size();
                for (int i = 0; i < size; i++) {
                    ImgListBean imgListBean = standardBean.ImgList.get(i);
                    if (i == 0) {
                        setImgLoadView(message, standardBean, imgListBean.ImgUrl, holder.iv3_1);
                    } else if (i == 1) {
                        setImgLoadView(message, standardBean, imgListBean.ImgUrl, holder.iv3_2);
                    } else if (i == 2) {
                        setImgLoadView(message, standardBean, imgListBean.ImgUrl, holder.iv3_3);
                    }
                }
            }
            return view;
        }


        /**
         * Must be called before the list is drawn, since thumbnail taps write the picture list
         * into this message.
         */
        public void setWscMessage(WscMessage message) {
            this.message = message;
        }
    }

    /**
     * Loads one thumbnail. A tap on it collects every picture address of the item into
     * message.imgBigList and opens the preview at index 0, whichever slot was tapped. It uses the
     * outer holder's current listener.
     */
    private void setImgLoadView(final WscMessage message, final StandardBean standardBean, String ImgUrl, ImageView imageView) {
        ImageLoaderTools.getmImageLoader().displayImage(ImgUrl, imageView,
                ImageLoaderTools.getDisplayImageOptions());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> paths = new ArrayList<>();
                if (standardBean.ImgList != null) {
                    for (ImgListBean imgListBean : standardBean.ImgList) {
                        paths.add(imgListBean.ImgUrl);
                    }
                    message.imgBigList = paths;
                    onMessageClickListener.onPreviewPic(message, 0);
                }
            }
        });
    }

    /**
     * Cached child views of one item row, stored as that row's tag.
     */
    static final class ViewHolder {
        TextView tvTxt;
        ImageView iv3_1;
        ImageView iv3_2;
        ImageView iv3_3;
        LinearLayout lly_image3;
        TextView tvImgCount;
    }
}

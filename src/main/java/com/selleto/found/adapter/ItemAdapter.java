/*
 * Shows a list of LogResultBean.ItemBean log entries in a RecyclerView as chat-style rows. Each
 * entry's type string picks one of four row kinds, and its userid picks a side: right when it
 * equals the signed-in user's id from UserHelper, left otherwise. That gives eight view types plus
 * a default. getItemViewType computes the code, onCreateViewHolder turns it into the matching
 * holder, and onBindViewHolder repeats the same type and userid test to cast the holder and fill
 * its views, so the two tests must stay identical. The adapter keeps the caller's list object, and
 * replaceAll and loadDate change it in place before refreshing every row.
 */
package com.selleto.found.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selleto.customer.R;
import com.selleto.found.bean.LogResultBean;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.view.RoundImageView;
import com.selleto.module.authentic.UserHelper;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String TAG = ItemAdapter.class.getSimpleName();
    /**
     * Held by reference, not copied, so replaceAll and loadDate change the same list object the
     * caller passed in. If the constructor got null, both of those methods do nothing.
     */
    private List<LogResultBean.ItemBean> list;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * View-type codes: 0 is the fallback for unrecognised entry types. Codes 1 to 8 come in pairs,
     * one pair per entry type: odd for entries from other users (left) and even for the current
     * user's own entries (right).
     */
    private static final int TYPEDEFT = 0;
    private static final int TYPE1LEFT = 1;
    private static final int TYPE1RIGHT = 2;
    private static final int TYPE2LEFT = 3;
    private static final int TYPE2RIGHT = 4;
    private static final int TYPE3LEFT = 5;
    private static final int TYPE3RIGHT = 6;
    private static final int TYPE4LEFT = 7;
    private static final int TYPE4RIGHT = 8;

    /**
     * The inflater is built once from the given context and reused for every row that
     * onCreateViewHolder asks for.
     */
    public ItemAdapter(Context context, List<LogResultBean.ItemBean> _list) {
        this.mContext = context;
        this.list = _list;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * 重置列表数据
     *
     * @param newList
     */
    public void replaceAll(List<LogResultBean.ItemBean> newList) {
        // Clearing before adding replaces the entries rather than appending. If newList is this
        // same list object, the clear empties it first, so addAll adds nothing and the adapter
        // ends up empty. A null newList makes addAll throw.
        if (list != null) {
            list.clear();
            list.addAll(newList);
            // Rebinds every visible row, since the changed positions are not tracked.
            notifyDataSetChanged();
        }
    }

    /**
     * 加载数据
     *
     * @param newList
     */
    public void loadDate(List<LogResultBean.ItemBean> newList) {
        if (list != null) {
            // Appends after the current last entry: 10 entries plus 5 new ones give 15, with the
            // new ones at positions 10 to 14. The whole list is still rebound, not only the
            // inserted range.
            list.addAll(newList);
            notifyDataSetChanged();
        }
    }

    /**
     * 根据不同消息返回ViewHolder
     *
     * @param parent   父布局
     * @param viewType
     * @return ViewHolder
     */
    private RecyclerView.ViewHolder getViewHolderByViewType
    (ViewGroup parent, int viewType) {

        // All nine layouts are inflated on each call, and only the one matching viewType is
        // wrapped in a holder. Rows of types 2 to 4 reuse the type 1 left and right layouts, so
        // every non-default holder finds the same eight view ids.
        View Type1Left_ItemView = mLayoutInflater.inflate(R.layout.item_type1left, parent, false);
        View Type1Right_ItemView = mLayoutInflater.inflate(R.layout.item_type1right, parent, false);
        View Type2Left_ItemView = mLayoutInflater.inflate(R.layout.item_type1left, parent, false);
        View Type2Right_ItemView = mLayoutInflater.inflate(R.layout.item_type1right, parent, false);
        View Type3Left_ItemView = mLayoutInflater.inflate(R.layout.item_type1left, parent, false);
        View Type3Right_ItemView = mLayoutInflater.inflate(R.layout.item_type1right, parent, false);
        View Type4Left_ItemView = mLayoutInflater.inflate(R.layout.item_type1left, parent, false);
        View Type4Right_ItemView = mLayoutInflater.inflate(R.layout.item_type1right, parent, false);
        View Default_ItemView = mLayoutInflater.inflate(R.layout.wsl_item_today_default_remind, parent, false);

        RecyclerView.ViewHolder holder;

        // Maps each code from getItemViewType to its holder class, and any other value, including
        // TYPEDEFT, gets a Default_ViewHolder. For example, viewType 4 (TYPE2RIGHT) yields a
        // Type2Right_ViewHolder over the type 1 right layout.
        switch (viewType) {
            case TYPE1LEFT:
                holder = new Type1Left_ViewHolder(Type1Left_ItemView);
                break;
            case TYPE1RIGHT:
                holder = new Type1Right_ViewHolder(Type1Right_ItemView);
                break;
            case TYPE2LEFT:
                holder = new Type2Left_ViewHolder(Type2Left_ItemView);
                break;
            case TYPE2RIGHT:
                holder = new Type2Right_ViewHolder(Type2Right_ItemView);
                break;
            case TYPE3LEFT:
                holder = new Type3Left_ViewHolder(Type3Left_ItemView);
                break;
            case TYPE3RIGHT:
                holder = new Type3Right_ViewHolder(Type3Right_ItemView);
                break;
            case TYPE4LEFT:
                holder = new Type4Left_ViewHolder(Type4Left_ItemView);
                break;
            case TYPE4RIGHT:
                holder = new Type4Right_ViewHolder(Type4Right_ItemView);
                break;
            default:
                holder = new Default_ViewHolder(Default_ItemView);
        }
        return holder;
    }

    /**
     * 根据消息类型和发送者返回布局类型：当前用户发送的消息在右侧，其他用户的在左侧
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // Entries whose type matches none of the four cases below keep this default code, 0.
        int result = TYPEDEFT;
        // TYPEDEFT is 0, so this compares the list size against zero and returns the default code
        // for an empty list before get is reached.
        if (list.size() == TYPEDEFT) {
            return TYPEDEFT;
        }
        // A null type throws NullPointerException in the string switch below, and a null userid
        // throws in equals, so each entry that reaches a case needs both fields set.
        LogResultBean.ItemBean itemBean = list.get(position);

        switch (itemBean.type) {
            case "跟单延期":
                // The side depends on exact string equality with the user id turned into text. An
                // id of 42 matches only a userid of "42", not " 42" or "042".
                if (itemBean.userid.equals(String.valueOf(UserHelper.getUser().id))) {// 当前用户发送的消息
                    result = TYPE1RIGHT;   //右
                } else {// 其他用户发送的消息
                    result = TYPE1LEFT;  //左
                }
                break;
            case "文字报备延期":
                if (itemBean.userid.equals(String.valueOf(UserHelper.getUser().id))) {// 当前用户发送的消息
                    result = TYPE2RIGHT;   //右
                } else {// 其他用户发送的消息
                    result = TYPE2LEFT;  //左
                }
                break;
            case "电话延期":
                if (itemBean.userid.equals(String.valueOf(UserHelper.getUser().id))) {// 当前用户发送的消息
                    result = TYPE3RIGHT;   //右
                } else {// 其他用户发送的消息
                    result = TYPE3LEFT;  //左
                }
                break;
            case "更新进度":
                if (itemBean.userid.equals(String.valueOf(UserHelper.getUser().id))) {// 当前用户发送的消息
                    result = TYPE4RIGHT;   //右
                } else {// 其他用户发送的消息
                    result = TYPE4LEFT;  //左
                }
                break;
        }
        return result;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType received here is the code that getItemViewType returned for the position
        // about to be shown.
        return getViewHolderByViewType(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch re-runs the type and userid test from getItemViewType and casts the holder
        // to the class that test implies, so a change to one test without the other makes the cast
        // throw ClassCastException. An entry with an unknown type matches no case and its default
        // row is left untouched.
        LogResultBean.ItemBean einfo = list.get(position);

        switch (einfo.type) {
            case "跟单延期":
                if (einfo.userid.equals(String.valueOf(UserHelper.getUser().id))) {// 当前用户发送的消息
                    Type1Right_ViewHolder vholder1 = (Type1Right_ViewHolder) holder;
                    // Holders are recycled between positions, so every view is set on each bind,
                    // blank texts included, and no text from an earlier entry stays behind.
                    vholder1.tv_time.setText(einfo.datetime);
                    // Name and role are joined as name(role): "user1" and "admin" give
                    // "user1(admin)".
                    vholder1.tv_name.setText(einfo.username + "(" + einfo.role_name + ")");
                    ImageLoaderTools.loadIcon("", vholder1.iv_user);
                    // Prefixing "" turns the field into text, so a null explanation shows as the
                    // literal text null rather than throwing.
                    vholder1.tv_explanation.setText("" + einfo.explanation);
                    vholder1.tv_date.setText("" + einfo.date);
                    // In this kind of row the earlier progress step is drawn orange and the
                    // following step grey.
                    vholder1.tv_progress1.setTextColor(Color.parseColor("#FF8247"));
                    // An empty or null progress_1 shows nothing. Otherwise an arrow is appended,
                    // so progress_1 "A" and progress_2 "B" read as A—> in the first view and B in
                    // the second.
                    if (TextUtils.isEmpty(einfo.progress_1)) {
                        vholder1.tv_progress1.setText("");
                    } else {
                        vholder1.tv_progress1.setText(einfo.progress_1 + "—>");
                    }
                    vholder1.tv_progress2.setTextColor(Color.parseColor("#b3b3b3"));
                    vholder1.tv_progress2.setText("" + einfo.progress_2);
                    // Only this entry type fills the customer-name view, with a label prefix. The
                    // other types set it blank.
                    vholder1.tv_customer_name.setText("跟单人: " + einfo.customer_name);
                } else {// 其他用户发送的消息
                    Type1Left_ViewHolder vholder2 = (Type1Left_ViewHolder) holder;
                    vholder2.tv_time.setText(einfo.datetime);
                    vholder2.tv_name.setText(einfo.username + "(" + einfo.role_name + ")");
                    ImageLoaderTools.loadIcon("", vholder2.iv_user);
                    vholder2.tv_explanation.setText("" + einfo.explanation);
                    vholder2.tv_date.setText("" + einfo.date);
                    vholder2.tv_progress1.setTextColor(Color.parseColor("#FF8247"));
                    if (TextUtils.isEmpty(einfo.progress_1)) {
                        vholder2.tv_progress1.setText("");
                    } else {
                        vholder2.tv_progress1.setText(einfo.progress_1 + "—>");
                    }
                    vholder2.tv_progress2.setTextColor(Color.parseColor("#b3b3b3"));
                    vholder2.tv_progress2.setText("" + einfo.progress_2);
                    vholder2.tv_customer_name.setText("跟单人: " + einfo.customer_name);
                }
                break;
            case "文字报备延期":
                // Same fields as the first type, except that the customer-name view is left blank.
                if (einfo.userid.equals(String.valueOf(UserHelper.getUser().id))) {// 当前用户发送的消息
                    Type2Right_ViewHolder vholder3 = (Type2Right_ViewHolder) holder;
                    vholder3.tv_time.setText(einfo.datetime);
                    vholder3.tv_name.setText(einfo.username + "(" + einfo.role_name + ")");
                    ImageLoaderTools.loadIcon("", vholder3.iv_user);
                    vholder3.tv_explanation.setText("" + einfo.explanation);
                    vholder3.tv_date.setText("" + einfo.date);
                    vholder3.tv_progress1.setTextColor(Color.parseColor("#FF8247"));
                    if (TextUtils.isEmpty(einfo.progress_1)) {
                        vholder3.tv_progress1.setText("");
                    } else {
                        vholder3.tv_progress1.setText(einfo.progress_1 + "—>");
                    }
                    vholder3.tv_progress2.setTextColor(Color.parseColor("#b3b3b3"));
                    vholder3.tv_progress2.setText("" + einfo.progress_2);
                    // Set blank because the shared type 1 layout carries a customer-name view that
                    // this entry type does not use.
                    vholder3.tv_customer_name.setText("");
                } else {// 其他用户发送的消息
                    Type2Left_ViewHolder vholder4 = (Type2Left_ViewHolder) holder;
                    vholder4.tv_time.setText(einfo.datetime);
                    vholder4.tv_name.setText(einfo.username + "(" + einfo.role_name + ")");
                    ImageLoaderTools.loadIcon("", vholder4.iv_user);
                    vholder4.tv_explanation.setText("" + einfo.explanation);
                    vholder4.tv_date.setText("" + einfo.date);
                    vholder4.tv_progress1.setTextColor(Color.parseColor("#FF8247"));
                    if (TextUtils.isEmpty(einfo.progress_1)) {
                        vholder4.tv_progress1.setText("");
                    } else {
                        vholder4.tv_progress1.setText(einfo.progress_1 + "—>");
                    }
                    vholder4.tv_progress2.setTextColor(Color.parseColor("#b3b3b3"));
                    vholder4.tv_progress2.setText("" + einfo.progress_2);
                    vholder4.tv_customer_name.setText("");
                }
                break;
            case "电话延期":
                // Same binding as the previous type, again with the customer-name view blanked.
                if (einfo.userid.equals(String.valueOf(UserHelper.getUser().id))) {// 当前用户发送的消息
                    Type3Right_ViewHolder vholder5 = (Type3Right_ViewHolder) holder;
                    vholder5.tv_time.setText(einfo.datetime);
                    vholder5.tv_name.setText(einfo.username + "(" + einfo.role_name + ")");
                    ImageLoaderTools.loadIcon("", vholder5.iv_user);
                    vholder5.tv_explanation.setText("" + einfo.explanation);
                    vholder5.tv_date.setText("" + einfo.date);
                    vholder5.tv_progress1.setTextColor(Color.parseColor("#FF8247"));
                    if (TextUtils.isEmpty(einfo.progress_1)) {
                        vholder5.tv_progress1.setText("");
                    } else {
                        vholder5.tv_progress1.setText(einfo.progress_1 + "—>");
                    }
                    vholder5.tv_progress2.setTextColor(Color.parseColor("#b3b3b3"));
                    vholder5.tv_progress2.setText("" + einfo.progress_2);
                    vholder5.tv_customer_name.setText("");
                } else {// 其他用户发送的消息
                    Type3Left_ViewHolder vholder6 = (Type3Left_ViewHolder) holder;
                    vholder6.tv_time.setText(einfo.datetime);
                    vholder6.tv_name.setText(einfo.username + "(" + einfo.role_name + ")");
                    ImageLoaderTools.loadIcon("", vholder6.iv_user);
                    vholder6.tv_explanation.setText("" + einfo.explanation);
                    vholder6.tv_date.setText("" + einfo.date);
                    vholder6.tv_progress1.setTextColor(Color.parseColor("#FF8247"));
                    if (TextUtils.isEmpty(einfo.progress_1)) {
                        vholder6.tv_progress1.setText("");
                    } else {
                        vholder6.tv_progress1.setText(einfo.progress_1 + "—>");
                    }
                    vholder6.tv_progress2.setTextColor(Color.parseColor("#b3b3b3"));
                    vholder6.tv_progress2.setText("" + einfo.progress_2);
                    vholder6.tv_customer_name.setText("");
                }
                break;
            case "更新进度":
                // Progress updates swap the roles of the two progress views. The first holds a
                // fixed grey label, the second shows progress_1 in orange, and progress_2 is not
                // displayed.
                if (einfo.userid.equals(String.valueOf(UserHelper.getUser().id))) {// 当前用户发送的消息
                    Type4Right_ViewHolder vholder7 = (Type4Right_ViewHolder) holder;
                    vholder7.tv_time.setText(einfo.datetime);
                    vholder7.tv_name.setText(einfo.username + "(" + einfo.role_name + ")");
                    ImageLoaderTools.loadIcon("", vholder7.iv_user);
                    vholder7.tv_explanation.setText("" + einfo.explanation);
                    vholder7.tv_date.setText("" + einfo.date);
                    // Colours are set on every bind as well, so each row of this type shows the
                    // label grey and the value orange.
                    vholder7.tv_progress1.setTextColor(Color.parseColor("#b3b3b3"));
                    vholder7.tv_progress1.setText("更新进度: ");
                    vholder7.tv_progress2.setTextColor(Color.parseColor("#FF8247"));
                    vholder7.tv_progress2.setText("" + einfo.progress_1);
                    vholder7.tv_customer_name.setText("");
                } else {// 其他用户发送的消息
                    Type4Left_ViewHolder vholder8 = (Type4Left_ViewHolder) holder;
                    vholder8.tv_time.setText(einfo.datetime);
                    vholder8.tv_name.setText(einfo.username + "(" + einfo.role_name + ")");
                    ImageLoaderTools.loadIcon("", vholder8.iv_user);
                    vholder8.tv_explanation.setText("" + einfo.explanation);
                    vholder8.tv_date.setText("" + einfo.date);
                    vholder8.tv_progress1.setTextColor(Color.parseColor("#b3b3b3"));
                    vholder8.tv_progress1.setText("更新进度: ");
                    vholder8.tv_progress2.setTextColor(Color.parseColor("#FF8247"));
                    vholder8.tv_progress2.setText("" + einfo.progress_1);
                    vholder8.tv_customer_name.setText("");
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Counts every entry, including those with unrecognised types that show as default rows.
        return list.size();
    }

    /**
     * ViewHolder
     */
    class Type1Left_ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The views are looked up once per holder, so binding does not search the view tree again.
         * Every typed holder reads the same eight ids that the shared layouts provide.
         */
        public TextView tv_time, tv_name, tv_progress1, tv_progress2, tv_explanation, tv_date, tv_customer_name;
        public RoundImageView iv_user;

        /**
         * If the inflated layout lacks one of these ids, findViewById returns null and the failure
         * only appears when onBindViewHolder writes to that field.
         */
        public Type1Left_ViewHolder(View itemView) {
            super(itemView);

            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            iv_user = (RoundImageView) itemView.findViewById(R.id.iv_user);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_progress1 = (TextView) itemView.findViewById(R.id.tv_progress1);
            tv_progress2 = (TextView) itemView.findViewById(R.id.tv_progress2);
            tv_explanation = (TextView) itemView.findViewById(R.id.tv_explanation);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_customer_name = (TextView) itemView.findViewById(R.id.tv_customer_name);
        }
    }

    /**
     * Same fields as Type1Left_ViewHolder. The separate class lets the cast in onBindViewHolder
     * confirm which side and entry type the row was created for.
     */
    class Type1Right_ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_time, tv_name, tv_progress1, tv_progress2, tv_explanation, tv_date, tv_customer_name;
        public RoundImageView iv_user;

        public Type1Right_ViewHolder(View itemView) {
            super(itemView);

            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            iv_user = (RoundImageView) itemView.findViewById(R.id.iv_user);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_progress1 = (TextView) itemView.findViewById(R.id.tv_progress1);
            tv_progress2 = (TextView) itemView.findViewById(R.id.tv_progress2);
            tv_explanation = (TextView) itemView.findViewById(R.id.tv_explanation);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_customer_name = (TextView) itemView.findViewById(R.id.tv_customer_name);
        }
    }

    /**
     * Wraps a type 1 left layout but is created only for code TYPE2LEFT.
     */
    class Type2Left_ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_time, tv_name, tv_progress1, tv_progress2, tv_explanation, tv_date, tv_customer_name;
        public RoundImageView iv_user;

        public Type2Left_ViewHolder(View itemView) {
            super(itemView);

            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            iv_user = (RoundImageView) itemView.findViewById(R.id.iv_user);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_progress1 = (TextView) itemView.findViewById(R.id.tv_progress1);
            tv_progress2 = (TextView) itemView.findViewById(R.id.tv_progress2);
            tv_explanation = (TextView) itemView.findViewById(R.id.tv_explanation);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_customer_name = (TextView) itemView.findViewById(R.id.tv_customer_name);
        }
    }

    /**
     * Wraps a type 1 right layout but is created only for code TYPE2RIGHT.
     */
    class Type2Right_ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_time, tv_name, tv_progress1, tv_progress2, tv_explanation, tv_date, tv_customer_name;
        public RoundImageView iv_user;

        public Type2Right_ViewHolder(View itemView) {
            super(itemView);

            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            iv_user = (RoundImageView) itemView.findViewById(R.id.iv_user);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_progress1 = (TextView) itemView.findViewById(R.id.tv_progress1);
            tv_progress2 = (TextView) itemView.findViewById(R.id.tv_progress2);
            tv_explanation = (TextView) itemView.findViewById(R.id.tv_explanation);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_customer_name = (TextView) itemView.findViewById(R.id.tv_customer_name);
        }
    }

    /**
     * Created only for code TYPE3LEFT, over the shared type 1 left layout.
     */
    class Type3Left_ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_time, tv_name, tv_progress1, tv_progress2, tv_explanation, tv_date, tv_customer_name;
        public RoundImageView iv_user;

        public Type3Left_ViewHolder(View itemView) {
            super(itemView);

            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            iv_user = (RoundImageView) itemView.findViewById(R.id.iv_user);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_progress1 = (TextView) itemView.findViewById(R.id.tv_progress1);
            tv_progress2 = (TextView) itemView.findViewById(R.id.tv_progress2);
            tv_explanation = (TextView) itemView.findViewById(R.id.tv_explanation);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_customer_name = (TextView) itemView.findViewById(R.id.tv_customer_name);
        }
    }

    /**
     * Created only for code TYPE3RIGHT, over the shared type 1 right layout.
     */
    class Type3Right_ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_time, tv_name, tv_progress1, tv_progress2, tv_explanation, tv_date, tv_customer_name;
        public RoundImageView iv_user;

        public Type3Right_ViewHolder(View itemView) {
            super(itemView);

            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            iv_user = (RoundImageView) itemView.findViewById(R.id.iv_user);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_progress1 = (TextView) itemView.findViewById(R.id.tv_progress1);
            tv_progress2 = (TextView) itemView.findViewById(R.id.tv_progress2);
            tv_explanation = (TextView) itemView.findViewById(R.id.tv_explanation);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_customer_name = (TextView) itemView.findViewById(R.id.tv_customer_name);
        }
    }

    /**
     * Created only for code TYPE4LEFT. In its rows the progress views show a label and a value
     * instead of two steps.
     */
    class Type4Left_ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_time, tv_name, tv_progress1, tv_progress2, tv_explanation, tv_date, tv_customer_name;
        public RoundImageView iv_user;

        public Type4Left_ViewHolder(View itemView) {
            super(itemView);

            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            iv_user = (RoundImageView) itemView.findViewById(R.id.iv_user);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_progress1 = (TextView) itemView.findViewById(R.id.tv_progress1);
            tv_progress2 = (TextView) itemView.findViewById(R.id.tv_progress2);
            tv_explanation = (TextView) itemView.findViewById(R.id.tv_explanation);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_customer_name = (TextView) itemView.findViewById(R.id.tv_customer_name);
        }
    }

    /**
     * Created only for code TYPE4RIGHT, the current user's progress updates, over the shared type
     * 1 right layout.
     */
    class Type4Right_ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_time, tv_name, tv_progress1, tv_progress2, tv_explanation, tv_date, tv_customer_name;
        public RoundImageView iv_user;

        public Type4Right_ViewHolder(View itemView) {
            super(itemView);

            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            iv_user = (RoundImageView) itemView.findViewById(R.id.iv_user);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_progress1 = (TextView) itemView.findViewById(R.id.tv_progress1);
            tv_progress2 = (TextView) itemView.findViewById(R.id.tv_progress2);
            tv_explanation = (TextView) itemView.findViewById(R.id.tv_explanation);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_customer_name = (TextView) itemView.findViewById(R.id.tv_customer_name);
        }
    }

    /**
     * Holds the fallback layout for code 0 and exposes no views, so onBindViewHolder never writes
     * to it.
     */
    class Default_ViewHolder extends RecyclerView.ViewHolder {
        public Default_ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

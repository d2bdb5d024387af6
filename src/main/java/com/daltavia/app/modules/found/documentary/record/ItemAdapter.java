/*
 * Shows a list of log entries as left- or right-aligned rows in a RecyclerView. getItemViewType
 * turns each entry's type string, plus whether its userid matches the current user's id from
 * UserHelper, into one of nine view-type codes. onCreateViewHolder maps that code to a holder
 * class, and onBindViewHolder runs the same test again so it can cast the holder and fill its text
 * views. The adapter keeps the list given to its constructor and changes it in place; replaceAll
 * and loadDate both end by asking the RecyclerView to rebind every row.
 */
package com.daltavia.app.modules.found.documentary.record;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.view.RoundImageView;
import com.selleto.module.authentic.UserHelper;
import com.daltavia.app.R;

import java.util.List;

/**
 * Each of the four known type strings gets a Left and a Right layout variant. Right is used when
 * the entry belongs to the current user, Left for anyone else. Any other type string falls back to
 * a holder that binds nothing.
 */
public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String TAG = ItemAdapter.class.getSimpleName();
    /**
     * This is the same list object the constructor received, not a copy. Both the caller and
     * replaceAll or loadDate change it, and the RecyclerView reads positions and the count from
     * it.
     */
    private List<LogResultBean.ItemBean> list;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * View-type codes. 0 is the fallback. Each type string then takes a pair: the odd code is
     * another user's entry (Left), and the next even code is the current user's (Right). For
     * example, 1 and 2 belong to the first type string, and 7 and 8 to the fourth.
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
     * The list is stored by reference, so the caller should not swap out or change it behind the
     * adapter without a notify call. The inflater is built once here and reused for every holder.
     */
    public ItemAdapter(Context context, List<LogResultBean.ItemBean> _list) {
        this.mContext = context;
        this.list = _list;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * 全部刷新并加载新数据
     *
     * @param newList
     */
    public void replaceAll(List<LogResultBean.ItemBean> newList) {
        // If the constructor got a null list, this call does nothing and no refresh is sent.
        if (list != null) {
            // Clearing and refilling keeps the same list object, so the caller's reference now
            // holds newList's entries too.
            list.clear();
            list.addAll(newList);
            // The whole data set is reported as changed, so every visible row is rebound and every
            // item's view type is computed again.
            notifyDataSetChanged();
        }
    }

    /**
     * 加载数据
     *
     * @param newList
     */
    public void loadDate(List<LogResultBean.ItemBean> newList) {
        // Appends to the end; entries already in the list stay where they are. With a null list it
        // is silently skipped.
        if (list != null) {
            list.addAll(newList);
            notifyDataSetChanged();
        }
    }

    /**
     * Takes a code from getItemViewType and returns the holder class that onBindViewHolder will
     * later cast to for the same position. The pairing of code and class here must stay in step
     * with both switches further down.
     */
    private RecyclerView.ViewHolder getViewHolderByViewType(ViewGroup parent, int typeLeft) {
        // Passing parent with attachToRoot false gives the view its layout params from parent, and
        // leaves attaching it to the RecyclerView.
        View Type1Left_ItemView = mLayoutInflater.inflate(R.layout.item_type1left, parent, false);
        View Type1Right_ItemView = mLayoutInflater.inflate(R.layout.item_type1right, parent, false);
        // The types 2, 3 and 4 holders are built on the same two layouts as type 1 (item_type1left
        // and item_type1right). They differ only in the holder class and in what onBindViewHolder
        // writes.
        View Type2Left_ItemView = mLayoutInflater.inflate(R.layout.item_type1left, parent, false);
        View Type2Right_ItemView = mLayoutInflater.inflate(R.layout.item_type1right, parent, false);
        View Type3Left_ItemView = mLayoutInflater.inflate(R.layout.item_type1left, parent, false);
        View Type3Right_ItemView = mLayoutInflater.inflate(R.layout.item_type1right, parent, false);
        View Type4Left_ItemView = mLayoutInflater.inflate(R.layout.item_type1left, parent, false);
        View Type4Right_ItemView = mLayoutInflater.inflate(R.layout.item_type1right, parent, false);
        // The fallback row uses its own layout, and its holder looks up no child views.
        View Default_ItemView = mLayoutInflater.inflate(R.layout.wsl_item_today_default_remind, parent, false);
        RecyclerView.ViewHolder holder;
        switch (typeLeft) {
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
            // Catches code 0 (TYPEDEFT), which covers unknown type strings and the empty-list
            // case.
            default:
                holder = new Default_ViewHolder(Default_ItemView);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Starts at the fallback. An entry whose type string matches no case below leaves the
        // switch with this value.
        int viewrType = TYPEDEFT;
        // When the list is empty there is no item to read, so the fallback code is returned
        // straight away.
        if (list.size() == 0) {
            return TYPEDEFT;
        }
        LogResultBean.ItemBean itemBean = list.get(position);
        // Switching on a String compares the value with equals, so the text must match a literal
        // exactly. A type string with other spacing or wording gets code 0.
        switch (itemBean.type) {
            case "跟单延期":
                // The current user's numeric id is turned into a String before comparing. For
                // example, id 42 becomes "42", and only an entry whose userid is exactly "42" gets
                // the Right code.
                if (itemBean.userid.equals(String.valueOf(UserHelper.getUser().id))) {
                    viewrType = TYPE1RIGHT;
                } else {
                    viewrType = TYPE1LEFT;
                }
                break;
            case "文字报备延期":
                if (itemBean.userid.equals(String.valueOf(UserHelper.getUser().id))) {
                    viewrType = TYPE2RIGHT;
                } else {
                    viewrType = TYPE2LEFT;
                }
                break;
            case "电话延期":
                if (itemBean.userid.equals(String.valueOf(UserHelper.getUser().id))) {
                    viewrType = TYPE3RIGHT;
                } else {
                    viewrType = TYPE3LEFT;
                }
                break;
            case "更新进度":
                if (itemBean.userid.equals(String.valueOf(UserHelper.getUser().id))) {
                    viewrType = TYPE4RIGHT;
                } else {
                    viewrType = TYPE4LEFT;
                }
                break;
        }
        return viewrType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder is created through the single mapping in getViewHolderByViewType.
        return getViewHolderByViewType(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts below are valid only because this switch uses the same type strings and the
        // same userid test as getItemViewType. If the two disagree for a position, the cast here
        // throws ClassCastException. Entries with an unknown type hit no case and leave the
        // fallback holder unchanged.
        LogResultBean.ItemBean itemBean = list.get(position);
        switch (itemBean.type) {
            case "跟单延期":
                // Same owner test as in getItemViewType. A true result here means the holder was
                // built as the Right variant.
                if (itemBean.userid.equals(String.valueOf(UserHelper.getUser().id))) {
                    ((Type1Right_ViewHolder) holder).tv_time.setText(itemBean.datetime);
                    ((Type1Right_ViewHolder) holder).tv_name.setText(itemBean.username + "(" + itemBean.role_name + ")");
                    // The source passed is a literal empty string, so no field of the entry
                    // affects the avatar.
                    ImageLoaderTools.loadIcon("", ((Type1Right_ViewHolder) holder).iv_user);
                    ((Type1Right_ViewHolder) holder).tv_explanation.setText(itemBean.explanation + "");
                    ((Type1Right_ViewHolder) holder).tv_date.setText(itemBean.date + "");
                    ((Type1Right_ViewHolder) holder).tv_progress1.setTextColor(Color.parseColor("#FF8247"));
                    // An empty or null progress_1 clears the first progress view. Otherwise an
                    // arrow is appended, so progress_1 "A" and progress_2 "B" show as "A—>" and
                    // "B". Concatenating with "" turns a null field into the text "null".
                    if (TextUtils.isEmpty(itemBean.progress_1)) {
                        ((Type1Right_ViewHolder) holder).tv_progress1.setText("");
                    } else {
                        ((Type1Right_ViewHolder) holder).tv_progress1.setText(itemBean.progress_1 + "—>");
                    }
                    ((Type1Right_ViewHolder) holder).tv_progress2.setTextColor(Color.parseColor("#b3b3b3"));
                    ((Type1Right_ViewHolder) holder).tv_progress2.setText(itemBean.progress_2 + "");
                    ((Type1Right_ViewHolder) holder).tv_customer_name.setText("跟单人: " + (itemBean.customer_name));
                } else {
                    ((Type1Left_ViewHolder) holder).tv_time.setText(itemBean.datetime);
                    ((Type1Left_ViewHolder) holder).tv_name.setText(itemBean.username + "(" + itemBean.role_name + ")");
                    // Binding for another user's entry matches the Right branch above, but writes
                    // into the Left holder's views.
                    ImageLoaderTools.loadIcon("", ((Type1Left_ViewHolder) holder).iv_user);
                    ((Type1Left_ViewHolder) holder).tv_explanation.setText(itemBean.explanation + "");
                    ((Type1Left_ViewHolder) holder).tv_date.setText(itemBean.date + "");
                    ((Type1Left_ViewHolder) holder).tv_progress1.setTextColor(Color.parseColor("#FF8247"));
                    // Same rule as the Right branch: the arrow is added only when progress_1 has
                    // text.
                    if (TextUtils.isEmpty(itemBean.progress_1)) {
                        ((Type1Left_ViewHolder) holder).tv_progress1.setText("");
                    } else {
                        ((Type1Left_ViewHolder) holder).tv_progress1.setText(itemBean.progress_1 + "—>");
                    }
                    ((Type1Left_ViewHolder) holder).tv_progress2.setTextColor(Color.parseColor("#b3b3b3"));
                    ((Type1Left_ViewHolder) holder).tv_progress2.setText(itemBean.progress_2 + "");
                    ((Type1Left_ViewHolder) holder).tv_customer_name.setText("跟单人: " + (itemBean.customer_name));
                }
                // The break stops control from running into the next type string's casts, which
                // would not match this holder.
                break;
            // Bound like the first type, except that the customer-name view is set to empty text
            // rather than the prefixed customer_name.
            case "文字报备延期":
                // The Right holder is expected here because getItemViewType gave code 4 for this
                // same test.
                if (itemBean.userid.equals(String.valueOf(UserHelper.getUser().id))) {
                    ((Type2Right_ViewHolder) holder).tv_time.setText(itemBean.datetime);
                    ((Type2Right_ViewHolder) holder).tv_name.setText(itemBean.username + "(" + itemBean.role_name + ")");
                    // Same literal empty source for the avatar as in the other branches.
                    ImageLoaderTools.loadIcon("", ((Type2Right_ViewHolder) holder).iv_user);
                    ((Type2Right_ViewHolder) holder).tv_explanation.setText(itemBean.explanation + "");
                    ((Type2Right_ViewHolder) holder).tv_date.setText(itemBean.date + "");
                    ((Type2Right_ViewHolder) holder).tv_progress1.setTextColor(Color.parseColor("#FF8247"));
                    // Empty or null progress_1 clears the view; otherwise it shows progress_1
                    // followed by the arrow.
                    if (TextUtils.isEmpty(itemBean.progress_1)) {
                        ((Type2Right_ViewHolder) holder).tv_progress1.setText("");
                    } else {
                        ((Type2Right_ViewHolder) holder).tv_progress1.setText(itemBean.progress_1 + "—>");
                    }
                    ((Type2Right_ViewHolder) holder).tv_progress2.setTextColor(Color.parseColor("#b3b3b3"));
                    ((Type2Right_ViewHolder) holder).tv_progress2.setText(itemBean.progress_2 + "");
                    ((Type2Right_ViewHolder) holder).tv_customer_name.setText("");
                } else {
                    ((Type2Left_ViewHolder) holder).tv_time.setText(itemBean.datetime);
                    ((Type2Left_ViewHolder) holder).tv_name.setText(itemBean.username + "(" + itemBean.role_name + ")");
                    // Other users' entries of this type bind the same fields into the Left holder.
                    ImageLoaderTools.loadIcon("", ((Type2Left_ViewHolder) holder).iv_user);
                    ((Type2Left_ViewHolder) holder).tv_explanation.setText(itemBean.explanation + "");
                    ((Type2Left_ViewHolder) holder).tv_date.setText(itemBean.date + "");
                    ((Type2Left_ViewHolder) holder).tv_progress1.setTextColor(Color.parseColor("#FF8247"));
                    // Same empty check and arrow rule as the branch above.
                    if (TextUtils.isEmpty(itemBean.progress_1)) {
                        ((Type2Left_ViewHolder) holder).tv_progress1.setText("");
                    } else {
                        ((Type2Left_ViewHolder) holder).tv_progress1.setText(itemBean.progress_1 + "—>");
                    }
                    ((Type2Left_ViewHolder) holder).tv_progress2.setTextColor(Color.parseColor("#b3b3b3"));
                    ((Type2Left_ViewHolder) holder).tv_progress2.setText(itemBean.progress_2 + "");
                    ((Type2Left_ViewHolder) holder).tv_customer_name.setText("");
                }
                // Ends this type's branch before the third type string's casts.
                break;
            // Binds exactly like the second type, including the empty customer-name view. Only the
            // holder classes differ.
            case "电话延期":
                // A true result means code 6 was chosen earlier, so the Right holder is what
                // arrives here.
                if (itemBean.userid.equals(String.valueOf(UserHelper.getUser().id))) {
                    ((Type3Right_ViewHolder) holder).tv_time.setText(itemBean.datetime);
                    ((Type3Right_ViewHolder) holder).tv_name.setText(itemBean.username + "(" + itemBean.role_name + ")");
                    // The avatar again gets the literal empty source.
                    ImageLoaderTools.loadIcon("", ((Type3Right_ViewHolder) holder).iv_user);
                    ((Type3Right_ViewHolder) holder).tv_explanation.setText(itemBean.explanation + "");
                    ((Type3Right_ViewHolder) holder).tv_date.setText(itemBean.date + "");
                    ((Type3Right_ViewHolder) holder).tv_progress1.setTextColor(Color.parseColor("#FF8247"));
                    // progress_1 is shown with the arrow only when it has text.
                    if (TextUtils.isEmpty(itemBean.progress_1)) {
                        ((Type3Right_ViewHolder) holder).tv_progress1.setText("");
                    } else {
                        ((Type3Right_ViewHolder) holder).tv_progress1.setText(itemBean.progress_1 + "—>");
                    }
                    ((Type3Right_ViewHolder) holder).tv_progress2.setTextColor(Color.parseColor("#b3b3b3"));
                    ((Type3Right_ViewHolder) holder).tv_progress2.setText(itemBean.progress_2 + "");
                    ((Type3Right_ViewHolder) holder).tv_customer_name.setText("");
                } else {
                    ((Type3Left_ViewHolder) holder).tv_time.setText(itemBean.datetime);
                    ((Type3Left_ViewHolder) holder).tv_name.setText(itemBean.username + "(" + itemBean.role_name + ")");
                    // Binding for another user's entry uses the Left holder, from code 5.
                    ImageLoaderTools.loadIcon("", ((Type3Left_ViewHolder) holder).iv_user);
                    ((Type3Left_ViewHolder) holder).tv_explanation.setText(itemBean.explanation + "");
                    ((Type3Left_ViewHolder) holder).tv_date.setText(itemBean.date + "");
                    ((Type3Left_ViewHolder) holder).tv_progress1.setTextColor(Color.parseColor("#FF8247"));
                    // Same arrow rule as the Right branch.
                    if (TextUtils.isEmpty(itemBean.progress_1)) {
                        ((Type3Left_ViewHolder) holder).tv_progress1.setText("");
                    } else {
                        ((Type3Left_ViewHolder) holder).tv_progress1.setText(itemBean.progress_1 + "—>");
                    }
                    ((Type3Left_ViewHolder) holder).tv_progress2.setTextColor(Color.parseColor("#b3b3b3"));
                    ((Type3Left_ViewHolder) holder).tv_progress2.setText(itemBean.progress_2 + "");
                    ((Type3Left_ViewHolder) holder).tv_customer_name.setText("");
                }
                // Ends this type's branch before the fourth type string's casts.
                break;
            // Unlike the other three types, the first progress view holds a fixed label and the
            // second shows progress_1. progress_2 is not shown, and the two colours are swapped
            // compared with the other branches.
            case "更新进度":
                // A true result means code 8 was chosen earlier, so the Right holder arrives here.
                if (itemBean.userid.equals(String.valueOf(UserHelper.getUser().id))) {
                    ((Type4Right_ViewHolder) holder).tv_time.setText(itemBean.datetime);
                    ((Type4Right_ViewHolder) holder).tv_name.setText(itemBean.username + "(" + itemBean.role_name + ")");
                    // The avatar gets the literal empty source here as well.
                    ImageLoaderTools.loadIcon("", ((Type4Right_ViewHolder) holder).iv_user);
                    ((Type4Right_ViewHolder) holder).tv_explanation.setText(itemBean.explanation + "");
                    ((Type4Right_ViewHolder) holder).tv_date.setText(itemBean.date + "");
                    ((Type4Right_ViewHolder) holder).tv_progress1.setTextColor(Color.parseColor("#b3b3b3"));
                    ((Type4Right_ViewHolder) holder).tv_progress1.setText("更新进度: ");
                    ((Type4Right_ViewHolder) holder).tv_progress2.setTextColor(Color.parseColor("#FF8247"));
                    ((Type4Right_ViewHolder) holder).tv_progress2.setText(itemBean.progress_1 + "");
                    ((Type4Right_ViewHolder) holder).tv_customer_name.setText("");
                } else {
                    ((Type4Left_ViewHolder) holder).tv_time.setText(itemBean.datetime);
                    ((Type4Left_ViewHolder) holder).tv_name.setText(itemBean.username + "(" + itemBean.role_name + ")");
                    // The Left variant (code 7) gets the same label, colours and progress_1 value
                    // as the Right branch.
                    ImageLoaderTools.loadIcon("", ((Type4Left_ViewHolder) holder).iv_user);
                    ((Type4Left_ViewHolder) holder).tv_explanation.setText(itemBean.explanation + "");
                    ((Type4Left_ViewHolder) holder).tv_date.setText(itemBean.date + "");
                    ((Type4Left_ViewHolder) holder).tv_progress1.setTextColor(Color.parseColor("#b3b3b3"));
                    ((Type4Left_ViewHolder) holder).tv_progress1.setText("更新进度: ");
                    ((Type4Left_ViewHolder) holder).tv_progress2.setTextColor(Color.parseColor("#FF8247"));
                    ((Type4Left_ViewHolder) holder).tv_progress2.setText(itemBean.progress_1 + "");
                    ((Type4Left_ViewHolder) holder).tv_customer_name.setText("");
                }
                // Ends the last known type. Entries with any other type string fall out of the
                // switch with nothing written.
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so a change made to it without a notify
        // call leaves the RecyclerView out of step with the data.
        return list.size();
    }

    /**
     * Holder for code 0. It only wraps the inflated default layout and exposes no child views, so
     * onBindViewHolder writes nothing to it.
     */
    class Default_ViewHolder extends RecyclerView.ViewHolder {
        public Default_ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for code 2. Its fields are the views onBindViewHolder fills for the first type string
     * when the entry is the current user's.
     */
    class Type1Right_ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_time;
        public RoundImageView iv_user;
        public TextView tv_name;
        public TextView tv_progress1, tv_progress2;
        public TextView tv_explanation;
        public TextView tv_date;
        public TextView tv_customer_name;

        /**
         * Looks each view up once by id from the inflated item_type1right layout, so binding never
         * searches the view tree again. An id missing from the layout leaves its field null.
         */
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
     * Holder for code 1, built on item_type1left. It has the same eight fields, filled for another
     * user's entries of the first type string.
     */
    class Type1Left_ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_time;
        public RoundImageView iv_user;
        public TextView tv_name;
        public TextView tv_progress1, tv_progress2;
        public TextView tv_explanation;
        public TextView tv_date;
        public TextView tv_customer_name;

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
     * Holder for code 4. Its view lookups run against the item_type1right layout shared with type
     * 1.
     */
    class Type2Right_ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_time;
        public RoundImageView iv_user;
        public TextView tv_name;
        public TextView tv_progress1, tv_progress2;
        public TextView tv_explanation;
        public TextView tv_date;
        public TextView tv_customer_name;

        /**
         * The same eight ids are looked up as in the other holders, since all of them share the
         * two layouts.
         */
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
     * Holder for code 3, built on the item_type1left layout.
     */
    class Type2Left_ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_time;
        public RoundImageView iv_user;
        public TextView tv_name;
        public TextView tv_progress1, tv_progress2;
        public TextView tv_explanation;
        public TextView tv_date;
        public TextView tv_customer_name;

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
     * Holder for code 6, built on item_type1right. It is filled for the current user's entries of
     * the third type string.
     */
    class Type3Right_ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_time;
        public RoundImageView iv_user;
        public TextView tv_name;
        public TextView tv_progress1, tv_progress2;
        public TextView tv_explanation;
        public TextView tv_date;
        public TextView tv_customer_name;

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
     * Holder for code 5, built on item_type1left. It is filled for other users' entries of the
     * third type string.
     */
    class Type3Left_ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_time;
        public RoundImageView iv_user;
        public TextView tv_name;
        public TextView tv_progress1, tv_progress2;
        public TextView tv_explanation;
        public TextView tv_date;
        public TextView tv_customer_name;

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
     * Holder for code 8. For this type, tv_progress1 receives a fixed label and tv_progress2
     * receives progress_1.
     */
    class Type4Right_ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_time;
        public RoundImageView iv_user;
        public TextView tv_name;
        public TextView tv_progress1, tv_progress2;
        public TextView tv_explanation;
        public TextView tv_date;
        public TextView tv_customer_name;

        /**
         * The lookups match the other holders. Only what onBindViewHolder writes into these views
         * differs for the fourth type.
         */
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
     * Holder for code 7, built on item_type1left. It is filled for other users' entries of the
     * fourth type string.
     */
    class Type4Left_ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_time;
        public RoundImageView iv_user;
        public TextView tv_name;
        public TextView tv_progress1, tv_progress2;
        public TextView tv_explanation;
        public TextView tv_date;
        public TextView tv_customer_name;

        /**
         * The same eight lookups as every other non-default holder, all against the shared left
         * layout.
         */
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
}

/*
 * RecyclerView adapter that lists workers, each row on a SlidingButtonView that can slide open a
 * menu, with a switch for picking one worker. The hosting Context must implement
 * IonSlidingViewClickListener, which receives the chosen position and user id. The adapter tracks
 * the single open sliding row in mMenu: a touch on another row, or a tap on a name, closes it
 * first. Selection lives in each item's IsSelected flag, and the canupdata field stops the switch
 * listener from acting while onBindViewHolder sets the switch state.
 */
package com.selleto.module.assignworkerlibrary.new_worker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.view.RoundImageView;
import com.selleto.module.assignworkerlibrary.new_worker.new_worker.NewWokerListResponse;
import com.selleto.module.videoworksitelibrary.R;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

public class NormalRecyclerViewAdapter extends RecyclerView.Adapter<NormalRecyclerViewAdapter.MyViewHolder> implements SlidingButtonView.IonSlidingButtonListener {

    private Context mContext;
    private List<NewWokerListResponse.DatasBean> mDatas;
    private IonSlidingViewClickListener mIDeleteBtnClickListener;

    /**
     * The row whose menu is currently open, or null when none is; set by onMenuIsOpen and cleared
     * by closeMenu.
     */
    private SlidingButtonView mMenu = null;

    public NormalRecyclerViewAdapter(Context context, List<NewWokerListResponse.DatasBean> datas) {
        this.mContext = context;
        // The cast throws ClassCastException if the context does not implement
        // IonSlidingViewClickListener.
        this.mIDeleteBtnClickListener = (IonSlidingViewClickListener) context;
        // The list is kept by reference, so updateData, removeData and the selection changes all
        // act on the caller's list.
        this.mDatas = datas;
    }

    public void updateData(List<NewWokerListResponse.DatasBean> datas) {
        // datas must be a different list object from mDatas, since clear would empty it before
        // addAll and leave the adapter with no rows.
        this.mDatas.clear();
        this.mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final NewWokerListResponse.DatasBean item = mDatas.get(position);
        // The content width is set to the screen width in pixels on every bind, e.g. 1080 on a
        // 1080-pixel-wide display, so the content alone fills the screen.
        holder.layout_content.getLayoutParams().width = mContext.getResources().getDisplayMetrics().widthPixels;
        holder.tv_nick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the name while any row's menu is open only closes that menu.
                if (menuIsOpen()) {
                    closeMenu();
                } else {
                    holder.getLayoutPosition();
                }
            }
        });

        holder.tv_nick.setText(item.userNickName);
        // The role is shown in parentheses, so a RoleName of X appears as (X).
        holder.tv_type.setText("(" + item.RoleName + ")");
        holder.tv_score.setText(String.valueOf(item.Score));
        holder.tv_total.setText(String.valueOf(item.JJTotal));
        ImageLoaderTools.loadImage(item.userImg, holder.iv_head_img);

        holder.iv_telephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call; FLAG_ACTIVITY_NEW_TASK lets it start from a context that is not an
                // Activity.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.userTel));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);

            }
        });
        // The rating bar gets twice the score, e.g. a Score of 3 sets the rating to 6.
        holder.rb_score.setRating(item.Score * 2);

        // The old listener is removed first because a recycled holder still carries the listener
        // of its previous row, which would otherwise fire on the tag or state changes below.
        holder.sb_pass.setOnCheckedChangeListener(null);
        // The tag stores this row's position, which the listener reads back as pos.
        holder.sb_pass.setTag(position);
        holder.sb_pass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int pos = (int) buttonView.getTag();
                // Ignore changes made while binding the row
                if (canupdata) {

                } else {
                    // Turning a switch off by hand clears IsSelected; turning it on selects the
                    // row. Turning on an already selected row clears it and skips
                    // the callback.
                    if (isChecked) {
                        if (mDatas.get(pos).IsSelected == 1) {
                            mDatas.get(pos).IsSelected = 0;
                        } else {
                            // Clearing every other selected row keeps at most one IsSelected == 1.
                            // For example, with row 2 selected and the user turning on row 5, row
                            // 2 is set to 0 and rebound so its switch turns off under canupdata.
                            // Row 5 is then set to 1 and the host gets click for it.
                            for (int i = 0; i < mDatas.size(); i++) {
                                if (mDatas.get(i).IsSelected == 1) {
                                    mDatas.get(i).IsSelected = 0;
                                    notifyItemChanged(i);

                                }
                            }
                            mDatas.get(pos).IsSelected = 1;
                            // The user id is turned into a String by concatenating it with an
                            // empty string.
                            mIDeleteBtnClickListener.click(position, item.userId + "");
                        }


                    } else {
                        mDatas.get(pos).IsSelected = 0;
                    }
                }


            }
        });
        // canupdata is true only around setChecked, so any listener call caused by binding hits
        // the empty branch and leaves IsSelected unchanged.
        canupdata=true;
        holder.sb_pass.setChecked(item.IsSelected == 1);
        canupdata=false;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView add the view itself; the layout's
        // root must be a SlidingButtonView, because the holder casts it to one.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    public void removeData(int position) {
        // Removes the item and animates only that row out; later items shift down by one, e.g.
        // removing position 2 of five moves old positions 3 and 4 to 2 and 3.
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onMenuIsOpen(View view) {
        // Called by a row once its menu has opened; remembering it lets the next touch on another
        // row close it.
        mMenu = (SlidingButtonView) view;
    }

    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        // On a touch down or move in a row, an open menu belonging to a different row is closed,
        // so at most one menu stays open; the touched row's own open menu is left alone.
        if (menuIsOpen()) {
            if (mMenu != slidingButtonView) {
                closeMenu();
            }
        }
    }


    /**
     * Implemented by the host context: onDeleteBtnCilck is declared for the row's delete button,
     * and click reports a switch selection with the position and user id.
     */
    public interface IonSlidingViewClickListener {
        void onDeleteBtnCilck(View view, int position);

        void click(int position, String userid);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public RoundImageView iv_head_img;
        public TextView tv_nick;
        public TextView tv_type;
        public ImageView iv_telephone;
        public RatingBar rb_score;
        public TextView tv_score;
        public TextView tv_total;
        public RelativeLayout layout_content;
        public SwitchButton sb_pass;

        /**
         * Each row view is looked up once here so binding need not search again. The adapter is
         * then registered as the row's sliding listener, which requires the row root to be a
         * SlidingButtonView.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            iv_head_img = (RoundImageView) itemView.findViewById(R.id.iv_head_img);
            tv_nick = (TextView) itemView.findViewById(R.id.tv_nick);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            iv_telephone = (ImageView) itemView.findViewById(R.id.iv_telephone);
            rb_score = (RatingBar) itemView.findViewById(R.id.rb_score);
            tv_score = (TextView) itemView.findViewById(R.id.tv_score);
            tv_total = (TextView) itemView.findViewById(R.id.tv_total);
            layout_content = (RelativeLayout) itemView.findViewById(R.id.layout_content);
            sb_pass = (SwitchButton) itemView.findViewById(R.id.sb_pass);
            ((SlidingButtonView) itemView).setSlidingButtonListener(NormalRecyclerViewAdapter.this);
        }
    }

    public void closeMenu() {
        // Closes the tracked row's menu and forgets it; mMenu must be non-null, so callers check
        // menuIsOpen first.
        mMenu.closeMenu();
        mMenu = null;
    }

    /**
     * The open state comes only from whether a row is tracked in mMenu.
     */
    public Boolean menuIsOpen() {
        if (mMenu != null) {
            return true;
        }
        return false;
    }

    /**
     * Guard flag set around setChecked in onBindViewHolder; while it is true the switch listener
     * changes nothing.
     */
    private boolean canupdata;
}

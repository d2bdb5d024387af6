/*
 * Binds a list of workers to swipeable rows, each row showing avatar, name, role, score and job
 * total, with a dial button and an assign switch. The switches act as a single choice: turning one
 * on clears every other assigned row, redraws those rows, and reports the chosen position and user
 * id to the hosting context. The adapter also tracks which row's sliding menu is open, so that
 * touching another row or tapping a name closes it first. Binding sets each switch state while a
 * guard flag is raised, so this programmatic change does not count as a user choice.
 */
package com.selleto.module.assignworker.new_worker;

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
import com.selleto.module.assignworkerlibrary.new_worker.SlidingButtonView;
import com.selleto.module.assignworkerlibrary.new_worker.new_worker.NewWokerListResponse;
import com.selleto.module.assignworkerlibrary.R;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

/**
 * Also acts as the sliding-row listener for every row it creates, which lets it track the open
 * menu.
 */
public class NormalRecyclerViewAdapter extends RecyclerView.Adapter<NormalRecyclerViewAdapter.MyViewHolder> implements SlidingButtonView.IonSlidingButtonListener{

    private Context mContext;
    /**
     * Taken from the constructor's context by a cast, so that context must implement
     * IonSlidingViewClickListener or construction throws ClassCastException.
     */
    private IonSlidingViewClickListener mIDeleteBtnClickListener;

    /**
     * Shared with the caller and mutated in place: assign flags are written into its items, and
     * updateData and removeData change its contents.
     */
    private List<NewWokerListResponse.DatasBean>  mDatas;

    /**
     * The row whose menu is currently open, or null when none is open; menuIsOpen tests exactly
     * this.
     */
    private SlidingButtonView mMenu = null;
/**
 * Raised only while onBindViewHolder sets the switch state, so that the change listener returns at
 * once and does not treat that change as a user choice.
 */
private boolean canupdata;
    public NormalRecyclerViewAdapter(Context context, List<NewWokerListResponse.DatasBean> datas){
        mContext = context;
        mIDeleteBtnClickListener = (IonSlidingViewClickListener) context;
        mDatas = datas;
    }
    /**
     * Replaces the contents of the shared list rather than the reference, then redraws every row.
     */
    public void updateData(List<NewWokerListResponse.DatasBean>  datas){
        mDatas.clear();

        mDatas.addAll(datas);
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return mDatas.size();

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final  NewWokerListResponse.DatasBean item = mDatas.get(position);
        // The content view is given the full screen width in pixels, so it fills the visible row
        // on its own.
        int i = mContext.getResources().getDisplayMetrics().widthPixels;
        holder.layout_content.getLayoutParams().width = i;


        holder.tv_nick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the name first closes whichever menu is open anywhere in the list.
                if(menuIsOpen()){
                    closeMenu();//关闭菜单
                }else {
                    holder.getLayoutPosition();
                }
            }
        });
        holder.tv_nick.setText(item.userNickName);
        holder.tv_type.setText("("+item.RoleName+")");
        holder.tv_score.setText(String.valueOf(item.Score));
        holder.tv_total.setText(String.valueOf(item.JJTotal));
        ImageLoaderTools.loadImage(item.userImg,holder.iv_head_img);
        holder.iv_telephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the dialer prefilled with the number and does not place the call; the
                // new-task flag lets startActivity run even when mContext is not an Activity.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.userTel));
                 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        // The rating shown is double the score, so a score of 2 shows a rating of 4.
        holder.rb_score.setRating(item.Score*2);

          // The listener is cleared before the tag and the new listener are set, so a recycled
          // row's old listener cannot fire for the item now being bound.
          holder.sb_pass.setOnCheckedChangeListener(null);
        // The position is stored on the switch and read back inside the listener.
        holder.sb_pass.setTag(position);
        holder.sb_pass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int pos = (int) buttonView.getTag();
                if(canupdata)return;
                // Turning a switch off clears Assign; turning it on assigns the item.
                if(isChecked){
                     if(mDatas.get(pos).Assign){
                    mDatas.get(pos).Assign=false;
                     } else{
                    // Enforces a single assignment: every other assigned item is cleared and its
                    // row redrawn, so its switch shows off.
                    for (int i=0;i<mDatas.size();i++){
                        if(mDatas.get(i).Assign){
                            mDatas.get(i).Assign=false;
                          notifyItemChanged(i);
                        }
                    }
                    // The item is marked assigned only after the others are cleared; the host is
                    // then told the position and the user id as text.
                    mDatas.get(pos).Assign=true;
                    mIDeleteBtnClickListener.click(position,item.userId+"");
                }} else {
                    mDatas.get(pos).Assign=false;
                }

            }
        });
             // setChecked can fire the listener; with the guard raised the listener returns early,
             // so only the stored Assign value is shown.
             canupdata=true;
             holder.sb_pass.setChecked(item.Assign);
             canupdata=false;



}
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item,parent,false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    /**
     * Removes the item and animates only that row, rather than redrawing the whole list.
     */
    public void removeData(int position){
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Holds the row's views; the constructor casts the row root to SlidingButtonView, so the item
     * layout must use that view as its root.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        public ImageView iv_telephone;
        public RoundImageView iv_head_img;
        public TextView tv_nick;
        public TextView tv_type;
        public RatingBar rb_score;
        public TextView tv_score;
        public TextView tv_total;
        public RelativeLayout layout_content;
        public SwitchButton sb_pass;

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
            //为创建的View注册滑动监听
            ((SlidingButtonView) itemView).setSlidingButtonListener(NormalRecyclerViewAdapter.this);
        }

    }

    /**
     * Implemented by the context given to the adapter; click receives the position and the user id
     * of the worker just assigned.
     */
    public interface IonSlidingViewClickListener {
        void onDeleteBtnCilck(View view, int position);
        void click(int position, String number);
    }

    @Override
    public void onMenuIsOpen(View view) {
        // Called when a row's menu opens; that row is kept so it can be closed later.
        mMenu = (SlidingButtonView) view;
    }

    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        if(menuIsOpen()){
            if(mMenu != slidingButtonView){
                closeMenu();
            }
        }
    }

    /**
     * Requires an open menu, since mMenu is dereferenced; every caller in this adapter checks
     * menuIsOpen first.
     */
    public void closeMenu(){
        mMenu.closeMenu();
        mMenu = null;
    }
    public Boolean menuIsOpen(){
        if(mMenu != null){
            return true;
        }
        return false;
    }
}

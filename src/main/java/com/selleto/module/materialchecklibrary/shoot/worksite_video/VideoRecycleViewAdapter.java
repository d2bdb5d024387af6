package com.selleto.module.materialchecklibrary.shoot.worksite_video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.module.materialchecklibrary.R;

import java.util.List;

public class VideoRecycleViewAdapter extends RecyclerView.Adapter{

    /**
     * The list is held by reference, so the adapter and its caller share it, and the click handler
     * writes isChecked straight into its elements.
     */
    private List<WorkSiteVideoResponse.VideoBean> mVideoFiles;
    private Context mContext;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemCheckedListener mItemCheckedListenr;
    /**
     * The checkbox view and adapter position of the row last tracked as checked, set both while
     * binding and on click; lastPosition is 0 until a row is tracked.
     */
    private CheckBox lastChecked;
    private int lastPosition;

    /**
     * RecyclerView must be notified on the UI thread, so a call from any thread other than the
     * constructing one is posted to the main looper, and a call on that thread notifies at once.
     */
    public void refresh(){
        if(Thread.currentThread().getId()!=uiThreadId){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }else{
            this.notifyDataSetChanged();
        }
    }

    /**
     * Bound to the main looper, so posted runnables run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private final long uiThreadId;

    public VideoRecycleViewAdapter(Context mContext, List<WorkSiteVideoResponse.VideoBean> mVideoFiles) {
        this.mContext = mContext;
        this.mVideoFiles = mVideoFiles;
        // The constructing thread's id is taken as the UI thread in refresh(), so the adapter must
        // be constructed on the main thread for the check to be right.
        this.uiThreadId = Thread.currentThread().getId();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public WorkSiteVideoResponse.VideoBean getItem(int position) {
        return mVideoFiles.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.item_worksite_video,
                parent,
                false
        );

        RecyclerView.ViewHolder holder = new GViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // 视频
        final WorkSiteVideoResponse.VideoBean videoFile = getItem(position);
        final GViewHolder gViewHolder = (GViewHolder) holder;
        gViewHolder.ivPlay.setVisibility(View.VISIBLE);
        gViewHolder.ivContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Remote rows get no long-click action and a hidden checkbox, so they can never be
        // selected here.
        if (videoFile.isRemote()) {

            gViewHolder.ivIsUploaded.setEnabled(true);
            gViewHolder.ivContent.setOnLongClickListener(null);
            gViewHolder.cbIsChecked.setVisibility(View.GONE);

            gViewHolder.ivContent.setTag(videoFile.videoImg);
            // GIF thumbnails are not loaded; a default image is shown instead.
            if (videoFile.videoImg.endsWith("gif")) {
                gViewHolder.ivContent.setImageResource(R.mipmap.common_default_img);
            } else {
                ImageLoaderTools.loadImage(videoFile.videoImg,gViewHolder.ivContent);
            }
        } else {

            gViewHolder.ivIsUploaded.setEnabled(false);
            gViewHolder.cbIsChecked.setVisibility(View.VISIBLE);

            gViewHolder.ivContent.setTag("file://"+videoFile.videoImg);
            ImageLoaderTools.loadImage("file://"+videoFile.videoImg,gViewHolder.ivContent);

            // Rows are recycled, so the box is reset from the bean on every bind, and a checked
            // bean becomes the tracked row.
            gViewHolder.cbIsChecked.setChecked(videoFile.isChecked);
            if(videoFile.isChecked){
                lastChecked = gViewHolder.cbIsChecked;
                lastPosition = position;
            }
            // Reports the position captured at bind time and returns true to consume the long
            // click.
            gViewHolder.ivContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    if (mOnItemLongClickListener != null) {
                        mOnItemLongClickListener.onItemLongClick(position);
                    }

                    return true;
                }
            });

            gViewHolder.cbIsChecked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A different tracked row is cleared in both its view and its bean, so only
                    // the clicked row is toggled; e.g. with row 2 checked, clicking row 5 clears
                    // row 2, checks row 5 and tracks 5, while clicking row 2 again just unchecks
                    // it.
                    if(lastChecked!=null&&lastPosition!=position){
                        lastChecked.setChecked(false);
                        mVideoFiles.get(lastPosition).isChecked = false;
                    }
                    lastChecked = gViewHolder.cbIsChecked;
                    lastPosition = position;
                    // The bean's flag decides the result and is written back to the box, so the
                    // CheckBox's own toggle does not override it.
                    videoFile.isChecked = !videoFile.isChecked;
                    gViewHolder.cbIsChecked.setChecked(videoFile.isChecked);
                    // The listener gets no position; callers read the selection from the shared
                    // list.
                    if(mItemCheckedListenr!=null){
                        mItemCheckedListenr.onItemChecked();
                    }


                }
            });
        }
    }



    @Override
    public int getItemCount() {
        return mVideoFiles.size();
    }

    /**
     * Caches the views of item_worksite_video so that binding does no lookups.
     */
    static class GViewHolder extends RecyclerView.ViewHolder {
        ImageView ivContent;
        ImageView ivIsUploaded;
        CheckBox cbIsChecked;
        TextView tvError;
        ImageView ivPlay;
        RelativeLayout rlImg;

        public GViewHolder(View itemView) {
            super(itemView);

            ivContent = (ImageView) itemView.findViewById(R.id.iv_content);
            ivIsUploaded = (ImageView) itemView.findViewById(R.id.iv_is_uploaded);
            cbIsChecked = (CheckBox) itemView.findViewById(R.id.cb_is_checked);
            tvError = (TextView) itemView.findViewById(R.id.tv_error);
            ivPlay = (ImageView) itemView.findViewById(R.id.iv_play);
            rlImg = (RelativeLayout) itemView.findViewById(R.id.rl_img);
        }
    }

    public interface OnItemCheckedListener{
        void onItemChecked();
    }

    public void setOnItemChecked(OnItemCheckedListener listener){
        this.mItemCheckedListenr = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }
}

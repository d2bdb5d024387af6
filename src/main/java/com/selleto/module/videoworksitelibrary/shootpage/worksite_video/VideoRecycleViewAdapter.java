/*
 * Shows a list of work-site videos as thumbnails, with local and remote entries treated
 * differently. Remote entries get an enabled upload indicator and a hidden checkbox. Their image
 * is loaded from its path, or replaced by a default image for gifs. Local entries load their image
 * as a file URI and offer a checkbox and a long-click callback. Checking works like a single
 * choice: the bean's isChecked flag plus lastChecked and lastPosition let a new check clear the
 * previous one. refresh can be called from any thread.
 */
package com.selleto.module.videoworksitelibrary.shootpage.worksite_video;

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
import com.selleto.module.videoworksitelibrary.R;

import java.util.List;

public class VideoRecycleViewAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<WorkSiteVideoResponse.VideoBean> mVideoFiles;
    /**
     * lastChecked and lastPosition record the most recently checked local item, so a click on a
     * different item can uncheck both its checkbox and its bean.
     */
    private CheckBox lastChecked;
    private int lastPosition;
    private OnItemCheckedListener mItemCheckedListenr;
    private Handler handler;
    /**
     * refresh treats the thread that built the adapter as the UI thread, so the adapter should be
     * constructed on the main thread.
     */
    private final long uiThreadId;
    private OnItemLongClickListener mOnItemLongClickListener;

    public VideoRecycleViewAdapter(Context context,
                                   List<WorkSiteVideoResponse.VideoBean> dataSet) {
        handler = new Handler(Looper.getMainLooper());
        mContext = context;
        mVideoFiles = dataSet;
        uiThreadId = Thread.currentThread().getId();
    }


    /**
     * notifyDataSetChanged must run on the main thread, so calls from other threads are posted to
     * the main looper instead of running inline.
     */
    public void refresh() {
        if (Thread.currentThread().getId() != uiThreadId) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * No bounds check is made: a position outside 0..size-1 throws, as List.get does.
     */
    public WorkSiteVideoResponse.VideoBean getItem(int position) {
        return mVideoFiles.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_worksite_video, viewGroup, false);
        return new GViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final int position = i;
        final WorkSiteVideoResponse.VideoBean videoFile = getItem(position);
        final GViewHolder gViewHolder = (GViewHolder) viewHolder;
        gViewHolder.ivPlay.setVisibility(View.VISIBLE);
        gViewHolder.ivContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        if (videoFile.isRemote()) {
            gViewHolder.ivIsUploaded.setEnabled(true);
            gViewHolder.cbIsChecked.setVisibility(View.GONE);
            // A recycled holder may still carry the long-click listener from a local item, so it
            // is cleared here.
            gViewHolder.ivContent.setOnLongClickListener(null);
            gViewHolder.ivContent.setTag(videoFile.videoImg);
            // An image path ending in "gif", such as "clip.gif", shows the default image instead
            // of being loaded.
            if (videoFile.videoImg.endsWith("gif")) {
                gViewHolder.ivContent.setImageResource(R.mipmap.common_default_img);
            } else {
                ImageLoaderTools.loadImage(videoFile.videoImg, gViewHolder.ivContent);
            }
        } else {
            gViewHolder.ivIsUploaded.setEnabled(false);
            gViewHolder.cbIsChecked.setVisibility(View.VISIBLE);
            gViewHolder.ivContent.setTag("file://" + videoFile.videoImg);
            ImageLoaderTools.loadImage("file://" + videoFile.videoImg, gViewHolder.ivContent);
            gViewHolder.cbIsChecked.setChecked(videoFile.isChecked);
            // Rebinding an item that is already checked re-records it, so a later click elsewhere
            // can still clear it.
            if (videoFile.isChecked) {
                lastChecked = gViewHolder.cbIsChecked;
                lastPosition = position;
            }
            // position is captured at bind time, so the callback reports the index this holder was
            // bound to.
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
                    // Example: item 2 is checked and item 5 is clicked; item 2's box and bean are
                    // cleared, then item 5 toggles to true. Clicking item 5 again skips the clear
                    // and toggles it back to false.
                    if (lastChecked != null && lastPosition != position) {
                        lastChecked.setChecked(false);
                        mVideoFiles.get(lastPosition).isChecked = false;
                    }
                    lastChecked = gViewHolder.cbIsChecked;
                    lastPosition = position;
                    videoFile.isChecked = !videoFile.isChecked;
                    gViewHolder.cbIsChecked.setChecked(videoFile.isChecked);
                    // The listener is told only after the flag and checkbox are updated, so it
                    // sees the new isChecked state.
                    if (mItemCheckedListenr != null) {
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
     * Caches each view lookup once per inflated item layout.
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

    public void setOnItemChecked(OnItemCheckedListener listener) {
        this.mItemCheckedListenr = listener;
    }


    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }


    public interface OnItemCheckedListener {
        void onItemChecked();
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

}

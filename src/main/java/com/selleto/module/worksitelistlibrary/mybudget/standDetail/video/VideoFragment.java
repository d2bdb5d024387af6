/*
 * A fragment that lists a product's videos, merging videos fetched from the network with local
 * recordings not yet uploaded, and that drives recording and uploading through a VideoPresenter.
 * initVariable builds the presenter from the activity's EXTRA_PRODUCT_ID, and onLazyLoad starts it
 * and asks for the list. showNetVideos and showVideos fill netVideoBeanList and
 * loaclVideoBeanList, then rebuild showVideoBeanList with remote entries first. The adapter holds
 * showVideoBeanList, and the progress callbacks find a bean there with indexOf and refresh its row
 * with a payload.
 */
package com.selleto.module.worksitelistlibrary.mybudget.standDetail.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selleto.lib.common.adapter.BaseRecycleViewAdapter;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.RoundImageView;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.camera.video_play.VideoPlayActivity;
import com.selleto.module.worksitelistlibrary.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseFragment implements VideoContract.View {

    /**
     * The record button is shown until a list arrives; both show methods hide it and reveal the
     * list.
     */
    ImageButton ibVideo;
    RecyclerView rvVideo;

    /**
     * 用于显示的视频
     */
    private List<VideoBean> showVideoBeanList = new ArrayList<>();

    /**
     * 网络获取的
     */
    private List<VideoBean> netVideoBeanList = new ArrayList<>();

    /**
     * 本地未上传的
     */
    private List<VideoBean> loaclVideoBeanList = new ArrayList<>();

    /**
     * Set in initVariable; onLazyLoad, the click handler and every upload call go through it.
     */
    VideoContract.Presenter presenter;
    VideoRecycleViewAdapter adapter;

    @Override
    protected void onLazyLoad() {
        presenter.start();
        presenter.getVideoList();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_product_video;
    }

    @Override
    public void initVariable() {
        // The product id falls back to -1 when the launching intent does not carry
        // EXTRA_PRODUCT_ID.
        presenter = new VideoPresenter(this, getActivity().getIntent().getIntExtra("EXTRA_PRODUCT_ID", -1));
    }

    @Override
    public void initView() {
        ibVideo = (ImageButton) findView(R.id.ib_video);
        rvVideo = (RecyclerView) findView(R.id.rv_video);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvVideo.setLayoutManager(linearLayoutManager);
        //设置边距
        rvVideo.addItemDecoration(new SpaceItemDecoration());
        // A click starts the system video capture with an output file named "<millis>.mp4" under
        // presenter.getVideosPath(). The recording comes back through onActivityResult with
        // request code 0.
        ibVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入照相机界面
                // 调用android的系统照相机摄像录像
                startTakeVideo();

            }
        });


        // The adapter is given showVideoBeanList itself, the same list object that the show
        // methods clear and refill.
        adapter = new VideoRecycleViewAdapter(getActivity(), showVideoBeanList);
        rvVideo.setAdapter(adapter);

    }

    /**
     * 启动照相机进行录像
     */
    public void startTakeVideo() {
        // 系统常量， 启动录像
        Intent android_video = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

        //指定录像的保存路径和文件名
        File videoPath = new File(presenter.getVideosPath() + File.separator
                + System.currentTimeMillis() + ".mp4");
        // 将保存的路径转成URI
        Uri fileUri = Uri.fromFile(videoPath);

        // 指定照相机的配置信息，保存路径
        android_video.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

        // 启动照相机
        this.startActivityForResult(android_video, 0);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is passed to the presenter; the fragment does
        // not inspect it.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(getActivity(), msg);
    }

    @Override
    public void showVideos(ArrayList<VideoBean> imgPaths) {
        rvVideo.setVisibility(View.VISIBLE);
        ibVideo.setVisibility(View.GONE);
        // An empty argument leaves the earlier local entries in place. With 2 remote and 1 local
        // the display holds 3 rows, remote ones first.
        if (imgPaths.size() > 0) {
            loaclVideoBeanList.clear();
            loaclVideoBeanList.addAll(imgPaths);
        }
        showVideoBeanList.clear();
        if (netVideoBeanList.size() > 0) {
            showVideoBeanList.addAll(netVideoBeanList);
        }
        showVideoBeanList.addAll(loaclVideoBeanList);

        adapter.replaceData(showVideoBeanList);
    }

    /**
     * This is the same merge from the remote side. Remote entries replace the remote list only
     * when non-empty, then the display list is refilled as remote entries followed by local ones.
     */
    @Override
    public void showNetVideos(List<VideoBean> imgPaths) {
        rvVideo.setVisibility(View.VISIBLE);
        ibVideo.setVisibility(View.GONE);
        if (imgPaths.size() > 0) {
            netVideoBeanList.clear();
            netVideoBeanList.addAll(imgPaths);
        }
        showVideoBeanList.clear();
        showVideoBeanList.addAll(netVideoBeanList);
        if (loaclVideoBeanList.size() > 0) {
            showVideoBeanList.addAll(loaclVideoBeanList);
        }

        adapter.replaceData(showVideoBeanList);
    }

    @Override
    public void showEmptyPage() {
        // Clears only the local list; the display list and the adapter keep their rows until the
        // next show call rebuilds them.
        loaclVideoBeanList.clear();
    }

    /**
     * Picks between two row layouts for each item by comparing the item's userId with the
     * logged-in user's id.
     */
    class VideoRecycleViewAdapter extends BaseRecycleViewAdapter<VideoBean, PhotoViewHolder> {

        /**
         * VIEW_TYPE_LEFT marks rows from other users and VIEW_TYPE_ME rows from the current user.
         */
        private int VIEW_TYPE_LEFT = 1;
        private int VIEW_TYPE_ME = 2;


        public VideoRecycleViewAdapter(Context mContext, List<VideoBean> mDatas) {
            super(mContext, mDatas);
        }

        @Override
        public void onBindData(PhotoViewHolder holder, final int position) {
            final VideoBean jjImgListBean = mDatas.get(position);
            holder.tvTime.setText(jjImgListBean.getStrCreateDate());
            holder.tvName.setText(jjImgListBean.getUserNickName());
            if (jjImgListBean.getUserImg() != null && holder.ivUserIcon != null) {
                ImageLoaderTools.loadImage(jjImgListBean.getUserImg(), holder.ivUserIcon);
            }
            holder.tvRole.setText("(" + jjImgListBean.getRoleName() + ")");
            if (jjImgListBean.getIsLoacl() == 1) {
                holder.ivState.setVisibility(View.VISIBLE);
                ImageLoaderTools.loadImage("file://" + jjImgListBean.getImgUrl(), holder.pvVideo);
            } else {
                ImageLoaderTools.displayImage(jjImgListBean.getImgUrl(), holder.pvVideo, ImageLoaderTools.getDisplayImageOptions());
                holder.ivState.setVisibility(View.VISIBLE);
                holder.ivState.setImageResource(R.mipmap.new_upload_ok_big);
            }

            // Opens VideoPlayActivity with the video url and a title chosen by whether the video
            // is local or uploaded.
            holder.pvVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("videoUrl", jjImgListBean.getVideoUrl());
                    if (jjImgListBean.getIsLoacl() == 1) {
                        bundle.putString("videoName", "未上传视频");
                    } else {
                        bundle.putString("videoName", "已上传视频");
                    }
                    Launcher.openActivity(getActivity(), VideoPlayActivity.class, bundle);
                }
            });
        }

        @Override
        public void onBindViewHolder(PhotoViewHolder holder, int position, List<Object> payloads) {
            // A call without a payload does a full bind. The payload 1 sent by updateProgress and
            // finishProgress updates only the progress widgets, reading the bean from
            // showVideoBeanList.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                VideoBean bean = showVideoBeanList.get(position);
                if (bean != null) {
                    // Status 3 hides the row button and shows the bar and the text, so a progress
                    // of 60 sets the bar to 60 and the text to "60%". Any other status only resets
                    // a local item, showing its button, hiding the progress widgets and switching
                    // the badge to uploaded.
                    if (bean.getUploadStatus() == 3) {
                        holder.ibVideo1.setVisibility(View.GONE);
                        holder.progressBar1.setVisibility(View.VISIBLE);
                        holder.progressBarTv1.setVisibility(View.VISIBLE);
                        holder.progressBar1.setProgress(bean.getUploadProgress());
                        holder.progressBarTv1.setText(bean.getUploadProgress() + "%");
                    } else {
                        if (bean.getIsLoacl() == 1) {
                            holder.ibVideo1.setVisibility(View.VISIBLE);
                            holder.progressBar1.setVisibility(View.GONE);
                            holder.progressBarTv1.setVisibility(View.GONE);
                            holder.ivState.setImageResource(R.mipmap.new_upload_ok_big);
                        }
                    }
                }
            }
            super.onBindViewHolder(holder, position, payloads);
        }

        @Override
        public PhotoViewHolder onBindView(ViewGroup parent, int viewType) {
            // VIEW_TYPE_LEFT inflates the left-hand layout, and every other view type falls
            // through to item_budget_video.
            if (viewType == VIEW_TYPE_LEFT) {
                return new PhotoViewHolder(inflateItemView(parent, R.layout.item_budget_video_left));
            }
            CL.e("view_type", "" + VIEW_TYPE_ME);
            return new PhotoViewHolder(inflateItemView(parent, R.layout.item_budget_video));
        }

        @Override
        public int getItemViewType(int position) {
            // The current user is read afresh from UserHelper each time a position's view type is
            // asked for.
            int userId = UserHelper.getUser().id;
            CL.e("view_typeuserId", "" + userId);
            if (mDatas.get(position).getUserId() != userId) {
                CL.e("view_type", "" + VIEW_TYPE_LEFT);
                return VIEW_TYPE_LEFT;
            } else {
                CL.e("view_type", "" + VIEW_TYPE_ME);
                return VIEW_TYPE_ME;
            }
        }
    }

    @Override
    public void updateProgress(int progress, VideoBean videoBean) {
        // The progress argument is not used; the payload bind reads the progress from the bean.
        // indexOf matches by equals, and a bean not in the list gives -1 and is skipped.
        int pos = showVideoBeanList.indexOf(videoBean);
        if (pos > -1)
            adapter.notifyItemChanged(pos,1);


    }

    @Override
    public void finishProgress(VideoBean videoBean) {
        int pos = showVideoBeanList.indexOf(videoBean);
        if (pos > -1)
            adapter.notifyItemChanged(pos,1);

        // 最后一条上传完成时提示
        if (pos == showVideoBeanList.size() - 1) {
            ToastUtil.showMessage(getActivity(), "视频上传完毕");
        }

    }

    @Override
    public void uploadVideo() {
        // The guard checks the local list, but the loop walks the display list and uploads every
        // bean whose getIsLoacl is 1.
        if (loaclVideoBeanList.size() == 0) {
            ToastUtil.showMessage(getActivity(), "本地没有需要上传的视频");
            return;
        }
        ToastUtil.showMessage(getActivity(), "开始上传");
        for (int i = 0; i < showVideoBeanList.size(); i++) {
            VideoBean videoBean = showVideoBeanList.get(i);
            if (videoBean.getIsLoacl() == 1) {
                presenter.uploadVideo(videoBean);
            }
        }
    }

    @Override
    public void removePhoto(int position) {
        // Removes the row from the adapter's own list and redraws everything. The remote and local
        // lists are left unchanged, so the next show call rebuilds the display from them.
        adapter.mDatas.remove(position);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void showToast(String msg) {

    }

    /**
     * Looks up all the row widgets once per holder; rows of both layouts go through this one
     * class.
     */
    public class PhotoViewHolder extends BaseRecycleViewAdapter.BaseViewHolder {

        TextView tvTime;
        TextView tvName;
        TextView tvRole;
        RoundImageView ivUserIcon;
        ImageView pvVideo;
        ImageButton ibVideo1;
        ImageView ivState;
        ProgressBar progressBar1;
        TextView progressBarTv1;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvRole = (TextView) itemView.findViewById(R.id.tv_role);
            ivUserIcon = (RoundImageView) itemView.findViewById(R.id.iv_user_icon);
            pvVideo = (ImageView) itemView.findViewById(R.id.pv_video);
            ibVideo1 = (ImageButton) itemView.findViewById(R.id.ib_video_1);
            ivState = (ImageView) itemView.findViewById(R.id.iv_state);
            progressBar1 = (ProgressBar) itemView.findViewById(R.id.progressBar1);
            progressBarTv1 = (TextView) itemView.findViewById(R.id.progressBar_tv1);

        }
    }

    /**
     * Every row gets 15px on the top, left and right, and only the last row gets a 15px bottom, so
     * the gap between two rows stays at 15px instead of 30px.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = 15;
            outRect.left = 15;
            outRect.right = 15;
            //代表距离屏幕两边还有上下的间距  注意这里是15px  不适配
            if (parent.getChildLayoutPosition(view) == state.getItemCount() - 1) {
                outRect.bottom = 15;
            }

        }
    }


}

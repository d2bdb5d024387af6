/*
 * Shows the worksite videos of a shoot page in a pull-to-refresh list and lets the user record,
 * play, delete and upload them. initVariable builds the presenter from the fragment arguments and
 * wires the nested VideoAdapter to it, and initView sets up the upload, record and refresh
 * controls. The presenter drives the screen back through the WorkSiteVideoContract.View callbacks,
 * and a successful upload or recording starts the refresh layout's autoRefresh. The video picked
 * for upload is the VideoBean whose isChecked is set; each checkbox click clears every flag before
 * setting the clicked one, and getSelectedItem reads it back.
 */
package com.selleto.module.materialchecklibrary.shoot.worksite_video;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selleto.lib.common.adapter.BaseRecycleViewAdapter;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.camera.video_play.VideoPlayActivity;
import com.selleto.module.camera.video_recorder.VideoRecorderActivity;
import com.selleto.module.materialchecklibrary.R;
import com.selleto.module.materialchecklibrary.shoot.main.ShootPageActivity;

import java.util.ArrayList;
import java.util.List;

public class WorkSiteVideoFragment extends BaseFragment implements WorkSiteVideoContract.View {

    /**
     * Request code for the recorder activity, matched again in onActivityResult.
     */
    public static final int REQUEST_RECORD = 0;
    RecyclerView rvVideo;
    ImageButton ibUpload;
    ImageButton ibVideo;
    ProgressDialog progressDialog;
    PullableRelativeLayout prlView;
    PullToRefreshLayout refreshView;
    WorkSiteVideoContract.Presenter presenter;
    VideoAdapter videoAdapter;
    TextView tvStandard;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The fields are set before super.onViewCreated runs, so any base-class setup started from
        // there already sees them.
        rvVideo = (RecyclerView) findView(R.id.rv_video);
        ibUpload = (ImageButton) findView(R.id.ib_upload);
        ibVideo = (ImageButton) findView(R.id.ib_video);
        prlView = (PullableRelativeLayout) findView(R.id.prl_view);
        refreshView = (PullToRefreshLayout) findView(R.id.refreshView);
        tvStandard = (TextView) findView(R.id.tv_standard);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onLazyLoad() {
        showLoadingDialog();
        presenter.refreshVideos();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_worksite_video;
    }

    @Override
    public void initVariable() {
        // The arguments must carry a ShootPageBundle under EXTRA_BUNDLE for the presenter to be
        // built.
        presenter = new WorkSiteVideoPresenter(
                this,
                (ShootPageActivity.ShootPageBundle) getArguments().getParcelable(ShootPageActivity.EXTRA_BUNDLE)
        );
        presenter.start();

        // Starts empty and is filled by showVideoList; a position of -1 means nothing is checked,
        // so upload is enabled only while some row is checked.
        videoAdapter = new VideoAdapter(getActivity(), new ArrayList<WorkSiteVideoResponse.VideoBean>(), new VideoAdapter.OnVideoClickListener() {
            @Override
            public void onChecked(int selectPosition) {
                enableUpload(selectPosition >= 0);
            }
        });
        rvVideo.setAdapter(videoAdapter);
        // Item clicks and long clicks go to the presenter by position; it decides whether to play
        // a video or show the delete menu.
        videoAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                presenter.onItemClick(position);
            }
        });
        videoAdapter.setOnItemLongClickListener(new BaseRecycleViewAdapter.OnItemLongClickListener() {
            @Override
            public void onLongClick(View view, int position) {
                presenter.onItemLongClick(position);
            }
        });

    }

    @Override
    public void initView() {
        ibUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no connection, the method returns before the confirm dialog, which warns
                // that a new upload overwrites a previously uploaded video.
                if (!NetUtils.isConnected(getActivity(), true)) {
                    return;
                }
                EJAlertDialog.buildAlert(getActivity(), "确认是否上传？如果您已经上传过视频，新上传的视频将会覆盖旧视频，请谨慎操作。", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // getSelectedItem returns null when no row is checked, and that value is
                        // passed on unchanged.
                        presenter.uploadVideo(videoAdapter.getSelectedItem());
                    }
                }).show();

            }
        });
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvVideo.setLayoutManager(linearLayoutManager);
        // Pull-up is off, and pull-down is allowed only when the list is at its top.
        prlView.setCanPullUp(false);
        prlView.setOnCheckPullDownListener(new PullableRelativeLayout.OnCheckPullDownListener() {
            @Override
            public boolean onCheckPullDown() {
                // Pull-down is allowed when the list is empty, or when item 0 is the first visible
                // item with its top at or below 0; e.g. scrolled 10px into item 0 gives a top of
                // -10, so the pull is refused.
                int itemCount = linearLayoutManager.getItemCount();
                if (itemCount == 0) {
                    return true;
                }
                return linearLayoutManager.findFirstVisibleItemPosition() == 0 && linearLayoutManager.getChildAt(0).getTop() >= 0;
            }
        });
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull reloads through the presenter, and the refresh ends in showVideoList with
                // SUCCEED or in showMsg.
                presenter.refreshVideos();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
        ibVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRecorder();
            }
        });
        View headerView = View.inflate(getActivity(), R.layout.header_worksite_video, null);
    }

    /**
     * Recording starts by asking the presenter for an output path.
     */
    public void startRecorder() {
        presenter.getVideoPath();
    }

    @Override
    public void showMsg(String msg) {
        // Messages also close a refresh as FAIL, but only while the layout reports state 2; in any
        // other state the toast alone is shown.
        if (refreshView.getState() == 2) {
            refreshView.refreshFinish(PullToRefreshLayout.FAIL);
        }
        ToastUtil.showMessage(this, msg);
    }


    @Override
    public void showEmptyPage() {

    }

    @Override
    public void showVideoList(List<WorkSiteVideoResponse.VideoBean> videoList) {
        // Marks the base fragment's data as loaded.
        this.isDataLoaded = true;
        // The record button appears only when there are no videos; once the list has entries it is
        // hidden and the list is shown instead.
        if (RuleUtils.isEmptyList(videoList)) {
            ibVideo.setVisibility(View.VISIBLE);
            rvVideo.setVisibility(View.GONE);
        } else {
            ibVideo.setVisibility(View.GONE);
            rvVideo.setVisibility(View.VISIBLE);
        }
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        // replaceData also resets the adapter's selection tracking.
        videoAdapter.replaceData(videoList);
    }


    @Override
    public void updateProgress(int progress) {
        // The dialog is built once, on the first progress report, and then reused; it cannot be
        // cancelled, so it stays up until onUploadFinish dismisses it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle("正在上传");
            progressDialog.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.orange_horizontal_progressbar));
            progressDialog.setCancelable(false);
        }
        progressDialog.setProgress(progress);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onUploadFinish(boolean isSuccess) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // After a failed upload the list is left as it is; only success starts a refresh.
        if (isSuccess) {
            refreshView.autoRefresh();
        }
    }

    @Override
    public void enableUpload(boolean enable) {
        ibUpload.setEnabled(enable);
    }

    @Override
    public void startVideoRecorder(String videoPath) {
        Intent intent = new Intent(getActivity(), VideoRecorderActivity.class);
        intent.putExtra("outputPath", videoPath);
        startActivityForResult(intent, REQUEST_RECORD);
    }


    @Override
    public void startVideoPlayer(WorkSiteVideoResponse.VideoBean videoBean) {
        // The player gets the video URL and a title that differs between uploaded and not-uploaded
        // videos.
        Bundle bundle = new Bundle();
        bundle.putString("videoUrl", videoBean.videoUrl);
        if (videoBean.isRemote()) {
            bundle.putString("videoName", "已上传视频");
        } else {
            bundle.putString("videoName", "未上传视频");
        }
        Launcher.openActivity(getActivity(), VideoPlayActivity.class, bundle);
    }

    @Override
    public void showOperationPopup(final WorkSiteVideoResponse.VideoBean videoBean) {
        // The menu has a single delete item at index 0, and a second confirmation is required
        // before the presenter deletes.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    EJAlertDialog.buildAlert(getActivity(), "确定要删除该视频?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            presenter.deleteVideo(videoBean);
                        }
                    }).show();

                }
            }
        })
                .show();
    }

    @Override
    public void onDeleteVideo(int selectPosition) {
        // Redraws every row after a deletion.
        videoAdapter.notifyDataSetChanged();
    }

    @Override
    public void setResult(int result) {
        // Passes the result code to the host activity.
        getActivity().setResult(result);
    }

    @Override
    public void showStandard(String standard) {
        tvStandard.setText("拍摄标准：" + standard);
        tvStandard.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideStandard() {
        tvStandard.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a recording that returned RESULT_OK triggers a refresh; cancelled recordings change
        // nothing.
        if (requestCode == REQUEST_RECORD && resultCode == Activity.RESULT_OK) {
            refreshView.autoRefresh();
        }
    }

    @Override
    public void showToast(String msg) {

    }

    static class StandardHeaderViewHolder {
        TextView tvStandard;

        StandardHeaderViewHolder(View view) {
            tvStandard = (TextView) view.findViewById(R.id.tv_standard);
        }
    }

    /**
     * Keeps the upload selection in the beans' isChecked flags and reports every change through
     * OnVideoClickListener as a position, or -1 when cleared.
     */
    static class VideoAdapter extends BaseRecycleViewAdapter<WorkSiteVideoResponse.VideoBean, VideoHolder> {

        OnVideoClickListener onVideoClickListener;
        int lastPosition = -1;
        CheckBox lastCb = null;

        public VideoAdapter(Context mContext, List<WorkSiteVideoResponse.VideoBean> mDatas, OnVideoClickListener onVideoClickListener) {
            super(mContext, mDatas);
            this.onVideoClickListener = onVideoClickListener;
        }

        @Override
        public void replaceData(List<WorkSiteVideoResponse.VideoBean> datas) {
            // After the base class swaps the list, lastPosition goes back to -1 and lastCb to
            // null.
            super.replaceData(datas);
            lastPosition = -1;
            lastCb = null;
        }

        @Override
        public void onBindData(VideoHolder holder, final int position) {
            final WorkSiteVideoResponse.VideoBean item = mDatas.get(position);

            if (item.isRemote()) {
                holder.ivIsUploaded.setEnabled(true);
                holder.cbIsChecked.setVisibility(View.GONE);
                holder.ivPlay.setVisibility(View.VISIBLE);
                if (item.videoImg.endsWith("gif")) {
                    holder.ivContent.setImageResource(R.mipmap.common_default_img);
                }else{
                    ImageLoaderTools.displayImage(item.videoImg,holder.ivContent,ImageLoaderTools.getDisplayImageOptions());
                }
            } else {
                holder.ivIsUploaded.setEnabled(false);
                holder.cbIsChecked.setVisibility(View.VISIBLE);
                holder.ivPlay.setVisibility(View.GONE);
                ImageLoaderTools.displayImage("file://" + item.videoImg,holder.ivContent,ImageLoaderTools.getDisplayImageOptions());
                // Holders are recycled, so the box is reset from the bean on every bind.
                holder.cbIsChecked.setChecked(item.isChecked);
                holder.cbIsChecked.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Every flag is cleared first, and then only the clicked bean is set if
                        // its box is now checked; e.g. with row 1 checked, clicking row 3 leaves
                        // only row 3 set and reports 3, and clicking row 3 again leaves nothing
                        // set and reports -1.
                        for (WorkSiteVideoResponse.VideoBean videoBean : mDatas) {
                            videoBean.isChecked = false;
                        }
                        if (((CheckBox) v).isChecked()) {

                            item.isChecked = true;
                            if (onVideoClickListener != null) {
                                onVideoClickListener.onChecked(position);
                            }
                        } else {
                            if (onVideoClickListener != null) {
                                onVideoClickListener.onChecked(-1);
                            }
                        }
                        // A full redraw is needed so the other rows' boxes reflect the cleared
                        // flags.
                        notifyDataSetChanged();
                    }
                });
            }


        }

        @Override
        public VideoHolder onBindView(ViewGroup parent, int viewType) {
            return new VideoHolder(inflateItemView(parent, R.layout.item_worksite_video));
        }

        /**
         * Returns the first checked bean in list order, or null when none is checked.
         */
        public WorkSiteVideoResponse.VideoBean getSelectedItem() {
            for (WorkSiteVideoResponse.VideoBean mData : mDatas) {
                if (mData.isChecked) {
                    return mData;
                }
            }
            return null;
        }

        interface OnVideoClickListener {
            void onChecked(int selectPosition);
        }
    }

    /**
     * Looks up the views of item_worksite_video once per holder.
     */
    static class VideoHolder extends BaseRecycleViewAdapter.BaseViewHolder {
        ImageView ivContent;
        ImageView ivIsUploaded;
        CheckBox cbIsChecked;
        TextView tvError;
        ImageView ivPlay;
        RelativeLayout rlImg;

        public VideoHolder(View view) {
            super(view);

            ivContent = (ImageView) view.findViewById(R.id.iv_content);
            ivIsUploaded = (ImageView) view.findViewById(R.id.iv_is_uploaded);
            cbIsChecked = (CheckBox) view.findViewById(R.id.cb_is_checked);
            tvError = (TextView) view.findViewById(R.id.tv_error);
            ivPlay = (ImageView) view.findViewById(R.id.iv_play);
            rlImg = (RelativeLayout) view.findViewById(R.id.rl_img);
        }
    }
}

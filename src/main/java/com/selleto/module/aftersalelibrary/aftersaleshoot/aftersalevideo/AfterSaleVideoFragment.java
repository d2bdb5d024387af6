/*
 * Shows a pull-to-refresh list of after-sale videos, mixing local recordings and uploaded ones.
 * The user can check one local video and upload it after confirming, record a new video, tap to
 * play, or long-press to delete. User actions go to AfterSaleVideoPresenter, which answers through
 * the View callbacks: showVideoList, showMsg, showLoadErrorDialog, updateProgress, onUploadFinish,
 * startVideoRecorder and showOperationPopup. initView reads videoAdapter and
 * afterSaleVideoPresenter, so initVariable must run before it. The adapter keeps at most one local
 * item checked, and that selection drives both the upload button state and what uploadVideo
 * receives.
 */
package com.selleto.module.aftersalelibrary.aftersaleshoot.aftersalevideo;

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
import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.aftersalelibrary.R;
import com.selleto.module.aftersalelibrary.shoot.AFShootActivity;
import com.selleto.module.camera.video_play.VideoPlayActivity;
import com.selleto.module.camera.video_recorder.VideoRecorderActivity;

import java.util.ArrayList;
import java.util.List;

public class AfterSaleVideoFragment extends BaseFragment implements AfterSaleVideoContract.View{
    /**
     * Request code used when starting the recorder and matched in onActivityResult to reload local
     * videos.
     */
    public static final int REQUEST_RECORD = 0;

    /**
     * Besides taking user actions, its userDuty value decides in showVideoList whether the record
     * button reappears.
     */
    AfterSaleVideoPresenter afterSaleVideoPresenter;
    RecyclerView rvVideo;
    ImageButton ibUpload;
    ImageButton ibVideo;
    PullableRelativeLayout prlView;
    VideoAdapter videoAdapter;
    /**
     * Created on the first updateProgress call and reused for later uploads.
     */
    ProgressDialog progressDialog;
    PullToRefreshLayout refreshView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        rvVideo = (RecyclerView) findView(R.id.rv_video);
        ibUpload = (ImageButton) findView(R.id.ib_upload);
        ibVideo = (ImageButton) findView(R.id.ib_video);
        prlView = (PullableRelativeLayout) findView(R.id.prl_view);
        refreshView = (PullToRefreshLayout) findView(R.id.refreshView);
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * 不保存实例状态。
     *
     * @param outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onLazyLoad() {
        afterSaleVideoPresenter.loadLocalVideos();
        if(NetUtils.isConnected(getActivity())){
            refreshView.autoRefresh();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_after_sale_video;
    }

    @Override
    public void initVariable() {
        // Requires fragment arguments carrying a "ShootPageBundle" parcelable, and starts the
        // presenter right after building it.
        afterSaleVideoPresenter = new AfterSaleVideoPresenter(this, (AFShootActivity.ShootPageBundle) getArguments().getParcelable("ShootPageBundle"));
        afterSaleVideoPresenter.start();


        // The adapter starts empty and is filled by showVideoList. Its callback maps the selection
        // index to the upload button: any index of 0 or more enables it, and -1 disables it.
        videoAdapter = new VideoAdapter(getActivity(), new ArrayList<AfterSaleVideoResponse.VideoBean>(), new VideoAdapter.OnVideoClickListener() {
            @Override
            public void onChecked(int selectPosition) {
                enableUpload(selectPosition >= 0);
            }
        });
    }

    @Override
    public void initView() {
        // Upload and record buttons are shown only when FileConfig.appName is one of these two
        // values. showVideoList can still make the record button visible later for certain duties.
        if (FileConfig.appName.equals("salesman") || FileConfig.appName.equals("juelaotou")) {
            ibUpload.setVisibility(View.VISIBLE);
            ibVideo.setVisibility(View.VISIBLE);
        } else {
            ibUpload.setVisibility(View.GONE);
            ibVideo.setVisibility(View.GONE);
        }
        ibUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns without showing the dialog when there is no connection.
                if (!NetUtils.isConnected(getActivity(), true)) {
                    return;
                }
                // On confirm, uploads whatever getSelectedItem returns, which is null when no
                // local item is checked.
                EJAlertDialog.buildAlert(getActivity(), "确认是否上传？如果您已经上传过视频，新的视频将会覆盖之前上传的视频，请谨慎操作。",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                afterSaleVideoPresenter.uploadVideo(videoAdapter.getSelectedItem());
                            }
                        }).show();
            }
        });
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvVideo.setLayoutManager(linearLayoutManager);
        // Only pull-down refresh is used; onLoadMore below is left empty.
        prlView.setCanPullUp(false);
        prlView.setOnCheckPullDownListener(new PullableRelativeLayout.OnCheckPullDownListener() {
            @Override
            public boolean onCheckPullDown() {
                // Pull-down is allowed when the list is empty, or when item 0 is visible with its
                // top at or below the list's top. Scrolled one row down, the first visible
                // position is 1, the check returns false, and the drag scrolls the list instead.
                int itemCount = linearLayoutManager.getItemCount();
                if (itemCount == 0) {
                    return true;
                }
                return linearLayoutManager.findFirstVisibleItemPosition() == 0
                        && linearLayoutManager.getChildAt(0).getTop() >= 0;
            }
        });
        // The refresh outcome comes back through showVideoList, showMsg or showLoadErrorDialog,
        // each of which ends the refresh state.
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                afterSaleVideoPresenter.refreshVideos();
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
        rvVideo.setAdapter(videoAdapter);
        // A tap plays the item at once; a long press goes to the presenter, which may answer with
        // showOperationPopup.
        videoAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                startVideoPlayer(videoAdapter.getItem(position));
            }
        });
        videoAdapter.setOnItemLongClickListener(new BaseRecycleViewAdapter.OnItemLongClickListener() {
            @Override
            public void onLongClick(View view, int position) {
                afterSaleVideoPresenter.onItemLongClick(videoAdapter.getItem(position));
            }
        });

    }

    /**
     * Only asks the presenter for an output path; recording starts when the presenter calls back
     * startVideoRecorder.
     */
    public void startRecorder() {

        afterSaleVideoPresenter.getVideoPath();
    }

    @Override
    public void showMsg(String message) {
        // Always ends the refresh state; an empty message ends it without a toast.
        refreshView.refreshFinish(5);
        if (!StringUtils.isEmpty(message)) {
            ToastUtil.showMessage(this,message);
        }
    }

    @Override
    public void showLoadErrorDialog(String message) {
        // Offers cancel or a reload that calls refreshVideos again, and marks the pending refresh
        // as failed.
        EJAlertDialog dialog = new EJAlertDialog(getActivity());
        dialog.setTitle("温馨提示");
        dialog.setMessage(message);
        dialog.setButton(0, "取消", null);
        dialog.setButton(2, "重新加载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                afterSaleVideoPresenter.refreshVideos();
            }
        });
        dialog.show();
        refreshView.refreshFinish(PullToRefreshLayout.FAIL);
    }

    @Override
    public void showVideoList(List<AfterSaleVideoResponse.VideoBean> localVideoList) {
        // An empty list hides the RecyclerView and shows the record button only for the COMPANY or
        // AFTER_SALE duty. A non-empty list hides the record button, so a new recording can only
        // start from an empty list.
        isDataLoaded = true;
        if (RuleUtils.isEmptyList(localVideoList)) {
            rvVideo.setVisibility(View.GONE);
            if (afterSaleVideoPresenter.userDuty == Role.COMPANY.getCode()
                    || afterSaleVideoPresenter.userDuty == Role.AFTER_SALE.getCode()
                    ) {
                ibVideo.setVisibility(View.VISIBLE);
            }
        } else {
            ibVideo.setVisibility(View.GONE);
            rvVideo.setVisibility(View.VISIBLE);
        }
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        videoAdapter.replaceData(localVideoList);
    }

    @Override
    public void updateProgress(int progress) {
        // Horizontal style is set at creation because the dialog is built once and then reused.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle("正在上传");
            progressDialog.setProgressDrawable(getActivity().getResources().getDrawable(com.selleto.module.videoworksitelibrary.R.drawable.orange_horizontal_progressbar));
            progressDialog.setCancelable(false);
        }
        progressDialog.setProgress(progress);
        // Skips show() while the dialog is already up, since this runs for every progress update.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onUploadFinish(boolean success) {
        // A successful upload triggers a refresh that reloads the list. A failed one only closes
        // the dialog and keeps the current list and selection.
        progressDialog.dismiss();
        if (success) {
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
        // The recorder writes to the path from the presenter, and completion is seen in
        // onActivityResult under REQUEST_RECORD.
        startActivityForResult(intent, REQUEST_RECORD);
    }

    @Override
    public void startVideoPlayer(AfterSaleVideoResponse.VideoBean video) {
        Bundle bundle = new Bundle();
        bundle.putString("videoUrl", video.videoUrl);
        // The title passed to the player says whether the video is uploaded or not, based on
        // isRemote.
        if (video.isRemote()) {
            bundle.putString("videoName", "已上传视频");
        } else {
            bundle.putString("videoName", "未上传视频");
        }
        Launcher.openActivity(getActivity(), VideoPlayActivity.class, bundle);
    }

    @Override
    public void showOperationPopup(final AfterSaleVideoResponse.VideoBean video) {
        // A one-entry menu where index 0 is delete. Deletion needs a second confirmation before
        // deleteVideo runs.
        new AlertDialog.Builder(getActivity())
                .setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            EJAlertDialog.buildAlert(getActivity(), "确定要删除该视频?", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    afterSaleVideoPresenter.deleteVideo(video);
                                }
                            }).show();
                        }
                    }
                }).show();
    }

    @Override
    public void setResult(int result) {
        // Sets the host activity's result code, so it affects whatever started that activity.
        getActivity().setResult(result);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The local list is reloaded only when recording finished with RESULT_OK; a cancelled
        // recording leaves it unchanged.
        if (requestCode == REQUEST_RECORD && resultCode == Activity.RESULT_OK) {
            afterSaleVideoPresenter.loadLocalVideos();
        }
    }

    /**
     * Holds the views of the item_worksite_video row layout, taken from the videoworksitelibrary
     * resources.
     */
    static class VideoHolder extends BaseRecycleViewAdapter.BaseViewHolder {
        ImageView ivContent;
        ImageView ivIsUploaded;
        ImageView ivPlay;
        CheckBox cbIsChecked;
        TextView tvError;
        RelativeLayout rlImg;

        public VideoHolder(final View view) {
            super(view);
            ivContent = (ImageView) view.findViewById(com.selleto.module.videoworksitelibrary.R.id.iv_content);
            ivIsUploaded = (ImageView) view.findViewById(com.selleto.module.videoworksitelibrary.R.id.iv_is_uploaded);
            cbIsChecked = (CheckBox) view.findViewById(com.selleto.module.videoworksitelibrary.R.id.cb_is_checked);
            tvError = (TextView) view.findViewById(com.selleto.module.videoworksitelibrary.R.id.tv_error);
            ivPlay = (ImageView) view.findViewById(com.selleto.module.videoworksitelibrary.R.id.iv_play);
            rlImg = (RelativeLayout) view.findViewById(com.selleto.module.videoworksitelibrary.R.id.rl_img);
        }
    }

    /**
     * Binds uploaded and local videos differently and lets the user check at most one local video.
     */
    static class VideoAdapter extends BaseRecycleViewAdapter<AfterSaleVideoResponse.VideoBean, VideoHolder> {
        interface OnVideoClickListener {
            void onChecked(int selectPosition);
        }

        OnVideoClickListener onVideoClickListener;

        public VideoAdapter(Context mContext, List<AfterSaleVideoResponse.VideoBean> mDatas, OnVideoClickListener onVideoClickListener) {
            super(mContext, mDatas);
            this.onVideoClickListener = onVideoClickListener;
        }

        /**
         * Only delegates to the base class; the selection state lives on each VideoBean and
         * arrives with the new data.
         */
        @Override
        public void replaceData(List<AfterSaleVideoResponse.VideoBean> datas) {
            super.replaceData(datas);
        }

        public AfterSaleVideoResponse.VideoBean getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public void onBindData(final VideoHolder holder, final int position) {
            final AfterSaleVideoResponse.VideoBean item = mDatas.get(position);
            // Uploaded items show the uploaded marker and the play icon, with no checkbox. A
            // thumbnail URL ending in "gif" is replaced by the default image; any other URL is
            // loaded as given.
            if (item.isRemote()) {
                holder.ivIsUploaded.setEnabled(true);
                holder.cbIsChecked.setVisibility(View.GONE);
                holder.ivPlay.setVisibility(View.VISIBLE);
                if (item.videoImg.endsWith("gif")) {
                    holder.ivContent.setImageResource(com.selleto.module.videoworksitelibrary.R.mipmap.common_default_img);
                } else {
                    ImageLoaderTools.displayImage(item.videoImg, holder.ivContent, ImageLoaderTools.getDisplayImageOptions());
                }
            } else {
                holder.ivIsUploaded.setEnabled(false);
                holder.cbIsChecked.setVisibility(View.VISIBLE);
                holder.ivPlay.setVisibility(View.GONE);
                ImageLoaderTools.displayImage(new StringBuilder().append("file://").append(item.videoImg).toString(), holder.ivContent, ImageLoaderTools.getDisplayImageOptions());
                // The state is set before any handling and a click listener is used rather than a
                // change listener, so this programmatic setChecked triggers no callback.
                holder.cbIsChecked.setChecked(item.isChecked);
                holder.cbIsChecked.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing every flag first keeps at most one item checked. A checked box
                        // then marks this item and reports its position; an unchecked box reports
                        // -1. notifyDataSetChanged redraws the other rows so their boxes clear.
                        for (AfterSaleVideoResponse.VideoBean videoBean : mDatas) {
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
                        notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public VideoHolder onBindView(ViewGroup parent, int viewType) {
            return new VideoHolder(inflateItemView(parent, com.selleto.module.videoworksitelibrary.R.layout.item_worksite_video));
        }

        public AfterSaleVideoResponse.VideoBean getSelectedItem() {
            // Returns the first checked item, or null when none is checked, such as after an
            // uncheck or a data replacement without flags.
            for (AfterSaleVideoResponse.VideoBean mData : mDatas) {
                if (mData.isChecked) {
                    return mData;
                }
            }
            return null;
        }
    }

}

/*
 * Screen that lists local and remote videos and lets the user check one local video to upload,
 * record a new one, play any row, or hand a long press to the presenter. It is the View side of
 * VideoUploadContract. initData creates the presenter, loads local videos and, when online, starts
 * a pull-to-refresh that calls presenter.refreshVideos, and the presenter answers through
 * showVideoList, showUploadState, updateProgress and the other callbacks. The selection lives in
 * each bean's isChecked flag inside VideoAdapter. The bean sent to uploadVideo is kept in
 * videoUploadBean so progress reports can be matched to rows by VideoUrl until a successful finish
 * clears it.
 */
package com.selleto.module.videoworksitelibrary.videoupload;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.camera.video_play.VideoPlayActivity;
import com.selleto.module.camera.video_recorder.VideoRecorderActivity;
import com.selleto.module.videoworksitelibrary.R;

import java.util.List;

public class VideoUploadActivity extends BaseActivity implements VideoUploadContract.View {
    /**
     * Request code of startVideoRecorder; only results under it reload the list after a
     * recording.
     */
    public static final int REQUEST_RECORD = 0;
    /**
     * Created in initData, so it is null until then, and every listener below that calls it relies
     * on that order.
     */
    VideoUploadPresenter presenter;
    PullToRefreshLayout refreshView;
    PullableRelativeLayout prlView;
    RecyclerView rvVideo;
    ImageButton ibUpload;
    VideoAdapter videoAdapter;

    /**
     * Log tag used when the recorder output path is logged in startVideoRecorder.
     */
    private String TAG = VideoUploadActivity.class.getSimpleName();
    TextView info_tv;
    /**
     * Video handed to the latest upload request; updateProgress marks rows with the same VideoUrl,
     * and onUploadFinish(true) clears it, after which progress reports are ignored.
     */
    VideoUploadBean videoUploadBean;

    /**
     * Info text shown when showUploadState receives 1.
     */
    String type1 = "此视频将在个人主页工地承诺视频处展示";
    /**
     * Info text shown when showUploadState receives 0.
     */
    String type0 = "当前视频权限为不可覆盖，请联系后台文员处理";
    /**
     * Last state passed to showUploadState; it starts at 0, so the upload button cannot be enabled
     * until the presenter reports 1.
     */
    int IsUpload = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.ac_videoupload;
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initView() {
        initTitle();
        info_tv = findView(R.id.info_tv);
        rvVideo = findView(R.id.rv_video);
        ibUpload = findView(R.id.ib_upload);
        prlView = findView(R.id.prl_view);
        refreshView = findView(R.id.refreshView);

        // The connectivity check runs first, then a confirmation dialog warns that a new upload
        // replaces the earlier one. The checked row is read only when the user confirms, so the
        // upload uses whatever is selected at that moment.
        ibUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                /*判断网络*/
                if (!NetUtils.isConnected(VideoUploadActivity.this, true)) {
                    return;
                }

                //真正上传的时候
                EJAlertDialog.buildAlert(VideoUploadActivity.this, "确认是否上传？如果您已经上传过视频，新的视频将会覆盖之前上传的视频，请谨慎操作。", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        videoUploadBean = videoAdapter.getSelectedItem();
                        // With no checked row, confirming does nothing.
                        if (videoUploadBean != null) {
                            presenter.uploadVideo(videoUploadBean);
                        }
                    }
                }).show();

            }
        });


        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvVideo.setLayoutManager(linearLayoutManager);
        // Only pull-down refresh is used; pull-up is off and onLoadMore below is left empty.
        prlView.setCanPullUp(false);
        // Lets a pull-down start only when the list is empty or fully scrolled to the top. For
        // example, if position 0 is visible but its top is at -20 px, the result is false and the
        // list scrolls instead of refreshing.
        prlView.setOnCheckPullDownListener(new PullableRelativeLayout.OnCheckPullDownListener() {
            @Override
            public boolean onCheckPullDown() {
                //判断第一个item是否完全显示出来
                if (linearLayoutManager.getItemCount() == 0) {
                    return true;
                }
                return linearLayoutManager.findFirstVisibleItemPosition() == 0 && linearLayoutManager.getChildAt(0).getTop() >= 0;
            }
        });
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                presenter.refreshVideos();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });

        // The adapter reports the checked row's position, or -1 when the box is cleared;
        // enableUpload then also requires IsUpload == 1.
        videoAdapter = new VideoAdapter(new OnVideoClickListener() {
            @Override
            public void onChecked(int postion) {
                enableUpload(postion >= 0);
            }
        });
        rvVideo.setAdapter(videoAdapter);
        // Tapping a row opens the player for that video, whether local or remote.
        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startVideoPlayer(videoAdapter.getItem(position));
            }
        });
        // The long press goes to the presenter to decide what to show; returning true consumes the
        // event.
        videoAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                presenter.onItemLongClick(videoAdapter.getItem(position));
                return true;
            }
        });
    }

    /**
     * Sets the title and a right-hand button that starts recording. startRecorder only asks the
     * presenter for an output path; the recorder itself is launched from startVideoRecorder.
     */
    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("宣传视频");

        mTopBar.clearAndAddRightBtn(R.drawable.selector_btn_video, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRecorder();
            }
        });

    }

    /**
     * The presenter must exist before loadLocalVideos. Local videos are loaded every time, but the
     * server refresh runs automatically only when a connection is present, so an offline user sees
     * only local rows.
     */
    @Override
    public void initData() {
        presenter = new VideoUploadPresenter(this);
        presenter.start();

        presenter.loadLocalVideos();

        if (NetUtils.isConnected(this)) {
            refreshView.autoRefresh();
        }
    }

    public void startRecorder() {
        presenter.getVideoPath();
    }

    @Override
    public void showMsg(String msg) {
        // The refresh indicator is finished in every case, so a message from a failed load also
        // stops it; the toast appears only for a non-empty message.
        refreshView.refreshFinish(5);
        if (!StringUtils.isEmpty(msg)) {
            ToastUtil.showMessage(this, msg);
        }

    }

    /**
     * 显示上传状态
     *
     * @param uploadSate 1 可上传，0 不可覆盖
     */
    @Override
    public void showUploadState(int uploadSate) {
        // Values other than 0 and 1 are stored but leave info_tv unchanged. This does not re-run
        // enableUpload, so the button reflects the new state only on the next checkbox change.
        IsUpload = uploadSate;
        if (IsUpload == 1) {
            info_tv.setText(type1);
        } else if (IsUpload == 0) {
            info_tv.setText(type0);
        }
    }

    @Override
    public void showLoadErrorDialog(String msg) {
        // The error dialog offers cancel and a reload that calls refreshVideos again, and the
        // refresh indicator is ended in the failed state.
        EJAlertDialog dialog = new EJAlertDialog(this);
        dialog.setTitle("温馨提示");
        dialog.setMessage(msg);
        dialog.setButton(0, "取消", null);
        dialog.setButton(2, "重新加载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.refreshVideos();
            }
        });
        dialog.show();
        refreshView.refreshFinish(PullToRefreshLayout.FAIL);
    }

    @Override
    public void showEmptyPage() {

    }

    @Override
    public void showVideoList(List<VideoUploadBean> videoList) {
        // replaceData swaps in the whole list, so earlier rows and their in-memory check and
        // progress flags are dropped unless the same objects come back.
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        videoAdapter.replaceData(videoList);
    }

    @Override
    public void updateProgress(int progress) {
        // Progress is ignored when no upload is tracked, for example after a successful finish.
        if (videoUploadBean != null) {
            for (VideoUploadBean _videoBean : videoAdapter.getData()) {
                // Every row's VideoUrl must be non-null here, since equals is called on it. A
                // matching row is marked uploading; for example, progress 40 makes its bar show 40
                // and its label "40%".
                if (_videoBean.VideoUrl.equals(videoUploadBean.VideoUrl)) {
                    _videoBean.uploadState = 1;
                    _videoBean.uploadProgressbar = progress;
                }

            }
            // The whole list is redrawn, so convert shows the new percentage on the matching rows.
            videoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onUploadFinish(boolean success) {
        // A failed upload keeps the tracked video, so later progress reports still reach its row.
        // Neither case resets the row's uploadState.
        if (success) {
            videoUploadBean = null;
        }
    }

    @Override
    public void enableUpload(boolean enable) {
        // Both conditions are needed: a checked row (enable) and an upload state of 1.
        ibUpload.setEnabled(enable && IsUpload == 1);
    }

    @Override
    public void startVideoRecorder(String videoPath) {
        // The recorder gets the output path and an empty shootText, and its result returns under
        // REQUEST_RECORD.
        Intent intent = new Intent(this, VideoRecorderActivity.class);
        CL.e(TAG, "录制视频的路径===" + videoPath);
        intent.putExtra("outputPath", videoPath);
        intent.putExtra("shootText", "");
        startActivityForResult(intent, REQUEST_RECORD);
    }

    @Override
    public void startVideoPlayer(VideoUploadBean video) {
        // The player gets the video URL and a title that depends on whether the row is remote.
        Bundle bundle = new Bundle();
        bundle.putString("videoUrl", video.VideoUrl);
        if (video.isRemote()) {
            bundle.putString("videoName", "已上传视频");
        } else {
            bundle.putString("videoName", "未上传视频");
        }

        Launcher.openActivity(this, VideoPlayActivity.class, bundle);
    }

    @Override
    public void showOperationPopup(final VideoUploadBean video) {
        new AlertDialog.Builder(this)
                .setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            EJAlertDialog.buildAlert(VideoUploadActivity.this, "确定要删除该视频?", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    presenter.deleteVideo(video);
                                }
                            }).show();
                        }
                    }
                })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful recording reloads the local list; a cancelled or failed one leaves it
        // as it is.
        if (requestCode == REQUEST_RECORD) {
            if (resultCode == RESULT_OK) {
                presenter.loadLocalVideos();
            }

        }
    }

    /**
     * Binds each row. Remote rows have no checkbox and load their thumbnail from ImgUrl. Local
     * rows show a checkbox, a thumbnail from the local path and, while uploading, a progress bar.
     */
    class VideoAdapter extends BaseQuickAdapter<VideoUploadBean, BaseViewHolder> {
        OnVideoClickListener onVideoClickListener;

        public VideoAdapter(OnVideoClickListener onVideoClickListener) {
            super(R.layout.item_worksite_video);
            this.onVideoClickListener = onVideoClickListener;
        }

        @Override
        protected void convert(final BaseViewHolder helper, final VideoUploadBean item) {
            ImageView ivContent = (ImageView) helper.getView(R.id.iv_content);
            ImageView ivPlay = (ImageView) helper.getView(R.id.iv_play);
            ImageView ivIsUploaded = (ImageView) helper.getView(R.id.iv_is_uploaded);
            final CheckBox cbIsChecked = (CheckBox) helper.getView(R.id.cb_is_checked);

            final ProgressBar uploadProgressbar = (ProgressBar) helper.getView(R.id.progressBar);
            final TextView uploadProgressbar_tv = (TextView) helper.getView(R.id.upload_tv);
            if (item.isRemote()) {
                ivIsUploaded.setEnabled(true);
                cbIsChecked.setVisibility(View.GONE);
                ivPlay.setVisibility(View.VISIBLE);
                uploadProgressbar.setVisibility(View.GONE);
                uploadProgressbar_tv.setVisibility(View.GONE);

                // ImgUrl must be non-null; a remote thumbnail ending in "gif" is not loaded and
                // shows the default image instead.
                if (item.ImgUrl.endsWith("gif")) {
                    ivContent.setImageResource(R.mipmap.common_default_img);
                } else {
                    ImageLoaderTools.displayImage(item.ImgUrl, ivContent, ImageLoaderTools.getDisplayImageOptions());
                }
            } else {
                ivIsUploaded.setEnabled(false);
                cbIsChecked.setVisibility(View.VISIBLE);
                ivPlay.setVisibility(View.VISIBLE);

                ImageLoaderTools.displayImage("file://" + item.ImgUrl, ivContent, ImageLoaderTools.getDisplayImageOptions());
                cbIsChecked.setChecked(item.isChecked);
                // Every row's flag is cleared before this row is set, so at most one row stays
                // checked. For example, with A checked, checking B leaves only B checked and
                // reports B's position; unchecking B clears all rows and reports -1.
                cbIsChecked.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (VideoUploadBean _videoBean : getData()) {
                            _videoBean.isChecked = false;
                        }
                        if (((CheckBox) v).isChecked()) {
                            item.isChecked = true;
                            if (onVideoClickListener != null) {
                                onVideoClickListener.onChecked(helper.getAdapterPosition());
                            }
                        } else {
                            if (onVideoClickListener != null) {
                                onVideoClickListener.onChecked(-1);
                            }
                        }
                        // The full redraw is needed so other rows' checkboxes show their cleared
                        // flags.
                        notifyDataSetChanged();
                    }
                });
                //上传中，显示进度
                if (item.uploadState == 1) {
                    ivPlay.setVisibility(View.GONE);
                    uploadProgressbar.setVisibility(View.VISIBLE);
                    uploadProgressbar.setProgress(item.uploadProgressbar);
                    uploadProgressbar_tv.setVisibility(View.VISIBLE);
                    uploadProgressbar_tv.setText(item.uploadProgressbar + "%");

                } else {
                    uploadProgressbar_tv.setText("");
                    uploadProgressbar.setVisibility(View.GONE);
                    ivPlay.setVisibility(View.VISIBLE);
                    uploadProgressbar_tv.setVisibility(View.GONE);
                }

            }
        }

        /**
         * Returns the first checked row or null. Only local rows show a checkbox, so a selection
         * made in the list is always a local video.
         */
        public VideoUploadBean getSelectedItem() {
            for (VideoUploadBean _videoBean : getData()) {
                if (_videoBean.isChecked) {
                    return _videoBean;
                }
            }
            return null;
        }
    }

    /**
     * Gets the position of the row just checked, or -1 when the check is cleared.
     */
    interface OnVideoClickListener {
        void onChecked(int postion);
    }
}

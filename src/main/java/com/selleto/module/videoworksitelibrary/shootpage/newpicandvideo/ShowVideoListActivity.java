/*
 * Screen listing a step's videos in a three-column grid, where the user records, plays, deletes
 * and uploads them through WorkSiteVideoPresenter. initVariable builds the presenter and adapter
 * from the ShootPageBundle, and initView and initData then use both. initData loads the local
 * videos and starts a pull refresh when online, and showVideoList replaces the grid contents.
 * Checkboxes on local items allow one selection, which enables the upload button. Progress
 * callbacks find the uploading row by videoUrl, and a successful upload refreshes the list and
 * posts EventBus events. Recording goes from the title button through presenter.getVideoPath to
 * startVideoRecorder, and a RESULT_OK return reloads the local list.
 */
package com.selleto.module.videoworksitelibrary.shootpage.newpicandvideo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.selleto.module.videoworksitelibrary.shootpage.newpicandvideo.event.VideoUploadResultEvent;
import com.selleto.module.videoworksitelibrary.shootpage.operation_record.OperationRecordUtils;
import com.selleto.module.videoworksitelibrary.shootpage.worksite_video.WorkSiteVideoContract;
import com.selleto.module.videoworksitelibrary.shootpage.worksite_video.WorkSiteVideoPresenter;
import com.selleto.module.videoworksitelibrary.shootpage.worksite_video.WorkSiteVideoResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShowVideoListActivity extends BaseActivity implements WorkSiteVideoContract.View {


    TextView header_standard;
    RecyclerView rvVideo;

    ImageButton ibUpload;
    PullableRelativeLayout prlView;

    PullToRefreshLayout refreshView;

    /**
     * Created in initVariable rather than initView, because initView attaches it to the
     * RecyclerView.
     */
    VideoAdapter videoAdapter;
    WorkSiteVideoContract.Presenter presenter;

    /**
     * Remembers the item confirmed for upload so updateProgress can find its row; it stays null
     * until the upload dialog is confirmed.
     */
    WorkSiteVideoResponse.VideoBean uploadVideoBean;
    /**
     * Copied from the bundle and passed to the operation record written when a video is played.
     */
    String stepId;
    /**
     * Request code for the recorder launch; onActivityResult reacts only to this code.
     */
    public static final int REQUEST_RECORD = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.ac_showvideolist;
    }

    @Override
    public void initVariable() {
        int type = getIntent().getIntExtra("type", 0);
        // The presenter and adapter are built only when the intent's "type" extra is 1.
        if (type == 1) {
            ShootPageBundle shootPageBundle = getIntent().getBundleExtra("Bundle").getParcelable("ShootPageBundle");
            stepId = shootPageBundle.stepId;
            presenter = new WorkSiteVideoPresenter(this, shootPageBundle);
            presenter.start();
            // The adapter starts empty, and the list arrives later through showVideoList; a
            // position of 0 or more enables upload and -1 disables it.
            videoAdapter = new VideoAdapter(new ArrayList<WorkSiteVideoResponse.VideoBean>(), new VideoAdapter.OnVideoClickListener() {
                @Override
                public void onChecked(int selectPosition) {
                    enableUpload(selectPosition >= 0);
                }
            });

        }

    }


    @Override
    public void initView() {
        initTitle();
        header_standard = (TextView) findView(R.id.header_standard);
        rvVideo = (RecyclerView) findView(R.id.rv_video);
        ibUpload = (ImageButton) findView(R.id.ib_upload);
        prlView = (PullableRelativeLayout) findView(R.id.prl_view);
        refreshView = (PullToRefreshLayout) findView(R.id.refreshView);

        ibUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns before showing the dialog when NetUtils reports no connection.
                if (!NetUtils.isConnected(ShowVideoListActivity.this, true))
                    return;
                EJAlertDialog.buildAlert(ShowVideoListActivity.this, "确认是否上传？如果您已经上传过视频，新的视频将会覆盖之前上传的视频，请谨慎操作。", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The selection is read again when the user confirms; with nothing checked
                        // it is null and no upload starts.
                        uploadVideoBean = videoAdapter.getSelectedItem();
                        if (uploadVideoBean != null) {
                            // Calls getSelectedItem again, which returns the same first checked
                            // item stored just above.
                            presenter.uploadVideo(videoAdapter.getSelectedItem());
                        }
                    }
                }).show();
            }
        });


        // Three columns; each cell uses R.layout.item_worksite_video.
        rvVideo.setLayoutManager(new GridLayoutManager(this, 3));
        // Pull-up is turned off, which matches the empty onLoadMore below.
        prlView.setCanPullUp(false);
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                presenter.refreshVideos();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });


        rvVideo.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startVideoPlayer(videoAdapter.getItem(position));
            }
        });
        videoAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                presenter.onItemLongClick(videoAdapter.getItem(position));
                // Returning true consumes the long press so it does not also count as a click.
                return true;
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("验收标准");
        // The right title button starts recording by asking the presenter for an output path
        // first.
        mTopBar.addRightBtn(R.drawable.selector_btn_video, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRecorder();
            }
        });
    }

    @Override
    public void initData() {
        //刷新本地视频列表
        presenter.loadLocalVideos();
        //刷新最新的视频列表
        if (NetUtils.isConnected(this))
            refreshView.autoRefresh();
    }

    /**
     * The presenter picks the path and then calls back startVideoRecorder.
     */
    public void startRecorder() {
        presenter.getVideoPath();
    }


    @Override
    public void showMsg(String msg) {
        // Ends the refresh indicator before the toast; an empty msg only ends the refresh.
        refreshView.refreshFinish(5);
        if (!StringUtils.isEmpty(msg))
            ToastUtil.showMessage(this, msg);
    }

    @Override
    public void showLoadErrorDialog(String msg) {
        EJAlertDialog dialog = new EJAlertDialog(this);
        dialog.setTitle("温馨提示");
        dialog.setMessage(msg);
        dialog.setButton(0, "取消", null);
        // Reload calls refreshVideos again; cancel closes the dialog with no listener.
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
    public void showVideoList(List<WorkSiteVideoResponse.VideoBean> videoList) {
        // Marks the refresh as succeeded before swapping the data, so each load result stops the
        // spinner.
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        videoAdapter.replaceData(videoList);
    }

    /**
     * Sets uploadState to 1 and the new progress on every row whose videoUrl matches the uploading
     * item, then redraws all rows. For example, progress 40 makes convert hide the play icon and
     * show the bar at 40 with "40%". Calls that arrive before an upload is confirmed change
     * nothing.
     */
    @Override
    public void updateProgress(int progress) {
        if (uploadVideoBean != null) {
            for (WorkSiteVideoResponse.VideoBean _videoBean : videoAdapter.getData()) {
                if (_videoBean.videoUrl.equals(uploadVideoBean.videoUrl)) {
                    _videoBean.uploadState = 1;
                    _videoBean.uploadProgressbar = progress;
                }

            }
            videoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onUploadFinish(boolean success) {
        // Only success reacts here: it refreshes the list and posts a VideoUploadResultEvent and
        // the string "VideoUpLoadOK", each reaching subscribers of that type.
        if (success) {
            refreshView.autoRefresh();
            EventBus.getDefault().post(new VideoUploadResultEvent());
            EventBus.getDefault().post("VideoUpLoadOK");
        }
    }

    @Override
    public void enableUpload(boolean enable) {
        ibUpload.setEnabled(enable);
    }

    @Override
    public void startVideoRecorder(String outputPath) {
        // The recorder gets the output path and the presenter's shoot text, and its result returns
        // under REQUEST_RECORD.
        Intent intent = new Intent(this, VideoRecorderActivity.class);
        intent.putExtra("outputPath", outputPath);
        intent.putExtra("shootText", (presenter.getShootText()));
        startActivityForResult(intent, REQUEST_RECORD);
    }

    @Override
    public void startVideoPlayer(WorkSiteVideoResponse.VideoBean videoBean) {
        //添加视频播放的操作记录
        OperationRecordUtils.saveOperationRecord(VWLHelper.getUser().id, stepId, 199);
        Bundle bundle = new Bundle();
        bundle.putString("videoUrl", videoBean.videoUrl);
        // The label the player receives depends only on isRemote.
        if (videoBean.isRemote()) {
            bundle.putString("videoName", "已上传视频");
        } else {
            bundle.putString("videoName", "未上传视频");
        }
        Launcher.openActivity(this, VideoPlayActivity.class, bundle);
    }

    @Override
    public void showOperationPopup(final WorkSiteVideoResponse.VideoBean videoBean) {
        // The list has one entry, so which == 0 is its only choice, and a second confirmation
        // dialog comes before the delete.
        new AlertDialog.Builder(this)
                .setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            EJAlertDialog.buildAlert(ShowVideoListActivity.this, "确定要删除该视频?", new DialogInterface.OnClickListener() {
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
    public void showStandard(String standardPic) {
        // An empty standard gets a placeholder that depends on connectivity: one text when online,
        // another asking the user to connect when offline.
        if (StringUtils.isEmpty(standardPic)) {
            if (NetUtils.isConnected(this)) {
                standardPic = "[未设置]";
            } else {
                standardPic = "[请联网获取]";
            }
        }
        header_standard.setText("拍摄标准：" + standardPic);
        header_standard.setVisibility(View.VISIBLE);
    }


    /**
     * Binds VideoBean rows; remote videos show a play icon, while local ones get a single-choice
     * checkbox and upload progress.
     */
    public static class VideoAdapter extends BaseQuickAdapter<WorkSiteVideoResponse.VideoBean, BaseViewHolder> {
        /**
         * Holds the list passed to the constructor; the methods shown read getData() from the base
         * adapter instead.
         */
        List<WorkSiteVideoResponse.VideoBean> mDatas;
        VideoAdapter.OnVideoClickListener onVideoClickListener;

        public VideoAdapter(@Nullable List<WorkSiteVideoResponse.VideoBean> datas, OnVideoClickListener onVideoClickListener) {
            super(R.layout.item_worksite_video);
            mDatas = datas;
            this.onVideoClickListener = onVideoClickListener;
        }

        @Override
        protected void convert(final BaseViewHolder holder, final WorkSiteVideoResponse.VideoBean item) {
            ImageView ivIsUploaded = holder.getView(R.id.iv_is_uploaded);
            CheckBox cbIsChecked = holder.getView(R.id.cb_is_checked);
            ImageView ivPlay = holder.getView(R.id.iv_play);
            ImageView ivContent = holder.getView(R.id.iv_content);
            ProgressBar uploadProgressbar = (ProgressBar) holder.getView(R.id.progressBar);
            TextView uploadProgressbar_tv = (TextView) holder.getView(R.id.upload_tv);

            // Progress views are hidden first because holders are reused; later branches show them
            // again only for a local item with uploadState 1.
            uploadProgressbar.setVisibility(View.GONE);
            uploadProgressbar_tv.setVisibility(View.GONE);
            if (item.isRemote()) {
                ivIsUploaded.setEnabled(true);
                cbIsChecked.setVisibility(View.GONE);
                ivPlay.setVisibility(View.VISIBLE);
                Log.e("VideoAdapter", "服务器返回的视频数据  装载到适配器中的图片=" + item.videoImg + ",视频=" + item.videoUrl);
                // Remote thumbnails ending in "gif" get the default image instead of being loaded.
                if (item.videoImg.endsWith("gif")) {
                    ivContent.setImageResource(R.mipmap.common_default_img);
                } else {
                    ImageLoaderTools.displayImage(item.videoImg, ivContent, ImageLoaderTools.getDisplayImageOptions());
                }
            } else {
                Log.e("VideoAdapter", "本地数据库返回的视频数据  装载到适配器中的图片=" + item.videoImg + ",视频=" + item.videoUrl);
                ivIsUploaded.setEnabled(false);
                cbIsChecked.setVisibility(View.VISIBLE);
                ImageLoaderTools.displayImage("file://" + item.videoImg, ivContent, ImageLoaderTools.getDisplayImageOptions());
                CL.e(TAG, "当前状态的item.isChecked====" + item.isChecked);
                cbIsChecked.setChecked(item.isChecked);
                // Clears isChecked on every item, then sets it on this one if its box is now
                // checked, so at most one item is selected. For example, with A checked, tapping B
                // leaves only B checked and reports B's position. Unchecking reports -1, and the
                // full redraw clears any other visible box.
                cbIsChecked.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (WorkSiteVideoResponse.VideoBean videoBean : getData()) {
                            videoBean.isChecked = false;
                        }
                        if (((CheckBox) v).isChecked()) {
                            item.isChecked = true;
                            if (onVideoClickListener != null) {
                                onVideoClickListener.onChecked(holder.getAdapterPosition());
                            }
                        } else {
                            if (onVideoClickListener != null) {
                                onVideoClickListener.onChecked(-1);
                            }
                        }
                        notifyDataSetChanged();
                    }
                });

                // State 1 marks an upload in progress, set by updateProgress; in that state the
                // bar and percent replace the play icon.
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
         * Returns the first item with isChecked set, or null; the click handler keeps at most one
         * item checked.
         */
        public WorkSiteVideoResponse.VideoBean getSelectedItem() {
            CL.e(TAG, "mDatas 长度===" + getData().size());
            for (WorkSiteVideoResponse.VideoBean videoBean : getData()) {
                CL.e(TAG, "mDatas里面的状态===" + videoBean.isChecked);
                if (videoBean.isChecked) {
                    return videoBean;
                }
            }
            return null;
        }

        /**
         * Reports the checked item's adapter position, or -1 when the selection was cleared.
         */
        interface OnVideoClickListener {
            void onChecked(int selectPosition);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful recording reloads the local list and posts a VideoUploadResultEvent; a
        // cancelled one does neither.
        if (requestCode == REQUEST_RECORD && resultCode == RESULT_OK) {
            presenter.loadLocalVideos();
            EventBus.getDefault().post(new VideoUploadResultEvent());
        }
    }
}

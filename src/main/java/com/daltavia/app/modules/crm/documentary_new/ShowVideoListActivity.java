/*
 * Shows the videos of one strategy node in a three-column grid, lets the user check one local
 * recording and upload it, and offers play, delete and record actions. The activity is the view
 * side of CrmVideoContract. initVariable builds the presenter and adapter from the intent,
 * initView wires them to the widgets, and initData asks the presenter for local videos. The
 * presenter then answers through showVideoList, updateProgress, onUploadFinish and the other view
 * methods. Selection lives in the beans' isChecked flags inside the adapter. Upload progress is
 * matched to the chosen bean by VideoUrl.
 */
package com.daltavia.app.modules.crm.documentary_new;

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
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.module.camera.video_play.VideoPlayActivity;
import com.selleto.module.camera.video_recorder.VideoRecorderActivity;
import com.daltavia.app.R;
import com.daltavia.app.modules.crm.documentary_new.fragments.bean.CelueDetailsNodeInfoVideoBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShowVideoListActivity extends BaseActivity implements CrmVideoContract.View {


    RecyclerView rvVideo;
    ImageButton ibUpload;
    TextView header_standard;
    CrmVideoContract.Presenter presenter;
    VideoAdapter videoAdapter;
    /**
     * Starts empty and is replaced by the list from the intent. The list goes to the presenter,
     * not to the adapter, which gets its rows later through showVideoList.
     */
    private List<CelueDetailsNodeInfoVideoBean> mVideoList = new ArrayList();
    /**
     * Request code for the recorder screen; onActivityResult reacts only to this value.
     */
    public static final int REQUEST_RECORD = 0;
    /**
     * Taken from the first bean of the incoming list, so the whole list is treated as belonging to
     * that one node.
     */
    int nodeId;
    /**
     * Holds the base directory from the "videoPath" extra, then gets the node folder appended. For
     * example, a base of "/sdcard/v" with nodeId 12 becomes "/sdcard/v/12/".
     */
    private String videoPath;
    /**
     * Set when an upload is confirmed; updateProgress finds rows by its VideoUrl. While it is
     * null, progress updates change nothing.
     */
    CelueDetailsNodeInfoVideoBean uploadVideoBean;

    @Override
    public int getLayoutResId() {
        return R.layout.crm_showvideolist;
    }

    @Override
    public void initVariable() {

        // The video list comes inside a nested Bundle stored under the key "Bundle", not as a
        // direct extra of the intent.
        Bundle mBundle = getIntent().getBundleExtra("Bundle");
        List<CelueDetailsNodeInfoVideoBean> VideoList = mBundle.getParcelableArrayList("VideoList");
        this.videoPath = getIntent().getStringExtra("videoPath");
        // An empty or missing list shows an error message and finishes the activity. Otherwise the
        // presenter and adapter are created here.
        if (!RuleUtils.isEmptyList(VideoList)) {
            this.mVideoList = VideoList;
            nodeId = VideoList.get(0).CeLueDetailsNodeInfoItemBeanID;
            this.videoPath = videoPath + "/" + nodeId + "/";
            presenter = new CrmVideoPresenter(this, VideoList, videoPath);
            this.presenter.start();
            // The adapter begins with no rows. Its check callback reports -1 when the user
            // unchecks, which disables the upload button; any position of 0 or more enables it.
            videoAdapter = new VideoAdapter(new ArrayList<CelueDetailsNodeInfoVideoBean>(), new VideoAdapter.OnVideoClickListener() {
                @Override
                public void onChecked(int selectPosition) {
                    enableUpload(selectPosition >= 0);

                }
            });
        } else {
            showMsg("传入参数错误");
            finish();
        }
    }

    @Override
    public void initView() {
        initTitle();
        header_standard = findView(R.id.header_standard);
        rvVideo = findView(R.id.rv_video);
        ibUpload = findView(R.id.ib_upload);
        ibUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no connection the click ends here and no confirmation dialog appears.
                if (!NetUtils.isConnected(ShowVideoListActivity.this, true)) {
                    return;
                }
                EJAlertDialog.buildAlert(ShowVideoListActivity.this
                        , "确认是否上传？如果您已经上传过视频，新的视频将会覆盖之前上传的视频，请谨慎操作。"
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The checked item is read only after the user confirms. It is
                                // kept for progress matching; if nothing is checked the field
                                // becomes null and no upload starts.
                                uploadVideoBean = videoAdapter.getSelectedItem();
                                if (uploadVideoBean != null) {
                                    presenter.uploadVideo(videoAdapter.getSelectedItem());
                                }
                            }
                        }).show();

            }
        });

        // Three columns per row.
        rvVideo.setLayoutManager(new GridLayoutManager(this, 3));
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
                // Returning true consumes the long press, so the normal item click does not also
                // fire and start playback.
                presenter.onItemLongClick(videoAdapter.getItem(position));
                return true;
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        this.mTopBar.setText("子节点视频");
    }

    @Override
    public void initData() {
        presenter.loadLocalVideos();
        // The returned connectivity result is not used here.
        NetUtils.isConnected(this);
    }


    /**
     * 启动录像操作，先向 presenter 获取视频保存路径
     */
    public void startRecorder() {
        this.presenter.getVideoPath();
    }


    @Override
    public void showMsg(String msg) {
        // Null or empty messages are dropped, so no blank toast appears.
        if (!StringUtils.isEmpty(msg)) {
            ToastUtil.showMessage(this, msg);
        }
    }

    @Override
    public void showLoadErrorDialog(String msg) {

        EJAlertDialog dialog = new EJAlertDialog(this);
        dialog.setTitle("温馨提示");
        dialog.setMessage(msg);
        dialog.setButton(0, "取消", null);
        dialog.setButton(2, "重新加载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reload hands the retry to the presenter, which reports back through
                // showVideoList or this dialog again.
                presenter.refreshVideos();
            }
        });
        dialog.show();

    }

    @Override
    public void showVideoList(List<CelueDetailsNodeInfoVideoBean> videoList) {
        // Replaces all rows and redraws the grid; any earlier isChecked flags are only those
        // carried by the new beans.
        videoAdapter.replaceData(videoList);
    }

    @Override
    public void updateProgress(int progress) {

        // Every row whose VideoUrl equals the selected bean's is marked with status 1 and given
        // the progress value. For example, progress 40 makes convert show the bar at 40 and the
        // text "40%". The whole grid is redrawn on each update.
        if (uploadVideoBean != null) {
            for (CelueDetailsNodeInfoVideoBean _videoBean : videoAdapter.getData()) {
                if (_videoBean.VideoUrl.equals(uploadVideoBean.VideoUrl)) {
                    _videoBean.uploadStatus = 1;
                    _videoBean.uploadProgress = progress;
                }
            }
            videoAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onUploadFinish(boolean success) {
        if (success) {
            // Only success posts the string event "VideoUpLoadOK" on the default EventBus; a
            // failure posts nothing.
            EventBus.getDefault().post("VideoUpLoadOK");
        }
    }


    @Override
    public void enableUpload(boolean enable) {
        ibUpload.setEnabled(enable);
    }

    @Override
    public void startVideoRecorder(String videoPath) {

        Intent intent = new Intent(this, VideoRecorderActivity.class);
        // The recorder receives the target path under "outputPath". A RESULT_OK reply makes
        // onActivityResult reload the local list.
        intent.putExtra("outputPath", videoPath);
        startActivityForResult(intent, REQUEST_RECORD);
    }

    @Override
    public void startVideoPlayer(CelueDetailsNodeInfoVideoBean video) {

        Bundle bundle = new Bundle();
        bundle.putString("videoUrl", video.VideoUrl);
        // Type 0 marks a video returned by the server; every other type is labelled as a local,
        // not-yet-uploaded video.
        if (video.type == 0) {
            bundle.putString("videoName", "已上传视频");
        } else {
            bundle.putString("videoName", "未上传视频");
        }


        Launcher.openActivity(this, VideoPlayActivity.class, bundle);
    }

    @Override
    public void showOperationPopup(final CelueDetailsNodeInfoVideoBean video) {

        new AlertDialog.Builder(this)
                .setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The menu has a single entry, so index 0 is the only choice. Deletion
                        // still needs a second confirmation.
                        if (which == 0) {
                            EJAlertDialog.buildAlert(ShowVideoListActivity.this, "确定要删除该视频?", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    presenter.deleteVideo(video);
                                }
                            }).show();
                        }
                    }
                }).show();
    }

    @Override
    public void showStandard(String standard) {
        // An empty standard is replaced by a placeholder, chosen by whether the device is online
        // right now.
        if (StringUtils.isEmpty(standard)) {
            if (NetUtils.isConnected(this)) {
                standard = "[未设置]";
            } else {
                standard = "[请联网获取]";
            }
        }

        header_standard.setText("拍摄标准：" + standard);
        header_standard.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled recording or any other request code leaves the list as it is.
        if (requestCode == REQUEST_RECORD) {
            if (resultCode == RESULT_OK) {
                presenter.loadLocalVideos();
            }
        }

    }

    /**
     * Draws server and local videos differently and keeps the single-selection state in the beans'
     * isChecked flags.
     */
    public static class VideoAdapter extends BaseQuickAdapter<CelueDetailsNodeInfoVideoBean, BaseViewHolder> {

        List<CelueDetailsNodeInfoVideoBean> mDatas;
        OnVideoClickListener onVideoClickListener;


        public VideoAdapter(@Nullable List<CelueDetailsNodeInfoVideoBean> datas, OnVideoClickListener onVideoClickListener) {
            super(R.layout.item_worksite_video);
            this.mDatas = datas;
            this.onVideoClickListener = onVideoClickListener;
        }

        @Override
        protected void convert(final BaseViewHolder holder, final CelueDetailsNodeInfoVideoBean item) {

            ImageView ivIsUploaded = holder.getView(R.id.iv_is_uploaded);
            final CheckBox cbIsChecked = holder.getView(R.id.cb_is_checked);
            ImageView ivPlay = holder.getView(R.id.iv_play);
            ImageView ivContent = holder.getView(R.id.iv_content);
            ProgressBar uploadProgressbar = holder.getView(R.id.progressBar);
            TextView uploadProgressbar_tv = holder.getView(R.id.upload_tv);
            // Progress views are hidden first because holders are recycled. Only the local branch
            // shows them again, and only when the upload status is 1.
            uploadProgressbar.setVisibility(View.GONE);
            uploadProgressbar_tv.setVisibility(View.GONE);
            // Server videos get no check box and always show the play icon. Their thumbnail loads
            // from the URL, unless it ends in "gif", in which case a default image is used.
            if (item.type == 0) {
                //服务器返回的数据
                ivIsUploaded.setEnabled(true);
                cbIsChecked.setVisibility(View.GONE);
                ivPlay.setVisibility(View.VISIBLE);
                Log.e("VideoAdapter", "服务器返回的视频数据  装载到适配器中的图片=" + item.VideoImg + ",视频=" + item.VideoUrl);
                if (item.VideoImg.endsWith("gif")) {
                    ivContent.setImageResource(R.mipmap.common_default_img);
                } else {
                    ImageLoaderTools.displayImage(item.VideoImg, ivContent, ImageLoaderTools.getDisplayImageOptions());
                }
            } else {
                Log.e("VideoAdapter", "本地数据库返回的视频数据  装载到适配器中的图片=" + item.VideoImg + ",视频=" + item.VideoUrl);
                ivIsUploaded.setEnabled(false);
                cbIsChecked.setVisibility(View.VISIBLE);
                ImageLoaderTools.displayImage("file://" + item.VideoImg, ivContent, ImageLoaderTools.getDisplayImageOptions());
                CL.e(TAG, "当前状态的item.isChecked====" + item.isChecked);
                // The check box state is restored from the bean because the recycled view may
                // still show another row's state.
                cbIsChecked.setChecked(item.isChecked);
                cbIsChecked.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //选中一项将之前的选中的取消选中
                        for (CelueDetailsNodeInfoVideoBean _item : getData()) {
                            _item.isChecked = false;
                        }

                        if (((CheckBox) v).isChecked()) {
                            item.isChecked = true;
                            if (onVideoClickListener != null) {
                                // getAdapterPosition gives the row's current position rather than
                                // the one it had when bound.
                                onVideoClickListener.onChecked(holder.getAdapterPosition());
                            }
                        } else {
                            if (onVideoClickListener != null) {
                                onVideoClickListener.onChecked(-1);
                            }
                        }
                        // A full refresh redraws the other rows so their cleared check boxes show
                        // as unchecked.
                        notifyDataSetChanged();

                    }
                });

                // Status 1 means an upload is in progress: the play icon gives way to the bar and
                // a percentage text.
                if (item.uploadStatus == 1) {
                    ivPlay.setVisibility(View.GONE);
                    uploadProgressbar.setVisibility(View.VISIBLE);
                    uploadProgressbar.setProgress(item.uploadProgress);
                    uploadProgressbar_tv.setVisibility(View.VISIBLE);
                    uploadProgressbar_tv.setText(item.uploadProgress + "%");
                } else {
                    uploadProgressbar_tv.setText("");
                    uploadProgressbar.setVisibility(View.GONE);
                    ivPlay.setVisibility(View.VISIBLE);
                    uploadProgressbar_tv.setVisibility(View.GONE);
                }
            }

        }

        /**
         * Returns the first checked bean in the adapter's data, or null when none is checked.
         */
        public CelueDetailsNodeInfoVideoBean getSelectedItem() {
            CL.e(TAG, "mDatas 长度===" + getData().size());
            for (CelueDetailsNodeInfoVideoBean item : getData()) {
                CL.e(TAG, "mDatas里面的状态===" + item.isChecked);
                if (item.isChecked) {
                    return item;

                }
            }
            return null;
        }


        /**
         * Receives the checked row's adapter position, or -1 when the user clears the selection.
         */
        interface OnVideoClickListener {
            void onChecked(int selectPosition);
        }
    }
}

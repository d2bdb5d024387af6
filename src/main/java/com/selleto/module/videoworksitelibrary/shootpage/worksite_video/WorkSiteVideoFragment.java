/*
 * Lists a work-site step's videos, both local recordings and uploaded ones, and lets the user
 * record, play, delete or upload one of them. The fragment is the view side of a presenter
 * contract: initVariable builds the presenter and adapter, initView wires the buttons and
 * pull-to-refresh to presenter calls, and the presenter reports back through showVideoList,
 * showStandard, updateProgress, onUploadFinish and the dialog methods. The nested adapter can put
 * a header row with the shooting standard at position 0, which shifts every data row down by one.
 * It also keeps at most one local video checked, and that check state drives whether the upload
 * button is enabled.
 */
package com.selleto.module.videoworksitelibrary.shootpage.worksite_video;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.RuleUtils;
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
import com.selleto.module.videoworksitelibrary.shootpage.operation_record.OperationRecordUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频拍摄fragment
 */
public class WorkSiteVideoFragment extends BaseFragment implements WorkSiteVideoContract.View {


    /**
     * Request code for the recorder activity; onActivityResult matches it to reload local videos
     * after a successful recording.
     */
    public static final int REQUEST_RECORD = 0;
    String                  stepId;
    private String TAG = WorkSiteVideoFragment.class.getSimpleName();
    PullableRelativeLayout prlView;
    PullToRefreshLayout    refreshView;
    RecyclerView           rvVideo;
    ImageButton            ibUpload;
    ImageButton            ibVideo;
    VideoAdapter videoAdapter;
    WorkSiteVideoContract.Presenter presenter;
    ProgressDialog                  progressDialog;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        CL.e("Test", "onViewCreated");
        rvVideo = (RecyclerView) findView(R.id.rv_video);
        ibUpload = (ImageButton) findView(R.id.ib_upload);
        ibVideo = (ImageButton) findView(R.id.ib_video);
        prlView = (PullableRelativeLayout) findView(R.id.prl_view);
        refreshView = (PullToRefreshLayout) findView(R.id.refreshView);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Does not call super, so nothing is put into outState for this fragment.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onLazyLoad() {
        // Local videos are always loaded; the network refresh is only started when a connection
        // exists, so the list still fills offline.
        presenter.loadLocalVideos();
        if (NetUtils.isConnected(getActivity())) {
            refreshView.autoRefresh();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_worksite_video;
    }

    /**
     * 初始化变量
     */
    @Override
    public void initVariable() {
        // Requires arguments holding a ShootPageBundle parcelable under the key "ShootPageBundle";
        // the presenter is created here, before initView registers listeners that call it.
        presenter = new WorkSiteVideoPresenter(this, (ShootPageBundle) getArguments().getParcelable("ShootPageBundle"));
        presenter.start();
        // The adapter starts empty and is filled by showVideoList; its check callback passes -1
        // when the selection is cleared, which disables upload, and any index from 0 up enables
        // it.
        videoAdapter = new VideoAdapter(getActivity(), new ArrayList<WorkSiteVideoResponse.VideoBean>(), new VideoAdapter.OnVideoClickListener() {
            @Override
            public void onChecked(int selectPosition) {
                enableUpload(selectPosition >= 0);
            }
        });

    }

    @Override
    public void initView() {
        ibUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops before the confirmation dialog when there is no connection.
                if (!NetUtils.isConnected(getActivity(), true)) {
                    return;
                }
                EJAlertDialog.buildAlert(getActivity(), "确认是否上传？如果您已经上传过视频，新的视频将会覆盖之前上传的视频，请谨慎操作。", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Passes the single checked local video, or null if none is checked, to
                        // the presenter.
                        presenter.uploadVideo(videoAdapter.getSelectedItem());
                    }
                }).show();

            }
        });

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvVideo.setLayoutManager(linearLayoutManager);
        // Only pull-down refresh is used; pulling up is turned off and onLoadMore is left empty.
        prlView.setCanPullUp(false);
        prlView.setOnCheckPullDownListener(new PullableRelativeLayout.OnCheckPullDownListener() {
            @Override
            public boolean onCheckPullDown() {
                // Pull-down is allowed when the list is empty or when its first row is fully at
                // the top. For example, first visible position 0 with top -20 means the list is
                // scrolled partway, so this returns false.
                if (linearLayoutManager.getItemCount() == 0) {
                    return true;
                } else if (linearLayoutManager.findFirstVisibleItemPosition() == 0 && linearLayoutManager.getChildAt(0).getTop() >= 0) {
                    return true;
                }
                return false;
            }
        });
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Every pull-down, autoRefresh and retry-dialog reload reaches the presenter
                // through this call.
                presenter.refreshVideos();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
        ibVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startRecorder();
            }
        });
        rvVideo.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int i) {
                // The click index is handed straight to getItem, which reads the adapter's data
                // list at that index.
                startVideoPlayer(videoAdapter.getItem(i));
            }
        });
        videoAdapter.setOnItemLongClickListener(new BaseRecycleViewAdapter.OnItemLongClickListener() {
            @Override
            public void onLongClick(View view, int i) {
                // The presenter decides what a long press does; it can answer with
                // showOperationPopup.
                presenter.onItemLongClick(videoAdapter.getItem(i));
            }
        });
    }

    public void startRecorder() {
        presenter.getVideoPath();
    }

    @Override
    public void showMsg(String msg) {
        // Ends the pull-to-refresh state before any toast; an empty or null message shows no
        // toast.
        refreshView.refreshFinish(5);
        if (!StringUtils.isEmpty(msg)) {
            ToastUtil.showMessage(this, msg);
        }
    }

    @Override
    public void showLoadErrorDialog(String msg) {
        EJAlertDialog dialog = new EJAlertDialog(getActivity());
        dialog.setTitle("温馨提示");
        dialog.setMessage(msg);
        // Cancel has no listener and only closes the dialog; the retry button calls the same
        // refresh as a pull-down.
        dialog.setButton(0, "取消", null);
        dialog.setButton(2, "重新加载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.refreshVideos();
            }
        });
        dialog.show();
        // Marks the refresh as failed so the pull-to-refresh header stops spinning.
        refreshView.refreshFinish(PullToRefreshLayout.FAIL);
    }

    @Override
    public void showEmptyPage() {

    }

    @Override
    public void showVideoList(List<WorkSiteVideoResponse.VideoBean> videoList) {
        // Inherited flag, set whenever a list arrives, including an empty one.
        isDataLoaded = true;
        // The record button shows only when the list is empty; once any video exists it is hidden.
        if (RuleUtils.isEmptyList(videoList)) {
            ibVideo.setVisibility(View.VISIBLE);
        } else {
            ibVideo.setVisibility(View.GONE);
        }
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        videoAdapter.replaceData(videoList);
    }

    @Override
    public void updateProgress(int progress) {
        // The dialog is built once on the first progress update and reused; it cannot be
        // cancelled, so only onUploadFinish closes it.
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
        // After a successful upload the list is refreshed to pick up the server copy; on failure
        // the dialog is just dismissed.
        if (isSuccess) {
            refreshView.autoRefresh();
        }
    }

    @Override
    public void enableUpload(boolean enable) {
        ibUpload.setEnabled(enable);
    }

    @Override
    public void startVideoRecorder(String s) {
        Intent intent = new Intent(getActivity(), VideoRecorderActivity.class);
        // The output path comes from the presenter via getVideoPath; the recorder result returns
        // to onActivityResult under REQUEST_RECORD.
        intent.putExtra("outputPath", s);
        intent.putExtra("shootText", presenter.getShootText());
        startActivityForResult(intent, REQUEST_RECORD);
    }

    @Override
    public void startVideoPlayer(WorkSiteVideoResponse.VideoBean video) {
        /*保存视频查看用户行为*/
        OperationRecordUtils.saveOperationRecord(VWLHelper.getUser().id, stepId, 199);


        Bundle bundle = new Bundle();
        bundle.putString("videoUrl", video.videoUrl);
        // The player title depends on isRemote: uploaded videos get one label and local ones
        // another.
        if (video.isRemote()) {
            bundle.putString("videoName", "已上传视频");
        } else {
            bundle.putString("videoName", "未上传视频");
        }
        Launcher.openActivity(getActivity(), VideoPlayActivity.class, bundle);
    }

    @Override
    public void showOperationPopup(final WorkSiteVideoResponse.VideoBean video) {
        // The popup has a single entry, so index 0 is delete, which asks for a second confirmation
        // before the presenter deletes the video.
        new AlertDialog.Builder(getActivity())
                .setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (i == 0) {
                            EJAlertDialog.buildAlert(getActivity(), "确定要删除该视频?", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    presenter.deleteVideo(video);
                                }
                            }).show();
                        }
                    }
                })
                .show();
    }

    @Override
    public void setResult(int result) {
        // getActivity is null once the fragment is detached, so the result is then dropped.
        if (getActivity() != null) {
            getActivity().setResult(result);
        }
    }

    @Override
    public void showStandard(String standard) {
        // The header view is inflated on the first call; later calls set the standard on the
        // same view, which the header row holds.
        View headerView = videoAdapter.getHeaderView() != null ? videoAdapter.getHeaderView()
                : LayoutInflater.from(getActivity()).inflate(R.layout.header_worksite_video, rvVideo, false);
        TextView tv_standard = (TextView) headerView.findViewById(R.id.tv_standard);
        // An empty standard is replaced by a placeholder chosen by connectivity: "not set" when
        // online, "connect to fetch" when offline.
        if (StringUtils.isEmpty(standard)) {
            if (NetUtils.isConnected(getActivity())) {
                standard = "[未设置]";
            } else {
                standard = "[请联网获取]";
            }
        }
        tv_standard.setText("拍摄标准：" + standard);
        tv_standard.setVisibility(View.VISIBLE);
        // Setting the header also makes row 0 the header; see setHeaderView for the insert
        // notification.
        videoAdapter.setHeaderView(headerView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful recording reloads local videos; a cancelled recording changes nothing.
        if (requestCode == REQUEST_RECORD && resultCode == Activity.RESULT_OK) {
            presenter.loadLocalVideos();
        }
    }

    /**
     * Wraps the tv_standard view of a header layout.
     */
    static class StandardHeaderViewHolder {

        TextView tvStandard;

        StandardHeaderViewHolder(View view) {
            tvStandard = (TextView) view.findViewById(R.id.tv_standard);
        }
    }

    /**
     * Adds an optional header to the base adapter. With a header, adapter position 0 is the header
     * and position n maps to data index n-1, so getItemCount is the data size plus one.
     */
    static class VideoAdapter extends BaseRecycleViewAdapter<WorkSiteVideoResponse.VideoBean, VideoAdapter.VideoHolder> {
        public static final int TYPE_HEADER = 0;
        public static final int TYPE_NORMAL = 1;
        private View mHeaderView;
        /**
         * Told which data index was checked, or -1 when the check is cleared.
         */
        OnVideoClickListener onVideoClickListener;

        public VideoAdapter(Context mContext, List<WorkSiteVideoResponse.VideoBean> mDatas, OnVideoClickListener onVideoClickListener) {
            super(mContext, mDatas);
            this.onVideoClickListener = onVideoClickListener;
        }

        @Override
        public void replaceData(List<WorkSiteVideoResponse.VideoBean> datas) {
            super.replaceData(datas);
        }

        public WorkSiteVideoResponse.VideoBean getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public void onBindData(VideoHolder holder, final int position) {
            // position is the data index, already corrected for the header by onBindViewHolder.
            final WorkSiteVideoResponse.VideoBean item = mDatas.get(position);
            if (item.isRemote()) {
                holder.ivIsUploaded.setEnabled(true);
                // Uploaded videos cannot be selected for upload, so their checkbox is hidden and a
                // play icon is shown instead.
                holder.cbIsChecked.setVisibility(View.GONE);
                holder.ivPlay.setVisibility(View.VISIBLE);

                Log.e("VideoAdapter", "服务器返回的视频数据  装载到适配器中的图片=" + item.videoImg + ",视频=" + item.videoUrl);
                // gif thumbnails are not loaded and show the default image instead.
                if (item.videoImg.endsWith("gif")) {
                    holder.ivContent.setImageResource(R.mipmap.common_default_img);
                } else {
                    ImageLoaderTools.displayImage(item.videoImg, holder.ivContent, ImageLoaderTools.getDisplayImageOptions());
                }


            } else {
                Log.e("VideoAdapter", "本地数据库返回的视频数据  装载到适配器中的图片=" + item.videoImg + ",视频=" + item.videoUrl);
                holder.ivIsUploaded.setEnabled(false);
                holder.cbIsChecked.setVisibility(View.VISIBLE);
                holder.ivPlay.setVisibility(View.GONE);
                ImageLoaderTools.displayImage("file://" + item.videoImg, holder.ivContent, ImageLoaderTools.getDisplayImageOptions());
                holder.cbIsChecked.setChecked(item.isChecked);
                holder.cbIsChecked.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clearing every item first keeps at most one item checked, so
                        // getSelectedItem finds a single match.
                        for (WorkSiteVideoResponse.VideoBean video : mDatas) {
                            video.isChecked = false;
                        }
                        if (((CheckBox) view).isChecked()) {
                            item.isChecked = true;
                            if (onVideoClickListener != null) {
                                onVideoClickListener.onChecked(position);
                            }
                        } else {
                            if (onVideoClickListener != null) {
                                onVideoClickListener.onChecked(-1);
                            }
                        }
                        // Rebinds all rows so any other checkbox that was ticked is shown
                        // unticked.
                        notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public VideoHolder onBindView(ViewGroup parent, int viewType) {
            // Builds normal data rows; header rows are created in onCreateViewHolder instead.
            return new VideoHolder(inflateItemView(parent, R.layout.item_worksite_video));
        }

        public View getHeaderView() {
            return mHeaderView;
        }

        /**
         * mHeaderView being null before the call decides whether this is the first header.
         */
        public void setHeaderView(View headerView) {
            boolean added = mHeaderView == null;
            mHeaderView = headerView;
            // A header set again is the one already in row 0, so only the first is an insert.
            if (added) {
                notifyItemInserted(0);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Without a header every row is a data row, including position 0.
            if (mHeaderView == null) {
                return TYPE_NORMAL;
            }
            if (position == 0) {
                return TYPE_HEADER;
            }
            return TYPE_NORMAL;
        }

        @Override
        public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //如果 viewType 的类型是 TYPE_HEADER
            // 表明只有一个头部item，其他全是显示数据的item,直接返回 headerView
            if (mHeaderView != null && viewType == TYPE_HEADER) {
                // The header holder wraps the shared header view itself, so only one header row
                // exists at a time.
                return new VideoHolder(mHeaderView);
            }
            return super.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(VideoHolder holder, int position) {
            int type = getItemViewType(position);
            if (type == TYPE_HEADER) {
                // The header has no data, so it is never passed to onBindData.
                return;
            }
            // With a header, layout position 3 becomes data index 2.
            super.onBindViewHolder(holder, getRealPosition(holder));
        }


        @Override
        public int getItemCount() {
            return mHeaderView == null ? mDatas.size() : mDatas.size() + 1;
        }

        public int getRealPosition(VideoHolder holder) {
            int position = holder.getLayoutPosition();
            // Uses the holder's layout position, so the result is only valid while the holder is
            // laid out.
            return mHeaderView == null ? position : position - 1;
        }

        /**
         * 获取选中的item
         */
        public WorkSiteVideoResponse.VideoBean getSelectedItem() {
            // Returns the first checked bean, or null when none is checked, which upload then
            // receives.
            for (WorkSiteVideoResponse.VideoBean bean : mDatas) {
                if (bean.isChecked) {
                    return bean;
                }
            }
            return null;
        }

        /**
         * Holds the views of a data row; for the header row these fields stay null.
         */
        class VideoHolder extends BaseViewHolder {

            ImageView      ivContent;
            ImageView      ivIsUploaded;
            RelativeLayout rlImg;
            ImageView      ivPlay;
            CheckBox       cbIsChecked;
            TextView       tvError;

            /**
             * Compares against the adapter's header view, so the lookups are skipped only for the
             * header row.
             */
            public VideoHolder(View view) {
                super(view);
                //当是headerView时,不执行下面的操作
                if (view == mHeaderView)
                    return;
                ivContent = (ImageView) view.findViewById(R.id.iv_content);
                ivIsUploaded = (ImageView) view.findViewById(R.id.iv_is_uploaded);
                cbIsChecked = (CheckBox) view.findViewById(R.id.cb_is_checked);
                tvError = (TextView) view.findViewById(R.id.tv_error);
                ivPlay = (ImageView) view.findViewById(R.id.iv_play);
                rlImg = (RelativeLayout) view.findViewById(R.id.rl_img);
            }
        }

        /**
         * Callback for checkbox changes on local rows; selectPosition -1 means nothing is
         * selected.
         */
        interface OnVideoClickListener {
            void onChecked(int selectPosition);
        }
    }
}

/*
 * Shows the quality-check standards of one shoot page as a pull-to-refresh list and lets the user
 * mark problems, attach local pictures and upload the checked ones in one go. The fragment is the
 * view side of a contract with QualityCheckPresenter: clicks, activity results and upload events
 * are handed to the presenter, which calls back methods such as refreshQualityCheckList,
 * showLoadMsg, setProgressDialog and setUploadButtonEnabled. Each standard row holds a nested grid
 * adapter for its pictures, and both adapters share the fragment's single confirmation dialog.
 * initVariable must run before initView and initData, because they use the presenter and adapter
 * it creates.
 */
package com.selleto.module.videoworksitelibrary.shootpage.qualitycheck;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selleto.lib.common.adapter.BaseFragmentList;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.NoScrollGridView;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;
import com.selleto.lib.uploadservice.events.UploadAllFinishedEvent;
import com.selleto.lib.uploadservice.events.UploadStateChangedEvent;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem.QualityProblemOperationActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.photoselector.ui.MutiPhotoSelectorActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QualityCheckFragmentOld extends BaseFragment implements QualityCheckContract.View {
    /**
     * Request codes passed to startActivityForResult; onActivityResult hands every result, with
     * its code, to the presenter.
     */
    public static final int REQUESTCODE = 404;
    public static final int REQUESTCODE_CAMERA = 405;
    public static final int REQUEST_SELECT_PICTURE = 406;

    TextView emptyTip;
    PullToRefreshLayout refreshView;
    LinearLayout llEmpty;
    RelativeLayout rlContent;

    ImageButton ibUpload;
    PullableListView contentView;
    private QualityCheckAdapter mQualityCheckAdapter;
    private QualityCheckPresenter qualityCheckPresenter;
    private ProgressDialog progressDialog;
    private EJAlertDialog ejAlertDialog;
    ImageView pullIcon;
    ProgressBar refreshingIcon;
    TextView stateTv;
    ImageView stateIv;
    RelativeLayout headView;
    PullableRelativeLayout prlContent;

    /**
     * The view fields are bound here, before super.onViewCreated runs, so they are already set for
     * any setup that follows.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        pullIcon = (ImageView) findView(R.id.pull_icon);
        refreshingIcon = (ProgressBar) findView(R.id.refreshing_icon);
        stateTv = (TextView) findView(R.id.state_tv);
        stateIv = (ImageView) findView(R.id.state_iv);
        headView = (RelativeLayout) findView(R.id.head_view);
        contentView = (PullableListView) findView(R.id.content_view);
        ibUpload = (ImageButton) findView(R.id.ib_upload);
        rlContent = (RelativeLayout) findView(R.id.rl_content);
        emptyTip = (TextView) findView(R.id.empty_tip);
        llEmpty = (LinearLayout) findView(R.id.ll_empty);
        prlContent = (PullableRelativeLayout) findView(R.id.prl_content);
        refreshView = (PullToRefreshLayout) findView(R.id.refresh_view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_quality_check;
    }

    @Override
    public void initView() {
        // mQualityCheckAdapter is created in initVariable; if initView ran first, the list would
        // get a null adapter.
        contentView.setAdapter(mQualityCheckAdapter);
        // Only pull-down refresh is used, which is why onLoadMore below is left empty.
        prlContent.setCanPullUp(false);
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout refreshView) {
                // A pull-down reloads from the network; the header is closed again through
                // loadNetDataFinished, on success or failure.
                qualityCheckPresenter.loadNetData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout refreshView) {
            }
        });
        ibUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no connection the click returns before any dialog is built.
                if (!NetUtils.isConnected(getActivity(), true)) {
                    return;
                }
                // The message and button 0 are set again on every click because the picture grid's
                // long-press handlers reuse this same dialog and overwrite both with delete
                // prompts.
                ejAlertDialog.setMessage("是否确定一键上传(将上传您选中的所有图片)？");
                ejAlertDialog.setButton(0, "确认上传", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        qualityCheckPresenter.uploadAllPic();
                        ejAlertDialog.dismiss();
                    }
                });
                ejAlertDialog.show();
            }
        });
        // The dialog is created after the click listener is attached, which works because the
        // listener only touches it when clicked. Button 2 is set once here and stays as the shared
        // cancel action.
        ejAlertDialog = new EJAlertDialog(getActivity());
        ejAlertDialog.setTitle("温馨提示");
        ejAlertDialog.setButton(2, "我再想想", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ejAlertDialog.dismiss();
            }
        });
        prlContent.setOnCheckPullDownListener(new PullableRelativeLayout.OnCheckPullDownListener() {
            @Override
            public boolean onCheckPullDown() {
                // Pulling the outer layout down is allowed only when the inner list reports it can
                // be pulled down.
                return contentView.canPullDown();
            }
        });
        // Upload starts disabled; only the presenter turns it on, through setUploadButtonEnabled.
        ibUpload.setEnabled(false);

    }

    @Override
    public void initVariable() {
        // Registration here is matched by unregister in onDestroy; both event handlers below
        // depend on it.
        EventBus.getDefault().register(this);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在上传");
        progressDialog.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.orange_horizontal_progressbar)); //设置样式
        progressDialog.setCancelable(false);
        qualityCheckPresenter = new QualityCheckPresenter(this);
        // Requires fragment arguments that hold a ShootPageBundle parcelable under the key
        // "ShootPageBundle"; the presenter is configured from it before it is started.
        qualityCheckPresenter.initVariable((ShootPageBundle) getArguments().getParcelable("ShootPageBundle"));
        // The list adapter starts empty and gets its rows only when refreshQualityCheckList
        // replaces the data.
        mQualityCheckAdapter = new QualityCheckAdapter(this, new ArrayList<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean>());
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * BACKGROUND mode means onUploadChange is never called on the main thread, so anything the
     * presenter does from here runs off the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBus(UploadStateChangedEvent event) {
        if (event == null) {
            return;
        }
        qualityCheckPresenter.onUploadChange(event);
    }

    /**
     * Without a thread mode this runs on whichever thread posted the event.
     */
    @Subscribe
    public void onUploadAllFinish(UploadAllFinishedEvent event) {
        if (event == null) {
            return;
        }
        // An enabled upload button is used as the sign that checked pictures are still waiting, so
        // the prompt is skipped when the presenter has disabled it.
        if (!ibUpload.isEnabled()) {
            return;
        }
        EJAlertDialog.buildAlert(getActivity(), "图片未完全上传完成，是否继续上传", "不传了", "继续上传", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // performClick goes through the full upload click path again, including the
                // network check and the confirmation dialog.
                ibUpload.performClick();
            }
        }).show();
    }

    /**
     * Returns false before initVariable has created the presenter, so it can be asked at any time.
     */
    public boolean isUploading() {
        if (qualityCheckPresenter == null) {
            return false;
        }
        return qualityCheckPresenter.isUploading();
    }

    /**
     * The presenter is started before autoRefresh, and the actual load comes from the onRefresh
     * listener set in initView.
     */
    @Override
    public void initData() {
        qualityCheckPresenter.start();
        isDataLoaded = true;
        refreshView.autoRefresh();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void showLoadErrorDialog(String msg) {
        // A separate local dialog is used so the error prompt does not overwrite the shared
        // dialog's message and buttons.
        EJAlertDialog ejAlertDialog = new EJAlertDialog(getActivity());
        ejAlertDialog.setTitle("温馨提示");
        ejAlertDialog.setMessage(msg);
        ejAlertDialog.setButton(0, "取消", null);
        ejAlertDialog.setButton(2, "重新加载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                qualityCheckPresenter.loadNetData();
            }
        });
        ejAlertDialog.show();
        // Closes the refresh header in its failed state, whichever button the user then chooses.
        loadNetDataFinished(false);
    }

    @Override
    public void openCamera(int position, String basePath, String[] standardIds, String[] standardIntros, int[] standardImagesNum) {
    }

    /**
     * All results, including the photo selector's and the preview's, go to the presenter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        qualityCheckPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void refreshQualityCheckList(List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean> qualityCheckListBeen) {
        // Hides the empty view and shows the content and upload button, undoing showLoadMsg.
        llEmpty.setVisibility(View.GONE);
        rlContent.setVisibility(View.VISIBLE);
        ibUpload.setVisibility(View.VISIBLE);
        mQualityCheckAdapter.replaceData(qualityCheckListBeen);
        // The new rows can change which pictures are checked, so the presenter re-evaluates the
        // upload button after every replace.
        qualityCheckPresenter.refreshUploadButton();
    }

    @Override
    public void hideProgressDialog() {
        progressDialog.dismiss();
    }

    @Override
    public void setProgressDialog(int progress) {
        // The maximum is fixed at 100, so progress is a percentage: 37 shows as 37 of 100.
        progressDialog.setMax(100);
        progressDialog.setProgress(progress);
    }

    @Override
    public void startQualityProblemOperation(QualityProblemOperationActivity.QualityProblemOperationBundle bundle) {
        Intent intent = new Intent(getContext(), QualityProblemOperationActivity.class);
        intent.putExtra(QualityProblemOperationActivity.EXTRA_BUNDLE, bundle);
        startActivityForResult(intent, REQUESTCODE);
    }

    @Override
    public void startPreviewPic(PicShowActivity.PicBundle bundle) {
        Intent intent = new Intent(getContext(), PicShowActivity.class);
        // The extra key here is the literal "EXTRA_BUNDLE", and request code 0 still sends the
        // result through onActivityResult to the presenter.
        intent.putExtra("EXTRA_BUNDLE", bundle);
        startActivityForResult(intent, 0);
    }

    @Override
    public void setResult(int result) {
        // Sets the host activity's result, not a fragment result, so the caller of the whole
        // activity sees it.
        getActivity().setResult(result);
    }

    @Override
    public void setUploadButtonEnabled(boolean enabled) {
        ibUpload.setEnabled(enabled);
    }

    @Override
    public void showLoadMsg(String msg) {
        // Closes the refresh header as failed, then swaps the content and upload button for the
        // empty view showing msg.
        loadNetDataFinished(false);
        llEmpty.setVisibility(View.VISIBLE);
        ibUpload.setVisibility(View.GONE);
        rlContent.setVisibility(View.GONE);
        emptyTip.setText(msg);
    }

    @Override
    public void loadNetDataFinished(boolean isSuccess) {
        // 0: refresh succeeded, 1: refresh failed
        refreshView.refreshFinish(isSuccess ? PullToRefreshLayout.SUCCEED : PullToRefreshLayout.FAIL);
    }

    @Override
    public void openPhotoSelector() {
        Intent intent = new Intent(getActivity(), MutiPhotoSelectorActivity.class);
        startActivityForResult(intent, REQUEST_SELECT_PICTURE);
    }

    /**
     * One row per standard: its description, a qualified or not-qualified look, a picture grid and
     * action buttons.
     */
    class QualityCheckAdapter extends BaseFragmentList<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean> {

        public QualityCheckAdapter(Fragment fragment, List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean> mDatas) {
            super(fragment, mDatas);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled through the tag, so every field and listener below is set on each
            // bind to clear state left by an earlier position.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_quality_check, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standardBean = mDatas.get(position);
            holder.tvContent.setText(standardBean.standardIntro);
            // A positive qualityProblemId means a problem is recorded, so "not qualified" gets
            // white text on the blue background; 0 or a negative id highlights "qualified"
            // instead.
            if (standardBean.qualityProblemId > 0) {
                holder.tvNoQualified.setTextColor(Color.WHITE);
                holder.tvNoQualified.setBackgroundResource(R.mipmap.btn_bg_blue_border);
                holder.tvQualified.setTextColor(Color.BLACK);
                holder.tvQualified.setBackgroundResource(R.mipmap.btn_bg_border);
            } else {
                holder.tvQualified.setTextColor(Color.WHITE);
                holder.tvQualified.setBackgroundResource(R.mipmap.btn_bg_blue_border);
                holder.tvNoQualified.setTextColor(Color.BLACK);
                holder.tvNoQualified.setBackgroundResource(R.mipmap.btn_bg_border);
            }
            holder.tvNoQualified.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the row position; the presenter resolves it against its own list, not
                    // this adapter's.
                    qualityCheckPresenter.startQualityProblemOperation(position);
                }
            });
            // A new picture adapter is built on each bind; it keeps the standardId so the delete
            // actions know which standard the picture belongs to.
            holder.nsgvPhoto.setAdapter(new QualityCheckPicAdapter(mFragment, standardBean.imgList, standardBean.standardId));
            // The pick button shows if the standard allows local pictures (canPickLocalImg == 1),
            // if the user's role is COMPANY or SHOP, or if the role is JIANLI_COMPANY with
            // jlUserId 0. Example: canPickLocalImg 0 with a SHOP user still shows it.
            if (standardBean.canPickLocalImg == 1 || VWLHelper.getUser().roleId == Role.COMPANY.getCode() || VWLHelper.getUser().roleId == Role.SHOP.getCode() || (VWLHelper.getUser().jlUserId == 0 && VWLHelper.getUser().roleId == Role.JIANLI_COMPANY.getCode())) {
                holder.ivPickPhoto.setVisibility(View.VISIBLE);
                holder.ivPickPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        qualityCheckPresenter.selectPhoto(standardBean.standardId);
                    }
                });
            } else {
                holder.ivPickPhoto.setVisibility(View.GONE);
            }
            // PhotoNum is read now and captured in the listener, so a click sends the value from
            // the last bind.
            final int photoNum = mDatas.get(position).PhotoNum;
            holder.tvNotStandard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    qualityCheckPresenter.notStandard(getActivity().getAssets(), standardBean.standardId, photoNum);
                }
            });
            // Only the last row shows the blank spacer view; with 5 rows, that is position 4.
            if (position == getCount() - 1) {
                holder.view_blank.setVisibility(View.VISIBLE);
            } else {
                holder.view_blank.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ViewHolder {
            TextView tvContent, tvQualified, tvNoQualified, tvNotStandard;
            NoScrollGridView nsgvPhoto;
            ImageView ivPickPhoto;
            View view_blank;

            public ViewHolder(View v) {
                tvContent = (TextView) v.findViewById(R.id.tv_content);
                nsgvPhoto = (NoScrollGridView) v.findViewById(R.id.nsgv_photo);
                tvQualified = (TextView) v.findViewById(R.id.tv_qualified);
                tvNoQualified = (TextView) v.findViewById(R.id.tv_no_qualified);
                tvNotStandard = (TextView) v.findViewById(R.id.tv_not_standard);
                ivPickPhoto = (ImageView) v.findViewById(R.id.iv_pick_photo);
                view_blank = v.findViewById(R.id.view_blank);
            }
        }
    }

    /**
     * Grid of one standard's pictures, followed by a trailing add tile.
     */
    class QualityCheckPicAdapter extends BaseFragmentList<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean> {

        private String mStandardId;

        public QualityCheckPicAdapter(Fragment fragment, List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean> mDatas, String standardId) {
            super(fragment, mDatas);
            mStandardId = standardId;
        }

        @Override
        public int getCount() {
            // One extra cell for the add tile: 3 pictures give 4 cells with the tile at index 3,
            // and an empty list still gives the tile alone.
            return mDatas.size() + 1;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Every cell is inflated anew and convertView is ignored, so no state carries over
            // between positions.
            View view = View.inflate(getContext(), R.layout.item_media_file, null);
            final ViewHolder holder = new ViewHolder(view);
            if (position == getCount() - 1) {
                // The add tile gets a transparent background and hides the upload badge, checkbox
                // and progress, then returns before mDatas is read, since its position is one past
                // the list's end.
                holder.ivContent.setImageResource(R.mipmap.cz_add_pic_normal);
                holder.ivContent.setBackgroundColor(0);
                holder.ivIsUploaded.setVisibility(View.GONE);
                holder.cbIsChecked.setVisibility(View.GONE);
                holder.ivContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                holder.tvProgress.setVisibility(View.GONE);
                return view;
            }
            // position is below mDatas.size() here, because the last index was handled above.
            final WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean standardImgBean = mDatas.get(position);
            holder.ivIsUploaded.setVisibility(View.VISIBLE);
            // type 0: uploaded picture, 1: local picture, otherwise: standard picture
            if (standardImgBean.type == 0) {
                holder.cbIsChecked.setVisibility(View.GONE);
                ImageLoaderTools.loadImage(standardImgBean.smallImgUrl, holder.ivContent);
                holder.ivIsUploaded.setImageResource(R.mipmap.new_upload_ok_big);
            } else if (standardImgBean.type == 1) {
                holder.ivIsUploaded.setImageResource(R.mipmap.new_no_upload_big);
                holder.cbIsChecked.setVisibility(View.VISIBLE);
                holder.cbIsChecked.setChecked(standardImgBean.isChecked);
                ImageLoaderTools.loadImage("file://" + standardImgBean.imgUrl, holder.ivContent);
            } else {
                holder.cbIsChecked.setVisibility(View.GONE);
                ImageLoaderTools.loadImage(standardImgBean.smallImgUrl, holder.ivContent);
                holder.ivIsUploaded.setImageResource(R.mipmap.ic_standard);
            }
            holder.ivContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preview gets the whole picture list and the tapped position, so the add
                    // tile is never in it.
                    qualityCheckPresenter.previewPic(mDatas, position);
                }
            });
            holder.ivContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Only uploaded (type 0) and local (type 1) pictures offer deletion; any other
                    // type still consumes the long press, because true is returned in every case.
                    if (standardImgBean.type == 0) {
                        ejAlertDialog.show();
                        ejAlertDialog.setMessage("是否要删除这张已上传的图片,本操作不可逆,请谨慎操作");
                        ejAlertDialog.setButton(0, "确认删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletion is keyed by the adapter's standardId and the picture's
                                // imgId; uploaded pictures go through deleteRemotePic, local ones
                                // through deleteLocalPic.
                                qualityCheckPresenter.deleteRemotePic(mStandardId, standardImgBean.imgId);
                                ejAlertDialog.dismiss();
                            }
                        });
                    } else if (standardImgBean.type == 1) {
                        ejAlertDialog.show();
                        ejAlertDialog.setMessage("是否要删除这张未上传的图片,本操作不可逆,请谨慎操作");
                        ejAlertDialog.setButton(0, "确认删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                qualityCheckPresenter.deleteLocalPic(mStandardId, standardImgBean.imgId);
                                ejAlertDialog.dismiss();
                            }
                        });
                    }
                    return true;
                }
            });
            holder.cbIsChecked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox state is written back to the bean, so a later bind shows the
                    // same tick, and the presenter then re-evaluates whether upload is allowed.
                    standardImgBean.isChecked = holder.cbIsChecked.isChecked();
                    qualityCheckPresenter.refreshUploadButton();
                }
            });

            // uploadStatus 3: uploading, 2: pending, 4: failed
            if (standardImgBean.uploadStatus == 3) {
                // Example: status 3 with uploadProgress 45 shows "45%"; statuses other than 2, 3
                // and 4 hide the label.
                holder.tvProgress.setVisibility(View.VISIBLE);
                holder.tvProgress.setText(standardImgBean.uploadProgress + "%");
            } else if (standardImgBean.uploadStatus == 2) {
                holder.tvProgress.setVisibility(View.VISIBLE);
                holder.tvProgress.setText("等待中");
            } else if (standardImgBean.uploadStatus == 4) {
                holder.tvProgress.setVisibility(View.VISIBLE);
                holder.tvProgress.setText("上传失败");
            } else {
                holder.tvProgress.setVisibility(View.GONE);
            }

            return view;
        }

        class ViewHolder {
            ImageView ivContent;
            ImageView ivIsUploaded;
            CheckBox cbIsChecked;
            TextView tvError;
            ImageView ivPlay;
            RelativeLayout rlImg;
            TextView tvProgress;

            ViewHolder(View view) {
                ivContent = (ImageView) view.findViewById(R.id.iv_content);
                ivIsUploaded = (ImageView) view.findViewById(R.id.iv_is_uploaded);
                cbIsChecked = (CheckBox) view.findViewById(R.id.cb_is_checked);
                tvError = (TextView) view.findViewById(R.id.tv_error);
                ivPlay = (ImageView) view.findViewById(R.id.iv_play);
                rlImg = (RelativeLayout) view.findViewById(R.id.rl_img);
                tvProgress = (TextView) view.findViewById(R.id.tv_progress);
            }
        }
    }
}

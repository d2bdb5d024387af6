/*
 * Shows the quality-check standards of one step as a pull-to-refresh list. Each row has its own
 * photo grid that ends in an add-photo cell. The fragment only renders and forwards events:
 * `QualityCheckPresenter`, built in `initVariable` from the `ShootPageBundle` argument, loads data
 * and pushes it back through the `View` methods. Pulling down reloads; tapping a photo previews
 * it; long-pressing asks to delete; ticking a local photo updates its `isChecked` flag and
 * re-evaluates the upload button. One shared alert dialog serves both the bulk-upload and the
 * delete confirmations, and its confirm button is re-set on each use. Camera and preview results
 * both go back to the presenter.
 */
package com.selleto.module.materialchecklibrary.shoot.qualitycheck;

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
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.NoScrollGridView;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.camera.photo.CameraActivity;
import com.selleto.module.materialchecklibrary.R;
import com.selleto.module.materialchecklibrary.shoot.main.ShootPageActivity;

import java.util.ArrayList;
import java.util.List;

public class QualityCheckFragment extends BaseFragment implements QualityCheckContract.View {
    ImageView pullIcon;
    ProgressBar refreshingIcon;
    TextView stateTv;
    ImageView stateIv;
    RelativeLayout headView;
    PullableListView contentView;
    ImageButton ibUpload;
    RelativeLayout rlContent;
    TextView emptyTip;
    LinearLayout llEmpty;
    PullableRelativeLayout prlContent;
    PullToRefreshLayout refreshView;
    private QualityCheckAdapter mQualityCheckAdapter;
    private QualityCheckPresenter qualityCheckPresenter;
    private EJAlertDialog ejAlertDialog;
    private ProgressDialog progressDialog;
    /**
     * Request code for the camera. Preview is started with 0, and both results are forwarded to
     * the presenter, which tells them apart by this code.
     */
    public static final int REQUESTCODE = 404;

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
    public int getLayoutResId() {
        return R.layout.fragment_quality_check;
    }

    @Override
    public void initView() {
        // Relies on `initVariable` having already created the adapter. It starts with an empty
        // list and is filled later by `refreshQualityCheckList`.
        contentView.setAdapter(mQualityCheckAdapter);
        prlContent.setCanPullUp(false);
        // Only pull-down does anything, reloading through the presenter. Load-more stays empty
        // because pull-up is turned off just above.
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                qualityCheckPresenter.loadNetData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
        ibUpload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // With no network, the tap ends here and no dialog opens.
                if (!NetUtils.isConnected(getActivity(), true)) return;

                // The confirm button (index 0) is set again on every tap because the same dialog
                // is reused by the delete prompts, which replace it with their own actions.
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

        // The dialog is built after the click listener is attached. That works because the
        // listener only runs on a later tap; the cancel button (index 2) is set once and shared by
        // every prompt.
        ejAlertDialog = new EJAlertDialog(getActivity());
        ejAlertDialog.setTitle("温馨提示");
        ejAlertDialog.setButton(2, "我再想想", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ejAlertDialog.dismiss();
            }
        });

        // The outer layout may start a pull-down only when the list itself can pull down.
        prlContent.setOnCheckPullDownListener(new PullableRelativeLayout.OnCheckPullDownListener() {
            @Override
            public boolean onCheckPullDown() {
                return contentView.canPullDown();
            }
        });
        // Upload starts disabled; the presenter enables it through `setUploadButtonEnabled` once
        // it finds photos to upload.
        ibUpload.setEnabled(false);
    }

    @Override
    public void initVariable() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在上传");
        progressDialog.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.orange_horizontal_progressbar));
        // Not cancelable, so the upload progress cannot be dismissed by back or an outside tap;
        // only `hideProgressDialog` closes it.
        progressDialog.setCancelable(false);

        qualityCheckPresenter = new QualityCheckPresenter(this);
        // The presenter gets the page bundle from the fragment arguments before the adapter
        // exists. The adapter's callbacks reach the presenter through this field.
        qualityCheckPresenter.initVariable((ShootPageActivity.ShootPageBundle) getArguments().getParcelable(ShootPageActivity.EXTRA_BUNDLE));
        mQualityCheckAdapter = new QualityCheckAdapter(this, new ArrayList<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean>());
    }


    @Override
    public void initData() {
        // Shows the loading dialog before the presenter starts, and marks the data as loaded so
        // the base fragment can track it.
        mLoadingDialog.show();
        qualityCheckPresenter.start();
        isDataLoaded = true;
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void openCamera(String path, String addressinfo, String standardId) {
        // The camera receives the save folder, the standard id as `option1`, and the current
        // user's real name as text for the bottom-left corner.
        Intent intent = new Intent(getContext(), CameraActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("option1", standardId);
        intent.putExtra("leftBottomText", UserHelper.getUser().trueName);
        startActivityForResult(intent, REQUESTCODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        qualityCheckPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A null or empty list switches to the empty page and leaves the adapter's old rows in place.
     * In either case the presenter then re-evaluates the upload button.
     */
    @Override
    public void refreshQualityCheckList(List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean> list) {
        if (list == null || list.isEmpty()) {
            showEmptyPage();
        } else {
            showContentPage();
            mQualityCheckAdapter.replaceData(list);
        }
        qualityCheckPresenter.refreshUploadButton();
    }

    @Override
    public void startListRefesh() {
        refreshView.autoRefresh();
    }

    @Override
    public void stopListRefresh(int refreshResult) {
        refreshView.refreshFinish(refreshResult);
    }

    @Override
    public void showProgressDialog() {
        progressDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        progressDialog.dismiss();
    }

    @Override
    public void setProgressDialog(int progress) {
        // The maximum is fixed at 100, so a progress of 45 shows as 45 of 100.
        progressDialog.setMax(100);
        progressDialog.setProgress(progress);
    }

    @Override
    public void showEmptyPage() {
        llEmpty.setVisibility(View.VISIBLE);
        // The empty page hides the upload button along with the content, and the content page
        // shows both again.
        ibUpload.setVisibility(View.GONE);
        rlContent.setVisibility(View.GONE);
    }

    @Override
    public void showContentPage() {
        llEmpty.setVisibility(View.GONE);
        rlContent.setVisibility(View.VISIBLE);
        ibUpload.setVisibility(View.VISIBLE);
    }

    @Override
    public void startPreviewPic(PicShowActivity.PicBundle picBundle) {
        Intent intent = new Intent(getContext(), PicShowActivity.class);
        intent.putExtra("EXTRA_BUNDLE", picBundle);
        startActivityForResult(intent, 0);
    }

    @Override
    public void setResult(int result) {
        getActivity().setResult(result);
    }

    @Override
    public void setUploadButtonEnabled(boolean isEnabled) {
        ibUpload.setEnabled(isEnabled);
    }

    /**
     * One row per standard: its text, qualified/not-qualified labels, and a photo grid.
     */
    class QualityCheckAdapter extends BaseFragmentList<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean> {

        public QualityCheckAdapter(Fragment fragment, List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean> mDatas) {
            super(fragment, mDatas);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are reused through the holder stored in the view's tag, so every field below is
            // set again on each bind.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_quality_check_old, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standardBean = mDatas.get(position);

            holder.tvContent.setText(standardBean.standardIntro);

            // A `qualityProblemId` above 0 highlights "not qualified" in blue with white text;
            // otherwise "qualified" is highlighted. Only the "not qualified" label reacts to
            // clicks.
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
                public void onClick(View view) {
                    // The listener is replaced on every bind, so a reused row reports its current
                    // position.
                    qualityCheckPresenter.startQualityProblemOperation(position);
                }
            });

            // A new photo adapter is built on each bind from the standard's image list and id, so
            // the grid always matches the current row.
            holder.nsgvPhoto.setAdapter(new QualityCheckPicAdapter(mFragment, standardBean.imgList, standardBean.standardId));
            return convertView;
        }

        class ViewHolder {
            TextView tvContent;
            NoScrollGridView nsgvPhoto;
            TextView tvQualified;
            TextView tvNoQualified;

            ViewHolder(View view) {
                tvContent = (TextView) view.findViewById(R.id.tv_content);
                nsgvPhoto = (NoScrollGridView) view.findViewById(R.id.nsgv_photo);
                tvQualified = (TextView) view.findViewById(R.id.tv_qualified);
                tvNoQualified = (TextView) view.findViewById(R.id.tv_no_qualified);
            }
        }
    }

    /**
     * Photo grid for one standard. It holds the images plus a trailing add-photo cell, and every
     * action carries `mStandardId` to the presenter.
     */
    class QualityCheckPicAdapter extends BaseFragmentList<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean> {
        private String mStandardId;

        public QualityCheckPicAdapter(Fragment fragment, List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean> mDatas, String standardId) {
            super(fragment, mDatas);
            mStandardId = standardId;
        }

        @Override
        public int getCount() {
            // One extra cell for adding a photo; for example, three images give four cells, and
            // cell 3 is the add button.
            return mDatas.size() + 1;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh view is inflated for every cell with no reuse, so no state carries over from
            // another cell.
            View itemView = View.inflate(getContext(), R.layout.item_media_file, null);

            final ViewHolder holder = new ViewHolder(itemView);
            // The last cell is always the add button: no upload marker or checkbox, and a tap
            // opens the camera for this standard.
            if (position == getCount() - 1) {
                holder.ivContent.setImageResource(R.mipmap.cz_add_pic_normal);
                holder.ivContent.setBackgroundColor(Color.TRANSPARENT);
                holder.ivIsUploaded.setVisibility(View.GONE);
                holder.cbIsChecked.setVisibility(View.GONE);
                holder.ivContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        qualityCheckPresenter.openCamera(mStandardId);
                    }
                });
            } else {

                final WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean standardImgBean = mDatas.get(position);

                // Type 0 is an uploaded photo, loaded from its small remote URL, with the marker
                // enabled and no checkbox. Any other type is loaded from a local file path and
                // gets an enabled checkbox and a disabled marker.
                if (standardImgBean.type == 0) {

                    holder.cbIsChecked.setVisibility(View.GONE);
                    ImageLoaderTools.loadImage(standardImgBean.smallImgUrl, holder.ivContent);
                    holder.ivIsUploaded.setVisibility(View.VISIBLE);
                    holder.ivIsUploaded.setEnabled(true);
                } else {
                    holder.ivIsUploaded.setVisibility(View.VISIBLE);
                    holder.ivIsUploaded.setEnabled(false);
                    holder.cbIsChecked.setVisibility(View.VISIBLE);
                    holder.cbIsChecked.setChecked(standardImgBean.isChecked);
                    ImageLoaderTools.loadImage("file://" + standardImgBean.imgUrl, holder.ivContent);
                }
                holder.ivContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The cell position is also the index into `mDatas`, because the add cell
                        // sits after every image.
                        qualityCheckPresenter.previewPic(mStandardId, position);
                    }
                });
                holder.ivContent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Type 0 asks to delete the remote copy and type 1 the local file. Any
                        // other type opens no dialog, but the long press is still consumed because
                        // `true` is returned.
                        if (standardImgBean.type == 0) {
                            ejAlertDialog.show();
                            // The dialog is shown first and then given its message and confirm
                            // action, which replace whatever the previous prompt set.
                            ejAlertDialog.setMessage("是否要删除这张已上传的图片,本操作不可逆,请谨慎操作");
                            ejAlertDialog.setButton(0, "确认删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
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
                    public void onClick(View view) {
                        // The tick is copied into the image object so it survives rebinding and
                        // the presenter can see which local photos are selected before re-checking
                        // the upload button.
                        standardImgBean.isChecked = holder.cbIsChecked.isChecked();
                        qualityCheckPresenter.refreshUploadButton();
                    }
                });
            }
            return itemView;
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

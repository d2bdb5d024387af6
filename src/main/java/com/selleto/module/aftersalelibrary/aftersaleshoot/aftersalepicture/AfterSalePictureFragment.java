/*
 * Shows after-sale photos and lets the user take, check, preview, delete and upload them, acting
 * as the view half of AfterSalePicturePresenter. The presenter is built in initVariable, and
 * almost every handler here calls it, so initVariable must run before initView, initData, any
 * click or any EventBus event. Camera and preview results come back through onActivityResult and
 * are handed straight to the presenter. Upload progress arrives as EventBus events and is also
 * handed on. The Contract.View methods below are how the presenter updates dialogs, lists and
 * pages.
 */
package com.selleto.module.aftersalelibrary.aftersaleshoot.aftersalepicture;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selleto.lib.common.adapter.BaseRecycleViewAdapter;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.NoScrollGridView;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.lib.uploadservice.events.UploadStateChangedEvent;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.module.aftersalelibrary.R;
import com.selleto.module.aftersalelibrary.shoot.AFShootActivity;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.camera.photo.CameraActivity;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.DensityUtil;

public class AfterSalePictureFragment extends BaseFragment implements AfterSalePictureContract.View {

    /**
     * Request code for the camera screen started in openCamera; its result reaches
     * onActivityResult and is passed to the presenter unchanged.
     */
    public static final int REQUESTCODE = 0x196;
    /**
     * Request code for the picture preview screen started in startPicPreview; handled the same way
     * as REQUESTCODE.
     */
    public static final int PREVIEW = 8;

    PullToRefreshLayout pullToRefreshLayout;
    RecyclerView rvPhoto;
    ImageButton ibUpload;
    ImageButton ibPhoto;
    LinearLayout llEmpty;
    private PhotoAdapter photoAdapter;
    private GridLayoutManager gridLayoutManager;
    private ProgressDialog progressDialog;
    private EJAlertDialog uploadDialog;
    private AfterSalePicturePresenter afterSalePicturePresenter;
    LinearLayout llyInput;
    NoScrollGridView gvPics;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Every view field is assigned here, before the base class runs, because the init methods
        // and the list callbacks use these fields.
        rvPhoto = (RecyclerView) findView(R.id.rv_todo);
        ibUpload = (ImageButton) findView(R.id.ib_upload);
        ibPhoto = (ImageButton) findView(R.id.ib_photo);
        llEmpty = (LinearLayout) findView(R.id.ll_empty);
        llyInput = (LinearLayout) findView(R.id.lly_input);
        gvPics = (NoScrollGridView) findView(R.id.gv_pics);
        pullToRefreshLayout = (PullToRefreshLayout) findView(R.id.pullToRefreshLayout);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fagment_after_sale_picture;
    }



    @Override
    public void initVariable() {
        // EventBus throws when the same subscriber registers twice, so the check keeps a repeated
        // initVariable call harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在上传");
        progressDialog.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.orange_horizontal_progressbar));
        // The dialog cannot be dismissed with Back, so it stays on screen until hideProgressDialog
        // is called.
        progressDialog.setCancelable(false);// 设置是否可以通过点击Back键取消
        uploadDialog = new EJAlertDialog(getActivity());
        uploadDialog.setTitle("温馨提示");
        uploadDialog.setMessage("是否要上传图片文件");
        afterSalePicturePresenter = new AfterSalePicturePresenter(this);
        // Requires fragment arguments holding a Parcelable under "ShootPageBundle"; without
        // arguments, getArguments() returns null and this line throws.
        afterSalePicturePresenter.initVariable((AFShootActivity.ShootPageBundle) getArguments().getParcelable("ShootPageBundle"));
        // Two columns, which SpaceItemDecoration relies on when it uses position parity to pick
        // left or right spacing.
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
    }

    @Override
    public void initView() {
        afterSalePicturePresenter.initView();
        rvPhoto.setLayoutManager(gridLayoutManager);
        rvPhoto.addItemDecoration(new SpaceItemDecoration());

        // Both action buttons are shown only when FileConfig.appName matches one of these two
        // values; in every other app they are hidden.
        if (FileConfig.appName.equals("salesman") || FileConfig.appName.equals("juelaotou")) {
            ibPhoto.setVisibility(View.VISIBLE);
            ibUpload.setVisibility(View.VISIBLE);
        } else {
            ibPhoto.setVisibility(View.GONE);
            ibUpload.setVisibility(View.GONE);
        }
        ibPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                afterSalePicturePresenter.openCamera();
            }
        });

        // Upload starts disabled; checkSelectedPics enables it once the presenter reports at least
        // one selected picture.
        ibUpload.setEnabled(false);
        ibUpload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no connection the click does nothing further; the second argument is passed
                // to NetUtils.isConnected as given.
                if (!NetUtils.isConnected(getActivity(), true)) {
                    return;
                }

                // The buttons are set again on every click, replacing the previous listeners on
                // the shared dialog, so confirming always runs uploadAllPic once.
                uploadDialog.setButton(0, "确认上传", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        afterSalePicturePresenter.uploadAllPic();
                    }
                });
                uploadDialog.setButton(2, "我再想想", null);
                uploadDialog.show();
            }

        });

        pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-to-refresh reloads through the same presenter.start used by initData;
                // load-more does nothing.
                afterSalePicturePresenter.start();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });
    }


    @Override
    public void onDestroy() {
        // Matches the registration in initVariable so the destroyed fragment no longer receives
        // upload events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEventBus(UploadStateChangedEvent uploadStateChangedEvent) {
        // Null events are dropped; otherwise the progress is logged and the event goes to the
        // presenter.
        if (uploadStateChangedEvent == null) {
            return;
        }
        Log.d(TAG, "onEventBus:progress " + uploadStateChangedEvent.getUpload().getProgress());
        afterSalePicturePresenter.onUploadChange(uploadStateChangedEvent);
    }

    @Override
    public void initData() {
        afterSalePicturePresenter.start();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void showLoadErrorDialog(String msg) {
        EJAlertDialog dialog = new EJAlertDialog(getActivity());
        dialog.setTitle("温馨提示");
        dialog.setMessage(msg);
        dialog.setButton(0, "取消", null);
        // Retry reruns presenter.start, the same entry point as the first load.
        dialog.setButton(2, "重新加载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                afterSalePicturePresenter.start();
            }
        });
        dialog.show();
        // Ends any pull-to-refresh in progress so the indicator does not keep spinning behind the
        // dialog.
        stopListRefresh(1);
    }

    @Override
    public void openCamera(String path, String addressinfo) {
        // The camera gets the target path, the address text and the current user's trueName as its
        // bottom-left label; its result returns with REQUESTCODE.
        Intent takePhoto = new Intent(getContext(), CameraActivity.class);
        takePhoto.putExtra("path", path);
        takePhoto.putExtra("addressInfo", addressinfo);
        takePhoto.putExtra("leftBottomText", UserHelper.getUser().trueName);
        startActivityForResult(takePhoto, REQUESTCODE);
    }

    @Override
    public void refreshList(List<AfterSalePictureResponse.JJImgListBean> jjImgListBeen) {
        // A null or empty list shows the empty page; otherwise the adapter is created on first use
        // and only has its data swapped afterwards.
        if (jjImgListBeen == null || jjImgListBeen.isEmpty()) {
            showEmptyPage();
        } else {
            showContentPage();
            if (photoAdapter == null) {
                photoAdapter = new PhotoAdapter(getActivity(), jjImgListBeen);
                gvPics.setAdapter(photoAdapter);
            } else {
                photoAdapter.replaceData(jjImgListBeen);
            }
        }
        // Runs in both branches so the upload button follows the new data, for example disabled
        // after an empty reload.
        checkSelectedPics();
    }

    @Override
    public void startListRefesh() {
        afterSalePicturePresenter.loadNetData();
    }

    @Override
    public void stopListRefresh(int refreshResult) {
        // Ends the refresh with the fixed value 5, whatever refreshResult is.
        pullToRefreshLayout.refreshFinish(5);
    }

    @Override
    public void showProgressDialog() {
        progressDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        progressDialog.hide();
    }

    @Override
    public void setProgressDialog(int value) {
        progressDialog.setProgress(value);
    }

    @Override
    public void showEmptyPage() {
        llEmpty.setVisibility(View.VISIBLE);
        rvPhoto.setVisibility(View.GONE);
    }

    @Override
    public void showContentPage() {
        llEmpty.setVisibility(View.GONE);
        rvPhoto.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        afterSalePicturePresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void startPicPreview(PicShowActivity.PicBundle picBundle) {
        Intent intent = new Intent(getActivity(), PicShowActivity.class);
        // The bundle goes under "EXTRA_BUNDLE"; the result comes back with the PREVIEW request
        // code.
        intent.putExtra("EXTRA_BUNDLE", picBundle);
        startActivityForResult(intent, PREVIEW);
    }

    @Override
    public void setResult(int result) {
        // Sets the result of the host activity, not of this fragment.
        getActivity().setResult(result);
    }

    @Override
    public void showMeasureAttrList(List<InputListResponse.InputItem> InputItems) {
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Converts 8 dp to pixels for the current screen; at density 2.0 this gives 16 px on each
        // side of llyInput.
        int spa = DensityUtil.dip2px(8);
        lParams.setMargins(spa, spa, spa, spa);//4个参数按顺序分别是左上右下
        llyInput.setLayoutParams(lParams);
    }

    /**
     * Spacing for a two-column grid: even positions (left column) get 15 px top and left, odd
     * positions get 15 px top, left and right. The last row also gets 200 px at the bottom. With 6
     * items, positions 4 and 5 both get it; with 5 items, only position 4 does, since it sits
     * alone in the last row.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                outRect.top = 15;
                outRect.left = 15;
            } else {
                outRect.top = 15;
                outRect.right = 15;
                outRect.left = 15;
            }
            if (state.getItemCount() % 2 == 0) {
                if (parent.getChildLayoutPosition(view) == state.getItemCount() - 2 || parent.getChildLayoutPosition(view) == state.getItemCount() - 1) {
                    outRect.bottom = 200;
                }
            } else {
                if (parent.getChildLayoutPosition(view) == state.getItemCount() - 1) {
                    outRect.bottom = 200;
                }
            }
        }
    }

    public class PhotoViewHolder extends BaseRecycleViewAdapter.BaseViewHolder {
        ImageView ivContent;
        ImageView ivIsUploaded;
        CheckBox cbIsChecked;
        TextView tvError;
        ImageView ivPlay;
        RelativeLayout rlImg;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ivContent = (ImageView) itemView.findViewById(R.id.iv_content);
            ivIsUploaded = (ImageView) itemView.findViewById(R.id.iv_is_uploaded);
            cbIsChecked = (CheckBox) itemView.findViewById(R.id.cb_is_checked);
            tvError = (TextView) itemView.findViewById(R.id.tv_error);
            ivPlay = (ImageView) itemView.findViewById(R.id.iv_play);
            rlImg = (RelativeLayout) itemView.findViewById(R.id.rl_img);
        }
    }

    class PhotoAdapter extends CommonAdapter<AfterSalePictureResponse.JJImgListBean> {

        public PhotoAdapter(Context context, List<AfterSalePictureResponse.JJImgListBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, final AfterSalePictureResponse.JJImgListBean item) {
            if (item.type == 0) {
                holder.setImageUrl(R.id.iv_content, item.ImgUrl, ImageLoaderTools.getDisplayImageOptions());
                holder.setEnabled(R.id.iv_is_uploaded, true);
                holder.setVisibility(R.id.cb_is_checked, View.GONE);
                // Listeners are cleared first because row views are reused, so a row never keeps
                // the long-press menu of an earlier item.
                holder.getView(R.id.iv_content).setOnLongClickListener(null);
            } else {
                holder.setImageUrl(R.id.iv_content, "file://" + item.ImgUrl, ImageLoaderTools.getDisplayImageOptions());
                holder.setEnabled(R.id.iv_is_uploaded, false);
                holder.setVisibility(R.id.cb_is_checked, View.VISIBLE);
                holder.setChecked(R.id.cb_is_checked, item.isChecked);
                holder.getView(R.id.iv_content).setOnLongClickListener(null);
                holder.getView(R.id.cb_is_checked).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the flag on the item itself, and checkSelectedPics then re-reads
                        // the selection through the presenter.
                        item.isChecked = !item.isChecked;
                        checkSelectedPics();
                    }
                });
                holder.getView(R.id.iv_content).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        new AlertDialog.Builder(getActivity())
                                .setItems(new String[]{"删除", "查看照片"}, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case 0:
                                                // Delete removes the file from disk and the item
                                                // from the list, redraws, lowers the presenter's
                                                // picture count and re-checks the upload button.
                                                new File(item.ImgUrl).delete();
                                                mDatas.remove(item);
                                                refresh();
                                                afterSalePicturePresenter.reducePicNum();

                                                checkSelectedPics();
                                                break;
                                            case 1:
                                                afterSalePicturePresenter.startPreviewPic(mDatas.indexOf(item));
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                })
                                .setTitle(new File(item.ImgUrl).getName())
                                .show();

                        // Returning true consumes the long press, so the plain click listener does
                        // not also open the preview.
                        return true;
                    }
                });
            }

            holder.getView(R.id.iv_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is looked up when the click happens, so it is still right after
                    // earlier items have been deleted.
                    afterSalePicturePresenter.startPreviewPic(mDatas.indexOf(item));
                }
            });

            // Status 3 shows the upload percentage, 2 and 4 show fixed texts, and any other status
            // hides the progress label.
            if (item.uploadStatus == 3) {
                holder.setVisibility(R.id.tv_progress, View.VISIBLE);
                holder.setText(R.id.tv_progress, item.uploadProgress + "%");
            } else if (item.uploadStatus == 2) {
                holder.setVisibility(R.id.tv_progress, View.VISIBLE);
                holder.setText(R.id.tv_progress, "等待中");
            } else if (item.uploadStatus == 4) {
                holder.setVisibility(R.id.tv_progress, View.VISIBLE);
                holder.setText(R.id.tv_progress, "上传失败");
            } else {
                holder.setVisibility(R.id.tv_progress, View.GONE);
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_wroksite_photo;
        }
    }

    private void checkSelectedPics() {
        // Upload is enabled only while the presenter's selected list is non-empty; a null or empty
        // list disables it.
        if (RuleUtils.isEmptyList(afterSalePicturePresenter.getSelectedPics())) {
            ibUpload.setEnabled(false);
        } else {
            ibUpload.setEnabled(true);
        }
    }


    public boolean isUploading() {
        // Reports false before initVariable has created the presenter, so callers can ask at any
        // time.
        if (afterSalePicturePresenter == null) {
            return false;
        } else {
            return afterSalePicturePresenter.isUploading();
        }
    }
}

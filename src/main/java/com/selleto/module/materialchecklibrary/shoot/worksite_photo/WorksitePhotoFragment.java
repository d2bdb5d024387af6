/*
 * Shows worksite photos in a grid and lets the user take, select, preview, delete and upload them,
 * acting as the view side of WorksitePhotoPresenterContract. initVariable creates the presenter
 * from the ShootPageBundle in the fragment arguments, so it has to run before initView and
 * onLazyLoad, which both call into it. The presenter pushes data back through refreshList,
 * showMeasureAttrList and the dialog methods. User actions such as camera, upload, checkbox taps
 * and edits to measured values are forwarded to the presenter, as are the results of the camera
 * and preview activities.
 */
package com.selleto.module.materialchecklibrary.shoot.worksite_photo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selleto.lib.common.adapter.BaseRecycleViewAdapter;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.NoScrollGridView;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSitePhotoResponse;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.camera.photo.CameraActivity;
import com.selleto.module.materialchecklibrary.R;
import com.selleto.module.materialchecklibrary.shoot.main.ShootPageActivity;

import java.io.File;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class WorksitePhotoFragment extends BaseFragment implements WorksitePhotoPresenterContract.View {
    /**
     * Request codes passed to startActivityForResult: REQUESTCODE for the camera and PREVIEW for
     * the photo viewer. Both come back through onActivityResult to the presenter.
     */
    public static final int REQUESTCODE = 406;
    public static final int PREVIEW = 8;
    RecyclerView rvPhoto;
    ImageButton ibUpload;
    ImageButton ibPhoto;
    LinearLayout llEmpty;
    LinearLayout llyInput;
    /**
     * Two spans; the even/odd spacing in SpaceItemDecoration assumes exactly this column count.
     */
    private GridLayoutManager gridLayoutManager;
    NoScrollGridView gvPics;
    private PhotoAdapter photoRecycleViewAdapter;
    InputAdapter inputAdapter;
    private ProgressDialog progressDialog;
    private WorksitePhotoPresenter worksitePhotoPresenter;
    private EJAlertDialog uploadDialog;

    @Override
    protected void onLazyLoad() {
        worksitePhotoPresenter.start();

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_measure;
    }

    @Override
    public void initVariable() {
        // Horizontal bar that the presenter drives through setProgressDialog; setCancelable(false)
        // keeps the back key from dismissing it while it is shown.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在上传");
        progressDialog.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.orange_horizontal_progressbar));
        progressDialog.setCancelable(false);
        /**创建对话框*/
        uploadDialog = new EJAlertDialog(getActivity());
        uploadDialog.setTitle("温馨提示");
        uploadDialog.setMessage("是否要上传图片文件");
        worksitePhotoPresenter = new WorksitePhotoPresenter(this);
        // The fragment must be created with EXTRA_BUNDLE in its arguments; a null getArguments()
        // would throw here.
        worksitePhotoPresenter.initVariable((ShootPageActivity.ShootPageBundle) getArguments().getParcelable(ShootPageActivity.EXTRA_BUNDLE));
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are bound here because initView, checkSelectedPics and the page-switch methods all
        // dereference these fields.
        rvPhoto = (RecyclerView) findView(R.id.rv_todo);
        ibUpload = (ImageButton) findView(R.id.ib_upload);
        ibPhoto = (ImageButton) findView(R.id.ib_photo);
        llEmpty = (LinearLayout) findView(R.id.ll_empty);
        llyInput = (LinearLayout) findView(R.id.lly_input);
        gvPics = (NoScrollGridView) findView(R.id.gv_pics);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initView() {
        worksitePhotoPresenter.initView();
        rvPhoto.setLayoutManager(gridLayoutManager);
        rvPhoto.addItemDecoration(new SpaceItemDecoration());
        ibPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                worksitePhotoPresenter.openCamera();
            }
        });
        // Starts disabled and stays so until checkSelectedPics finds the presenter's selection
        // non-empty.
        ibUpload.setEnabled(false);
        ibUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no network the confirmation dialog is never shown.
                if (!NetUtils.isConnected(getActivity(), true))
                    return;
                // Listeners are reset on every tap. Only the confirm button starts uploadAllPic;
                // the other button has no listener.
                uploadDialog.setButton(0, "确认上传", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        worksitePhotoPresenter.uploadAllPic();
                    }
                });
                uploadDialog.setButton(2, "我再想想", (DialogInterface.OnClickListener) null);
                uploadDialog.show();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void showLoadErrorDialog(String msg) {
        EJAlertDialog ejAlertDialog = new EJAlertDialog(getActivity());
        ejAlertDialog.setTitle("温馨提示");
        ejAlertDialog.setMessage(msg);
        ejAlertDialog.setButton(0, "取消", (DialogInterface.OnClickListener) null);
        ejAlertDialog.setButton(2, "重新加载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Retry reloads from the network through the presenter.
                worksitePhotoPresenter.loadNetData();

            }
        });
        ejAlertDialog.show();
        stopListRefresh(1);
    }

    @Override
    public void openCamera(String path, String addressinfo) {
        // The camera gets the target file path, an address caption, and the user's real name under
        // leftBottomText; its result returns with REQUESTCODE.
        Intent intent = new Intent(getContext(), CameraActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("addressInfo", addressinfo);
        intent.putExtra("leftBottomText", UserHelper.getUser().trueName);
        startActivityForResult(intent, REQUESTCODE);
    }

    @Override
    public void refreshList(List<WorkSitePhotoResponse.JJImgListBean> jjImgListBeen) {
        // A null or empty list switches to the empty page and leaves any existing adapter
        // untouched.
        if (jjImgListBeen == null || jjImgListBeen.isEmpty()) {
            showEmptyPage();
        } else {
            showContentPage();
            // The adapter is created once and attached to gvPics; later calls only swap its data.
            if (photoRecycleViewAdapter == null) {
                photoRecycleViewAdapter = new PhotoAdapter(getActivity(), jjImgListBeen);
                gvPics.setAdapter(photoRecycleViewAdapter);
            } else {
                photoRecycleViewAdapter.replaceData(jjImgListBeen);
            }
        }
        // Runs on both branches, so the upload button is re-evaluated against the presenter's
        // selection after every refresh.
        checkSelectedPics();
    }

    @Override
    public void startListRefesh() {
        worksitePhotoPresenter.loadNetData();
    }

    @Override
    public void stopListRefresh(int refreshResult) {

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
    public void setProgressDialog(int count) {
        // count goes straight to setProgress, so it is on the dialog's progress scale, which is 0
        // to 100 unless the max is changed.
        progressDialog.setProgress(count);
    }

    @Override
    public void showEmptyPage() {
        // rvPhoto and gvPics are always hidden and shown together.
        llEmpty.setVisibility(View.VISIBLE);
        rvPhoto.setVisibility(View.GONE);
        gvPics.setVisibility(View.GONE);
    }

    @Override
    public void showContentPage() {
        llEmpty.setVisibility(View.GONE);
        rvPhoto.setVisibility(View.VISIBLE);
        gvPics.setVisibility(View.VISIBLE);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code, camera, preview or other, is passed to the presenter after the base
        // class has handled it.
        worksitePhotoPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void startPicPreview(PicShowActivity.PicBundle picBundle) {
        Intent intent = new Intent(getActivity(), PicShowActivity.class);
        intent.putExtra("EXTRA_BUNDLE", picBundle);
        startActivityForResult(intent, PREVIEW);
    }

    @Override
    public void setResult(int resultCode) {
        // Sets the host activity's result, which that activity's caller receives when it finishes.
        getActivity().setResult(resultCode);
    }

    @Override
    public void showMeasureAttrList(List<InputListResponse.InputItem> inputItems) {
        // Gives the input container full width and 8dp margins on each side, converted to pixels
        // for the current screen density.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int px = DensityUtil.dip2px(8);
        layoutParams.setMargins(px, px, px, px);
        llyInput.setLayoutParams(layoutParams);
        inputAdapter = new InputAdapter(getActivity(), inputItems);
        // Each row is inflated through the adapter's getView, with no convertView or parent, and
        // added straight to llyInput. Every attribute therefore gets its own view instead of a
        // recycled one.
        for (int i = 0; i < inputItems.size(); i++)
            llyInput.addView(inputAdapter.getView(i, null, null));

    }

    /**
     * 检测是否有选中的图片,改变按钮状态
     */
    private void checkSelectedPics() {
        // The upload button is enabled exactly when the presenter's selected list is non-empty.
        if (RuleUtils.isEmptyList(worksitePhotoPresenter.getSelectedPics()))
            ibUpload.setEnabled(false);
        else
            ibUpload.setEnabled(true);
    }

    /**
     * Adds raw pixel spacing, not dp, around grid cells. Even positions, the left column of two,
     * get 15px top and left, and odd positions also get 15px on the right. The final row gets a
     * 200px bottom gap: with 6 items that is positions 4 and 5, with 5 items only position 4,
     * because that last row holds a single cell.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if ((parent.getChildLayoutPosition(view) % 2) == 0) {
                outRect.top = 15;
                outRect.left = 15;
            } else {
                outRect.top = 15;
                outRect.right = 15;
                outRect.left = 15;
            }
            if (state.getItemCount() % 2 == 0) {
                if (parent.getChildLayoutPosition(view) == state.getItemCount() - 2 || parent.getChildLayoutPosition(view) == state.getItemCount() - 1)
                    outRect.bottom = 200;
            } else {
                if (parent.getChildLayoutPosition(view) == state.getItemCount() - 1)
                    outRect.bottom = 200;
            }
        }
    }

    /**
     * Caches the child views of item_wroksite_photo so that binding does not repeat findViewById.
     */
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

    /**
     * RecyclerView version of PhotoAdapter. Its listeners capture the position given at bind time,
     * whereas PhotoAdapter looks its item up with indexOf when clicked.
     */
    class PhotoRecycleViewAdapter extends BaseRecycleViewAdapter<WorkSitePhotoResponse.JJImgListBean, PhotoViewHolder> {

        public PhotoRecycleViewAdapter(Context mContext, List<WorkSitePhotoResponse.JJImgListBean> mDatas) {
            super(mContext, mDatas);
        }

        @Override
        public void onBindData(final PhotoViewHolder holder, final int position) {
            final WorkSitePhotoResponse.JJImgListBean jjImgListBean = mDatas.get(position);
            if (jjImgListBean.type == 0) {
                ImageLoaderTools.loadImage(jjImgListBean.ImgUrl, holder.ivContent);
                holder.ivIsUploaded.setEnabled(true);
                holder.cbIsChecked.setVisibility(View.GONE);
            } else {
                ImageLoaderTools.loadImage("file://"+jjImgListBean.ImgUrl, holder.ivContent);
                holder.ivIsUploaded.setEnabled(false);
                holder.cbIsChecked.setVisibility(View.VISIBLE);
                holder.cbIsChecked.setChecked(jjImgListBean.isChecked);
                holder.ivContent.setOnLongClickListener(null);
                holder.cbIsChecked.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The flag is kept on the bean rather than the view, so it survives
                        // rebinding; checkSelectedPics then updates the upload button.
                        jjImgListBean.isChecked = !jjImgListBean.isChecked;
                        checkSelectedPics();
                    }
                });
                holder.ivContent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        new AlertDialog.Builder(getActivity()).setItems(new String[]{"删除", "查看照片", "重命名"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        // Deletes the file from disk, drops the bean at the bound
                                        // position and redraws the list.
                                        new File(jjImgListBean.ImgUrl).delete();
                                        mDatas.remove(position);
                                        refresh();
                                        break;
                                    case 1:
                                        worksitePhotoPresenter.startPreviewPic(position);
                                        break;
                                }
                            }
                        }).setTitle(new File(jjImgListBean.ImgUrl).getName()).show();
                        return true;
                    }
                });
            }
            holder.ivContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    worksitePhotoPresenter.startPreviewPic(position);
                }
            });
        }

        @Override
        public PhotoViewHolder onBindView(ViewGroup parent, int viewType) {
            return new PhotoViewHolder(inflateItemView(parent, R.layout.item_wroksite_photo));
        }
    }

    /**
     * This is the adapter that refreshList attaches to gvPics.
     */
    class PhotoAdapter extends CommonAdapter<WorkSitePhotoResponse.JJImgListBean> {

        public PhotoAdapter(Context context, List<WorkSitePhotoResponse.JJImgListBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, final WorkSitePhotoResponse.JJImgListBean item) {
            if (item.type == 0) {
                holder.setImageUrl(R.id.iv_content, item.ImgUrl, ImageLoaderTools.getDisplayImageOptions());
                holder.setEnabled(R.id.iv_is_uploaded, true);
                holder.setVisibility(R.id.cb_is_checked, View.GONE);
                // Long-click is cleared in this branch so that a reused row that last showed a
                // local photo does not keep its delete menu.
                holder.getView(R.id.iv_content).setOnLongClickListener(null);
            } else {
                holder.setImageUrl(R.id.iv_content, "file://" + item.ImgUrl, ImageLoaderTools.getDisplayImageOptions());
                holder.setEnabled(R.id.iv_is_uploaded, false);
                holder.setVisibility(R.id.cb_is_checked, View.VISIBLE);
                holder.setChecked(R.id.cb_is_checked, item.isChecked);
                holder.getView(R.id.iv_content).setOnLongClickListener(null);
                holder.getView(R.id.cb_is_checked).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Toggles the bean's own isChecked, then re-evaluates the upload button.
                        item.isChecked = !item.isChecked;
                        checkSelectedPics();
                    }
                });
                holder.getView(R.id.iv_content).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        new AlertDialog.Builder(getActivity()).setItems(new String[]{"删除", "查看照片", "重命名"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        new File(item.ImgUrl).delete();
                                        // Removal is by item rather than position, and preview
                                        // uses indexOf, so both still hit the right bean after
                                        // earlier items are deleted.
                                        mDatas.remove(item);
                                        refresh();
                                        break;
                                    case 1:
                                        worksitePhotoPresenter.startPreviewPic(mDatas.indexOf(item));
                                        break;
                                }
                            }
                        }).setTitle(new File(item.ImgUrl).getName()).show();
                        return true;
                    }
                });
            }
            holder.getView(R.id.iv_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index is found at click time, so it reflects any deletions made since
                    // binding.
                    worksitePhotoPresenter.startPreviewPic(mDatas.indexOf(item));
                }
            });
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_wroksite_photo;
        }
    }

    class InputAdapter extends CommonAdapter<InputListResponse.InputItem> {
        /**
         * Shared by every row: it holds a field's text from the moment that field gained focus,
         * for comparison when focus is lost.
         */
        String currentText = "";

        public InputAdapter(Context context, List<InputListResponse.InputItem> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, final InputListResponse.InputItem item) {
            // The label and the editable value come from the item's name and value fields.
            holder.setText(R.id.tv_key, item.inputKey);
            holder.setText(R.id.et_value, item.inputVlue);
            EditText etInput = (EditText) holder.getView(R.id.et_value);
            etInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    String text = ((EditText) view).getText().toString();
                    if (hasFocus)
                        currentText = text;
                    // Sends the value only if it changed while focused. For example, focus on
                    // "12", type "15" and leave: setMeasureValue(inputId, "15") is called; leaving
                    // "12" unchanged sends nothing.
                    if (!hasFocus && !currentText.equals(text))
                        worksitePhotoPresenter.setMeasureValue(item.inputId, text);
                }
            });
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_input;
        }
    }
}

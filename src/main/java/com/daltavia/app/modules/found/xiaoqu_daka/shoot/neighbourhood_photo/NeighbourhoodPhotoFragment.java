/*
 * Hosts the photo grid of a check-in page and hands nearly all logic to
 * NeighbourhoodPhotoPresenter. The fragment builds views and dialogs, while the presenter loads,
 * uploads and deletes, then calls back through the NeighbourhoodPhotoContract.View methods here.
 * Lifecycle order matters: initVariable registers for upload events and creates the presenter from
 * the page bundle, initView wires the buttons and pull to refresh, and initData starts the
 * presenter. Upload progress arrives as EventBus events and goes to the presenter, while camera
 * and location calls go to the host NeighbourhoodShootPageActivity.
 */
package com.daltavia.app.modules.found.xiaoqu_daka.shoot.neighbourhood_photo;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selleto.lib.common.adapter.BaseRecycleViewAdapter;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.lib.uploadservice.events.UploadStateChangedEvent;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.daltavia.app.R;
import com.daltavia.app.modules.found.xiaoqu_daka.shoot.main.NeighbourhoodShootPageActivity;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Photo tab of a check-in: local pictures (checked for upload) ahead of the server's, a camera and
 * an upload button. The location the server holds goes to the page's header.
 */
public class NeighbourhoodPhotoFragment extends BaseFragment implements NeighbourhoodPhotoContract.View {

    /**
     * Request code for the picture preview; its result comes back through onActivityResult to the
     * presenter.
     */
    public static final int PREVIEW = 8;

    ImageView pullIcon;
    ProgressBar refreshingIcon;
    TextView stateTv;
    ImageView stateIv;
    RelativeLayout headView;
    RecyclerView rvPhoto;
    ImageButton ibUpload;
    ImageButton ibPhoto;
    LinearLayout llEmpty;
    PullableRelativeLayout prlContent;
    PullToRefreshLayout refreshView;

    private NeighbourhoodPhotoPresenter presenter;
    private PhotoAdapter photoAdapter;
    private ProgressDialog progressDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_neighbourhood_photo;
    }

    @Override
    public void initVariable() {
        // The check avoids a second registration, which EventBus rejects, if initVariable runs
        // again before onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // One dialog is built up front and reused for every upload; it shows a horizontal bar and
        // cannot be cancelled.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在上传");
        progressDialog.setCancelable(false);
        // The presenter needs the page bundle from the fragment arguments; without arguments this
        // fails with NullPointerException.
        presenter = new NeighbourhoodPhotoPresenter(this);
        presenter.initVariable((NeighbourhoodShootPageActivity.ShootPageBundle) getArguments()
                .getParcelable(NeighbourhoodShootPageActivity.EXTRA_BUNDLE));
    }

    @Override
    public void initView() {
        presenter.initView();
        // Photos are laid out in a two-column grid.
        rvPhoto.setLayoutManager(new GridLayoutManager(getContext(), 2));
        ibPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openCamera();
            }
        });
        ibUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no connection the click stops here and no dialog is shown.
                if (!NetUtils.isConnected(getActivity(), true)) {
                    return;
                }
                EJAlertDialog uploadDialog = new EJAlertDialog(getActivity());
                uploadDialog.setTitle("温馨提示");
                uploadDialog.setMessage("是否要上传图片文件");
                uploadDialog.setButton(0, "确认上传", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the confirm button starts uploadAllPic; the other button has no
                        // listener of its own.
                        presenter.uploadAllPic();
                    }
                });
                uploadDialog.setButton(2, "我再想想", null);
                uploadDialog.show();
            }
        });
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull down reloads from the network; the load-more callback is empty, so
                // pulling up loads nothing.
                presenter.loadNetData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });
    }

    @Override
    public void initData() {
        presenter.start();
    }

    @Override
    protected void onLazyLoad() {
    }

    @Override
    public void onDestroy() {
        // Paired with the registration in initVariable, so the destroyed fragment gets no more
        // upload events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventBus(UploadStateChangedEvent event) {
        // Null events are ignored; every other upload state change goes straight to the presenter.
        if (event == null) {
            return;
        }
        presenter.onUploadChange(event);
    }

    public void setDiaryID(String diaryID) {
        // Calls made before initVariable has created the presenter are dropped, not queued.
        if (presenter != null) {
            presenter.setDiaryID(diaryID);
        }
    }

    public boolean isUploading() {
        // False until the presenter exists.
        return presenter != null && presenter.isUploading();
    }

    @Override
    public void showProgressDialog() {
        progressDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        // hide keeps the dialog for the next upload instead of dismissing it.
        progressDialog.hide();
    }

    @Override
    public void setProgressDialog(int progress) {
        progressDialog.setProgress(progress);
    }

    /**
     * The host must be a NeighbourhoodShootPageActivity; any other activity fails this cast, as in
     * openCamera below.
     */
    @Override
    public void setHeadLocation(String address, String locationTime) {
        ((NeighbourhoodShootPageActivity) getActivity()).showLocation(address, locationTime);
    }

    @Override
    public void openCamera(String path) {
        ((NeighbourhoodShootPageActivity) getActivity()).openCamera(path);
    }

    @Override
    public void refreshList(List<NeighbourhoodPhotoResponse.JsonForumsBean.ConImgBean> imgList) {
        // A null or empty list shows the empty page, but the list is still handed to the adapter
        // below.
        if (imgList == null || imgList.isEmpty()) {
            showEmptyPage();
        } else {
            showContentPage();
        }
        // The adapter is created on the first list and reused afterwards, with replaceData
        // swapping its items.
        if (photoAdapter == null) {
            photoAdapter = new PhotoAdapter(imgList);
            rvPhoto.setAdapter(photoAdapter);
        } else {
            photoAdapter.replaceData(imgList);
        }
        // Each new list re-evaluates the upload button from the presenter's selection.
        checkSelectedPics();
    }

    @Override
    public void stopListRefresh(int state) {
        refreshView.refreshFinish(state);
    }

    @Override
    public void setResult(int requestCode) {
        // Passes the given number to the activity as its result code.
        getActivity().setResult(requestCode);
    }

    @Override
    public void startPicPreview(PicShowActivity.PicBundle picBundle) {
        Intent intent = new Intent(getActivity(), PicShowActivity.class);
        // The preview reads its bundle under the key EXTRA_BUNDLE, and PREVIEW lets the presenter
        // match the result.
        intent.putExtra("EXTRA_BUNDLE", picBundle);
        startActivityForResult(intent, PREVIEW);
    }

    @Override
    public void startListRefesh() {
        refreshView.autoRefresh();
    }

    @Override
    public void showContentPage() {
        llEmpty.setVisibility(View.GONE);
        rvPhoto.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyPage() {
        llEmpty.setVisibility(View.VISIBLE);
        rvPhoto.setVisibility(View.GONE);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(getContext(), msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, PREVIEW included, goes to the presenter after the base class has seen it.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Upload is enabled while at least one local picture is checked.
     */
    private void checkSelectedPics() {
        // A null or empty selection disables the button; any picture in the selection enables it.
        List<File> selected = presenter.getSelectedPics();
        ibUpload.setEnabled(selected != null && !selected.isEmpty());
    }

    class PhotoHolder extends BaseRecycleViewAdapter.BaseViewHolder {
        ImageView ivContent;
        ImageView ivIsUploaded;
        CheckBox cbIsChecked;
        TextView tvProgress;

        PhotoHolder(View itemView) {
            super(itemView);
            ivContent = (ImageView) itemView.findViewById(R.id.iv_content);
            ivIsUploaded = (ImageView) itemView.findViewById(R.id.iv_is_uploaded);
            cbIsChecked = (CheckBox) itemView.findViewById(R.id.cb_is_checked);
            tvProgress = (TextView) itemView.findViewById(R.id.tv_progress);
        }
    }

    class PhotoAdapter extends BaseRecycleViewAdapter<NeighbourhoodPhotoResponse.JsonForumsBean.ConImgBean, PhotoHolder> {

        PhotoAdapter(List<NeighbourhoodPhotoResponse.JsonForumsBean.ConImgBean> datas) {
            super(getActivity(), datas);
        }

        @Override
        public PhotoHolder onBindView(ViewGroup parent, int viewType) {
            return new PhotoHolder(inflateItemView(parent, R.layout.item_wroksite_photo));
        }

        @Override
        public void onBindData(PhotoHolder holder, final int position) {
            final NeighbourhoodPhotoResponse.JsonForumsBean.ConImgBean item = mDatas.get(position);
            boolean local = item.type != 0;
            ImageLoaderTools.displayImage(local ? "file://" + item.imgUrl : item.imgUrl, holder.ivContent,
                    ImageLoaderTools.getDisplayImageOptions());
            // The uploaded mark is enabled only for server pictures, and only local pictures show
            // a checkbox.
            holder.ivIsUploaded.setEnabled(!local);
            holder.cbIsChecked.setVisibility(local ? View.VISIBLE : View.GONE);
            // The checkbox is set from the item on every bind, so a recycled cell never keeps the
            // previous item's tick.
            holder.cbIsChecked.setChecked(item.isChecked);
            holder.cbIsChecked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click flips the item's own flag rather than reading the checkbox, then
                    // re-evaluates the upload button.
                    item.isChecked = !item.isChecked;
                    checkSelectedPics();
                }
            });
            holder.ivContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // indexOf finds the item's place at click time, so the preview opens the right
                    // picture even if items before it were removed after this bind.
                    presenter.startPreviewPic(mDatas.indexOf(item));
                }
            });
            holder.ivContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press offers a single delete choice and returns true, so no normal
                    // click follows it.
                    new AlertDialog.Builder(getActivity())
                            .setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Local pictures are deleted from disk; server pictures are
                                    // deleted through the presenter by PhotosId.
                                    if (item.type != 0) {
                                        new File(item.imgUrl).delete();
                                    } else {
                                        presenter.deleteNetPic(item.PhotosId);
                                    }
                                    // In both cases the item leaves the list at once, without
                                    // waiting for the server, and the upload button is
                                    // re-evaluated.
                                    mDatas.remove(item);
                                    refresh();
                                    checkSelectedPics();
                                }
                            }).show();
                    return true;
                }
            });
            // 3: 上传中, 2: 等待中, 4: 上传失败
            if (item.uploadStatus == 3) {
                holder.tvProgress.setVisibility(View.VISIBLE);
                // uploadProgress is shown as a percent, so 40 becomes "40%".
                holder.tvProgress.setText(item.uploadProgress + "%");
            } else if (item.uploadStatus == 2) {
                holder.tvProgress.setVisibility(View.VISIBLE);
                holder.tvProgress.setText("等待中");
            } else if (item.uploadStatus == 4) {
                holder.tvProgress.setVisibility(View.VISIBLE);
                holder.tvProgress.setText("上传失败");
            } else {
                // Any other status hides the label, so a recycled cell drops old progress text.
                holder.tvProgress.setVisibility(View.GONE);
            }
        }
    }
}

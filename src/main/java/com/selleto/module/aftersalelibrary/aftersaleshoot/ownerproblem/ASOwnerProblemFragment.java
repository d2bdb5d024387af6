/*
 * Shows an after-sale owner's problem text and photo grid, with the presenter doing all data work.
 * initVariable registers for upload events and builds the presenter from the "ShootPageBundle"
 * argument. initView finds the views and wires pull-to-refresh. initData needs pullToRefreshLayout
 * from initView, because it starts an automatic refresh whose listener calls the presenter's
 * start. That load calls back into showOwnerProblem or showLoadErrorDialog. A tapped photo goes
 * through the presenter to startPicPreview, and the preview's result returns through
 * onActivityResult to the presenter.
 */
package com.selleto.module.aftersalelibrary.aftersaleshoot.ownerproblem;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.NoScrollGridView;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.lib.uploadservice.events.UploadStateChangedEvent;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.module.aftersalelibrary.R;
import com.selleto.module.aftersalelibrary.detail.AfterSaleDetailResponse;
import com.selleto.module.aftersalelibrary.shoot.AFShootActivity;
import com.selleto.module.api.API;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ASOwnerProblemFragment extends BaseFragment implements ASOwnerProblemContract.View {
    public static final int REQUESTCODE = 406;
    /**
     * Request code for the picture preview launched in startPicPreview; the presenter checks for
     * it to decide whether to reload.
     */
    public static final int PREVIEW = 8;
    PullToRefreshLayout pullToRefreshLayout;
    NoScrollGridView gvOwnerPics;
    TextView tv_owner_content;
    /**
     * Created by whichever of refreshList or showOwnerProblem runs first, then reused so the grid
     * keeps a single adapter whose data is replaced.
     */
    private PhotoAdapter photoAdapter;
    private EJAlertDialog uploadDialog;
    private ASOwnerProblemPresenter asOwnerProblemPresenter;
    LinearLayout llEmpty;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_after_sale_problem;
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void initData() {
        pullToRefreshLayout.autoRefresh();
    }

    @Override
    public void initVariable() {
        // The check keeps a repeated initVariable from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        uploadDialog = new EJAlertDialog(getActivity());
        uploadDialog.setTitle("温馨提示");
        uploadDialog.setMessage("是否要上传图片文件");
        asOwnerProblemPresenter = new ASOwnerProblemPresenter(this);
        // getArguments() must be non-null and hold a parcelable under "ShootPageBundle", because
        // the presenter reads fields from it straight away.
        asOwnerProblemPresenter.initVariable((AFShootActivity.ShootPageBundle) getArguments().getParcelable("ShootPageBundle"));

    }

    @Override
    public void onDestroy() {
        // Unregistering first stops upload events reaching a destroyed fragment, and any in-flight
        // request tagged with the work-picture URL is cancelled.
        EventBus.getDefault().unregister(this);
        XHttp.cancelByTag(API.URL_GET_WORK_PIC);
        super.onDestroy();
    }

    /**
     * EventBus calls this for each posted upload state event; null events are dropped and the rest
     * go to the presenter.
     */
    @Subscribe
    public void onEventBus(UploadStateChangedEvent event) {
        if (event == null) {
            return;
        }
        asOwnerProblemPresenter.onUploadChange(event);
    }


    @Override
    public void initView() {
        pullToRefreshLayout = findView(R.id.pullToRefreshLayout);
        gvOwnerPics = findView(R.id.gv_owner_pics);
        tv_owner_content = findView(R.id.tv_owner_content);
        llEmpty = findView(R.id.ll_empty);
        // A pull-down refresh restarts the presenter's load; load-more does nothing.
        pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                asOwnerProblemPresenter.start();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(getContext(), msg);
    }

    @Override
    public void showLoadErrorDialog(String msg) {
        // Builds a fresh dialog for each failure, and its reload button calls the presenter's
        // start again.
        EJAlertDialog dialog = new EJAlertDialog(getActivity());
        dialog.setTitle("温馨提示");
        dialog.setMessage(msg);
        dialog.setButton(0, "取消", null);
        dialog.setButton(2, "重新加载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                asOwnerProblemPresenter.start();
            }
        });
        dialog.show();
        // Ends the pull-to-refresh spinner at once so it does not keep running behind the dialog.
        stopListRefresh(1);

    }

    @Override

    public void refreshList(List<AfterSaleDetailResponse.AfterSale.YezhuImgBean> yezhuImgBeanList) {
        // A null or empty list switches to the empty page without touching the adapter, so any
        // earlier photos stay in it but hidden.
        if (yezhuImgBeanList == null || yezhuImgBeanList.isEmpty()) {
            showEmptyPage();
        } else {
            showContentPage();
            if (photoAdapter == null) {
                photoAdapter = new PhotoAdapter(getActivity(), yezhuImgBeanList);
                gvOwnerPics.setAdapter(photoAdapter);
            } else {
                photoAdapter.replaceData(yezhuImgBeanList);
            }
        }
    }

    @Override
    public void startListRefresh() {

    }

    @Override
    public void hindLoadingDialog() {
        super.hindLoadingDialog();
        // The presenter's onFinish calls this after each request, so ending the refresh here
        // closes the spinner on success and on failure.
        pullToRefreshLayout.refreshFinish(5);
    }

    @Override
    public void stopListRefresh(int refreshResult) {
        // refreshResult is ignored: every outcome finishes the refresh with the same value.
        pullToRefreshLayout.refreshFinish(5);
    }

    @Override
    public void showEmptyPage() {
        llEmpty.setVisibility(View.VISIBLE);
        gvOwnerPics.setVisibility(View.GONE);
    }

    @Override
    public void showContentPage() {
        gvOwnerPics.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
    }

    @Override
    public void showOwnerProblem(AfterSaleDetailResponse.AfterSale afterSale) {
        // Unlike refreshList, this never switches pages. With an empty image list the grid simply
        // shows no items. An absent problem text leaves only the fixed label.
        String ownerProblem = afterSale.yezhuSay;
        List<AfterSaleDetailResponse.AfterSale.YezhuImgBean> yezhuImgBeanList = afterSale.yezhuImg;
        tv_owner_content.setText("业主问题：" + (StringUtils.isEmpty(ownerProblem) ? "" : ownerProblem));
        if (photoAdapter == null) {
            photoAdapter = new PhotoAdapter(getActivity(), yezhuImgBeanList);
            gvOwnerPics.setAdapter(photoAdapter);
        } else {
            photoAdapter.replaceData(yezhuImgBeanList);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        asOwnerProblemPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void startPicPreview(PicShowActivity.PicBundle bundle) {
        Intent intent = new Intent(getActivity(), PicShowActivity.class);
        intent.putExtra("EXTRA_BUNDLE", bundle);
        // The result comes back under PREVIEW through onActivityResult, where the presenter
        // reloads after RESULT_OK.
        startActivityForResult(intent, PREVIEW);
    }

    @Override
    public void setResult(int result) {
        // Needs the fragment to be attached, since getActivity() is null otherwise.
        getActivity().setResult(result);
    }


    class PhotoAdapter extends CommonAdapter<AfterSaleDetailResponse.AfterSale.YezhuImgBean> {

        public PhotoAdapter(Context context, List<AfterSaleDetailResponse.AfterSale.YezhuImgBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, final AfterSaleDetailResponse.AfterSale.YezhuImgBean item) {
            // For a non-null item the image loads from its URL, the uploaded marker is enabled and
            // the selection checkbox is hidden.
            if (item != null) {
                holder.setImageUrl(R.id.iv_content, item.imgUrl, ImageLoaderTools.getDisplayImageOptions());
                holder.setEnabled(R.id.iv_is_uploaded, true);
                holder.setVisibility(R.id.cb_is_checked, View.GONE);
            }
            holder.getView(R.id.iv_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // indexOf returns the first equal item's position, so it matches the tapped
                    // cell when the items are distinct.
                    asOwnerProblemPresenter.startPreviewPic(mDatas.indexOf(item));
                }
            });
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_wroksite_photo;
        }
    }
}

/*
 * Hosts the worksite photo tab: a pull-to-refresh grid of photos already on the server plus local
 * shots not yet uploaded, with optional amount and remark inputs. It acts as the View of a
 * presenter. The presenter is built in initVariable from the "ShootPageBundle" argument, and every
 * later callback delegates to it. Camera results, preview results, "savetuyaimg" broadcasts and
 * EventBus upload events all flow back through the presenter. The presenter then calls
 * refreshList, showInputValue and the other View methods. Whenever the grid or a checkbox changes,
 * the upload button is enabled again only if at least one local photo is selected.
 */
package com.selleto.module.videoworksitelibrary.shootpage.worksite_photo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.NoScrollGridView;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSitePhotoResponse;
import com.selleto.lib.uploadservice.events.UploadStateChangedEvent;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.camera.photo.CameraActivity;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.selleto.module.videoworksitelibrary.shootpage.operation_record.OperationRecordUtils;
import com.selleto.module.videoworksitelibrary.view.QualityPicShowActivity;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorksitePhotoFragment extends BaseFragment implements WorksitePhotoPresenterContract.View {

    /**
     * Request code for the camera screen. Broadcasts without a "select" extra are also replayed
     * into onActivityResult under this code.
     */
    public static final int        REQUESTCODE = 406;

    PullToRefreshLayout            pullToRefreshLayout;
    LinearLayout                   llyInput;
    EditText                       etYsMoney;
    EditText                       etSsMoney;
    EditText                       etRemark;
    NoScrollGridView               gvPics;
    ImageButton                    ibPhoto;
    LinearLayout                   llEmpty;
    ImageButton                    ibUpload;

    /**
     * One dialog instance is reused for every upload click; its buttons are rebound each time
     * before it is shown.
     */
    private EJAlertDialog          uploadDialog;

    private WorksitePhotoPresenter worksitePhotoPresenter;

    String jjParticularsName;
    String stepId;

    @Override
    protected void onLazyLoad() {
        // The first auto-refresh runs either here or in initData, never in both. For shoot type 2
        // and the two polling sources, initData has already triggered it, so this branch does
        // nothing.
        if (worksitePhotoPresenter.getShootType() == 2 || worksitePhotoPresenter.getFrom() == ShootPageBundle.FROM_POLLING || worksitePhotoPresenter.getFrom() == ShootPageBundle.FROM_POLLING_LIST) {

        }else{
            pullToRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void initData() {
        //加载本地数据
        worksitePhotoPresenter.loadLocalData();
        // Local data is loaded before the refresh is triggered, so the remote reload can build on
        // it.
        if (worksitePhotoPresenter.getShootType() == 2 || worksitePhotoPresenter.getFrom() == ShootPageBundle.FROM_POLLING || worksitePhotoPresenter.getFrom() == ShootPageBundle.FROM_POLLING_LIST) {
            pullToRefreshLayout.autoRefresh();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_photo;
    }

    @Override
    public void initVariable() {

        // The receiver registered here is unregistered in onDestroy. Both calls go through
        // getActivity(), so they must hit the same host activity.
        yBroadCastReceiver = new MyBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("savetuyaimg");
        getActivity().registerReceiver(yBroadCastReceiver, filter);


        // The guard stops a second register call from failing if the fragment is initialised again
        // while still subscribed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        uploadDialog = new EJAlertDialog(getActivity());
        uploadDialog.setTitle("温馨提示");
        uploadDialog.setMessage("是否要上传图片文件");

        // The fragment needs arguments holding a "ShootPageBundle" parcelable; without one,
        // reading stepId fails here.
        ShootPageBundle shootPageBundle = getArguments().getParcelable("ShootPageBundle");
        stepId = shootPageBundle.stepId;
        // initView and initData both call worksitePhotoPresenter directly, so they rely on this
        // method having already created it.
        worksitePhotoPresenter = new WorksitePhotoPresenter(this);
        worksitePhotoPresenter.initVariable((ShootPageBundle) getArguments().getParcelable("ShootPageBundle"));
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);//取消注册订阅者
        // Drops any photo-list request still pending, so its callback does not reach a destroyed
        // view.
        XHttp.cancelByTag(API.URL_GET_WORK_PIC);//取消尚未返回的请求
        getActivity().unregisterReceiver(yBroadCastReceiver);
        super.onDestroy();
    }

    /**
     * 注册观察者,订阅事件
     * @param event 事件
     */
    @Subscribe
    public void onEventBus(UploadStateChangedEvent event) {
        if (event == null) {
            return;
        }
        // getUpload() is dereferenced for logging, so an event without an upload object would
        // throw before it reaches the presenter.
        Log.d(TAG, "onEventBus:progress " + event.getUpload().getProgress());
        worksitePhotoPresenter.onUploadChange(event);
    }

    @Override
    public void initView() {
        pullToRefreshLayout = (PullToRefreshLayout) findView(R.id.pullToRefreshLayout);
        etYsMoney = (EditText) findView(R.id.et_ys_money);
        etSsMoney = (EditText) findView(R.id.et_ss_money);
        etRemark = (EditText) findView(R.id.et_remark);
        llyInput = (LinearLayout) findView(R.id.lly_input);
        gvPics = (NoScrollGridView) findView(R.id.gv_pics);
        ibPhoto = (ImageButton) findView(R.id.ib_photo);
        llEmpty = (LinearLayout) findView(R.id.ll_empty);
        ibUpload = (ImageButton) findView(R.id.ib_upload);

        // The input block starts hidden; the presenter reveals it through showInputLayout when
        // needed.
        llyInput.setVisibility(View.GONE);
        worksitePhotoPresenter.initView();

        ibPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                worksitePhotoPresenter.openCamera();
            }
        });

        // The upload button starts disabled and is turned on only by checkSelectedPics once a
        // local photo is checked.
        ibUpload.setEnabled(false);
        ibUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network the dialog never opens; the true flag is passed through to
                // NetUtils.
                if (!NetUtils.isConnected(getActivity(),true)) {
                    return;
                }
                // Only the button in slot 0 triggers uploadAllPic; slot 2 has a null listener and
                // just closes the dialog.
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

        //应收金额的输入框焦点改变监听
        etYsMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Edited values reach the presenter only when the field loses focus. The
                    // presenter then reads the text back through getYsMoney.
                    worksitePhotoPresenter.changeYsMoney();
                }
            }
        });

        //实收金额的输入框焦点改变监听
        etSsMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    worksitePhotoPresenter.changeSsMoney();
                }
            }
        });

        //备注输入框焦点改变监听
        etRemark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    worksitePhotoPresenter.changeRemark();
                }
            }
        });

        pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Every pull-down, auto-refresh or retry calls start; paging is not supported, so
                // onLoadMore stays empty.
                worksitePhotoPresenter.start();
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
    public void showLoadErrorDialog(String msg){
        EJAlertDialog dialog = new EJAlertDialog(getActivity());
        dialog.setTitle("温馨提示");
        dialog.setMessage(msg);
        dialog.setButton(0, "取消", (DialogInterface.OnClickListener) null);
        dialog.setButton(2, "重新加载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                worksitePhotoPresenter.start();
            }
        });
        dialog.show();
        // The pull-to-refresh indicator is closed here so it does not keep spinning behind the
        // error dialog. Reload calls start again.
        stopListRefresh(1);
    }
    @Override
    public void openCamera(String path, String addressinfo) {
        // The path tells the camera where to save the shot, and the current user's trueName is
        // passed as the bottom-left text. The result returns under REQUESTCODE.
        Intent intent = new Intent(getContext(), CameraActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("leftBottomText", UserHelper.getUser().trueName);
        startActivityForResult(intent, REQUESTCODE);
    }

    @Override
    public void refreshList(List<WorkSitePhotoResponse.JJImgListBean> jjImgListBeen) {
        // Null and empty lists both show the empty page. The adapter keeps its old data in that
        // case, because it is only replaced on the non-empty path.
        if (jjImgListBeen == null || jjImgListBeen.isEmpty()) {
            showEmptyPage();
        } else {
            showContentPage();
            // The adapter is created on the first non-empty list; later lists reuse it through
            // replaceData.
            if (photoRecycleViewAdapter == null) {
                photoRecycleViewAdapter = new PhotoAdapter(getActivity(), jjImgListBeen);
                gvPics.setAdapter(photoRecycleViewAdapter);
            } else {
                photoRecycleViewAdapter.replaceData(jjImgListBeen);
            }
        }
        // Runs on both paths, so the upload button always reflects the current selection after a
        // reload.
        checkSelectedPics();
    }

    @Override
    public void startListRefesh() {

    }

    @Override
    public void mhindLoadingDialog() {
        hindLoadingDialog();
    }

    @Override
    public void stopListRefresh(int refreshResult) {
        pullToRefreshLayout.refreshFinish(5);
    }
    @Override
    public void showEmptyPage() {
        llEmpty.setVisibility(View.VISIBLE);
        gvPics.setVisibility(View.GONE);
    }
    @Override
    public void showContentPage() {
        llEmpty.setVisibility(View.GONE);
        gvPics.setVisibility(View.VISIBLE);
    }
    /**
     * Request code for the photo preview screen; its result is forwarded to the presenter like the
     * camera result.
     */
    public static final int PREVIEW      = 8;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and preview results both go to the presenter, which tells them apart by
        // requestCode.
        worksitePhotoPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void startPicPreview(PicShowActivity.PicBundle bundle) {
        // Logs an operation record with the user id, this step and code 189 before the preview
        // opens.
        OperationRecordUtils.saveOperationRecord(VWLHelper.getUser().id,stepId,189);
        Intent intent = new Intent(getActivity(), QualityPicShowActivity.class);
        intent.putExtra("EXTRA_BUNDLE", bundle);
        intent.putExtra("stepid", stepId);
        intent.putExtra("jjid", worksitePhotoPresenter.getJJId());
        intent.putExtra("jjParticularsName", worksitePhotoPresenter.getJjParticularsName());
        intent.putExtra("from", "2");
        intent.putExtra("desc",bundle.getCurrentPhoto().desc);
        // The problem bundle is looked up by the large picture URL of the page selected in the
        // preview bundle.
        intent.putExtra("EXTRA_PROBLEM_BUNDLE",worksitePhotoPresenter.getBundle(bundle.photos.get(bundle.selectPage).largePicUrl));
        startActivityForResult(intent, PREVIEW);
    }

    @Override
    public void setResult(int result) {
        // Sets the host activity's result, not a result for this fragment.
        getActivity().setResult(result);
    }

    @Override
    public void showInputLayout() {
        llyInput.setVisibility(View.VISIBLE);
    }

    @Override
    public void showInputValue(String ysMoney, String ssMoney, String remark) {
        etYsMoney.setText(ysMoney);
        etSsMoney.setText(ssMoney);
        etRemark.setText(remark);
    }

    @Override
    public String getYsMoney() {
        return etYsMoney.getText().toString();
    }

    @Override
    public String getSsMoney() {
        return etSsMoney.getText().toString();
    }

    @Override
    public String getRemark() {
        return etRemark.getText().toString();
    }

    /**
     * 检查可上传的图片选中的数量是否大于0
     */
    private void checkSelectedPics() {
        // The button is enabled exactly when the presenter reports a non-empty selection. For
        // example, checking one local photo turns it on, and unchecking it turns it off again.
        if (RuleUtils.isEmptyList(worksitePhotoPresenter.getSelectedPics())) {
            ibUpload.setEnabled(false);
        }else{
            ibUpload.setEnabled(true);
        }
    }

    public boolean isUploading() {
        // Guards callers that ask before initVariable has created the presenter; they get false.
        if (worksitePhotoPresenter == null) {
            return false;
        }
        return worksitePhotoPresenter.isUploading();
    }


    class PhotoAdapter extends CommonAdapter<WorkSitePhotoResponse.JJImgListBean> {

        public PhotoAdapter(Context context, List<WorkSitePhotoResponse.JJImgListBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, final WorkSitePhotoResponse.JJImgListBean item) {
            if (item.type == 0) {
                holder.setImageUrl(R.id.iv_content, item.ImgUrl, ImageLoaderTools.getDisplayImageOptions());
                holder.setEnabled(R.id.iv_is_uploaded, true);
                holder.setVisibility(R.id.cb_is_checked,View.GONE);
                // Recycled row views may still hold a long-click menu from a local item, so it is
                // cleared for server photos.
                holder.getView(R.id.iv_content).setOnLongClickListener(null);
            } else {
                holder.setImageUrl(R.id.iv_content, "file://" + item.ImgUrl, ImageLoaderTools.getDisplayImageOptions());
                holder.setEnabled(R.id.iv_is_uploaded, false);
                holder.setVisibility(R.id.cb_is_checked,View.VISIBLE);
                holder.setChecked(R.id.cb_is_checked, item.isChecked);
                // The listener is cleared before being set again, so a recycled view always ends
                // up with the listener for the current item.
                holder.getView(R.id.iv_content).setOnLongClickListener(null);

                holder.getView(R.id.cb_is_checked).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the model flag directly rather than reading the checkbox state;
                        // the next bind redraws it from isChecked.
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
                                                // Deletes the file on disk, drops the item from the
                                                // adapter data and redraws. The presenter's photo
                                                // count is then lowered, and the upload button is
                                                // rechecked in case the deleted photo was the only
                                                // one selected.
                                                new File(item.ImgUrl).delete();
                                                mDatas.remove(item);
                                                refresh();
                                                worksitePhotoPresenter.reducePicNum();
                                                checkSelectedPics();
                                                break;
                                            case 1:
                                                // The index is computed when the option is tapped,
                                                // so earlier deletions in the same list are taken
                                                // into account.
                                                worksitePhotoPresenter.startPreviewPic(
                                                        mDatas.indexOf(item)
                                                );
                                                break;
                                        }
                                    }
                                })
                                .setTitle(new File(item.ImgUrl).getName())
                                .show();
                        return true;
                    }
                });
            }
            // A plain tap previews any photo, uploaded or local, at its current position in the
            // adapter data.
            holder.getView(R.id.iv_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    worksitePhotoPresenter.startPreviewPic(
                            mDatas.indexOf(item)
                    );
                }
            });
            // 3: 上传中, 2: 等待中, 4: 上传失败
            if (item.uploadStatus == 3) {
                holder.setVisibility(R.id.tv_progress,View.VISIBLE);
                holder.setText(R.id.tv_progress,item.uploadProgress+"%");
            } else if (item.uploadStatus == 2) {
                holder.setVisibility(R.id.tv_progress,View.VISIBLE);
                holder.setText(R.id.tv_progress,"等待中");
            } else if (item.uploadStatus == 4) {
                holder.setVisibility(R.id.tv_progress,View.VISIBLE);
                holder.setText(R.id.tv_progress,"上传失败");
            } else {
                // Any other status hides the progress label, so a recycled row does not keep a
                // stale percentage.
                holder.setVisibility(R.id.tv_progress,View.GONE);
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_wroksite_photo;
        }

    }

    private PhotoAdapter photoRecycleViewAdapter;
    MyBroadCastReceiver yBroadCastReceiver;
    /**
     * Holds the last index taken from a "savetuyaimg" broadcast; it is only written by the
     * receiver.
     */
    int select = 0;

    public class MyBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("savetuyaimg")) {
                // A broadcast without a "select" extra is treated as a successful camera shot. The
                // broadcast intent itself is passed through onActivityResult under REQUESTCODE.
                if (intent.getIntExtra("select", -1) == -1) {
                    onActivityResult(REQUESTCODE, Activity.RESULT_OK, intent);
                } else {
                    int index = intent.getIntExtra("select", -1);
                    // Out-of-range indexes are ignored. With three images, select 2 updates the
                    // last one's PictureDesc, while select 3 or -2 returns without changes.
                    if (worksitePhotoPresenter.imgList == null
                            || index < 0 || index >= worksitePhotoPresenter.imgList.size()) {
                        return;
                    }
                    select = index;
                    String desc = intent.getStringExtra("desc");
                    // Only the description on the presenter's image list changes here; the grid is
                    // not redrawn by this receiver.
                    worksitePhotoPresenter.imgList.get(select).PictureDesc = desc;
                }
            }
        }
    }
}

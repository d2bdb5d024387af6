/*
 * Shows the quality-check standards of one worksite step as a pull-to-refresh list and serves as
 * the view side of QualityCheckPresenter. The presenter loads and uploads data and calls back
 * through the QualityCheckContract.View methods here, while list rows pass taps to the presenter
 * or open the camera, photo picker and picture pages themselves. Setup needs initVariable first,
 * which registers on EventBus and builds the presenter and adapter, then initView, which wires the
 * list, refresh and upload controls, then initData, which starts loading. Upload-state events are
 * handed to the presenter unless the stopRefresh flag is set, and image deletion edits the
 * adapter's standard beans in place before redrawing.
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
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selleto.lib.common.adapter.BaseFragmentList;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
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
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.camera.photo.QualityCheckCameraActivity;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem.QualityProblemOperationActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.selleto.module.videoworksitelibrary.shootpage.qualitycheck.pic_page.QualityCheckPicsActivity;
import com.kyleduo.switchbutton.SwitchButton;
import com.photoselector.ui.MutiPhotoSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 质检
 *
 */
public class QualityCheckFragment extends BaseFragment implements QualityCheckContract.View {

    /**
     * Shared confirmation dialog: initView builds it and sets it up for the one-tap upload, and a
     * long press on an image replaces it with a new delete-confirmation dialog.
     */
    private EJAlertDialog ejAlertDialog;
    /**
     * 新增质量问题
     */
    public static final int REQUESTCODE = 404;
    /**
     * Request codes sent with startActivityForResult; onActivityResult does not branch on them
     * here but passes every code on to the presenter.
     */
    public static final int REQUESTCODE_CAMERA = 405;
    public static final int REQUEST_SELECT_PICTURE = 406;
    public static final int REQUEST_PREVIEW_ALL_PIC = 407;
    /**
     * View references bound in onViewCreated from the fragment_quality_check layout.
     */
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
    /**
     * Row adapter, created with an empty list in initVariable and refilled through
     * refreshQualityCheckList.
     */
    private QualityCheckAdapter mQualityCheckAdapter;
    /**
     * Created in initVariable; every list click, refresh and activity result is routed through it.
     */
    private QualityCheckPresenter qualityCheckPresenter;
    /**
     * Horizontal, non-cancelable upload progress dialog; setProgressDialog drives it on a 0 to 100
     * scale and hideProgressDialog closes it.
     */
    private ProgressDialog progressDialog;
    /**
     * 终止刷新动画
     */
    private boolean stopRefresh=false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The views are bound before the super call, so any base-class step run from that call
        // finds these fields assigned.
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

    /**
     * Left empty; network loading is started from initData instead.
     */
    @Override
    protected void onLazyLoad() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_quality_check;
    }

    @Override
    public void initView() {
        // Expects initVariable to have run first, because the adapter set here and the presenter
        // used by the listeners are both created there.
        contentView.setAdapter(mQualityCheckAdapter);
        // Only pull-down refresh is used; pull-up is turned off, matching the empty onLoadMore
        // below.
        prlContent.setCanPullUp(false);
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Reloads the whole list; the refresh animation ends when loadNetDataFinished,
                // showLoadMsg or showLoadErrorDialog is called back.
                qualityCheckPresenter.loadNetData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
        ibUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network connection no confirmation dialog is shown and nothing is
                // uploaded.
                if (!NetUtils.isConnected(getActivity(), true)) return;
                // Only the message and the confirm button are set on each tap; the title and the
                // cancel button come from the setup below this listener.
                ejAlertDialog.setMessage("是否确定一键上传(将上传您选中的所有图片)？");
                ejAlertDialog.setButton(0, "确认上传", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The presenter performs the actual upload; progress then comes back
                        // through setProgressDialog and the EventBus handlers.
                        qualityCheckPresenter.uploadAllPic();

                        ejAlertDialog.dismiss();
                    }
                });
                ejAlertDialog.show();
            }
        });
        // Built after the click listener is attached, which works because the listener reads the
        // field only when tapped.
        ejAlertDialog = new EJAlertDialog(getActivity());
        ejAlertDialog.setTitle("温馨提示");
        ejAlertDialog.setButton(2, "我再想想", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ejAlertDialog.dismiss();
            }
        });
        // Lets the pull-to-refresh container start a pull only when the list itself says it can be
        // pulled down, so scrolling up inside the list is not taken as a refresh.
        prlContent.setOnCheckPullDownListener(new PullableRelativeLayout.OnCheckPullDownListener() {
            @Override
            public boolean onCheckPullDown() {
                return contentView.canPullDown();
            }
        });
        // The upload button stays disabled until setUploadButtonEnabled(true) is called.
        ibUpload.setEnabled(false);
    }

    @Override
    public void initVariable() {
        // Registered here and unregistered in onDestroy, so upload events reach this fragment for
        // its whole life, also while another activity is in front.
        EventBus.getDefault().register(this);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在上传");
        progressDialog.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.orange_horizontal_progressbar));
        progressDialog.setCancelable(false);
        // Presenter gets this fragment as its view before it receives the bundle, so it can call
        // back as soon as initVariable hands it data.
        qualityCheckPresenter = new QualityCheckPresenter(this);
        // The fragment must be created with an arguments bundle holding a ShootPageBundle under
        // this key; without arguments this line throws.
        qualityCheckPresenter.initVariable((ShootPageBundle) getArguments().getParcelable("ShootPageBundle"));
        mQualityCheckAdapter = new QualityCheckAdapter(this, new ArrayList<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean>());
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 全部上传完毕
     * @param event
     */
    @Subscribe
    public void onUploadAllFinish(UploadAllFinishedEvent event) {
        // Uses EventBus's default posting thread mode, so it runs on the thread that posted the
        // event.
        if (event == null){
            return;
        }
        // Starts the same reload as a manual pull-down, with the refresh view's own animation.
        refreshView.autoRefresh();
    }
    /**
     * BACKGROUND thread mode delivers these events off the main thread, so the presenter receives
     * them there.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBus(UploadStateChangedEvent event) {
        // While stopRefresh is set, which happens when the picture page is opened, upload-state
        // changes are dropped until onResume clears the flag.
        if (event == null||stopRefresh){
            return;
        }
        qualityCheckPresenter.onUploadChange(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables forwarding of upload-state events once the fragment is visible again.
        stopRefresh=false;
    }

    @Override
    public void initData() {
        // The presenter starts and the base-class flag is set even when offline; only the network
        // request is skipped.
        qualityCheckPresenter.start();
        isDataLoaded = true;

        // Without a connection the list stays as the presenter's start left it until the user
        // pulls to refresh.
        if (NetUtils.isConnected(getActivity())) {
            qualityCheckPresenter.loadNetData();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void showLoadErrorDialog(String msg) {
        // A local dialog is used so the shared confirmation dialog in the field keeps its upload
        // setup.
        EJAlertDialog ejAlertDialog = new EJAlertDialog(getActivity());
        ejAlertDialog.setTitle("温馨提示");
        ejAlertDialog.setMessage(msg);
        ejAlertDialog.setButton(0, "取消", null);
        ejAlertDialog.setButton(2, "重新加载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Retry reloads through the same presenter path as a pull-down.
                qualityCheckPresenter.loadNetData();
            }
        });
        ejAlertDialog.show();
        // Ends the refresh animation as failed even before the user answers the dialog.
        loadNetDataFinished(false);
    }

    @Override
    public void openCamera(int position, String basePath, String[] standardIds, String[] standardIntros, int[] standardImagesNum) {
        Intent intent = new Intent(getContext(), QualityCheckCameraActivity.class);

        // position must be a valid index into standardIds; the full arrays go along with it so the
        // camera receives every standard, not just the tapped one.
        String standardId = standardIds[position];
        intent.putExtra("path", basePath);
        intent.putExtra("option1", standardId);
        intent.putExtra("position", position);
        intent.putExtra("instandardIds", standardIds);
        intent.putExtra("instandardIntros", standardIntros);
        intent.putExtra("instandardImagesNum", standardImagesNum);
        // 给相机传递设置用户名
        intent.putExtra("leftBottomText", VWLHelper.getUser().nickName);
        intent.putExtra("cName_key", VWLHelper.getUser().ZUname);
        // The camera result comes back with REQUESTCODE_CAMERA to onActivityResult and so to the
        // presenter.
        startActivityForResult(intent, REQUESTCODE_CAMERA);
    }

    /**
     * 图片返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result, including the photo picker, camera and picture-page codes, is handled by
        // the presenter.
        qualityCheckPresenter.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void refreshQualityCheckList(List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean> qualityCheckListBeens) {
        // Reverses what showLoadMsg does: the list and upload button are shown again and the empty
        // panel hidden.
        llEmpty.setVisibility(View.GONE);
        rlContent.setVisibility(View.VISIBLE);
        ibUpload.setVisibility(View.VISIBLE);
        mQualityCheckAdapter.replaceData(qualityCheckListBeens);
        // Runs after the data swap so the presenter judges the upload button against the new list.
        qualityCheckPresenter.refreshUploadButton();
    }

    @Override
    public void hideProgressDialog() {
        progressDialog.dismiss();
    }

    @Override
    public void setProgressDialog(int progress) {
        // The maximum is set on every call, so progress values are percentages.
        progressDialog.setMax(100);
        progressDialog.setProgress(progress);
    }

    @Override
    public void startQualityProblemOperation(QualityProblemOperationActivity.QualityProblemOperationBundle bundle) {
        Intent intent = new Intent(getContext(), QualityProblemOperationActivity.class);

        intent.putExtra(QualityProblemOperationActivity.EXTRA_BUNDLE, bundle);
        intent.putExtra("status", 1);

        startActivityForResult(intent, REQUESTCODE);
    }

    @Override
    public void startPreviewPic(PicShowActivity.PicBundle bundle) {
        Intent intent = new Intent(getContext(), PicShowActivity.class);
        intent.putExtra("EXTRA_BUNDLE", bundle);
        // Opened with request code 0, whose result still reaches the presenter through
        // onActivityResult.
        startActivityForResult(intent, 0);
    }

    @Override
    public void setResult(int result) {
        // Sets the result on the host activity, not on this fragment.
        getActivity().setResult(result);
    }

    @Override
    public void setUploadButtonEnabled(boolean isEnable) {
        ibUpload.setEnabled(isEnable);
    }

    @Override
    public void showLoadMsg(String msg) {
        // Stops the refresh animation as failed, then swaps the list and upload button for the
        // message panel.
        loadNetDataFinished(false);
        llEmpty.setVisibility(View.VISIBLE);
        ibUpload.setVisibility(View.GONE);
        rlContent.setVisibility(View.GONE);
        emptyTip.setText(msg);
    }

    @Override
    public void loadNetDataFinished(boolean isSuccess) {
        // 0 成功, 1 失败
        refreshView.refreshFinish(isSuccess ? PullToRefreshLayout.SUCCEED : PullToRefreshLayout.FAIL);
    }

    @Override
    public void openPhotoSelector() {
        Intent intent = new Intent(getActivity(), MutiPhotoSelectorActivity.class);
        // The picked images come back with REQUEST_SELECT_PICTURE and are handled by the
        // presenter.
        startActivityForResult(intent, REQUEST_SELECT_PICTURE);
    }

    /**
     * Row adapter over the standard beans; each row shows up to three thumbnails, shot and
     * not-uploaded counts, and buttons for camera, picker, problem entry and deletion.
     */
    class QualityCheckAdapter extends BaseFragmentList<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean> {

        public QualityCheckAdapter(Fragment fragment, List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean> mDatas) {
            super(fragment, mDatas);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row reuses its ViewHolder from the tag, so every binding below has to
            // reset each view it may change.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_quality_check, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standardBean = mDatas.get(position);

            // 根据来源决定底部条目和开关按钮的显示
            if (qualityCheckPresenter.getFrom() == 520) {
                // 隐藏质检选项的底部条目
                holder.bottomLayout.setVisibility(View.GONE);

                // 展示开关按钮
                holder.switchButton.setVisibility(View.VISIBLE);
                // The old listener is removed before setChecked, so restoring the state of a
                // recycled row does not fire setShowHome for the standard it showed before.
                holder.switchButton.setOnCheckedChangeListener(null);
                // String.valueOf lets the test work whatever type IsQualified has; only the value
                // "1" turns the switch on.
                holder.switchButton.setChecked(String.valueOf(standardBean.IsQualified).equals("1"));
                holder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // 接口变量:0=否1=是
                        qualityCheckPresenter.setShowHome(standardBean.standardId, isChecked ? "1" : "0");
                    }
                });

            } else if (qualityCheckPresenter.getFrom() == 521) {
                // When getFrom returns 521 both views are hidden; for any other value these two
                // views keep the visibility from the layout or from an earlier binding of the
                // recycled row.
                holder.bottomLayout.setVisibility(View.GONE);
                holder.switchButton.setVisibility(View.GONE);

            }

            holder.tvContent.setText(standardBean.standardIntro);

            /** 有质量问题时高亮不合格按钮, 否则高亮合格按钮 */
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

            // Set again on every bind so the captured position matches the row now shown.
            holder.tvNoQualified.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //录入质量问题
                    qualityCheckPresenter.startQualityProblemOperation(position);
                }
            });

            // The shot count drops one image when the first entry has type 3, e.g. five entries
            // starting with a type 3 give totalNum 4.
            int totalNum = standardBean.imgList.size();
            if (standardBean.imgList.size() > 0 && standardBean.imgList.get(0).type == 3) {
                totalNum = totalNum - 1;
            }

            /**
             * 判断图片数量, 显示不同的条目
             */
            if (standardBean.imgList.size() > 0) {
                // Only the first three entries get thumbnails, one per slot in list order.
                holder.pv_1.setVisibility(View.VISIBLE);
                holder.pv_1.setStandardImg(standardBean.imgList.get(0));
                // Clears any count badge a recycled view may carry; only the third slot ever shows
                // a count.
                holder.pv_1.setNum(0);
                setClickLister(holder.pv_1, standardBean);
                // 设置长按监听
                setLongClickListener(holder.pv_1, standardBean, standardBean.imgList.get(0));

            } else {
                // INVISIBLE rather than GONE keeps the slot's space, so the remaining thumbnails
                // stay in place.
                holder.pv_1.setVisibility(View.INVISIBLE);
            }

            if (standardBean.imgList.size() > 1) {
                holder.pv_2.setVisibility(View.VISIBLE);
                holder.pv_2.setStandardImg(standardBean.imgList.get(1));
                holder.pv_2.setNum(0);
                setClickLister(holder.pv_2, standardBean);
                // 设置长按监听
                setLongClickListener(holder.pv_2, standardBean, standardBean.imgList.get(1));
            } else {
                holder.pv_2.setVisibility(View.INVISIBLE);
            }

            if (standardBean.imgList.size() > 2) {
                holder.pv_3.setVisibility(View.VISIBLE);
                holder.pv_3.setStandardImg(standardBean.imgList.get(2));


                // The third slot shows the total only when more images exist than fit, e.g.
                // totalNum 4 shows 4, while totalNum 3 shows no badge.
                if (totalNum > 3) {
                    holder.pv_3.setNum(totalNum);
                } else {
                    holder.pv_3.setNum(0);
                }

                setClickLister(holder.pv_3, standardBean);
                // 设置长按监听
                setLongClickListener(holder.pv_3, standardBean, standardBean.imgList.get(2));
            } else {
                holder.pv_3.setVisibility(View.INVISIBLE);
            }

            // Uses totalNum, so a leading type 3 entry is left out of the shot count.
            holder.tv_num_shoot.setText("已拍摄:" + totalNum + "张");

            // 计算准备上传的照片
            int unUploadNum = 0;
            // Counts entries of type 1, e.g. images of types 0, 1, 1 give 2 not uploaded.
            if (!RuleUtils.isEmptyList(standardBean.imgList)){
                for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean img : standardBean.imgList){
                    if (img.type == 1){
                        unUploadNum += 1;
                    }
                }
            }
            if (unUploadNum > 0){
                holder.tv_not_upload.setVisibility(View.VISIBLE);
                // Concatenating with an empty string passes a String; passing an int to setText
                // would be taken as a resource id.
                holder.tv_not_upload.setText("" + unUploadNum);
                holder.tv_not_upload_label.setText("张未上传");
            }else{
                holder.tv_not_upload.setVisibility(View.GONE);
                holder.tv_not_upload_label.setText("已全部上传");
            }

            // Opens the same picture page as a thumbnail tap in setClickLister.
            holder.lly_pics.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), QualityCheckPicsActivity.class);
                    intent.putExtra("EXTRA_STEP_ID", standardBean.stepId);
                    intent.putExtra("EXTRA_JJ_ID", standardBean.JJId);
                    intent.putExtra("EXTRA_STANDARD_ID", StringUtils.parseInt(standardBean.standardId));
                    intent.putExtra("EXTRA_STEP_NAME", qualityCheckPresenter.getmJjParticularsName());
                    intent.putExtra("EXTRA_FROM", 1);
                    startActivityForResult(intent, REQUEST_PREVIEW_ALL_PIC);
                    // Set after the page opens so upload-state events are ignored until onResume.
                    stopRefresh=true;
                }
            });

            holder.pv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any failure while building the arrays or opening the camera ends in the
                    // toast below instead of a crash.
                    try {
                        String[] standardIds = new String[mDatas.size()];
                        String[] standardIntros = new String[mDatas.size()];
                        int[] standardImagesNum = new int[mDatas.size()];

                        int size = mDatas.size();
                        for (int i = 0; i < size; i++) {
                            standardIds[i] = mDatas.get(i).standardId;
                            standardIntros[i] = mDatas.get(i).standardIntro;
                            // When standardImg prints as an empty string every entry counts,
                            // otherwise one is subtracted unless the list is empty, e.g. four
                            // entries give 3 and none give 0.
                            standardImagesNum[i] = String.valueOf(mDatas.get(i).standardImg).equals("") ? mDatas.get(i).imgList.size() : (
                                    mDatas.get(i).imgList.size() == 0 ? 0 : (mDatas.get(i).imgList.size() - 1)
                            );
                        }
                        // Passes the tapped position with arrays covering all rows, so the
                        // presenter's openCamera gets data for every standard.
                        qualityCheckPresenter.openCamera(position,
                                standardIds,
                                standardIntros,
                                standardImagesNum);

                    }catch (Exception e){
                        e.printStackTrace();
                        showToast("启动相机失败，可能是贵公司未设置质量验收标准，请稍后再试。");
                    }


                }
            });

            // The picker shows if the standard allows local images, the user's role is COMPANY or
            // SHOP, or the role is JIANLI_COMPANY with jlUserId 0.
            if(standardBean.canPickLocalImg == 1 || VWLHelper.getUser().roleId == Role.COMPANY.getCode() || VWLHelper.getUser().roleId == Role.SHOP.getCode() || (VWLHelper.getUser().jlUserId == 0 && VWLHelper.getUser().roleId == Role.JIANLI_COMPANY.getCode())){
                holder.ivPickPhoto.setVisibility(View.VISIBLE);
                holder.ivPickPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        qualityCheckPresenter.selectPhoto(standardBean.standardId);
                    }
                });
            }else {
                holder.ivPickPhoto.setVisibility(View.GONE);
            }

            // Images still expected for this standard, e.g. PhotoNum 6 with totalNum 4 gives 2;
            // the value is fixed when the row is bound.
            final int photoNum = mDatas.get(position).PhotoNum - totalNum;
            holder.tvNotStandard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /*点击不合格*/
                    qualityCheckPresenter.notStandard(getActivity().getAssets(), standardBean.standardId, photoNum);
                }
            });


            // A spacer view is shown only on the last row.
            if (position == getCount() - 1) {
                holder.view_blank.setVisibility(View.VISIBLE);
            } else {
                holder.view_blank.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Thumbnail click opens the picture page for this standard and, like the row's picture
         * area, sets stopRefresh until onResume.
         */
        void setClickLister(View view, final WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standardBean) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), QualityCheckPicsActivity.class);
                    intent.putExtra("EXTRA_STEP_ID", standardBean.stepId);
                    intent.putExtra("EXTRA_JJ_ID", standardBean.JJId);
                    intent.putExtra("EXTRA_STANDARD_ID", StringUtils.parseInt(standardBean.standardId));
                    intent.putExtra("EXTRA_STEP_NAME", qualityCheckPresenter.getmJjParticularsName());
                    intent.putExtra("EXTRA_FROM", 1);
                    startActivityForResult(intent, REQUEST_PREVIEW_ALL_PIC);
                    stopRefresh=true;

                }
            });
        }

        // 设置长按监听
        void setLongClickListener(View view, final WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standardBean, final WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean standardImgBean){
            // Long press offers deletion only for type 0 and type 1 images; other types do
            // nothing.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    /**
                     * 网络图(type 0)和本地图(type 1)可以删除
                     */
                    if(standardImgBean.type == 0 || standardImgBean.type == 1){

                        CL.e(TAG, "======长按了====="+standardImgBean.type);

                        // A new dialog replaces the shared field, so the dismiss calls in its
                        // buttons act on this delete dialog.
                        ejAlertDialog = new EJAlertDialog(getActivity());
                        ejAlertDialog.setTitle("温馨提示");
                        ejAlertDialog.setMessage("是否要删除这张图片,本操作不可逆,请谨慎操作");
                        ejAlertDialog.setButton(2, "我再想想", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ejAlertDialog.dismiss();
                            }
                        });
                        ejAlertDialog.setButton(0, "确认删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Local images are removed at once; network images go through the
                                // server first.
                                if(standardImgBean.type == 1){ // 本地图片 -- 删除本地图片
                                    deleteLocalPic(standardBean, standardImgBean.imgId);
                                }else if(standardImgBean.type == 0){ // 网络图 -- 删除网络图
                                    // Deleting a network image needs userDuty COMPANY or
                                    // MANAGER_GROUP; any other value only shows a toast.
                                    if (UserHelper.getUser().userDuty != Role.COMPANY.getCode() && UserHelper.getUser().userDuty != Role.MANAGER_GROUP.getCode()){
                                        Toast.makeText(getActivity(), "您无此权限", Toast.LENGTH_SHORT).show();
                                    }else {
                                        deleteNetPic(standardBean, standardImgBean.imgId);
                                    }
                                }
                                ejAlertDialog.dismiss();
                            }
                        });

                        ejAlertDialog.show();

                    }
                    // Returns true for every type, so the long press is always consumed and no
                    // normal click follows it.
                    return true;
                }
            });
        }

        /**
         * Holds one row's views, looked up once when the row is inflated and reused on every later
         * binding.
         */
        class ViewHolder {

            TextView tvContent;
            NoScrollGridView nsgvPhoto;
            TextView tvQualified;
            TextView tvNoQualified;
            TextView tvNotStandard;
            LinearLayout bottomLayout;
            QualityCheckPicView pv_add;
            QualityCheckPicView pv_1;
            QualityCheckPicView pv_2;
            QualityCheckPicView pv_3;
            TextView tv_not_upload;
            TextView tv_not_upload_label;
            TextView tv_num_shoot;
            View view_blank;
            SwitchButton switchButton;
            View lly_pics;
            ImageView ivPickPhoto;

            ViewHolder(View view) {
                tvContent = view.findViewById(R.id.tv_content);
                nsgvPhoto = view.findViewById(R.id.nsgv_photo);
                tvQualified = view.findViewById(R.id.tv_qualified);
                tvNoQualified = view.findViewById(R.id.tv_no_qualified);
                tvNotStandard = view.findViewById(R.id.tv_not_standard);
                ivPickPhoto = view.findViewById(R.id.iv_pick_photo);
                view_blank = view.findViewById(R.id.view_blank);
                lly_pics = view.findViewById(R.id.lly_pics);
                switchButton = (SwitchButton) view.findViewById(R.id.tv_fine);
                bottomLayout = (LinearLayout) view.findViewById(R.id.buttomLayout);
                pv_add = view.findViewById(R.id.pv_add);
                pv_1 = view.findViewById(R.id.pv_1);
                pv_2 = view.findViewById(R.id.pv_2);
                pv_3 = view.findViewById(R.id.pv_3);
                // The add-picture image is set once per inflated row, since recycling never
                // changes it.
                this.pv_add.setImageResource(R.drawable.cz_add_pic_selector);
                tv_num_shoot = (TextView) view.findViewById(R.id.tv_num_shoot);
                tv_not_upload = (TextView) view.findViewById(R.id.tv_not_upload);
                tv_not_upload_label = (TextView) view.findViewById(R.id.tv_not_upload_label);
            }
        }
    }

    /**
     * 删除质量验收标准的本地图片
     * @param standardBean
     * @param imgId
     */
    public void deleteLocalPic(WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standardBean, String imgId){
        // Finds the image by imgId, removes it from the bean, deletes its file at imgUrl and drops
        // its stored record.
        for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean img : standardBean.imgList){
            if (img.imgId.equals(imgId)){
                standardBean.imgList.remove(img);
                new File(img.imgUrl).delete();
                LocalQualityCheckService.deleteStandardImgById(imgId);
                // The loop stops right after removing from the list it is iterating, so the
                // for-each never reads the changed list again.
                break;
            }
        }
        // Redraws in every case, also when no image matched and nothing changed.
        mQualityCheckAdapter.notifyDataSetChanged();
    }

    /**
     * 删除网络图片
     *
     * @param standardBean
     * @param imgId
     */
    public void deleteNetPic(final WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standardBean, final String imgId) {

        // Deletes the image on the server and, only after it reports success, from the bean and
        // the local store; no local file is deleted here.
        showLoadingDialog();

        RemoteQualityCheckService.deleteStandardPic_new(imgId, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {

                // Only status 1 counts as success; any other status leaves the list unchanged and
                // shows no message.
                if (result.status == 1) {
                    for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean img : standardBean.imgList){
                        if (img.imgId.equals(imgId)){
                            standardBean.imgList.remove(img);
                            LocalQualityCheckService.deleteStandardImgById(imgId);
                            break;
                        }
                    }
                    mQualityCheckAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(FailedReason failedReason, String errorMessage) {
                showToast("删除失败");
            }

            @Override
            public void onFinish() {
                // Closes the loading dialog opened at the start once the request ends.
                hindLoadingDialog();
            }
        });
    }
}

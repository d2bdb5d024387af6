/*
 * A quality-check screen for one acceptance standard: a header with the standard's text, pass/fail
 * buttons, a local-photo button and a "no such craft" action, above a grid of uploaded,
 * pending-local and reference images. All logic is delegated to mPresenter, which is built in
 * initVariable from the intent extras and must exist before any listener, broadcast or lifecycle
 * callback uses it. The presenter answers through the View methods, mainly showData and
 * setUploadButtonEnabled. Data is reloaded from initData, every onResume and a custom broadcast.
 * Upload events from EventBus and all activity results are forwarded to the presenter unchanged.
 */
package com.selleto.module.videoworksitelibrary.shootpage.qualitycheck.pic_page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;
import com.selleto.lib.uploadservice.events.UploadStateChangedEvent;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.camera.photo.CameraActivity;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem.QualityProblemOperationActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.ShootPageActivity;
import com.selleto.module.videoworksitelibrary.shootpage.operation_record.OperationRecordUtils;
import com.selleto.module.videoworksitelibrary.view.HeaderGridView;
import com.selleto.module.videoworksitelibrary.view.QualityPicShowActivity;
import com.photoselector.ui.MutiPhotoSelectorActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QualityCheckPicsActivity extends BaseActivity implements QualityCheckPicsContract.View {

    /**
     * Request codes for startActivityForResult; onActivityResult passes them on to the presenter,
     * which has to match these values. The picture preview uses a literal 4 instead of one of
     * these constants.
     */
    public static final int REQUEST_CODE_CAMERA = 0;
    public static final int REQUEST_ADD_PROBLEM = 1;
    public static final int REQUEST_SELECT_PICTURE = 3;

    /**
     * Keys read once in initVariable. Callers must put them with the matching types: a String for
     * step and jj ids, an int for the standard id.
     */
    public static final String EXTRA_STEP_ID = "EXTRA_STEP_ID";
    public static final String EXTRA_JJ_ID = "EXTRA_JJ_ID";
    public static final String EXTRA_STANDARD_ID = "EXTRA_STANDARD_ID";

    public static final String EXTRA_STEP_NAME = "EXTRA_STEP_NAME";
    public static final String EXTRA_JD_USER_ID = "EXTRA_JD_USER_ID";

    public static final String EXTRA_NEEDUPLOAD = "EXTRA_NEEDUPLOAD";
    public static final String EXTRA_LOCALTIONS = "EXTRA_LOCALTIONS";
    /**
     * Replaced in initVariable by the EXTRA_JD_USER_ID value. It is compared with the current
     * user's id to let that user delete uploaded pictures.
     */
    String UpUserId = "";

    String stepId;
    String jjId;
    int standardId;
    String jjParticularsName;

    HeaderGridView headerGridView;
    HeaderHolder headerHolder;

    QualityCheckPicAdapter adapter;
    ImageButton ibUpload;
    EJAlertDialog ejAlertDialog;

    QualityCheckPicsContract.Presenter mPresenter;
    /**
     * Long-press deletion of an already uploaded picture is offered only when this is 1. The
     * default is 0.
     */
    int from = 0;
    String locationAddress;
    /**
     * The location is uploaded only when this flag is true, the ShootPageActivity static presenter
     * is non-null and locationAddress is non-empty.
     */
    boolean needUploadLocation;
    public static final String EXTRA_FROM = "EXTRA_FROM";

    MyReceiver myReceiver;//广播接收器
    /**
     * Reloads with type 1 whenever the broadcast registered in initVariable arrives. initData
     * loads with type 0.
     */
    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            mPresenter.loadDatas(1);
        }
    }
    @Override
    public int getLayoutResId() {
        return R.layout.vwl_activity_check_pics;
    }

    @Override
    public void initVariable() {
        // Paired with the unregister in onDestroy. Keep both or neither, so events never reach a
        // destroyed activity.
        EventBus.getDefault().register(this);
        myReceiver = new MyReceiver();
        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("savetuyaimg");
        // Unregistered in onDestroy; registration and unregistration must stay paired.
        registerReceiver(myReceiver, intentFilter);

        this.stepId = getIntent().getStringExtra(EXTRA_STEP_ID);
        this.jjId = getIntent().getStringExtra(EXTRA_JJ_ID);
        // Falls back to 0 when the caller omits the extra.
        this.standardId = getIntent().getIntExtra(EXTRA_STANDARD_ID, 0);
        this.jjParticularsName=getIntent().getStringExtra(EXTRA_STEP_NAME);
        this.UpUserId=getIntent().getStringExtra(EXTRA_JD_USER_ID);
        this.needUploadLocation=getIntent().getBooleanExtra(EXTRA_NEEDUPLOAD,false);
        this.locationAddress=getIntent().getStringExtra(EXTRA_LOCALTIONS);
        from=getIntent().getIntExtra(EXTRA_FROM,0);
        this.mPresenter = new QualityCheckPicsPresenter(this, standardId,jjParticularsName,stepId,jjId);
        // Set up front, so the caller gets RESULT_OK even when the user just backs out, unless
        // something later sets another result.
        setResult(RESULT_OK);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        this.unregisterReceiver(myReceiver);
        super.onDestroy();
    }

    /**
     * BACKGROUND mode delivers off the main thread. Anything onUploadChange does to views has to
     * be posted back to the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onUploadStateChanged(UploadStateChangedEvent stateChangedEvent) {
        if (null == stateChangedEvent) {
            return;
        }
        mPresenter.onUploadChange(stateChangedEvent);
    }

    @Override
    public void initView() {
        initTitle();
        // One dialog is shared by the upload and delete flows. Button 2 always dismisses, and
        // button 0 is reassigned each time, so it runs whatever action was set last before show.
        ejAlertDialog = new EJAlertDialog(this);
        ejAlertDialog.setTitle("温馨提示");
        ejAlertDialog.setButton(2, "我再想想", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ejAlertDialog.dismiss();
            }
        });

        headerGridView = (HeaderGridView) findView(R.id.headerGridView);
        headerHolder = new HeaderHolder(this);
        headerGridView.addHeaderView(headerHolder.view);

        ibUpload = (ImageButton) findView(R.id.ib_upload);
        // Starts disabled. It is enabled only through setUploadButtonEnabled, which the presenter
        // calls from refreshUploadButton after each showData and each checkbox change.
        ibUpload.setEnabled(false);
        ibUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Leaves without showing the dialog when NetUtils reports no connection.
                if (!NetUtils.isConnected(QualityCheckPicsActivity.this, true)) return;

                ejAlertDialog.setMessage("是否确定一键上传(将上传您选中的所有图片)？");
                ejAlertDialog.setButton(0, "确认上传", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Upload is started first; the location upload below is an add-on and does
                        // not affect the picture upload.
                        mPresenter.uploadAllPic();

                        //若需要上传位置，则上传
                        if(needUploadLocation && ShootPageActivity.shootPagePresenter != null&&!TextUtils.isEmpty(locationAddress)){
                            ShootPageActivity.shootPagePresenter.uploadLocation(UserHelper.getUser().id+"",locationAddress);
                        }



                        ejAlertDialog.dismiss();
                    }
                });
                ejAlertDialog.show();
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("验收标准");
        mTopBar.addRightBtn(R.drawable.selector_btn_camera, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter decides the target path and calls back openCamera(path,
                // standardId).
                mPresenter.openCamera();
            }
        });
    }

    @Override
    public void initData() {
        // First load uses type 0. onResume also calls loadNetData, so the first display triggers
        // both loads.
        mPresenter.loadDatas(0);
    }

    @Override
    public void showData(WorkSiteResponse.JJListBean.CraftStepBean.StandardBean data) {
        headerHolder.tv_content.setText(data.standardIntro);
        // A positive qualityProblemId marks the standard as failed and highlights the "not
        // qualified" button in blue. For example, id 0 highlights "qualified" and id 12 highlights
        // "not qualified".
        if (data.qualityProblemId > 0) {//没通过
            headerHolder.tv_no_qualified.setTextColor(Color.WHITE);
            headerHolder.tv_no_qualified.setBackgroundResource(R.mipmap.btn_bg_blue_border);
            headerHolder.tv_qualified.setTextColor(Color.BLACK);
            headerHolder.tv_qualified.setBackgroundResource(R.mipmap.btn_bg_border);
        } else {
            headerHolder.tv_qualified.setTextColor(Color.WHITE);
            headerHolder.tv_qualified.setBackgroundResource(R.mipmap.btn_bg_blue_border);
            headerHolder.tv_no_qualified.setTextColor(Color.BLACK);
            headerHolder.tv_no_qualified.setBackgroundResource(R.mipmap.btn_bg_border);
        }

        //不合格
        headerHolder.tv_no_qualified.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转不合格项
                mPresenter.startQualityProblemOperation();
            }
        });
        //选取照片,是否选择本地图片
        if (data.canPickLocalImg == 1 || VWLHelper.getUser().roleId == Role.COMPANY.getCode() || VWLHelper.getUser().roleId == Role.SHOP.getCode()
                || (VWLHelper.getUser().jlUserId == 0 && VWLHelper.getUser().roleId == Role.JIANLI_COMPANY.getCode())) {
            headerHolder.iv_pick_photo.setVisibility(View.VISIBLE);
            headerHolder.iv_pick_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.selectPhoto();
                }
            });
        } else {
            headerHolder.iv_pick_photo.setVisibility(View.GONE);
        }

        // Counts every entry in imgList, whatever its type. For example, PhotoNum 6 with 2 images
        // gives 4. The value is captured at this showData call and is zero or negative once the
        // list has at least PhotoNum entries.
        final int photoNum = data.PhotoNum - data.imgList.size();//要缺少多少张
        headerHolder.tv_not_standard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EJAlertDialog dialog = new EJAlertDialog(QualityCheckPicsActivity.this);
                dialog.setTitle("温馨提示");
                dialog.setMessage("点击无此工艺后，系统会补充默认的图片，但管理层以及业主都会收到提醒");
                dialog.setButton(2, "取消", null);
                dialog.setButton(0, "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.notStandard(getAssets(), photoNum);
                    }
                });
                dialog.show();
            }
        });

        // The adapter is created once and then fed new data with replaceData, so the grid keeps
        // the same adapter across reloads.
        if (adapter == null) {
            adapter = new QualityCheckPicAdapter(this, data.imgList);
            headerGridView.setAdapter(adapter);
        } else {
            adapter.replaceData(data.imgList);
        }

        // Runs after the new list is in place, because the enabled state depends on the items'
        // checked flags.
        mPresenter.refreshUploadButton();
    }//end showData

    @Override
    public void openCamera(String stageAddImageOrder, int standardId) {
        Intent intent = new Intent(this, CameraActivity.class);
        // CameraActivity reads these extra keys; the result comes back under REQUEST_CODE_CAMERA
        // and is handled by the presenter.
        intent.putExtra("path", stageAddImageOrder);
        intent.putExtra("option1", standardId);
        intent.putExtra("leftBottomText", VWLHelper.getUser().nickName);
        intent.putExtra("cName_key", VWLHelper.getUser().ZUname);

        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    @Override
    public void openPhotoSelector() {
        Intent intent = new Intent(this, MutiPhotoSelectorActivity.class);
        startActivityForResult(intent, REQUEST_SELECT_PICTURE);
    }

    @Override
    public void startPreviewPic(PicShowActivity.PicBundle picBundle) {
        //记录操作
        OperationRecordUtils.saveOperationRecord(VWLHelper.getUser().id, stepId, 189);
        Intent intent = new Intent(this, QualityPicShowActivity.class);
        intent.putExtra("EXTRA_STANDARD_ID", standardId + "");
        intent.putExtra("EXTRA_BUNDLE", picBundle);
        intent.putExtra("jjid", jjId);
        intent.putExtra("stepid", stepId);
        intent.putExtra("jjParticularsName", jjParticularsName);
        // selectPage must be a valid index into photos. The problem bundle is looked up by that
        // photo's large image URL.
        intent.putExtra("EXTRA_PROBLEM_BUNDLE", mPresenter.getBundle(picBundle.photos.get(picBundle.selectPage).largePicUrl));
        startActivityForResult(intent, 4);
    }


    @Override
    public void setUploadButtonEnabled(boolean enabled) {
        ibUpload.setEnabled(enabled);
    }

    @Override
    public void startQualityProblemOperation(QualityProblemOperationActivity.QualityProblemOperationBundle bundle) {
        Intent intent = new Intent(this, QualityProblemOperationActivity.class);
        intent.putExtra(QualityProblemOperationActivity.EXTRA_BUNDLE, bundle);
        startActivityForResult(intent, REQUEST_ADD_PROBLEM);
    }

    @Override
    public void loadNetDataFinished(boolean success) {

    }

    @Override
    public void showLoadErrorDialog(String msg) {
        EJAlertDialog dialog = new EJAlertDialog(this);
        dialog.setTitle("温馨提示");
        dialog.setMessage(msg);
        dialog.setButton(0, "取消", null);
        // Unlike the confirm dialog, here button 2 is the action: it retries through loadNetData.
        dialog.setButton(2, "重新加载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPresenter.loadNetData();
            }
        });
        dialog.show();
        loadNetDataFinished(false);
    }

    @Override
    public void showLoadMsg(String msg) {
        loadNetDataFinished(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, so changes made in the camera, selector, preview or
        // problem screens show up.
        mPresenter.loadNetData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code, including the preview's literal 4, is handled by the presenter.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Inflates the header layout without a parent; initView adds its root view as the grid's
     * header.
     */
    static class HeaderHolder {
        public TextView tv_qualified;

        public TextView tv_no_qualified;
        public TextView tv_content;
        public TextView tv_not_standard;

        public ImageView iv_pick_photo;

        public View view;

        public HeaderHolder(Context context) {
            view = View.inflate(context, R.layout.vwl_header_quality_check_pics, null);
            this.tv_content = (TextView) view.findViewById(R.id.tv_content);
            this.tv_not_standard = (TextView) view.findViewById(R.id.tv_not_standard);
            this.tv_qualified = (TextView) view.findViewById(R.id.tv_qualified);
            this.tv_no_qualified = (TextView) view.findViewById(R.id.tv_no_qualified);
            this.iv_pick_photo = (ImageView) view.findViewById(R.id.iv_pick_photo);
        }
    }

    /**
     * Binds each StandardImgBean cell. The view does not own the items: mDatas is the list from
     * showData, and the checkbox writes isChecked straight into it.
     */
    class QualityCheckPicAdapter extends CommonAdapter<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean> {

        public QualityCheckPicAdapter(Context context, List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_media_file;
        }

        /**
         * type:0表示已上传,1表示本地未上传,其他表示标准图
         *
         * @param holder
         * @param item
         */
        @Override
        public void bindData(final ViewHolder holder, final WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean item) {

            ImageView ivContent = (ImageView) holder.getView(R.id.iv_content);
            final ImageView ivIsUploaded = (ImageView) holder.getView(R.id.iv_is_uploaded);
            final CheckBox cbIsChecked = (CheckBox) holder.getView(R.id.cb_is_checked);
            TextView tvProgress = (TextView) holder.getView(R.id.tv_progress);

            ivIsUploaded.setVisibility(View.VISIBLE);
            if (item.type == 0) {
                cbIsChecked.setVisibility(View.GONE);
                ImageLoaderTools.loadImage(item.smallImgUrl, ivContent);
                ivIsUploaded.setImageResource(R.mipmap.new_upload_ok_big);
            }else if (item.type == 1) {
                ivIsUploaded.setImageResource(R.mipmap.new_no_upload_big);

                cbIsChecked.setVisibility(View.VISIBLE);
                cbIsChecked.setChecked(item.isChecked);
                ImageLoaderTools.loadImage("file://" + item.imgUrl, ivContent);
            } else {
                cbIsChecked.setVisibility(View.GONE);
                ImageLoaderTools.loadImage(item.smallImgUrl, ivContent);
                ivIsUploaded.setImageResource(R.mipmap.ic_standard);
            }

            ivContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole list plus the holder's position, so the presenter builds
                    // the preview from all cell types.
                    mPresenter.previewPic(mDatas, holder.getmPosition());
                }
            });
            ivContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Uploaded images are deletable only when from is 1. Permission is checked
                    // after confirming: COMPANY or MANAGER_GROUP duty, or the current user's id
                    // equals UpUserId.
                    if (item.type == 0) {//已上传的删除远程文件
                        if (from==1){
                            ejAlertDialog.show();
                            ejAlertDialog.setMessage("是否要删除这张已上传的图片,本操作不可逆,请谨慎操作");
                            ejAlertDialog.setButton(0, "确认删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (UserHelper.getUser().userDuty != Role.COMPANY.getCode() && UserHelper.getUser().userDuty != Role.MANAGER_GROUP.getCode() && !UpUserId.equals("" + UserHelper.getUser().id)) {
                                        Toast.makeText(QualityCheckPicsActivity.this, "您无此权限", Toast.LENGTH_SHORT).show();
                                    } else {
                                        mPresenter.deleteRemotePic(item.imgId);
                                    }
                                    ejAlertDialog.dismiss();
                                }
                            });
                        }
                    } else if (item.type == 1) {
                        ejAlertDialog.show();
                        ejAlertDialog.setMessage("是否要删除这张未上传的图片,本操作不可逆,请谨慎操作");
                        ejAlertDialog.setButton(0, "确认删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPresenter.deleteLocalPic(item.imgId);
                                ejAlertDialog.dismiss();
                            }
                        });

                        //本地未上传的删除本地文件
                    }
                    // Returning true consumes the long press for every type, including reference
                    // images, which do nothing, so no click follows it.
                    return true;
                }
            });
            cbIsChecked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the choice on the item so it survives rebinding and the presenter can
                    // see it when enabling or running the upload.
                    item.isChecked = cbIsChecked.isChecked();
                    mPresenter.refreshUploadButton();
                }
            });

            // Status 3 shows the percentage (progress 40 shows "40%"), 2 shows waiting, 4 shows
            // failure, and any other status hides the label.
            if (item.uploadStatus == 3) {//正在上传
                tvProgress.setVisibility(View.VISIBLE);
                tvProgress.setText(item.uploadProgress + "%");
            } else if (item.uploadStatus == 2) {//等待上传
                tvProgress.setVisibility(View.VISIBLE);
                tvProgress.setText("等待中");
            } else if (item.uploadStatus == 4) {//上传失败
                tvProgress.setVisibility(View.VISIBLE);
                tvProgress.setText("上传失败");
            } else {
                tvProgress.setVisibility(View.GONE);
            }
        }
    }//end QualityCheckPicAdapter
}

/*
 * Shows a grid of pictures attached to one node item and lets the user capture, delete and upload
 * the local ones. The grid mixes stored images loaded from SmallImgUrl (type 0) with photos saved
 * on the device (type 1). initData builds the presenter and asks it for the list; the presenter
 * answers through loadLocalData and reports upload progress through refrshUploadProgress. The
 * adapter's list is the shared state: camera results, deletions and progress updates change it in
 * place and then redraw. After each change, the upload button is enabled only while at least one
 * local image remains. The from extra picks the mode: 0 adds a camera button and 1 hides the
 * upload button.
 */
package com.daltavia.app.modules.crm.documentary_new.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.db.DBHelper;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.camera.photo.CameraActivity;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.videoworksitelibrary.view.HeaderGridView;
import com.daltavia.app.R;
import com.daltavia.app.modules.crm.documentary_new.fragments.bean.CeLueDetailsNodeInfoImgListBean;
import com.daltavia.app.modules.crm.documentary_new.fragments.bean.CeLueDetailsNodeInfoItemBean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class PicListsGradviewActivity extends BaseActivity implements PicListsGradviewContrat.View {
    private HeaderGridView headerGridView;
    private String path;
    CeLueDetailsNodeInfoItemBean ceLueDetailsNodeInfoItemBean;
    /**
     * Request code that ties the camera result back in onActivityResult; results with any other
     * code are ignored there.
     */
    public static final int REQUESTCODE = 405;  //拍照
    QualityCheckPicAdapter qualityCheckPicAdapter;
    private String TAG = PicListsGradviewActivity.class.getSimpleName();
    EJAlertDialog ejAlertDialog,  ejAlertDialog_upload;
    TextView upload_tv;
    PicListsGradviewPresenter picListsGradviewPresenter;
    /**
     * Holds -1 when the extra is missing, which matches neither mode: no title text is set, there
     * is no camera button, and the upload button stays visible.
     */
    int from; //来源 0:我上传的列表 1:从队友详情进来

    @Override
    public int getLayoutResId() {
        return R.layout.ac_mypiclistsgradview;
    }

    @Override
    public void initVariable() {
        ceLueDetailsNodeInfoItemBean = getIntent().getParcelableExtra("CeLueDetailsNodeInfoItemBean");
        from = getIntent().getIntExtra("From",-1);
        CL.e(TAG, "ceLueDetailsNodeInfoItemBean==" + ceLueDetailsNodeInfoItemBean + ",from==" + from);
        // Without the item bean, the title and the delete dialog are not set up.
        if (ceLueDetailsNodeInfoItemBean == null) {
            return;
        }
        initTitle();
        ejAlertDialog = new EJAlertDialog(PicListsGradviewActivity.this);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        if (from == 0 ){
            mTopBar.setText("我的图片查看");
        }else if (from == 1){
            mTopBar.setText("队友的图片查看");
        }
        if (from == 0 ) {
            mTopBar.addRightBtn(R.drawable.selector_btn_camera, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Captured files go under the quality-check base path in img/myshot; option1
                    // is the current time in milliseconds, passed to the camera under that key.
                    path = FileConfig.getQualityCheckBasePath() + "/img/myshot";
                    String option1 = "" + System.currentTimeMillis();
                    Intent intent = new Intent(PicListsGradviewActivity.this, CameraActivity.class);
                    intent.putExtra("path", path);
                    intent.putExtra("option1", option1);
                    intent.putExtra("leftBottomText", VWLHelper.getUser().nickName);
                    intent.putExtra("cName_key", VWLHelper.getUser().ZUname);
                    startActivityForResult(intent, REQUESTCODE);
                }
            });
        }
    }

    @Override
    public void initView() {
        headerGridView = (HeaderGridView) findView(R.id.headerGridView);
        upload_tv = (TextView) findView(R.id.upload_tv);
        if (from == 1){
            upload_tv.setVisibility(View.GONE);
        }
        // The listener only runs on a click, so ejAlertDialog_upload, created below, exists by
        // then; without a connection no dialog is shown.
        upload_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetUtils.isConnected(PicListsGradviewActivity.this,true)){
                    return;
                }
                ejAlertDialog_upload.setMessage("是否确定一键上传(将上传您选中的所有图片)？");
                // Confirming runs upload() and then closes the dialog.
                ejAlertDialog_upload.setButton(0, "确认上传", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        upload();
                        ejAlertDialog_upload.dismiss();
                    }
                });
                ejAlertDialog_upload.show();
            }
        });
        ejAlertDialog_upload = new EJAlertDialog(PicListsGradviewActivity.this);
        ejAlertDialog_upload.setTitle("温馨提示");
        // The cancel button only closes the dialog, and it is set once here.
        ejAlertDialog_upload.setButton(2, "我再想想", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ejAlertDialog_upload.dismiss();
            }
        });
    }

    /**
     * Gray also turns clicks off, so the confirmation dialog cannot open while no local image is
     * pending or just after an upload has started.
     */
    private void changeUpLoadTvState(boolean upload) {
        if (upload) {
            upload_tv.setBackgroundResource(R.drawable.bg_circle_blue);
            upload_tv.setClickable(true);
        } else {
            upload_tv.setBackgroundResource(R.drawable.bg_circle_gray);
            upload_tv.setClickable(false);
        }
    }

    /**
     * Sends only images that are local (type 1) and ticked; stored images are skipped. The button
     * is grayed first, and if nothing is selected no request is made, so the button stays gray
     * until a reload, a capture or a deletion checks it again. Example: items [type 0, type 1
     * ticked, type 1 unticked] send one bean.
     */
    private void upload() {
        CL.e("LogR", "点击上传了");
        changeUpLoadTvState(false);
        List<CeLueDetailsNodeInfoImgListBean> uploadList = new ArrayList<>();
        for (CeLueDetailsNodeInfoImgListBean ceLueDetailsNodeInfoImgListBean : qualityCheckPicAdapter.getDatas()) {
            if (ceLueDetailsNodeInfoImgListBean.type == 1) {
                if (ceLueDetailsNodeInfoImgListBean.isChecked) {
                    uploadList.add(ceLueDetailsNodeInfoImgListBean);
                }
            }
        }
        if (uploadList.size() > 0) {
            picListsGradviewPresenter.uploadImgList(uploadList);
        }
    }

    @Override
    public void initData() {
        // The direct setter is used here because the adapter does not exist yet, and
        // isContinuLocalImg reads it.
        changeUpLoadTvState(false);
        picListsGradviewPresenter = new PicListsGradviewPresenter(PicListsGradviewActivity.this);
        // The node item and the source value are handed over before the list is requested.
        picListsGradviewPresenter.setCeLueDetailsNodeInfoItemBean(ceLueDetailsNodeInfoItemBean);
        picListsGradviewPresenter.setFrom(from);
        picListsGradviewPresenter.loadLocalData();
    }

    /**
     * Enables upload only when a local image exists, whether or not it is ticked.
     */
    private void changeUppLoadTvState() {
        if (isContinuLocalImg()) {
            changeUpLoadTvState(true);
        } else {
            changeUpLoadTvState(false);
        }
    }

    /**
     * Returns true at the first type-1 item; an empty list, or one holding only type-0 items,
     * gives false.
     */
    private boolean isContinuLocalImg() {
        for (CeLueDetailsNodeInfoImgListBean ceLueDetailsNodeInfoImgListBean : qualityCheckPicAdapter.getDatas()) {
            if (ceLueDetailsNodeInfoImgListBean.type == 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void loadLocalData(List<CeLueDetailsNodeInfoImgListBean> list) {
        // The first delivery creates the adapter and attaches it to the grid; later deliveries
        // swap the data so the grid keeps the same adapter.
        if (qualityCheckPicAdapter == null) {
            qualityCheckPicAdapter = new QualityCheckPicAdapter(PicListsGradviewActivity.this, list);
            headerGridView.setAdapter(qualityCheckPicAdapter);
        } else {
            qualityCheckPicAdapter.replaceData(list);
        }
        changeUppLoadTvState();
    }

    @Override
    public void refrshUploadProgress(int progress, CeLueDetailsNodeInfoImgListBean ceLueDetailsNodeInfoImgListBean) {
        for (CeLueDetailsNodeInfoImgListBean _ceLueDetailsNodeInfoImgListBean : qualityCheckPicAdapter.getDatas()) {
            if (ceLueDetailsNodeInfoImgListBean.CeLueDetailsNodeInfoImgID == _ceLueDetailsNodeInfoImgListBean.CeLueDetailsNodeInfoImgID) {
                _ceLueDetailsNodeInfoImgListBean.uploadProgress = progress;
                _ceLueDetailsNodeInfoImgListBean.uploadStatus = 3;
            }
        }
        qualityCheckPicAdapter.notifyDataSetChanged();
    }

    /**
     * The viewer gets the full adapter list under DATAS and the tapped index under Postion, so
     * index 2 opens on the third picture, counting stored images too.
     */
    private void previewPic(CeLueDetailsNodeInfoItemBean ceLueDetailsNodeInfoItemBean, int postion) {
        Intent intent = new Intent(PicListsGradviewActivity.this, PicViewActivity.class);
        List<CeLueDetailsNodeInfoImgListBean> list = qualityCheckPicAdapter.getDatas();
        intent.putExtra("DATAS", (Serializable) list);
        intent.putExtra("Postion", postion);
        startActivity(intent);
    }

    /**
     * Adapter over the shared image list; each cell shows the picture, an uploaded or not-uploaded
     * badge, a checkbox for local images and an upload state label.
     */
    class QualityCheckPicAdapter extends CommonAdapter<CeLueDetailsNodeInfoImgListBean> {
        public QualityCheckPicAdapter(Context context, List<CeLueDetailsNodeInfoImgListBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(final ViewHolder holder, final CeLueDetailsNodeInfoImgListBean item) {
            final ImageView ivContent = holder.getView(R.id.iv_content);
            ImageView ivIsUploaded = holder.getView(R.id.iv_is_uploaded);
            final CheckBox cbIsChecked = holder.getView(R.id.cb_is_checked);
            final TextView tvProgress = holder.getView(R.id.tv_progress);
            ivIsUploaded.setVisibility(View.VISIBLE);
            if (item.type == 0) {
                cbIsChecked.setVisibility(View.GONE);
                ImageLoaderTools.loadImage(item.SmallImgUrl, ivContent);
                ivIsUploaded.setImageResource(R.mipmap.new_upload_ok_big);
            } else if (item.type == 1) {
                ivIsUploaded.setImageResource(R.mipmap.new_no_upload_big);
                cbIsChecked.setVisibility(View.VISIBLE);
                cbIsChecked.setChecked(item.isChecked);
                ImageLoaderTools.loadImage("file://" + item.ImgUrl, ivContent);
            }
            // Status 3 shows the percent, 2 a waiting label and 4 a failure label; any other value
            // hides the label.
            if (item.uploadStatus == 3) {
                tvProgress.setVisibility(View.VISIBLE);
                tvProgress.setText(item.uploadProgress + "%");
            } else if (item.uploadStatus == 2) {
                tvProgress.setVisibility(View.VISIBLE);
                tvProgress.setText("等待中");
            } else if (item.uploadStatus == 4) {
                tvProgress.setVisibility(View.VISIBLE);
                tvProgress.setText("上传失败");
            } else {
                tvProgress.setVisibility(View.GONE);
            }
            cbIsChecked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tick is copied into the bean so that recycled cells and upload() see it.
                    item.isChecked = cbIsChecked.isChecked();
                    notifyDataSetChanged();
                }
            });
            ivContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read from the holder at click time, not captured when the
                    // cell is bound.
                    previewPic(ceLueDetailsNodeInfoItemBean, holder.getmPosition());
                }
            });
            ivContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Only local images can be deleted; returning true consumes the long press so
                    // a click is not also delivered.
                    if (item.type == 1) {
                        ejAlertDialog.show();
                        ejAlertDialog.setMessage("是否要删除这张未上传的图片,本操作不可逆,请谨慎操作");
                        // The confirm listener keeps this item and reads its position only when
                        // the user confirms.
                        ejAlertDialog.setButton(0, "确认删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteLocalPic(holder.getmPosition(), item);
                                ejAlertDialog.dismiss();
                            }
                        });
                    } else {
                        Toast.makeText(PicListsGradviewActivity.this, "网络图片不允许删除", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
            });
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_media_file;
        }
    }

    /**
     * Removes the file if it exists, then its database row by ID. The finally block drops the list
     * entry and checks the upload button again even when the delete throws DbException; deleting
     * the only remaining local image turns the button gray.
     */
    private void deleteLocalPic(int postion, CeLueDetailsNodeInfoImgListBean ceLueDetailsNodeInfoImgListBean) {
        CL.e(TAG, "删除图片");
        if (new File(ceLueDetailsNodeInfoImgListBean.ImgUrl).exists()) {
            new File(ceLueDetailsNodeInfoImgListBean.ImgUrl).delete();
        }
        try {
            DBHelper.db.delete(CeLueDetailsNodeInfoImgListBean.class, WhereBuilder.b().and("CeLueDetailsNodeInfoImgID", "=", ceLueDetailsNodeInfoImgListBean.CeLueDetailsNodeInfoImgID));
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            qualityCheckPicAdapter.getDatas().remove(postion);
            qualityCheckPicAdapter.notifyDataSetChanged();
            changeUppLoadTvState();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures and other request codes are ignored.
        if (requestCode == REQUESTCODE && RESULT_OK == resultCode) {
            ArrayList<String> files = data.getExtras().getStringArrayList("resultfile");//路径
            CL.e(TAG, "拍摄了多少张图片====" + files.size());
            List<CeLueDetailsNodeInfoImgListBean> selectLists = new ArrayList<>();
            // Each path becomes a local bean with a fresh random UUID as its ID, the same absolute
            // path in both URL fields, the current item's ID, the user's ID and getType 0.
            for (String file : files) {
                File f = new File(file);
                CeLueDetailsNodeInfoImgListBean imgBean = new CeLueDetailsNodeInfoImgListBean();
                imgBean.type = 1;
                imgBean.CeLueDetailsNodeInfoImgID = UUID.randomUUID().toString();
                CL.e(TAG, "图片id===" + imgBean.CeLueDetailsNodeInfoImgID);
                imgBean.SmallImgUrl = f.getAbsolutePath();
                imgBean.ImgUrl = f.getAbsolutePath();
                imgBean.CeLueDetailsNodeInfoItemBeanID = ceLueDetailsNodeInfoItemBean.CeLueDetailsNodeInfoItemBeanID;
                imgBean.userId = UserHelper.getUser().id;
                imgBean.type = 1;
                imgBean.getType = 0;
                selectLists.add(imgBean);
            }
            // The beans are saved in one batch; a save failure is only logged and the beans still
            // join the grid, so three photos always add three cells.
            if (!RuleUtils.isEmptyList(selectLists)) {
                try {
                    DBHelper.db.saveOrUpdate(selectLists);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
            qualityCheckPicAdapter.getDatas().addAll(selectLists);
            qualityCheckPicAdapter.notifyDataSetChanged();
            // New local images turn the button blue.
            changeUppLoadTvState();
        }
    }

    @Override
    public void onBackPressed() {
        CL.e("My","onBackPressed");
        Intent intent = new Intent();
        // Result code 8 with an empty intent is set before super.onBackPressed so that the caller
        // receives it when this screen closes.
        setResult(8,intent);
        super.onBackPressed();
        finish();
    }
}

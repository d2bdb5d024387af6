/*
 * Shows the images of one log entry, which arrives as the "DATAS" extra, in a grid loaded from the
 * local database and filtered by the entry's Id and the user id. The field imgListBeanList and
 * qualityCheckPicAdapter hold the shown list; initView, the handler, deleteLocalPic and
 * onActivityResult each replace both with a fresh query. In edit mode the camera button starts
 * CameraActivity, and the returned paths become type 1 records that are merged into the entry,
 * stored and reloaded. The upload button passes the adapter's items to LogRemindPicUploadServices;
 * its callbacks update the items and post handler messages that redraw or reload the grid. A long
 * press deletes a picture, first on the server for type 0, and may post NewEvent.
 */
package com.selleto.module.worksitelistlibrary.seepics;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.db.DBHelper;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.lib.uploadservice.model.PhotoUpload;
import com.selleto.module.api.API;
import com.selleto.module.camera.photo.CameraActivity;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.videoworksitelibrary.view.HeaderGridView;
import com.selleto.module.worksitelistlibrary.R;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.LogRemindPicUploadServices;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.bean.ImgListBean;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.bean.LogListBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;

public class PicListsGradviewActivity extends BaseActivity {
    /**
     * Result of getUpLoadFile, set on each upload; when it is null or empty the upload stops
     * before any callback is registered.
     */
    Map<String, List<File>> TodyFileMap;

    /**
     * onActivityResult only handles results that carry this code together with RESULT_OK.
     */
    public static final int REQUESTCODE = 405;
    private String path;
    /**
     * Read from the intent with a default of false; it gates the camera button, enabling the
     * upload button and both delete paths.
     */
    private boolean isEdit;
    /**
     * Delete confirmation dialog, created in initVariable only when the log entry is present; its
     * message and confirm button are set again on each long press.
     */
    EJAlertDialog ejAlertDialog;
    /**
     * Created at the end of initView with its cancel button in slot 2; the confirm button in slot
     * 0 is set again on every tap of the upload button.
     */
    EJAlertDialog ejAlertDialog_upload;
    /**
     * Defaults to 0 when the extra is absent; queries match it against the "usedId" column, and
     * the delete request sends it as UserId.
     */
    private int userID;
    private String TAG = PicListsGradviewActivity.class.getSimpleName();
    TextView tv_content;
    private HeaderGridView headerGridView;
    QualityCheckPicAdapter qualityCheckPicAdapter;
    LogListBean logListBean;
    TextView upload_tv;
    /**
     * Upload callbacks post messages here instead of touching views. The handler is built while
     * the activity is constructed, so it uses the main thread's looper.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                // Message 1 only redraws; uploadProgress has already changed the items in place.
                case 1:
                    qualityCheckPicAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    // Message 2 reloads after a record was saved. This query filters only by
                    // parentID, while the other loads also match usedId.
                    try {
                        imgListBeanList = DBHelper.db.selector(ImgListBean.class).where("parentID","=",logListBean.Id).findAll();
                        if (imgListBeanList!=null)
                        {
                            qualityCheckPicAdapter = new QualityCheckPicAdapter(PicListsGradviewActivity.this,imgListBeanList);
                            headerGridView.setAdapter(qualityCheckPicAdapter);
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public int getLayoutResId() {
        return R.layout.ac_piclistgradview;
    }

    @Override
    public void initVariable() {
        // If the entry is absent, the title, camera button and delete dialog are not set up.
        logListBean = (LogListBean)getIntent().getSerializableExtra("DATAS");
        isEdit = getIntent().getBooleanExtra("isEdit",false);
        userID = getIntent().getIntExtra("userID",0);
        if (logListBean==null) return;
        initTitle();
        ejAlertDialog = new EJAlertDialog(this);
    }
    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("图片查看");
        if (isEdit){
            mTopBar.addRightBtn(R.drawable.selector_btn_camera, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    CL.e(TAG,"拍照片的对象是："+logListBean.ClassName);

                    // The photos go to a fixed "img/myshot" folder under the quality-check base
                    // path, and the current time in milliseconds is passed as "option1".
                    path = FileConfig.getQualityCheckBasePath() +"/img/myshot";
                    String option = System.currentTimeMillis()+"";
                    Intent intent = new Intent(PicListsGradviewActivity.this, CameraActivity.class);
                    intent.putExtra("path", path);
                    intent.putExtra("option1", option);
                    intent.putExtra("leftBottomText", VWLHelper.getUser().nickName);
                    intent.putExtra("cName_key", VWLHelper.getUser().ZUname);
                    // The taken photos come back in onActivityResult under REQUESTCODE.
                    startActivityForResult(intent, REQUESTCODE);
                }
            });
        }

    }
    @Override
    public void initView() {
        tv_content = (TextView) findView(R.id.tv_content);
        headerGridView = (HeaderGridView)findView(R.id.headerGridView);
        upload_tv = (TextView) findView(R.id.upload_tv);
        String str = getIntent().getStringExtra("text");
        tv_content.setText(str);
        upload_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a network connection the tap does nothing and no dialog opens.
                if (!NetUtils.isConnected(PicListsGradviewActivity.this,true)) return;

                ejAlertDialog_upload.setMessage("是否确定一键上传(将上传您选中的所有图片)？");
                // Each tap installs a new confirm listener that replaces the previous one, so only
                // one upload starts per confirmation.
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

        // The button starts gray and unclickable; bindData turns it on later when it binds a type
        // 1 item in edit mode.
        changeUpLoadTvState(false);


        try {
            // If the query returns null, no adapter is set and the grid stays empty.
            imgListBeanList = DBHelper.db.selector(ImgListBean.class).where("parentID","=",logListBean.Id).and("usedId","=",userID).findAll();
            if (imgListBeanList!=null)
            {
                CL.e(TAG,"init从数据库中查找到了多少条数据=="+ imgListBeanList.size());
                qualityCheckPicAdapter = new QualityCheckPicAdapter(this,imgListBeanList);
                headerGridView.setAdapter(qualityCheckPicAdapter);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }



        // Building the dialog after the click listener works because the listener only reads the
        // field when the button is tapped.
        ejAlertDialog_upload = new EJAlertDialog(PicListsGradviewActivity.this);
        ejAlertDialog_upload.setTitle("温馨提示");
        ejAlertDialog_upload.setButton(2, "我再想想", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ejAlertDialog_upload.dismiss();
            }
        });
    }
    /**
     * The button is blue and clickable only when the argument is true and the screen is in edit
     * mode; in every other case it is gray and unclickable.
     */
    private void changeUpLoadTvState(boolean isHasNoUploadImg){
        if (isHasNoUploadImg){//有需要上传的图片
            if (!isEdit){
                upload_tv.setBackgroundResource(R.drawable.bg_circle_gray);
                upload_tv.setClickable(false);
                return;
            }else {
                upload_tv.setBackgroundResource(R.drawable.bg_circle_blue);
                upload_tv.setClickable(true);
            }
        }else {//没有需要上传的图片
            upload_tv.setBackgroundResource(R.drawable.bg_circle_gray);
            upload_tv.setClickable(false);
        }
    }
    /**
     * The button is disabled first. A later redraw of a type 1 item in edit mode can enable it
     * again, because bindData calls changeUpLoadTvState(true).
     */
    private void upload() {
        CL.e("LogR","点击上传了");
        changeUpLoadTvState(false);
        // The files are picked from the adapter's current items; an empty result returns here and
        // leaves the button disabled.
        TodyFileMap = LogRemindPicUploadServices.getUpLoadFile(logListBean,qualityCheckPicAdapter.getDatas());
        if (TodyFileMap!=null&&TodyFileMap.size()>0){
            CL.e("LogR","上传个数=="+ TodyFileMap.size());
        }else {
            return;
        }
        // The callback is registered through a static setter before uploadStandardImg starts, so
        // early progress events reach this screen.
        LogRemindPicUploadServices.setUploadCallBack(new LogRemindPicUploadServices.UploadCallBack() {
            @Override
            public void uploadProgress(PhotoUpload uploadInfo) {
                PhotoUpload event = uploadInfo;
                // Items are matched by the file name of ImgUrl, for example "/x/img/myshot/a.jpg"
                // matches an upload named "a.jpg". Each match changes the item in place and posts
                // message 1.
                for (ImgListBean imgListBean : qualityCheckPicAdapter.getDatas()) {
                    File file = new File(imgListBean.ImgUrl);
                    if (file.getName().equals(event.getName()))
                    {
                        imgListBean.uploadStatus = event.getUploadState();
                        imgListBean.uploadProgress = event.getProgress();
                        CL.e(TAG,"更改进度条");
                        handler.obtainMessage(1,0).sendToTarget();
                    }
                }
            }

            @Override
            public void uploadError(PhotoUpload uploadInfo) {

            }

            @Override
            public void uploadSuccess(PhotoUpload uploadInfo) {
                CL.e(TAG,"上传成功接收回调");
                // Unlike uploadProgress, this loop walks logListBean.ImgList. A matched record is
                // turned into a network picture (type 0) with the server's id, URLs, user and
                // parent, then saved, and message 2 reloads the grid from the database.
                for (ImgListBean imgListBean : logListBean.ImgList) {
                    File file = new File(imgListBean.ImgUrl);
                    if (file.getName().equals(uploadInfo.getName())){
                        imgListBean.uploadStatus = uploadInfo.getUploadState();
                        imgListBean.uploadProgress = uploadInfo.getProgress();
                        CL.e(TAG,"上传返回状态=="+imgListBean.uploadStatus+"，进度=="+imgListBean.uploadProgress+",图片ID=="+imgListBean.Id+",event.getUpload().getId()=="+uploadInfo.getId());
                        CL.e(TAG,"数据库中的数据_id=="+imgListBean._id);
                        // The server id replaces the random UUID that onActivityResult assigned,
                        // so a later delete of this picture sends the server id.
                        imgListBean.Id = uploadInfo.getId()+"";
                        imgListBean.type =0;
                        imgListBean.SmallImg = uploadInfo.getSmallImg();
                        imgListBean.ImgUrl = uploadInfo.getImgUrl();
                        imgListBean.usedId = userID;
                        imgListBean.parentID = logListBean.Id;
                        try {
                            DBHelper.db.saveOrUpdate(imgListBean);
                            handler.obtainMessage(2,0).sendToTarget();
                        } catch (DbException e) {
                            e.printStackTrace();
                            CL.e(TAG,"数据库操作=="+e);
                        }
                    }
                }
            }

            @Override
            public void uploadFinish(PhotoUpload uploadInfo) {
                CL.e(TAG,"=======上传完成======");
            }
        });
        // Starts the upload of the picked files under this log entry's Id.
        LogRemindPicUploadServices.uploadStandardImg(TodyFileMap,logListBean.Id,"todaylog");
    }
    @Override
    public void initData() {

    }

    /**
     * One grid cell per ImgListBean: type 0 is shown as uploaded, type 1 as local and checkable,
     * and any other type as standard. Binding also changes the upload button as a side effect.
     */
    class QualityCheckPicAdapter extends CommonAdapter<ImgListBean>
    {
        public QualityCheckPicAdapter(Context context, List<ImgListBean> datas) {
            super(context, datas);
        }
        @Override
        public int getLayoutId() {
            return com.selleto.module.videoworksitelibrary.R.layout.item_media_file;
        }
        @Override
        public void bindData(final ViewHolder holder, final ImgListBean item) {
            final ImageView ivContent = (ImageView) holder.getView(com.selleto.module.videoworksitelibrary.R.id.iv_content);
            ImageView ivIsUploaded = (ImageView) holder.getView(com.selleto.module.videoworksitelibrary.R.id.iv_is_uploaded);
            final CheckBox cbIsChecked = (CheckBox) holder.getView(com.selleto.module.videoworksitelibrary.R.id.cb_is_checked);
            TextView tvProgress = (TextView) holder.getView(com.selleto.module.videoworksitelibrary.R.id.tv_progress);
            ivIsUploaded.setVisibility(View.VISIBLE);
            // Network and standard pictures load SmallImg and hide the checkbox, so they cannot be
            // selected.
            if (item.type==0)//网络连接的图片
            {
                cbIsChecked.setVisibility(View.GONE);
                ImageLoaderTools.loadImage(item.SmallImg,ivContent);
                ivIsUploaded.setImageResource(com.selleto.module.videoworksitelibrary.R.mipmap.new_upload_ok_big);
            }else if (item.type==1) {//本地添加的图片
                // Any bound local item in edit mode enables the upload button; only explicit calls
                // to changeUpLoadTvState(false) turn it gray again.
                if (isEdit) {
                    changeUpLoadTvState(true);//存在需要上传的图片
                }
                ivIsUploaded.setImageResource(com.selleto.module.videoworksitelibrary.R.mipmap.new_no_upload_big);
                cbIsChecked.setVisibility(View.VISIBLE);
                cbIsChecked.setChecked(item.isChecked);
                ImageLoaderTools.loadImage("file://"+item.ImgUrl,ivContent);
            }else {//标准图片
                cbIsChecked.setVisibility(View.GONE);
                ImageLoaderTools.loadImage(item.SmallImg,ivContent);
                ivIsUploaded.setImageResource(com.selleto.module.videoworksitelibrary.R.mipmap.ic_standard);
            }
            // Status 3 shows the progress as a percentage, for example 42 becomes "42%"; status 2
            // shows waiting, status 4 shows failure, and any other status hides the label.
            if (item.uploadStatus == 3)
            {
                tvProgress.setVisibility(View.VISIBLE);
                tvProgress.setText(item.uploadProgress + "%");
            }else if (item.uploadStatus == 2)
            {
                tvProgress.setVisibility(View.VISIBLE);
                tvProgress.setText("等待中");
            }else if (item.uploadStatus == 4)
            {
                tvProgress.setVisibility(View.VISIBLE);
                tvProgress.setText("上传失败");
            }else
            {
                tvProgress.setVisibility(View.GONE);
            }

            cbIsChecked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox state is written back to the item, and the redraw keeps
                    // recycled cells consistent with it.
                    item.isChecked = cbIsChecked.isChecked();
                    notifyDataSetChanged();
                }
            });
            ivContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preview receives the whole log entry and this cell's position in the
                    // grid.
                    previewPic(logListBean,holder.getmPosition());
                }
            });
            ivContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Type 0 is deleted on the server first and then locally with false; type 1 is
                    // deleted only locally with true. Other types and non-edit mode do nothing,
                    // and returning true still consumes the long press.
                    if (item.type==0&&isEdit)
                    {
                        ejAlertDialog.show();
                        ejAlertDialog.setMessage("是否要删除这张未上传的图片,本操作不可逆,请谨慎操作");
                        ejAlertDialog.setButton(0, "确认删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showLoadingDialog();
                                RequestParams params = new RequestParams(API.TODAYLOGIMGDEL);
                                params.addParameter("UserId", userID);
                                params.addParameter("imgId", item.Id);
                                // The local copy is removed only on success. onError leaves it in
                                // place, and onFinish hides the loading dialog in both cases.
                                XHttp.post(params, NullResultBean.class, new RequestCallBack<NullResultBean>() {

                                    @Override
                                    public void onSuccess(NullResultBean result) {
                                        //从本地删除
                                        deleteLocalPic(item.Id,false);
                                    }

                                    @Override
                                    public void onError(FailedReason failedReason, String content) {

                                    }

                                    @Override
                                    public void onFinish() {
                                        hindLoadingDialog();
                                    }
                                });
                                ejAlertDialog.dismiss();
                            }
                        });
                    }else if (item.type==1&&isEdit){
                        ejAlertDialog.show();
                        ejAlertDialog.setMessage("是否要删除这张未上传的图片,本操作不可逆,请谨慎操作");
                        ejAlertDialog.setButton(0, "确认删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //从本地删除
                                deleteLocalPic(item.Id,true);
                                ejAlertDialog.dismiss();
                            }
                        });
                    }
                    return true;
                }
            });
        }
    }
    /**
     * The list currently shown, which deleteLocalPic searches; every reload replaces it.
     */
    List<ImgListBean> imgListBeanList;

    private void previewPic(LogListBean logListBean, int postion) {
        Intent intent = new Intent(PicListsGradviewActivity.this, NewPicShowActivity.class);
        intent.putExtra("DATAS",logListBean);
        intent.putExtra("Postion",postion);
        startActivity(intent);
    }
    /**
     * Removes the first item whose Id matches, deletes its file and its database row by Id and
     * usedId, then reloads. The break right after remove is required, because continuing a
     * for-each over a list modified during the loop throws ConcurrentModificationException.
     */
    private void deleteLocalPic(String id,boolean isLocalcImg){
        CL.e(TAG,"删除图片");
        for (ImgListBean imgListBean : imgListBeanList) {
            if (imgListBean.Id.equals(id)){
                imgListBeanList.remove(imgListBean);
                File file = new File(imgListBean.ImgUrl);
                // The result of delete is ignored; for a type 0 item ImgUrl can be an http URL,
                // and then no local file is removed.
                file.delete();
                WhereBuilder whereBuild = WhereBuilder.b();
                whereBuild.and("Id", "=", imgListBean.Id);
                whereBuild.and("usedId","=",userID);
                try {
                    DBHelper.db.delete(ImgListBean.class,whereBuild);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        try {
            // The button is reset to gray first; building the new adapter enables it again if
            // local items remain.
            changeUpLoadTvState(false);
            imgListBeanList = DBHelper.db.selector(ImgListBean.class).where("parentID","=",logListBean.Id).and("usedId","=",userID).findAll();
            CL.e("LogR","从数据库查找到多少条数据=="+imgListBeanList);
            if (imgListBeanList!=null)
            {
                qualityCheckPicAdapter = new QualityCheckPicAdapter(this,imgListBeanList);
                headerGridView.setAdapter(qualityCheckPicAdapter);
                CL.e("LogR","进来了1  isLocalcImg=="+isLocalcImg);
                // NewEvent is posted only after a server deletion, when no remaining record has an
                // http ImgUrl or when the query returns null.
                if (!isLocalcImg){
                    CL.e("LogR","进来了  判断有没有网络图片");
                    if (isNoContieHttp(imgListBeanList)){
                        CL.e("LogR","在这里发送了1");
                        EventBus.getDefault().post(new NewEvent());
                    }
                }
            }

            else {
                CL.e("LogR","在这里发送了2");
                if (!isLocalcImg){
                    EventBus.getDefault().post(new NewEvent());

                }
            }


        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * An event with no data; the delete path posts it on the default EventBus.
     */
    public class NewEvent{
        public NewEvent(){

        }
    }
    private boolean isNoContieHttp(List<ImgListBean> _list){
        for (ImgListBean listBean : _list) {
            if (listBean!=null){
                if (listBean.ImgUrl!=null)
                {
                    if (listBean.ImgUrl.startsWith("http")){
                        return false;
                    }
                }

            }
        }
        return true;
    }

    /**
     * Result type for the delete request; the code here only uses whether the request succeeded.
     */
    public class NullResultBean {
        public int status;
        public String msg;
        public String datas;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //页面数据刷新
        if (requestCode == REQUESTCODE && resultCode == Activity.RESULT_OK) {


            Bundle mBundle = data.getExtras();
            // Each returned path becomes a type 1 record with a random UUID as Id, keyID set to
            // that Id joined to itself with "_", and both SmallImg and ImgUrl set to the absolute
            // path.
            ArrayList<String> selectedDataTemp = mBundle.getStringArrayList("resultfile");
            CL.e(TAG,"拍摄了多少张图片===="+selectedDataTemp.size());

            List<ImgListBean> imgListBeanList = new ArrayList<>();
            for (String fileStr : selectedDataTemp) {
                File file = new File(fileStr);
                ImgListBean imgBean = new ImgListBean();
                imgBean.type = 1;
                imgBean.Id = UUID.randomUUID().toString();
                imgBean.parentID = logListBean.Id;
                imgBean.usedId = userID;
                imgBean.keyID = imgBean.Id + "_" +imgBean.Id;
                CL.e(TAG, "图片id===" + imgBean.Id+",imgBean.parentID=="+imgBean.parentID);
                imgBean.SmallImg = file.getAbsolutePath();
                imgBean.ImgUrl = file.getAbsolutePath();
                imgListBeanList.add(imgBean);
            }
            try {
                // ImgList is rebuilt as the stored rows plus the new photos, so inSertImgListToDB
                // receives the full set for this entry.
                logListBean.ImgList.clear();
                List<ImgListBean> savedList = DBHelper.db.selector(ImgListBean.class).where("parentID","=",logListBean.Id).and("usedId","=",userID).findAll();
                // the query yields null when nothing has been stored yet
                logListBean.ImgList = savedList != null ? savedList : new ArrayList<ImgListBean>();
                logListBean.ImgList.addAll(imgListBeanList);
            } catch (DbException e) {
                e.printStackTrace();
            }
            // Stores the merged list; the grid is then rebuilt from a fresh query rather than from
            // ImgList.
            LogRemindPicUploadServices.inSertImgListToDB(logListBean.ImgList);
            try {
                // This local list shadows the field of the same name, so the result is copied to
                // the field and deleteLocalPic walks the list now shown.
                imgListBeanList = DBHelper.db.selector(ImgListBean.class).where("parentID","=",logListBean.Id).and("usedId","=",userID).findAll();
                // Taking this branch also makes the new list the one that deleteLocalPic searches.
                if (imgListBeanList!=null)
                {
                    this.imgListBeanList = imgListBeanList;
                    CL.e(TAG,"init从数据库中查找到了多少条数据=="+ imgListBeanList.size());
                    for (ImgListBean imgListBean : imgListBeanList) {
                        CL.e(TAG,"init 数据时的type:"+imgListBean.type);
                    }
                    qualityCheckPicAdapter = new QualityCheckPicAdapter(this,imgListBeanList);
                    headerGridView.setAdapter(qualityCheckPicAdapter);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

    }
}

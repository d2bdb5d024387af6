/*
 * Collects a log's local photo files and uploads them with one request per file, tracking progress
 * in static counters shared by every call. getUpLoadFile maps the log Id to its local type 1 image
 * files. uploadStandardImg resets the counters, counts all files into uploadCount, then starts an
 * asynchronous upload for each file. Each success increments uploadSize, and when it reaches
 * uploadCount the static UploadCallBack receives uploadFinish. Because the counters and callback
 * are static, overlapping batches share them. Two further helpers delete or upsert ImgListBean
 * rows in the local database.
 */
package com.selleto.module.worksitelistlibrary.today_remind.logremind;

import com.selleto.lib.common.db.DBHelper;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.ProgressFullCallback;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.uploadservice.model.PhotoUpload;
import com.selleto.lib.uploadservice.model.UploadResultResponse;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.bean.ImgListBean;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.bean.LogListBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;

public class LogRemindPicUploadServices {

    private String TAG = LogRemindPicUploadServices.class.getSimpleName();
    /**
     * One listener shared by all uploads; setting it replaces the previous one, and null silences
     * every notification.
     */
    public static UploadCallBack uploadCallBack;
    /**
     * Total files in the current batch, set by uploadStandardImg.
     */
    public static  int uploadCount=0;
    /**
     * Successful uploads so far in the current batch; failures never increase it.
     */
    public static  int uploadSize=0;


    public static Map<String, List<File>>  getUpLoadFile(LogListBean _logListBean){
        // Returns null when there are no images at all, but an empty map when images exist and
        // none has type 1, so callers must handle both results.
        if(_logListBean==null||_logListBean.ImgList==null||_logListBean.ImgList.size()==0){
            return null;
        }
        Map<String, List<File>>  fileMap=new HashMap<>();
        List<File> files=new ArrayList<>();
        for (ImgListBean _imgListBean:_logListBean.ImgList) {
            // Only type 1 entries are gathered, and their ImgUrl is used as a local file path.
            if(_imgListBean.type==1){
                files.add(new File(_imgListBean.ImgUrl));
            }
        }
        if(!RuleUtils.isEmptyList(files)){
            // The key is the log Id as a string; uploadStandardImg later parses it back with
            // Integer.parseInt.
            fileMap.put(""+_logListBean.Id,files);
        }
        return fileMap;
    }

    public static Map<String, List<File>>  getUpLoadFile(LogListBean _logListBean,List<ImgListBean> imgListBeanList){
        // Works like the one-argument form, but reads images from the given list and keeps only
        // checked type 1 entries.
        if(imgListBeanList==null||imgListBeanList.size()==0){
            return null;
        }
        Map<String, List<File>>  fileMap=new HashMap<>();
        List<File> files=new ArrayList<>();
        for (ImgListBean _imgListBean:imgListBeanList) {
            if(_imgListBean.type==1&&_imgListBean.isChecked){
                files.add(new File(_imgListBean.ImgUrl));
            }
        }
        if(!RuleUtils.isEmptyList(files)){
            fileMap.put(""+_logListBean.Id,files);
        }
        return fileMap;
    }

    public static void uploadStandardImg(Map<String, List<File>> fileMap,int logId,String UpType) {
        // fileMap must be non-null, and getUpLoadFile can return null. Resetting first restarts
        // progress, e.g. a map holding 3 files gives uploadCount=3, and uploadFinish fires on the
        // third success.
        LogRemindPicUploadServices.uploadSize=0;
        LogRemindPicUploadServices.uploadCount=0;
        // The whole map is counted before any request starts, so uploadCount is final before an
        // asynchronous success compares against it.
        for (Map.Entry<String, List<File>> stringListEntry : fileMap.entrySet()) {
            for (File file : stringListEntry.getValue()) {
                LogRemindPicUploadServices.uploadCount++;
            }
        }
        for (Map.Entry<String, List<File>> stringListEntry : fileMap.entrySet()) {
            for (File file : stringListEntry.getValue()) {
                // The server address is read from the logged-in user for each file and falls back
                // to the API constant when null or empty.
                String UPLOAD_STANDARD_PIC=UserHelper.getUser().imgupUrl;
                if(UPLOAD_STANDARD_PIC==null||"".equals(UPLOAD_STANDARD_PIC)){
                    UPLOAD_STANDARD_PIC=API.URL_UPLOAD_STANDARD_PIC;
                }
                RequestParams params = new RequestParams(UPLOAD_STANDARD_PIC);
                params.setMultipart(true);
                params.addParameter("logId", stringListEntry.getKey());
                params.addParameter("UpType", UpType);
                params.addBodyParameter("ImgFile", file);

                PhotoUpload photoUpload=new PhotoUpload();
                photoUpload.setParams(params);
                // The key must be a numeric string or parseInt throws NumberFormatException.
                photoUpload.setParentID(Integer.parseInt(stringListEntry.getKey()));
                // Marks the local file for removal after a successful upload.
                photoUpload.setNeedDelete(true);
                photoUpload.setName(file.getName());
                uploadPic(photoUpload);
            }
        }
    }

    /**
     * Removes this user's type 0 image rows for the log; database errors are printed and
     * swallowed.
     */
    public static void deleteImgFromDB(LogListBean logListBean){
        CL.e("LogR","删除本地网络图片");
        WhereBuilder b=WhereBuilder.b();
        b.and("parentID","=",logListBean.Id);
        b.and("usedId","=",UserHelper.getUser().id);
        b.and("type","=",0);
        try {
            DBHelper.db.delete(ImgListBean.class,b);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void inSertImgListToDB(List<ImgListBean> listBeens){
        if(listBeens==null||listBeens.size()==0){
            return;
        }
        for (ImgListBean imgListBean:listBeens) {
            try {
                // Matches an existing row by the server Id. When one is found, its local _id is
                // copied so update overwrites that row instead of inserting a duplicate.
                ImgListBean _imgListBean=DBHelper.db.selector(ImgListBean.class).where("Id","=",imgListBean.Id).findFirst();
                if(_imgListBean==null){
                    DBHelper.db.saveOrUpdate(imgListBean);
                }else{
                    imgListBean._id=_imgListBean._id;
                    DBHelper.db.update(imgListBean);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 此处用于处理请求完成后任务执行情况
     *
     * @param upload
     */
    public static void uploadPic(final PhotoUpload upload) {
        // Upload states set here: 2 while waiting, 3 once started or in progress, 5 on success,
        // and 0 on error, cancellation or a finish without success.
        XHttp.uploadFile(upload.getParams(), UploadResultResponse.class, new ProgressFullCallback<UploadResultResponse>() {

            @Override
            public void onLoading(int progress, long total, long current, boolean isDownloading) {
                upload.setProgress(progress);
                upload.setUploadState(3);
                if(LogRemindPicUploadServices.uploadCallBack!=null){
                    LogRemindPicUploadServices.uploadCallBack.uploadProgress(upload);
                }
            }


            @Override
            public void onSuccess(UploadResultResponse result) {
                // A status other than 1 is routed to onError, so it counts as a failure and never
                // increments uploadSize.
                if (result.status != 1) {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                    return;
                }

                upload.setUploadState(5);
                // Only the first returned entry fills the upload's id and image URLs.
                if (result.datas != null && result.datas.size() > 0) {
                    UploadResultResponse.DatasBean datasBean = result.datas.get(0);
                    if (datasBean != null) {
                            upload.setId(datasBean.ImgId);
                            upload.setImgUrl(datasBean.ImgUrl);
                            upload.setSmallImg(datasBean.SmallImgUrl);
                        CL.e("UploadService", "上传成功返回的图片地址:" + datasBean.ImgUrl + ",小图:" + datasBean.SmallImgUrl + ",状态：" + upload.getUploadState());
                    }
                }
                if(LogRemindPicUploadServices.uploadCallBack!=null){
                    LogRemindPicUploadServices.uploadCallBack.uploadSuccess(upload);
                }
                // Only successes increment uploadSize, so a batch with any failed file never
                // reaches uploadCount and uploadFinish is not called.
                LogRemindPicUploadServices.uploadSize++;
                if(LogRemindPicUploadServices.uploadSize==LogRemindPicUploadServices.uploadCount
                        && LogRemindPicUploadServices.uploadCallBack!=null){
                    LogRemindPicUploadServices.uploadCallBack.uploadFinish(upload);
                }
                ALog.d(upload.getName() + ":onSuccess");
                if (upload.isNeedDelete() && upload.getParams().getFileParams() != null && upload.getParams().getFileParams().size() > 0) {
                    for (KeyValue value : upload.getParams().getFileParams()) {
                        File file = (File) value.value;
                        // Only the file whose name matches this upload is removed.
                        if (file.exists() && file.getName().equals(upload.getName())) {
                            file.delete();
                            ALog.d(upload.getName() + ":delete=" + file.delete());
                        }
                    }
                }
            }


            @Override
            public void onError(FailedReason reason, String errorInfo) {
                upload.setUploadState(0);
                if(LogRemindPicUploadServices.uploadCallBack!=null){
                    LogRemindPicUploadServices.uploadCallBack.uploadError(upload);
                }
            }


            @Override
            public void onFinish() {
                // Any upload not already marked 5 ends in state 0.
                if (upload.getUploadState() != 5) {
                    upload.setUploadState(0);
                }
                ALog.d(upload.getName() + ":onFinish");
            }


            @Override
            public void onCancelled(Callback.CancelledException cex) {
                upload.setUploadState(0);
                ALog.d(upload.getName() + ":onCancelled");
            }


            @Override
            public void onWaiting() {
                upload.setUploadState(2);
                ALog.d(upload.getName() + ":onWaiting");
            }


            @Override
            public void onStarted() {
                upload.setUploadState(3);
                ALog.d(upload.getName() + ":onStarted");
            }
        });
    }

    public static void setUploadCallBack(UploadCallBack _uploadCallBack){
        uploadCallBack=_uploadCallBack;
    }

    public interface UploadCallBack{
        void uploadProgress(PhotoUpload upload);
        void uploadSuccess(PhotoUpload upload);
        void uploadError(PhotoUpload upload);
        void uploadFinish(PhotoUpload upload);
    }
}

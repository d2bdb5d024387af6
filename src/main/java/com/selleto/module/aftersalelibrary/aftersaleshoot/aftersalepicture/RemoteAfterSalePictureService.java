/*
 * Queues one background upload per file through the shared photo controller, and fetches a step's
 * photo list. Upload progress comes back as UploadStateChangedEvent. The presenter matches these
 * events to list items by the name set here.
 */
package com.selleto.module.aftersalelibrary.aftersaleshoot.aftersalepicture;

import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.uploadservice.model.PhotoUpload;
import com.selleto.module.api.API;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.videoworksitelibrary.service.UploadPicService;

import java.io.File;
import java.util.List;

import org.xutils.http.RequestParams;

public class RemoteAfterSalePictureService {
    public static void uploadPicture(List<File> fileList, String stepID) {
        // Each file becomes its own upload with its own request, so files succeed or fail
        // separately.
        for (File file : fileList) {                                                //add uploads one by one
            RequestParams params = new RequestParams(API.UPLOAD_PHOTO_CLPS);
            params.addBodyParameter("apikey", "YOUR_API_KEY");
            // The multipart field is named after the file itself.
            params.addBodyParameter(file.getName(), file);
            params.addBodyParameter("PhotosFolderId", stepID);

            PhotoUpload upload = new PhotoUpload();
            upload.setParams(params);
            upload.setNeedDelete(true);
            // This name is the only link between later upload events and items in the list.
            upload.setName(file.getName());
            VWLHelper.getmPhotoController().addUpload(upload, UploadPicService.class);

        }
    }
    public static void getAfterSalePicture(RequestCallBack<AfterSalePictureResponse> callBack, String stepId){
        RequestParams params = new RequestParams(API.URL_GET_WORK_PIC);
        params.addBodyParameter("stepId", stepId);
        // The request URL is also passed as the last argument; the result arrives through
        // callBack.
        XHttp.get(params, AfterSalePictureResponse.class, callBack, API.URL_GET_WORK_PIC);
    }
}

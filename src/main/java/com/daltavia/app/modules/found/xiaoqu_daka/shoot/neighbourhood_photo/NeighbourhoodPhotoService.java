/*
 * Queues neighbourhood photo uploads and fetches the photo data for a listing. uploadPic turns
 * each file into its own multipart request and hands it to the shared photo controller, which runs
 * it through UploadPicService. getWorksitePhoto issues a GET request and passes the parsed
 * NeighbourhoodPhotoResponse to the caller's callback.
 */
package com.daltavia.app.modules.found.xiaoqu_daka.shoot.neighbourhood_photo;

import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.uploadservice.model.PhotoUpload;
import com.selleto.module.api.API;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.videoworksitelibrary.service.UploadPicService;

import java.io.File;
import java.util.List;

import org.xutils.http.RequestParams;

public class NeighbourhoodPhotoService {
    public static void uploadPic(List<File> list, String UserId, String ListingsID, String Forumid) {
        // Each file gets its own queued upload, and every request carries the same user, listing
        // and forum ids. An empty list queues nothing.
        for (File file : list) {
            RequestParams params = new RequestParams(API.UPLOAD_NEIGHBOURHOOD_PIC);
            // The file part is keyed by the file's own name, which is also used as the upload
            // item's name.
            params.addBodyParameter(file.getName(), file);
            params.addBodyParameter("apikey", "YOUR_API_KEY");
            params.addBodyParameter("UserId", UserId);
            params.addBodyParameter("ListingsID", ListingsID);
            params.addBodyParameter("Forumid", Forumid);
            PhotoUpload item;
            item = new PhotoUpload();
            item.setParams(params);
            item.setNeedDelete(true);
            item.setName(file.getName());
            VWLHelper.getmPhotoController().addUpload(item, UploadPicService.class);

        }

    }




    public static void getWorksitePhoto(RequestCallBack<NeighbourhoodPhotoResponse> callBack,String ListingsID){
        RequestParams params = new RequestParams(API.GET_SIGN_IN_INFO);
        params.addBodyParameter("ForumId", ListingsID);
        XHttp.get(params, NeighbourhoodPhotoResponse.class, callBack,API.GET_SIGN_IN_INFO);
    }
}

/*
 * Mutable holder for one upload. It keeps the xUtils RequestParams to send, the current state and
 * progress, the ids, the image addresses, and the fields filled from the server's reply. It has no
 * logic of its own: the upload code reads and writes it through plain getters and setters, and
 * UploadStateChangedEvent passes the same instance to listeners.
 */
package com.selleto.lib.uploadservice.model;

import org.xutils.http.RequestParams;

/**
 * One queued upload: its request, its state (0 idle, 2 waiting, 3 uploading, 5 succeeded),
 * progress, and what the server returned for it.
 */
public class PhotoUpload {
    /**
     * Null until setParams is called; the setter stores the reference it is given.
     */
    private RequestParams params;
    private String name;
    private boolean needDelete;
    /**
     * Holds one of the state codes listed above and starts at 0, idle.
     */
    private int uploadState;
    private int progress;
    /**
     * parentID and id stay 0 until they are set.
     */
    private int parentID;
    private int id;
    private String imgUrl;
    private String smallImg;
    /**
     * The three result fields stay null until something sets them.
     */
    private String resultPhotoId;
    private String resultImgUrl;
    private String resultBigImg;

    public RequestParams getParams() {
        return params;
    }

    public void setParams(RequestParams params) {
        this.params = params;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isNeedDelete() {
        return needDelete;
    }

    public void setNeedDelete(boolean needDelete) {
        this.needDelete = needDelete;
    }

    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getParentID() {
        return parentID;
    }

    public void setParentID(int parentID) {
        this.parentID = parentID;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSmallImg() {
        return smallImg;
    }

    public void setSmallImg(String smallImg) {
        this.smallImg = smallImg;
    }

    public String getResultPhotoId() {
        return resultPhotoId;
    }

    public void setResultPhotoId(String resultPhotoId) {
        this.resultPhotoId = resultPhotoId;
    }

    public String getResultImgUrl() {
        return resultImgUrl;
    }

    public void setResultImgUrl(String resultImgUrl) {
        this.resultImgUrl = resultImgUrl;
    }

    public String getResultBigImg() {
        return resultBigImg;
    }

    public void setResultBigImg(String resultBigImg) {
        this.resultBigImg = resultBigImg;
    }
}

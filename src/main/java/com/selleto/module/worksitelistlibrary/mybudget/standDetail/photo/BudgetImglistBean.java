/*
 * Describes one image in a BudgetMaterialPhoto's ImgList: a server id, full and small image URLs,
 * and upload status, progress and type as plain ints. It has no logic; values are stored and
 * returned unchanged.
 */
package com.selleto.module.worksitelistlibrary.mybudget.standDetail.photo;

public class BudgetImglistBean{

    private int Id;
    private String ImgUrl;
    private String SmallImg;
    private int uploadStatus;//上传状态
    private int uploadProgress;//上传进度
    /**
     * The meaning of each type value is not defined in this class.
     */
    private int type;


    public int getUploadStatus() {
        return uploadStatus;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public int getUploadProgress() {
        return uploadProgress;
    }

    public void setUploadProgress(int uploadProgress) {
        this.uploadProgress = uploadProgress;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    public String getSmallImg() {
        return SmallImg;
    }

    /**
     * The lowercase parameter allows a bare assignment to the field.
     */
    public void setSmallImg(String smallImg) {
        SmallImg = smallImg;
    }
}

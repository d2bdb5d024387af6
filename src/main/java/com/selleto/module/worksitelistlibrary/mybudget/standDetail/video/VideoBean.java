/*
 * Carries one video of a budget material, either as read from the server or built on the phone for
 * a recorded file. Server items fill the user, date and URL fields. Local items set isLoacl to 1,
 * keep the file in path and set their image through setImgUrl, which also writes thumbnailPath.
 * uploadStatus and uploadProgress are plain values kept with the item; other code sets and reads
 * them.
 */
package com.selleto.module.worksitelistlibrary.mybudget.standDetail.video;

/**
 * A video of a budget material: one from the server, or a local .mp4 waiting for upload
 * (isLoacl 1, with path and thumbnailPath on this phone).
 */
public class VideoBean {
    private int UserId;
    private String UserNickName;
    private String RoleName;
    private String UserImg;
    private String StrCreateDate;
    private String VideoUrl;
    private String ImgUrl;
    /**
     * 1 marks a local video; left unset it stays 0.
     */
    private int isLoacl;
    private int uploadStatus;
    private int uploadProgress;
    /**
     * Local video file and its thumbnail, deleted once the video is uploaded.
     */
    public String path;
    public String thumbnailPath;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getUserNickName() {
        return UserNickName;
    }

    public void setUserNickName(String userNickName) {
        UserNickName = userNickName;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String roleName) {
        RoleName = roleName;
    }

    public String getUserImg() {
        return UserImg;
    }

    public void setUserImg(String userImg) {
        UserImg = userImg;
    }

    public String getStrCreateDate() {
        return StrCreateDate;
    }

    public void setStrCreateDate(String strCreateDate) {
        StrCreateDate = strCreateDate;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        VideoUrl = videoUrl;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    /**
     * Set for local videos only: the image is the thumbnail file beside the video.
     */
    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
        // thumbnailPath follows every ImgUrl set here, so the image shown and the thumbnail file
        // are the same path. A server item given its image through this setter would carry a
        // thumbnailPath as well.
        thumbnailPath = imgUrl;
    }

    public int getIsLoacl() {
        return isLoacl;
    }

    public void setIsLoacl(int isLoacl) {
        this.isLoacl = isLoacl;
    }

    public int getUploadStatus() {
        return uploadStatus;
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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}

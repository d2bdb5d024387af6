/*
 * Plain data holder for one photos-folder entry: nine fields with getters and setters that store
 * and return values unchanged, with no validation and no defaults beyond Java's zero and null.
 */
package com.selleto.module.videoworksitelibrary.shootpage.main.bean;

public class NextPhotosFolderListBean {

    private String Key;
    private int PhotosFolderId;
    private String PhotosName;
    private int AutoDispatchingDay;
    /**
     * ShotDate and StrConfirmDate are kept as raw strings; nothing in this class parses or checks
     * them.
     */
    private String ShotDate;
    private String StrConfirmDate;
    private int ShootType;
    private String TypeName;
    /**
     * IsConfirm is held as an int rather than a boolean, so callers must compare it against the
     * codes they expect.
     */
    private int IsConfirm;

    public String getKey() {
        return Key;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }

    public int getPhotosFolderId() {
        return PhotosFolderId;
    }

    public void setPhotosFolderId(int PhotosFolderId) {
        this.PhotosFolderId = PhotosFolderId;
    }

    public String getPhotosName() {
        return PhotosName;
    }

    public void setPhotosName(String PhotosName) {
        this.PhotosName = PhotosName;
    }

    public int getAutoDispatchingDay() {
        return AutoDispatchingDay;
    }

    public void setAutoDispatchingDay(int AutoDispatchingDay) {
        this.AutoDispatchingDay = AutoDispatchingDay;
    }

    public String getShotDate() {
        return ShotDate;
    }

    public void setShotDate(String ShotDate) {
        this.ShotDate = ShotDate;
    }

    public String getStrConfirmDate() {
        return StrConfirmDate;
    }

    public void setStrConfirmDate(String StrConfirmDate) {
        this.StrConfirmDate = StrConfirmDate;
    }

    public int getShootType() {
        return ShootType;
    }

    public void setShootType(int ShootType) {
        this.ShootType = ShootType;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String TypeName) {
        this.TypeName = TypeName;
    }

    public int getIsConfirm() {
        return IsConfirm;
    }

    public void setIsConfirm(int IsConfirm) {
        this.IsConfirm = IsConfirm;
    }
}

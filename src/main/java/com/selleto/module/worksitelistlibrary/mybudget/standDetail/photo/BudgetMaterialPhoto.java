/*
 * A photo group stored as rows of the xUtils table budgetMaterialPhoto, and also a list item for
 * PhotoContract.View. Only fields with @Column become columns, so imglistSize, UserImg and ImgList
 * stay in memory and are empty in objects read back from the table. Id is the row key, and
 * materialId links a group to a material. Accessors store and return values without checks.
 */
package com.selleto.module.worksitelistlibrary.mybudget.standDetail.photo;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "budgetMaterialPhoto")
public class BudgetMaterialPhoto {
    /**
     * imglistSize is set separately from ImgList and is never computed from it.
     */
    private int imglistSize;
    @Column(name = "UserId")
    private int UserId;
    @Column(name = "UserNickName")
    private String UserNickName;
    @Column(name = "RoleName")
    private String RoleName;
    private String UserImg;

    /**
     * isId marks Id as the table's primary key, so xUtils finds and replaces rows by this value.
     */
    @Column(isId = true, name = "Id")
    private int Id;
    @Column(name = "StrCreateDate")
    private String StrCreateDate;

    /**
     * The list is held by reference; this class never copies it or reads its size.
     */
    private List<BudgetImglistBean> ImgList;
    @Column(name = "type")
    private int type;

    @Column(name = "localUrl")
    private String localUrl = "";
    @Column(name = "materialId")
    private int materialId;

    public int getImglistSize() {
        return imglistSize;
    }

    public void setImglistSize(int imglistSize) {
        this.imglistSize = imglistSize;
    }

    public int getType() {
        return type;
    }

    public int getMaterialId() {
        return materialId;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public String getUserNickName() {
        return UserNickName;
    }

    public void setUserNickName(String UserNickName) {
        this.UserNickName = UserNickName;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String RoleName) {
        this.RoleName = RoleName;
    }

    public String getUserImg() {
        return UserImg;
    }

    public void setUserImg(String UserImg) {
        this.UserImg = UserImg;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getStrCreateDate() {
        return StrCreateDate;
    }

    public void setStrCreateDate(String StrCreateDate) {
        this.StrCreateDate = StrCreateDate;
    }

    public List<BudgetImglistBean> getImgList() {
        return ImgList;
    }

    public void setImgList(List<BudgetImglistBean> ImgList) {
        this.ImgList = ImgList;
    }

}

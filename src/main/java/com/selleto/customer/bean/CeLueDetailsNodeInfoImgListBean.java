/*
 * Holds one image attached to a strategy detail item, with server ids from JSON and a local xUtils
 * row; upload progress and state are kept only in memory.
 */
package com.selleto.customer.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 图片列表
 */
@Table(name = "CeLueDetailsNodeInfoImgListBean")
public class CeLueDetailsNodeInfoImgListBean implements Serializable {

    @Column(isId = true, name = "id")
    public int ID;

    @Column(name = "userId")
    public int userId;
    @Column(name = "getType")
    public int getType;
    @Column(name = "CeLueDetailsNodeInfoItemBeanID")
    public int CeLueDetailsNodeInfoItemBeanID;
    /**
     * The server's "Id" is read as text here, unlike the int local key ID.
     */
    @SerializedName("Id")
    @Column(name = "CeLueDetailsNodeInfoImgID")
    public String CeLueDetailsNodeInfoImgID;
    @Column(name = "type")
    public int type;
    @Column(name = "ImgUrl")
    public String ImgUrl;
    @Column(name = "SmallImgUrl")
    public String SmallImgUrl;

    public boolean isChecked = true;

    // 上传的进度
    public int uploadProgress;
    // 上传的状态
    public int uploadStatus;
}

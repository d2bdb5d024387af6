/*
 * Describes one image of a node item, as parsed from JSON and as stored by xUtils in the
 * CeLueDetailsNodeInfoImgListBean table. The CeLueDetailsNodeInfoItemBeanID column links the image
 * to its item. The last three fields carry selection and upload state for the screen and are not
 * stored.
 */
package com.daltavia.app.modules.crm.documentary_new.fragments.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "CeLueDetailsNodeInfoImgListBean")
public class CeLueDetailsNodeInfoImgListBean implements Serializable {


    @Column(name = "CeLueDetailsNodeInfoItemBeanID")
    public int CeLueDetailsNodeInfoItemBeanID;
    /**
     * The JSON key "Id" fills this String field, keeping the server id apart from ID, the table's
     * own primary key.
     */
    @Column(name = "CeLueDetailsNodeInfoImgID")
    @SerializedName("Id")
    public String CeLueDetailsNodeInfoImgID;
    @Column(name = "ImgUrl")
    public String ImgUrl;
    @Column(name = "SmallImgUrl")
    public String SmallImgUrl;
    @Column(name = "type")
    public int type;

    @Column(isId = true, name = "id")
    public int ID;
    @Column(name = "getType")
    public int getType;
    @Column(name = "userId")
    public int userId;

    /**
     * New images start out checked, and this flag is not a column.
     */
    public boolean isChecked = true;

    public int uploadProgress;

    public int uploadStatus;

}

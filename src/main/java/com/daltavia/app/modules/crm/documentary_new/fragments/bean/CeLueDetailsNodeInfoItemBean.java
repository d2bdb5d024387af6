/*
 * Describes one item of a node: title, status, fine, integral, the editing user and role, and its
 * videos and images. It can be stored by xUtils in the CeLueDetailsNodeInfoItemBean table and
 * passed between Android components as a Parcelable. Only the annotated fields become columns. The
 * parcel carries the scalar fields and the Video list but not ImgList.
 */
package com.daltavia.app.modules.crm.documentary_new.fragments.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "CeLueDetailsNodeInfoItemBean")
public class CeLueDetailsNodeInfoItemBean implements Parcelable {

    @Column(name = "Title")
    public String Title;
    @Column(name = "StatusName")
    public String StatusName;
    @Column(name = "Fine")
    public int Fine;
    @Column(name = "Integral")
    public int Integral;
    @Column(name = "TypeId")
    public int TypeId;
    /**
     * The JSON keys UserId, UserNickName and RoleName fill the edit* fields, so they do not clash
     * with this bean's own userId column.
     */
    @Column(name = "editUserID")
    @SerializedName("UserId")
    public int editUserID;
    @Column(name = "editUserNickName")
    @SerializedName("UserNickName")
    public String editUserNickName;
    @Column(name = "editRoleName")
    @SerializedName("RoleName")
    public String editRoleName;
    /**
     * The JSON key "Id" fills this server id, while ID below is the table's primary key.
     */
    @Column(name = "CeLueDetailsNodeInfoItemBeanID")
    @SerializedName("Id")
    public int CeLueDetailsNodeInfoItemBeanID;

    public List<CelueDetailsNodeInfoVideoBean> Video;

    @Column(isId = true, name = "id")
    public int ID;
    @Column(name = "getType")
    public int getType;
    @Column(name = "userId")
    public int userId;
    @Column(name = "fatherID")
    public int fatherID;

    /**
     * ImgList is neither a column nor written to the parcel, so an instance rebuilt from a parcel
     * has ImgList null.
     */
    public List<CeLueDetailsNodeInfoImgListBean> ImgList;

    /**
     * Reads the fields in exactly the order writeToParcel writes them (ID, userId, getType,
     * fatherID and so on). Any change to one method must be mirrored in the other, or later values
     * are read into the wrong fields.
     */
    protected CeLueDetailsNodeInfoItemBean(Parcel in) {
        ID = in.readInt();
        userId = in.readInt();
        getType = in.readInt();
        fatherID = in.readInt();
        CeLueDetailsNodeInfoItemBeanID = in.readInt();
        editUserID = in.readInt();
        editUserNickName = in.readString();
        editRoleName = in.readString();
        Title = in.readString();
        Fine = in.readInt();
        Integral = in.readInt();
        StatusName = in.readString();
        TypeId = in.readInt();
        // Builds the video list through the video bean's CREATOR, matching writeTypedList in
        // writeToParcel.
        Video = in.createTypedArrayList(CelueDetailsNodeInfoVideoBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ID);
        dest.writeInt(userId);
        dest.writeInt(getType);
        dest.writeInt(fatherID);
        dest.writeInt(CeLueDetailsNodeInfoItemBeanID);
        dest.writeInt(editUserID);
        dest.writeString(editUserNickName);
        dest.writeString(editRoleName);
        dest.writeString(Title);
        dest.writeInt(Fine);
        dest.writeInt(Integral);
        dest.writeString(StatusName);
        dest.writeInt(TypeId);
        dest.writeTypedList(Video);
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild items, and arrays of items, from a parcel through the
     * protected constructor.
     */
    public static final Creator<CeLueDetailsNodeInfoItemBean> CREATOR = new Creator<CeLueDetailsNodeInfoItemBean>() {
        @Override
        public CeLueDetailsNodeInfoItemBean createFromParcel(Parcel in) {
            return new CeLueDetailsNodeInfoItemBean(in);
        }

        @Override
        public CeLueDetailsNodeInfoItemBean[] newArray(int size) {
            return new CeLueDetailsNodeInfoItemBean[size];
        }
    };

    /**
     * The Parcel constructor is protected, so this public no-arg constructor is how other code
     * builds an empty item.
     */
    public CeLueDetailsNodeInfoItemBean() {
    }
}

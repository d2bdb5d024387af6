/*
 * Holds one strategy detail item, with its editor, score fields and attached videos and images,
 * for JSON, xUtils storage and passing between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel must stay in step: CREATOR rebuilds an item by calling the
 * constructor, which reads the fields in the same order writeToParcel wrote them.
 */
package com.selleto.customer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 策略详情显示
 */
@Table(name = "CeLueDetailsNodeInfoItemBean")
public class CeLueDetailsNodeInfoItemBean implements Parcelable {

    /**
     * Android uses this to rebuild items and arrays of items from a Parcel, for example when a
     * list of items is passed inside an Intent.
     */
    public static final Parcelable.Creator<CeLueDetailsNodeInfoItemBean> CREATOR = new Parcelable.Creator<CeLueDetailsNodeInfoItemBean>() {
        @Override
        public CeLueDetailsNodeInfoItemBean createFromParcel(Parcel in) {
            return new CeLueDetailsNodeInfoItemBean(in);
        }

        @Override
        public CeLueDetailsNodeInfoItemBean[] newArray(int size) {
            return new CeLueDetailsNodeInfoItemBean[size];
        }
    };

    @Column(isId = true, name = "id")
    public int ID;
    @Column(name = "userId")
    public int userId;
    @Column(name = "getType")
    public int getType;
    @Column(name = "fatherID")
    public int fatherID;

    /**
     * Gson maps the JSON keys Id, UserId, UserNickName and RoleName onto these renamed fields, and
     * the columns take the Java names.
     */
    @SerializedName("Id")
    @Column(name = "CeLueDetailsNodeInfoItemBeanID")
    public int CeLueDetailsNodeInfoItemBeanID;
    @SerializedName("UserId")
    @Column(name = "editUserID")
    public int editUserID;
    @SerializedName("UserNickName")
    @Column(name = "editUserNickName")
    public String editUserNickName;
    @SerializedName("RoleName")
    @Column(name = "editRoleName")
    public String editRoleName;
    @Column(name = "Title")
    public String Title;
    @Column(name = "Fine")
    public int Fine;
    @Column(name = "Integral")
    public int Integral;
    @Column(name = "StatusName")
    public String StatusName;
    @Column(name = "TypeId")
    public int TypeId;
    public List<CelueDetailsNodeInfoVideoBean> Video;
    public List<CeLueDetailsNodeInfoImgListBean> ImgList;

    /**
     * Needed by Gson and xUtils, which build the object first and then fill in its fields.
     */
    public CeLueDetailsNodeInfoItemBean() {
    }

    // ImgList is not written to the parcel
    protected CeLueDetailsNodeInfoItemBean(Parcel in) {
        // Reads six ints, three strings, two ints, a string, an int and then the video list,
        // exactly as writeToParcel writes them; swapping Fine and Integral in only one method
        // would silently exchange their values.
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
        // Each video is rebuilt through the video bean's own CREATOR, so that class's read and
        // write orders must also match.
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
        // Video must be written last because the constructor reads it last.
        dest.writeTypedList(Video);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }
}

/*
 * Describes one video of a node item, with its URL, cover image, duration and type. It can be
 * stored by xUtils in the CelueDetailsNodeInfoVideoBean table, linked to its item by
 * CeLueDetailsNodeInfoItemBeanID. As a Parcelable, it also carries its in-memory selection and
 * upload state through a parcel.
 */
package com.daltavia.app.modules.crm.documentary_new.fragments.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "CelueDetailsNodeInfoVideoBean")
public class CelueDetailsNodeInfoVideoBean implements Parcelable {


    /**
     * The JSON key "Id" fills this String server id, while ID is the table's primary key.
     */
    @Column(name = "CeLueDetailsNodeInfoVideoID")
    @SerializedName("Id")
    public String CeLueDetailsNodeInfoVideoID;
    @Column(name = "CeLueDetailsNodeInfoItemBeanID")
    public int CeLueDetailsNodeInfoItemBeanID;
    @Column(name = "VideoUrl")
    public String VideoUrl;
    @Column(name = "VideoImg")
    public String VideoImg;
    @Column(name = "VideoDuration")
    public int VideoDuration;
    @Column(name = "type")
    public int type;
    public int uploadStatus;

    /**
     * New videos start out checked.
     */
    public boolean isChecked = true;

    public int uploadProgress;

    @Column(isId = true, name = "id")
    public int ID;
    @Column(name = "getType")
    public int getType;
    @Column(name = "userId")
    public int userId;


    /**
     * Reads fields in the same order writeToParcel writes them. Adding a field means adding it at
     * the same place in both methods.
     */
    protected CelueDetailsNodeInfoVideoBean(Parcel in) {
        ID = in.readInt();
        userId = in.readInt();
        getType = in.readInt();
        VideoUrl = in.readString();
        VideoImg = in.readString();
        VideoDuration = in.readInt();
        CeLueDetailsNodeInfoVideoID = in.readString();
        CeLueDetailsNodeInfoItemBeanID = in.readInt();
        type = in.readInt();
        // The boolean travels as a single byte: 1 for true and 0 for false, so any nonzero byte
        // reads back as true.
        isChecked = in.readByte() != 0;
        uploadProgress = in.readInt();
        uploadStatus = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ID);
        dest.writeInt(userId);
        dest.writeInt(getType);
        dest.writeString(VideoUrl);
        dest.writeString(VideoImg);
        dest.writeInt(VideoDuration);
        dest.writeString(CeLueDetailsNodeInfoVideoID);
        dest.writeInt(CeLueDetailsNodeInfoItemBeanID);
        dest.writeInt(type);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeInt(uploadProgress);
        dest.writeInt(uploadStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild videos from a parcel, including inside the item bean's
     * createTypedArrayList.
     */
    public static final Creator<CelueDetailsNodeInfoVideoBean> CREATOR = new Creator<CelueDetailsNodeInfoVideoBean>() {
        @Override
        public CelueDetailsNodeInfoVideoBean createFromParcel(Parcel in) {
            return new CelueDetailsNodeInfoVideoBean(in);
        }

        @Override
        public CelueDetailsNodeInfoVideoBean[] newArray(int size) {
            return new CelueDetailsNodeInfoVideoBean[size];
        }
    };

    /**
     * Public no-arg constructor for building a video without a parcel, since the Parcel
     * constructor is protected.
     */
    public CelueDetailsNodeInfoVideoBean() {
    }
}

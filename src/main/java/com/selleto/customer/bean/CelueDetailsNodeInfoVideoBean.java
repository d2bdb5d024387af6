/*
 * Holds one video attached to a strategy detail item, with its link back to the item, for JSON,
 * xUtils storage and Parcelable transfer. Unlike the item bean, its parcel also carries isChecked
 * and the upload progress and state, so these survive being passed between components even though
 * the database never stores them.
 */
package com.selleto.customer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 策略详情视频
 */
@Table(name = "CelueDetailsNodeInfoVideoBean")
public class CelueDetailsNodeInfoVideoBean implements Parcelable {

    /**
     * Used by the item bean's createTypedArrayList to rebuild each video in its Video list.
     */
    public static final Parcelable.Creator<CelueDetailsNodeInfoVideoBean> CREATOR = new Parcelable.Creator<CelueDetailsNodeInfoVideoBean>() {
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
     * Starts true on new instances; a parcel trip keeps its current value, but a database reload
     * does not.
     */
    public boolean isChecked = true;

    @Column(isId = true, name = "id")
    public int ID;
    @Column(name = "userId")
    public int userId;
    @Column(name = "getType")
    public int getType;
    @Column(name = "CeLueDetailsNodeInfoItemBeanID")
    public int CeLueDetailsNodeInfoItemBeanID;
    /**
     * The server's "Id" is a string here, stored apart from the int local key ID.
     */
    @SerializedName("Id")
    @Column(name = "CeLueDetailsNodeInfoVideoID")
    public String CeLueDetailsNodeInfoVideoID;
    @Column(name = "VideoUrl")
    public String VideoUrl;
    @Column(name = "VideoImg")
    public String VideoImg;
    @Column(name = "VideoDuration")
    public int VideoDuration;
    @Column(name = "type")
    public int type;

    // 上传的进度
    public int uploadProgress;
    // 上传的状态
    public int uploadStatus;

    public CelueDetailsNodeInfoVideoBean() {
    }

    /**
     * The read order does not follow the field order: URL, cover image and duration come before
     * the server id and item id, and writeToParcel uses the same order, so both methods must be
     * changed together.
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
        // A boolean goes through the parcel as one byte; any nonzero byte reads back as true, and
        // writeToParcel writes 1 or 0.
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
        // 0 means the parcel holds no file descriptors.
        return 0;
    }
}

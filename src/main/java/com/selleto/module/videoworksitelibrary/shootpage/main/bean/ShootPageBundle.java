/*
 * Parcelable bundle of arguments passed to a shoot page: job and step identifiers, a display name,
 * a location-upload flag, a shoot type, a from code, type ids, a user id and a flag for hiding the
 * bottom operations. The from field holds one of the FROM_ constants. Every field is written and
 * read back in one fixed order.
 */
package com.selleto.module.videoworksitelibrary.shootpage.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShootPageBundle implements Parcelable {

    /**
     * These constants are the allowed values of from, which defaults to FROM_NORMAL for a bundle
     * built with the no-argument constructor.
     */
    public static final int FROM_NORMAL = 0;//普通开工页面
    public static final int FROM_TODO = 1;//普通待办完成
    public static final int FROM_POLLING = 2;//普通重拍开工页面
    public static final int FROM_POLLING_LIST = 3;//轮询列表重拍开工页面
    public static final int FROM_ASSIGN_WORKER = 4;
    public static final int FROM_MATERIALS = 5;//材料管理
    public static final int FROM_NEW_LIST = 6;//新工作列表页面跳转过来
    public static final int FROM_TODAYREMIND = 7;//今日提醒页面跳转过来
    public static final int FROM_MODIFY_MOREQUESTION = 8;
    public String JJId;
    public String stepId;
    public String JJParticularsName;
    public boolean isUploadLocation;
    /**
     * Defaults to 1 only for bundles built with the no-argument constructor; the Parcel
     * constructor overwrites it with the value that was written.
     */
    public int shootType = 1;
    public int from = FROM_NORMAL;
    public int ParentGoodsTypeId;//9 家居 10汽车 11酒店
    public int GoodsTypeId;//12整屋 13橱柜 14地板 15石材 16砖 17涂料 18风格 19墙布
    public int UserId;//为0，老数据
    /**
     * Held as an int rather than a boolean, and passed through the Parcel unchanged.
     */
    public int hideBottomOperation;

    public ShootPageBundle() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order exactly; a Parcel carries no
        // field names.
        dest.writeString(this.JJId);
        dest.writeString(this.stepId);
        dest.writeString(this.JJParticularsName);
        dest.writeByte(this.isUploadLocation ? (byte) 1 : (byte) 0);
        dest.writeInt(this.shootType);
        dest.writeInt(this.from);
        dest.writeInt(this.ParentGoodsTypeId);
        dest.writeInt(this.GoodsTypeId);
        dest.writeInt(this.UserId);
        dest.writeInt(this.hideBottomOperation);
    }

    protected ShootPageBundle(Parcel in) {
        this.JJId = in.readString();
        this.stepId = in.readString();
        this.JJParticularsName = in.readString();
        this.isUploadLocation = in.readByte() != 0;
        this.shootType = in.readInt();
        this.from = in.readInt();
        this.ParentGoodsTypeId = in.readInt();
        this.GoodsTypeId = in.readInt();
        this.UserId = in.readInt();
        this.hideBottomOperation = in.readInt();
    }

    /**
     * Android rebuilds bundles through this CREATOR, which delegates to the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ShootPageBundle> CREATOR = new Parcelable.Creator<ShootPageBundle>() {
        @Override
        public ShootPageBundle createFromParcel(Parcel source) {
            return new ShootPageBundle(source);
        }

        @Override
        public ShootPageBundle[] newArray(int size) {
            return new ShootPageBundle[size];
        }
    };
}

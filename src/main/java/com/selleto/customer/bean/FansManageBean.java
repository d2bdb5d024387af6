/*
 * Carries a list of per-user DatasBean entries through Android Parcels. The outer class lets
 * BaseResponse write and read its own part first and then appends the list. Each DatasBean writes
 * its eight values in a fixed order, and its Parcel constructor reads them back in that same
 * order. Both classes expose a CREATOR, which the Parcel machinery looks up to rebuild instances,
 * and the list's elements are rebuilt through DatasBean.CREATOR.
 */
package com.selleto.customer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.selleto.lib.common.http.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class FansManageBean extends BaseResponse {

    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's part goes first because the Parcel constructor calls super(in) before
        // reading the list; if the two orders differed, the list would be read from the wrong
        // offset.
        super.writeToParcel(dest, flags);
        // writeList tags each element with its class, so readList can rebuild DatasBean items
        // using the class loader passed on the read side.
        dest.writeList(this.datas);
    }

    public FansManageBean() {
    }

    protected FansManageBean(Parcel in) {
        super(in);
        // A fresh list is created before readList fills it, so datas is never null after
        // unparceling, even when no entries were written.
        this.datas = new ArrayList<DatasBean>();
        in.readList(this.datas, DatasBean.class.getClassLoader());
    }

    /**
     * Android looks up this public static field by name to rebuild a FansManageBean; newArray
     * returns a typed array of the requested size.
     */
    public static final Parcelable.Creator<FansManageBean> CREATOR = new Parcelable.Creator<FansManageBean>() {
        @Override
        public FansManageBean createFromParcel(Parcel source) {
            return new FansManageBean(source);
        }

        @Override
        public FansManageBean[] newArray(int size) {
            return new FansManageBean[size];
        }
    };

    public static class DatasBean implements Parcelable {

        private int UserId;
        private String UserNickName;
        private String UserImg;
        private String RoleName;
        private int FansTotal;
        private float Fine;
        private int BrowseTatal;
        private int FansSignToTal;

        public int getFansSignToTal() {
            return FansSignToTal;
        }

        public void setFansSignToTal(int fansSignToTal) {
            FansSignToTal = fansSignToTal;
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

        public String getUserImg() {
            return UserImg;
        }

        public void setUserImg(String UserImg) {
            this.UserImg = UserImg;
        }

        public String getRoleName() {
            return RoleName;
        }

        public void setRoleName(String RoleName) {
            this.RoleName = RoleName;
        }

        public int getFansTotal() {
            return FansTotal;
        }

        public void setFansTotal(int FansTotal) {
            this.FansTotal = FansTotal;
        }

        public float getFine() {
            return Fine;
        }

        public void setFine(float Fine) {
            this.Fine = Fine;
        }

        public int getBrowseTatal() {
            return BrowseTatal;
        }

        public void setBrowseTatal(int BrowseTatal) {
            this.BrowseTatal = BrowseTatal;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order is the contract: UserId, UserNickName, UserImg, RoleName, FansTotal,
         * Fine, BrowseTatal, FansSignToTal. A new field must take the same position here and in
         * the Parcel constructor, for example ninth in both.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.UserId);
            dest.writeString(this.UserNickName);
            dest.writeString(this.UserImg);
            dest.writeString(this.RoleName);
            dest.writeInt(this.FansTotal);
            dest.writeFloat(this.Fine);
            dest.writeInt(this.BrowseTatal);
            dest.writeInt(this.FansSignToTal);
        }

        public DatasBean() {
        }

        /**
         * Reads in exactly the write order; a null string written by writeString comes back as
         * null, not as an empty string.
         */
        protected DatasBean(Parcel in) {
            this.UserId = in.readInt();
            this.UserNickName = in.readString();
            this.UserImg = in.readString();
            this.RoleName = in.readString();
            this.FansTotal = in.readInt();
            this.Fine = in.readFloat();
            this.BrowseTatal = in.readInt();
            this.FansSignToTal = in.readInt();
        }

        public static final Parcelable.Creator<DatasBean> CREATOR = new Parcelable.Creator<DatasBean>() {
            @Override
            public DatasBean createFromParcel(Parcel source) {
                return new DatasBean(source);
            }

            @Override
            public DatasBean[] newArray(int size) {
                return new DatasBean[size];
            }
        };
    }
}

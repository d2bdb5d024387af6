/*
 * A parcelable list response: on top of whatever BaseResponse writes, it carries a list of
 * DatasBean entries. Each entry is a flat record of a name, several integer counters and ids, two
 * double rewards and a few strings. Android rebuilds either type through its CREATOR, which calls
 * the protected Parcel constructor, and that constructor must read values back in exactly the
 * order writeToParcel wrote them. The outer class writes the base fields first and the list
 * second, and DatasBean writes its eleven fields in a fixed order that differs from their
 * declaration order.
 */
package com.selleto.customer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class UnionListBean extends BaseResponse {
    /**
     * Required by Parcelable; Android uses it to rebuild instances from a Parcel and to allocate
     * typed arrays.
     */
    public static final Parcelable.Creator<UnionListBean> CREATOR = new Parcelable.Creator<UnionListBean>() {
        @Override
        public UnionListBean createFromParcel(Parcel source) {
            return new UnionListBean(source);
        }

        @Override
        public UnionListBean[] newArray(int size) {
            return new UnionListBean[size];
        }
    };

    /**
     * May be null; a null list is written as a null typed list and comes back as null rather than
     * as an empty list.
     */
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
        // The base class state goes first so that the Parcel constructor, which calls super(in)
        // before reading the list, finds it at the start.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(datas);
    }

    public UnionListBean() {
    }

    protected UnionListBean(Parcel in) {
        super(in);
        // Each element is rebuilt through DatasBean.CREATOR, matching the writeTypedList call in
        // writeToParcel.
        this.datas = in.createTypedArrayList(DatasBean.CREATOR);
    }

    public static class DatasBean implements Parcelable {
        public static final Creator<DatasBean> CREATOR = new Creator<DatasBean>() {
            @Override
            public DatasBean createFromParcel(Parcel source) {
                return new DatasBean(source);
            }

            @Override
            public DatasBean[] newArray(int size) {
                return new DatasBean[size];
            }
        };

        private String Name;
        private int SignInTotal;
        private int FansTotal;
        private int ToTal;
        private int LId;
        private int FansUId;
        private String Tel;
        private double SignInReward;
        private double FansReward;
        private String UserImg;
        private String ListId;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public int getSignInTotal() {
            return SignInTotal;
        }

        public void setSignInTotal(int SignInTotal) {
            this.SignInTotal = SignInTotal;
        }

        public int getFansTotal() {
            return FansTotal;
        }

        public void setFansTotal(int FansTotal) {
            this.FansTotal = FansTotal;
        }

        public int getToTal() {
            return ToTal;
        }

        public void setToTal(int ToTal) {
            this.ToTal = ToTal;
        }

        public int getLId() {
            return LId;
        }

        public void setLId(int LId) {
            this.LId = LId;
        }

        public int getFansUId() {
            return FansUId;
        }

        public void setFansUId(int FansUId) {
            this.FansUId = FansUId;
        }

        public String getTel() {
            return Tel;
        }

        public void setTel(String Tel) {
            this.Tel = Tel;
        }

        public void setSignInReward(double signInReward) {
            SignInReward = signInReward;
        }

        public double getSignInReward() {
            return SignInReward;
        }

        public double getFansReward() {
            return FansReward;
        }

        public void setFansReward(double fansReward) {
            FansReward = fansReward;
        }

        public String getUserImg() {
            return UserImg;
        }

        public void setUserImg(String UserImg) {
            this.UserImg = UserImg;
        }

        public String getListId() {
            return ListId;
        }

        public void setListId(String ListId) {
            this.ListId = ListId;
        }

        public DatasBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order, not declaration order: Name, the two doubles, the five ints, then Tel,
            // UserImg and ListId. Adding or moving a field means changing this sequence and the
            // Parcel constructor below in the same way, or every later value is read from the
            // wrong position.
            dest.writeString(this.Name);
            dest.writeDouble(this.SignInReward);
            dest.writeDouble(this.FansReward);
            dest.writeInt(this.SignInTotal);
            dest.writeInt(this.FansTotal);
            dest.writeInt(this.ToTal);
            dest.writeInt(this.LId);
            dest.writeInt(this.FansUId);
            dest.writeString(this.Tel);
            dest.writeString(this.UserImg);
            dest.writeString(this.ListId);
        }

        protected DatasBean(Parcel in) {
            // Reads mirror writeToParcel one for one; a mismatch in type or position shifts every
            // later read.
            this.Name = in.readString();
            this.SignInReward = in.readDouble();
            this.FansReward = in.readDouble();
            this.SignInTotal = in.readInt();
            this.FansTotal = in.readInt();
            this.ToTal = in.readInt();
            this.LId = in.readInt();
            this.FansUId = in.readInt();
            this.Tel = in.readString();
            this.UserImg = in.readString();
            this.ListId = in.readString();
        }
    }
}

/*
 * Carries a list of per-user DatasBean entries through Android Parcels. The outer class lets
 * BaseResponse handle its own part first and then appends the list. Each DatasBean writes ten
 * values in a fixed order, and its Parcel constructor reads them back in the same order.
 * ReferralUserName is the one DatasBean field left out of that round trip, and the CREATOR fields
 * on both classes are what the Parcel machinery uses to rebuild them.
 */
package com.selleto.customer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.selleto.lib.common.http.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 个人粉丝排行榜
 */


public class PersonalFansBean extends BaseResponse {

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
        // The parent is written first to match the constructor, which calls super(in) before
        // reading the list; swapping the order would shift every later read.
        super.writeToParcel(dest, flags);
        dest.writeList(this.datas);
    }

    public PersonalFansBean() {
    }

    protected PersonalFansBean(Parcel in) {
        super(in);
        // Creating the list before readList means datas is never null after unparceling; with no
        // entries written it stays empty.
        this.datas = new ArrayList<DatasBean>();
        in.readList(this.datas, DatasBean.class.getClassLoader());
    }

    /**
     * Looked up by name when a PersonalFansBean is unparceled; newArray supplies typed arrays of
     * the requested size.
     */
    public static final Parcelable.Creator<PersonalFansBean> CREATOR = new Parcelable.Creator<PersonalFansBean>() {
        @Override
        public PersonalFansBean createFromParcel(Parcel source) {
            return new PersonalFansBean(source);
        }

        @Override
        public PersonalFansBean[] newArray(int size) {
            return new PersonalFansBean[size];
        }
    };

    public static class DatasBean implements Parcelable {

        private int UserId;
        private String UserImg;
        private String UserNickName;
        private int PreviwSum;
        private String CreateDate;
        private String ListingsName;
        private int Falg;
        private int JJId;
        private String UserName;
        private int IsSign;

        // 推荐人名称，不写入 Parcel
        private String ReferralUserName;

        /**
         * After a round trip through a Parcel this returns null, since neither writeToParcel nor
         * the Parcel constructor touches the field; code on the receiving side must set it again
         * if it needs it.
         */
        public String getReferralUserName() {
            return ReferralUserName;
        }

        public void setReferralUserName(String referralUserName) {
            ReferralUserName = referralUserName;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public String getUserImg() {
            return UserImg;
        }

        public void setUserImg(String UserImg) {
            this.UserImg = UserImg;
        }

        public String getUserNickName() {
            return UserNickName;
        }

        public void setUserNickName(String UserNickName) {
            this.UserNickName = UserNickName;
        }

        public int getPreviwSum() {
            return PreviwSum;
        }

        public void setPreviwSum(int PreviwSum) {
            this.PreviwSum = PreviwSum;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public String getListingsName() {
            return ListingsName;
        }

        public void setListingsName(String ListingsName) {
            this.ListingsName = ListingsName;
        }

        public int getFalg() {
            return Falg;
        }

        public void setFalg(int Falg) {
            this.Falg = Falg;
        }

        public int getJJId() {
            return JJId;
        }

        public void setJJId(int JJId) {
            this.JJId = JJId;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public int getIsSign() {
            return IsSign;
        }

        public void setIsSign(int IsSign) {
            this.IsSign = IsSign;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Ten values in this order: UserId, UserImg, UserNickName, PreviwSum, CreateDate,
         * ListingsName, Falg, JJId, UserName, IsSign. UserImg precedes UserNickName here, unlike
         * FansManageBean.DatasBean; each class only has to agree with its own constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.UserId);
            dest.writeString(this.UserImg);
            dest.writeString(this.UserNickName);
            dest.writeInt(this.PreviwSum);
            dest.writeString(this.CreateDate);
            dest.writeString(this.ListingsName);
            dest.writeInt(this.Falg);
            dest.writeInt(this.JJId);
            dest.writeString(this.UserName);
            dest.writeInt(this.IsSign);
        }

        public DatasBean() {
        }

        /**
         * Mirrors writeToParcel with one read per write; reading an int where a string was written
         * would misalign all later values.
         */
        protected DatasBean(Parcel in) {
            this.UserId = in.readInt();
            this.UserImg = in.readString();
            this.UserNickName = in.readString();
            this.PreviwSum = in.readInt();
            this.CreateDate = in.readString();
            this.ListingsName = in.readString();
            this.Falg = in.readInt();
            this.JJId = in.readInt();
            this.UserName = in.readString();
            this.IsSign = in.readInt();
        }

        /**
         * Rebuilds each element when the outer class calls readList.
         */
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

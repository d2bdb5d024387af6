/*
 * Parses the clerk list response and makes it Parcelable so it can travel in an Intent or Bundle.
 * Each ListingsListBean holds a user id, nickname, avatar URL and a check flag, and the
 * listings-named accessors read and write those same fields. ClerkResponse writes the base
 * response first and then the bean list. Its Parcel constructor reads them back in the same order
 * through ListingsListBean.CREATOR.
 */
package com.selleto.module.addworksite.selector.clerk;

import android.os.Parcel;
import android.os.Parcelable;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class ClerkResponse extends BaseResponse {

    public List<ListingsListBean> datas;

    public ClerkResponse() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must come after super.writeToParcel because the Parcel constructor reads the base fields
        // before the list; a null datas is written as a marker and read back as null.
        dest.writeTypedList(this.datas);
    }

    protected ClerkResponse(Parcel in) {
        super(in);
        this.datas = in.createTypedArrayList(ListingsListBean.CREATOR);
    }

    public static final Parcelable.Creator<ClerkResponse> CREATOR = new Parcelable.Creator<ClerkResponse>() {
        @Override
        public ClerkResponse createFromParcel(Parcel source) {
            return new ClerkResponse(source);
        }

        @Override
        public ClerkResponse[] newArray(int size) {
            return new ClerkResponse[size];
        }
    };

    public static class ListingsListBean implements Parcelable {
        public String userId;
        public String userNickName;              //职员姓名
        public String userImg;             //职员头像

        /**
         * Selection state that is parcelled along with the data, so a restored bean keeps its
         * check mark.
         */
        public boolean isCheck;


        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        /**
         * These listings-named accessors map onto userId, userNickName and userImg.
         */
        public String getListingsID() {
            return userId;
        }

        public void setListingsID(String listingsID) {
            this.userId = listingsID;
        }

        public String getListingsName() {
            return userNickName;
        }

        public void setListingsName(String listingsName) {
            this.userNickName = listingsName;
        }

        public String getListingsImg() {
            return userImg;
        }

        public void setListingsImg(String listingsImg) {
            this.userImg = listingsImg;
        }

        public ListingsListBean() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here must match the reading constructor exactly, or values land in
            // the wrong fields.
            dest.writeString(this.userId);
            dest.writeString(this.userNickName);
            dest.writeString(this.userImg);
            // The flag is stored as one byte, 1 for true and 0 for false; the reader treats any
            // nonzero byte as true.
            dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
        }

        protected ListingsListBean(Parcel in) {
            this.userId = in.readString();
            this.userNickName = in.readString();
            this.userImg = in.readString();
            this.isCheck = in.readByte() != 0;
        }

        public static final Creator<ListingsListBean> CREATOR = new Creator<ListingsListBean>() {
            @Override
            public ListingsListBean createFromParcel(Parcel source) {
                return new ListingsListBean(source);
            }

            @Override
            public ListingsListBean[] newArray(int size) {
                return new ListingsListBean[size];
            }
        };
    }
}

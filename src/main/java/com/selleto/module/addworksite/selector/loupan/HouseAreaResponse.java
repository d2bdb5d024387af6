/*
 * Decoded list response that can also travel as a Parcelable. It extends BaseResponse, whose
 * parcel fields are written and read first, and then appends ListingsList as a typed list. Each
 * ListingsListBean holds an id, a name, an image and an isCheck flag, and it parcels itself field
 * by field. The write side and the read side must keep the same order, because a Parcel reads
 * values back by position rather than by name.
 */
package com.selleto.module.addworksite.selector.loupan;

import android.os.Parcel;
import android.os.Parcelable;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class HouseAreaResponse extends BaseResponse {

    public List<ListingsListBean> ListingsList;

    public static class ListingsListBean implements Parcelable {
        /**
         * Parcelled as a single byte, 1 for true and 0 for false.
         */
        public boolean isCheck;

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String ListingsID;
        public String ListingsName;
        public String ListingsImg;

        public String getListingsID() {
            return ListingsID;
        }

        public void setListingsID(String ListingsID) {
            this.ListingsID = ListingsID;
        }

        public String getListingsName() {
            return ListingsName;
        }

        public void setListingsName(String ListingsName) {
            this.ListingsName = ListingsName;
        }

        public String getListingsImg() {
            return ListingsImg;
        }

        public void setListingsImg(String ListingsImg) {
            this.ListingsImg = ListingsImg;
        }

        /**
         * Declaring the Parcel constructor removes Java's default constructor, so this public
         * no-arg one keeps plain construction possible.
         */
        public ListingsListBean() {
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is ID, name, image, then isCheck; the Parcel constructor must read in
            // exactly this order, or the strings would land in the wrong fields.
            dest.writeString(this.ListingsID);
            dest.writeString(this.ListingsName);
            dest.writeString(this.ListingsImg);
            // Stored as a byte and read back with != 0, so any nonzero byte counts as checked.
            dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
        }

        protected ListingsListBean(Parcel in) {
            this.ListingsID = in.readString();
            this.ListingsName = in.readString();
            this.ListingsImg = in.readString();
            this.isCheck = in.readByte() != 0;
        }

        /**
         * This static CREATOR field rebuilds beans from a Parcel; the outer constructor passes it
         * to createTypedArrayList.
         */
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BaseResponse's fields go first; the Parcel constructor calls super(in) before reading
        // the list, to match this order.
        super.writeToParcel(dest, flags);
        // writeTypedList records the size, or a null marker, before the items, so
        // createTypedArrayList can rebuild the list or return null.
        dest.writeTypedList(this.ListingsList);
    }

    /**
     * Kept public and empty for plain construction, next to the Parcel constructor.
     */
    public HouseAreaResponse() {
    }

    protected HouseAreaResponse(Parcel in) {
        super(in);
        this.ListingsList = in.createTypedArrayList(ListingsListBean.CREATOR);
    }

    public static final Creator<HouseAreaResponse> CREATOR = new Creator<HouseAreaResponse>() {
        @Override
        public HouseAreaResponse createFromParcel(Parcel source) {
            return new HouseAreaResponse(source);
        }

        @Override
        public HouseAreaResponse[] newArray(int size) {
            return new HouseAreaResponse[size];
        }
    };
}

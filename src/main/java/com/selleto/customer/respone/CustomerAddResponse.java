/*
 * Reply holding the three pick lists used when adding a customer: house types, decoration types
 * and styles.
 */
package com.selleto.customer.respone;

import android.os.Parcel;
import android.os.Parcelable;

import com.selleto.lib.common.http.BaseCustomerResponse;

import java.util.List;

/**
 * Pick lists for adding a customer: house types, decoration types and styles.
 */
public class CustomerAddResponse extends BaseCustomerResponse {

    /**
     * The field and its type share the name Data; in this class, Data.DataBean names the nested
     * class.
     */
    public Data Data;

    /**
     * All three lists are public fields, read without getters.
     */
    public static class Data {

        public List<DataBean> HouseTypeList;
        public List<DataBean> TypeList;
        public List<DataBean> StyleList;

        /**
         * One pick entry; parcelled so the lists go to SelectActivity as "data".
         */
        public static class DataBean implements Parcelable {
            public String name;
            public String id;

            /**
             * Lets client code build entries, not only the reply parser.
             */
            public DataBean(String name, String id) {
                this.name = name;
                this.id = id;
            }

            /**
             * Reads name then id, the order writeToParcel writes them.
             */
            protected DataBean(Parcel in) {
                this.name = in.readString();
                this.id = in.readString();
            }

            public String getName() {
                return name;
            }

            public String getId() {
                return id;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.name);
                dest.writeString(this.id);
            }

            /**
             * Required by Parcelable, so lists of entries can travel in an Intent.
             */
            public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel source) {
                    return new DataBean(source);
                }

                @Override
                public DataBean[] newArray(int size) {
                    return new DataBean[size];
                }
            };
        }
    }
}

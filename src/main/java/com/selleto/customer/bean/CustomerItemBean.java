/*
 * Holds the customer fields still to fill in, plus the reply's code and message, and can travel
 * between screens as a Parcel. Each DataBean is one field; the dialog fills in value and id and
 * the whole object goes back the same way. The parcel read order in each constructor must match
 * the write order in its writeToParcel.
 */
package com.selleto.customer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Customer fields still to fill in (API.CRM_CUSTOMERDETAILREMIND, method select); parcelled to
 * CustomerItemDailog as "customer_key", which sets each row's value and id and sends them back.
 */
public class CustomerItemBean implements Parcelable {

    /**
     * Code and Message are public fields with no getters; Data is reached through getData.
     */
    public int Code;
    public String Message;
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public CustomerItemBean() {
    }

    /**
     * Reads Code, Message, then the rows, the order writeToParcel writes them.
     */
    protected CustomerItemBean(Parcel in) {
        this.Code = in.readInt();
        this.Message = in.readString();
        // Rebuilds each row with DataBean.CREATOR; the list written by writeTypedList is read back
        // as a new ArrayList.
        this.Data = in.createTypedArrayList(DataBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Code);
        dest.writeString(this.Message);
        // Writes each row through its own writeToParcel.
        dest.writeTypedList(this.Data);
    }

    /**
     * Required by Parcelable; Android uses it to rebuild the object from a Bundle or Intent.
     */
    public static final Parcelable.Creator<CustomerItemBean> CREATOR = new Parcelable.Creator<CustomerItemBean>() {
        @Override
        public CustomerItemBean createFromParcel(Parcel source) {
            return new CustomerItemBean(source);
        }

        @Override
        public CustomerItemBean[] newArray(int size) {
            return new CustomerItemBean[size];
        }
    };

    public static class DataBean implements Parcelable {
        /**
         * Request parameter name of the field, e.g. "huxing", "listings_id" or "manyidu".
         */
        private String key;
        /**
         * Label shown for the field.
         */
        private String title;
        /**
         * Chosen value; changed with setValue before the object is sent back.
         */
        private String value;
        /**
         * Id of the chosen option, kept beside value so the request can send either.
         */
        private String id;
        /**
         * Extra text for the manyidu field, with its own setter.
         */
        private String manyidu_intro;

        public String getKey() {
            return key;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getManyidu_intro() {
            return manyidu_intro;
        }

        public void setManyidu_intro(String manyidu_intro) {
            this.manyidu_intro = manyidu_intro;
        }

        public DataBean() {
        }

        /**
         * Reads the five strings in the order writeToParcel writes them; any new field must be
         * added at the same place in both.
         */
        protected DataBean(Parcel in) {
            this.key = in.readString();
            this.title = in.readString();
            this.value = in.readString();
            this.id = in.readString();
            this.manyidu_intro = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order: key, title, value, id, manyidu_intro.
            dest.writeString(this.key);
            dest.writeString(this.title);
            dest.writeString(this.value);
            dest.writeString(this.id);
            dest.writeString(this.manyidu_intro);
        }

        /**
         * Lets Parcel.createTypedArrayList and writeTypedList handle lists of rows.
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

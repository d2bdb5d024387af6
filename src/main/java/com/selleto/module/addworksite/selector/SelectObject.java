/*
 * One selectable entry passed between screens as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the four strings in the same order: id, title, iconUrl, remark.
 */
package com.selleto.module.addworksite.selector;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectObject implements Parcelable {

    /**
     * id and title start empty rather than null, though a Parcel that carried null will still
     * restore null.
     */
    public String id = "";
    public String title = "";

    public String iconUrl;
    public String remark;

    public SelectObject() {

    }

    public SelectObject(String title, String id) {
        this.title = title;
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.iconUrl);
        dest.writeString(this.remark);
    }

    protected SelectObject(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.iconUrl = in.readString();
        this.remark = in.readString();
    }

    /**
     * Android requires this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<SelectObject> CREATOR = new Parcelable.Creator<SelectObject>() {
        @Override
        public SelectObject createFromParcel(Parcel source) {
            return new SelectObject(source);
        }

        @Override
        public SelectObject[] newArray(int size) {
            return new SelectObject[size];
        }
    };
}

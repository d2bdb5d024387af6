/*
 * Carries a role's id and name and implements Parcelable, so entries can travel in an Intent or
 * Bundle; writeToParcel and the Parcel constructor move the fields in one fixed order.
 */
package com.selleto.module.videoworksitelibrary.shootpage.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A role still to be assigned a worker, listed in the step remind dialog.
 */
public class AssignWorkerListBean implements Parcelable {

    private int RoleId;
    private String RoleName;

    public int getRoleId() {
        return RoleId;
    }

    public String getRoleName() {
        return RoleName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor, int first and then string; swapping either
        // side misreads the data.
        dest.writeInt(this.RoleId);
        dest.writeString(this.RoleName);
    }

    public AssignWorkerListBean() {
    }

    protected AssignWorkerListBean(Parcel in) {
        this.RoleId = in.readInt();
        this.RoleName = in.readString();
    }

    /**
     * Parcelable requires this to rebuild entries, singly or as arrays, from a Parcel.
     */
    public static final Creator<AssignWorkerListBean> CREATOR = new Creator<AssignWorkerListBean>() {
        @Override
        public AssignWorkerListBean createFromParcel(Parcel source) {
            return new AssignWorkerListBean(source);
        }

        @Override
        public AssignWorkerListBean[] newArray(int size) {
            return new AssignWorkerListBean[size];
        }
    };
}

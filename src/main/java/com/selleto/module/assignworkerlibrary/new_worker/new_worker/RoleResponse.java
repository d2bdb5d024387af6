/*
 * Holds the parsed role list. Each role's id, name and checked flag are written to a Parcel and
 * read back through the Parcel constructor and CREATOR.
 */
package com.selleto.module.assignworkerlibrary.new_worker.new_worker;

import android.os.Parcel;
import android.os.Parcelable;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

/**
 * Worker roles; a role travels between the assignment screens as a Parcelable.
 */
public class RoleResponse extends BaseResponse {

    public List<DatasBean> datas;

    public static class DatasBean implements Parcelable {
        public int RoleId;
        public String RoleName;
        public boolean isChecked;

        public DatasBean(int roleId, String roleName, boolean isChecked) {
            RoleId = roleId;
            RoleName = roleName;
            this.isChecked = isChecked;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the reads in the Parcel constructor exactly: int, then
            // string, then one byte. Changing one side without the other shifts every field.
            dest.writeInt(this.RoleId);
            dest.writeString(this.RoleName);
            // The boolean is written as byte 1 or 0, because Parcel has no boolean write here; the
            // reader treats any nonzero byte as true.
            dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        }

        protected DatasBean(Parcel in) {
            this.RoleId = in.readInt();
            this.RoleName = in.readString();
            this.isChecked = in.readByte() != 0;
        }

        /**
         * Android calls this to rebuild a single role, or an array of roles, on the receiving
         * screen.
         */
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
    }
}

/*
 * Holds the roles and users of one parsed reply. A user is parcelled whole, including the local
 * checked flag, and compares and hashes by userId alone.
 */
package com.selleto.module.person;

import android.os.Parcel;
import android.os.Parcelable;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

/**
 * Reply of the company user list: the roles to filter by and one page of users. Users travel
 * between screens as parcelables and are the same person when their userId is the same.
 */
public class PersonListResponse extends BaseResponse {

    public List<RoleListBean> roleList;
    public List<UserListBean> userList;

    public static class RoleListBean {
        public int roleId;
        public String roleName;
        /**
         * Selection flag; false unless set after parsing.
         */
        public boolean isSelected;
    }

    /**
     * Because equals and hashCode use only userId, a user whose other fields differ still matches.
     * Sets and maps keep one entry per userId, and List.contains or remove finds a user by id
     * alone.
     */
    public static class UserListBean implements Parcelable {
        public int userId;
        public int roleId;
        public int typeid;
        public String userNickName;
        public String userImg;
        /**
         * Selection flag; false unless set after parsing.
         */
        public boolean isChecked;

        public UserListBean() {
        }

        /**
         * Reads in exactly the order writeToParcel writes: three ints, two strings, then the flag
         * byte. A change to one must be made to both.
         */
        protected UserListBean(Parcel in) {
            userId = in.readInt();
            roleId = in.readInt();
            typeid = in.readInt();
            userNickName = in.readString();
            userImg = in.readString();
            isChecked = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(userId);
            dest.writeInt(roleId);
            dest.writeInt(typeid);
            dest.writeString(userNickName);
            dest.writeString(userImg);
            // The flag is parcelled too, so a user passed to another screen keeps its checked
            // state.
            dest.writeByte((byte) (isChecked ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<UserListBean> CREATOR = new Creator<UserListBean>() {
            @Override
            public UserListBean createFromParcel(Parcel in) {
                return new UserListBean(in);
            }

            @Override
            public UserListBean[] newArray(int size) {
                return new UserListBean[size];
            }
        };

        @Override
        public boolean equals(Object o) {
            // Two users with userId 7 are equal whatever their names, roles or flags.
            return o instanceof UserListBean && ((UserListBean) o).userId == userId;
        }

        @Override
        public int hashCode() {
            // Matches equals: equal ids give equal hashes, so userId 7 hashes to 7.
            return userId;
        }
    }
}

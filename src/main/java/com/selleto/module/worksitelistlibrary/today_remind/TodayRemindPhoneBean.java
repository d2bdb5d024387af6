/*
 * Maps the contacts response as a list of DatasBean entries. Each entry is a worksite user with
 * id, nickname, phone, head image, role id and name, and JLUserId. Entries are Parcelable so they
 * can travel in an Intent. writeToParcel writes the seven fields in one fixed order, the Parcel
 * constructor reads them back in that same order, and CREATOR is the entry point Android uses to
 * rebuild them.
 */
package com.selleto.module.worksitelistlibrary.today_remind;

import android.os.Parcel;
import android.os.Parcelable;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

/**
 * Contacts of a worksite (JJ/GetJJUserInfo): {"status","msg","datas":[...]}. The entries travel to
 * TodayRemindPhoneActivity as a parcelable list.
 */
public class TodayRemindPhoneBean extends BaseResponse {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean implements Parcelable {
        private int UserId;
        private String UserNickName;
        private String UserTel;
        private String HeadImg;
        private int RoleId;
        private String RoleName;
        private int JLUserId;

        /**
         * No-argument constructor; every field starts at 0 or null until a setter fills it.
         */
        public DatasBean() {
        }

        protected DatasBean(Parcel in) {
            // Reads must follow writeToParcel exactly: int, three strings, int, string, int. A
            // field added or moved on one side only shifts every value after it.
            UserId = in.readInt();
            UserNickName = in.readString();
            UserTel = in.readString();
            HeadImg = in.readString();
            RoleId = in.readInt();
            RoleName = in.readString();
            JLUserId = in.readInt();
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int userId) {
            UserId = userId;
        }

        public String getUserNickName() {
            return UserNickName;
        }

        public void setUserNickName(String userNickName) {
            UserNickName = userNickName;
        }

        public String getUserTel() {
            return UserTel;
        }

        public void setUserTel(String userTel) {
            UserTel = userTel;
        }

        public String getHeadImg() {
            return HeadImg;
        }

        public void setHeadImg(String headImg) {
            HeadImg = headImg;
        }

        public int getRoleId() {
            return RoleId;
        }

        public void setRoleId(int roleId) {
            RoleId = roleId;
        }

        public String getRoleName() {
            return RoleName;
        }

        public void setRoleName(String roleName) {
            RoleName = roleName;
        }

        public int getJLUserId() {
            return JLUserId;
        }

        public void setJLUserId(int JLUserId) {
            this.JLUserId = JLUserId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(UserId);
            dest.writeString(UserNickName);
            dest.writeString(UserTel);
            dest.writeString(HeadImg);
            dest.writeInt(RoleId);
            dest.writeString(RoleName);
            dest.writeInt(JLUserId);
        }

        /**
         * Android looks for this field by the name CREATOR when unparcelling, so it must stay
         * public static final. newArray gives the typed array that a parcelable list needs.
         */
        public static final Creator<DatasBean> CREATOR = new Creator<DatasBean>() {
            @Override
            public DatasBean createFromParcel(Parcel in) {
                return new DatasBean(in);
            }

            @Override
            public DatasBean[] newArray(int size) {
                return new DatasBean[size];
            }
        };
    }
}

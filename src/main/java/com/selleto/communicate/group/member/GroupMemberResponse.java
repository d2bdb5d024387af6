/*
 * Holds the member-list reply, parsed from the JSON array JJAbout, and also serves as the database
 * row type for the cached list. Member carries the server fields, xUtils column mappings for the
 * cache and a local isChecked flag that the list screen toggles.
 */
package com.selleto.communicate.group.member;

import android.os.Parcel;
import android.os.Parcelable;

import com.selleto.lib.common.http.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

public class GroupMemberResponse extends BaseResponse{
    @SerializedName("JJAbout")
    public List<Member> members;//成员列表

    @Table(name = "Member")
    public static class Member implements Parcelable{
        @Column(name="UserId")
        public int UserId;//用户id
        @Column(name="UserNickName")
        public String UserNickName;//用户昵称
        public String UserTel;//用户手机
        public String UserImg;//用户头像
        @Column(name="RoleName")
        public String RoleName;//角色名
        public String IsShield;//是否已屏蔽
        public String IsCanShield;//是否可以屏蔽人员

        @Column(name = "id",isId = true,autoGen = true)
        public int id;
        @Column(name = "jjId")
        public  int jjId;
        @Column(name = "isPro")
        public  int isPro;


        /**
         * This is not a column, so members read from the cache start unchecked.
         */
        public boolean isChecked; //是否选中


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Six values are written, and the Parcel constructor must read them back in this same
         * order. Shield fields and database columns are not carried.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.UserId);
            dest.writeString(this.UserNickName);
            dest.writeString(this.UserTel);
            dest.writeString(this.UserImg);
            dest.writeString(this.RoleName);
            dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        }

        public Member() {
        }

        protected Member(Parcel in) {
            this.UserId = in.readInt();
            this.UserNickName = in.readString();
            this.UserTel = in.readString();
            this.UserImg = in.readString();
            this.RoleName = in.readString();
            this.isChecked = in.readByte() != 0;
        }

        public static final Parcelable.Creator<Member> CREATOR = new Parcelable.Creator<Member>() {
            @Override
            public Member createFromParcel(Parcel source) {
                return new Member(source);
            }

            @Override
            public Member[] newArray(int size) {
                return new Member[size];
            }
        };
    }
}

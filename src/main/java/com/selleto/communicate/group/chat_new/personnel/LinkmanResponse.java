/*
 * Response model for the contact list request: header fields plus androidLinkManInfo, which starts
 * as an empty list. LinkmanInfo holds a contact's id, avatar, nickname, selection state and sort
 * letter. It carries xUtils db annotations for table storage and implements Parcelable so it can
 * travel in Intents or Bundles.
 */
package com.selleto.communicate.group.chat_new.personnel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

public class LinkmanResponse {

    @Column(name = "headCount")
    public int HeadCount;
    public String Msg;
    public int    Status;

    public List<LinkmanInfo> androidLinkManInfo = new ArrayList<LinkmanInfo>();

    @Table(name = "linkManInfoResponse")
    public static class LinkmanInfo implements Parcelable {
        /** **联系人 普通状态*/
        public static final int STATUS_NORMAL = 0;
        /** **联系人 自动添加状态（不可点击）*/
        public static final int STATUS_AUTO_SELECT = 0x01;
        /** **联系人 手动添加状态（可点击取消）*/
        public static final int STATUS_MANUAL_SELECT = 0x02;

        /**
         * Holds one of the three STATUS_ values and starts as NORMAL.
         */
        @Column(name = "selectStatus")
        public                  int    selectStatus     = STATUS_NORMAL;
        /**
         * A single grouping letter, "A" to "Z" or "#", filled in by the activity's sort.
         */
        @Column(name = "sortLetters")
        public                  String sortLetters;
        /**
         * Primary key of the table; it comes from the server id rather than being generated.
         */
        @Column(name = "dFUserId",
                isId = true, autoGen = false)
        public                  int    DFUserId; //: 人ID,
        @Column(name = "userImg")
        public                  String UserImg; //: 用户头像 Url,
        @Column(name = "userNickName")
        public                  String UserNickName; //: 用户昵称

        public String getSortLetters() {
            return sortLetters;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }

        public LinkmanInfo() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the Parcel constructor exactly: id, image, nickname,
            // status, letter. Changing one side without the other mixes up the values.
            dest.writeInt(this.DFUserId);
            dest.writeString(this.UserImg);
            dest.writeString(this.UserNickName);
            dest.writeInt(this.selectStatus);
            dest.writeString(this.sortLetters);
        }

        protected LinkmanInfo(Parcel in) {
            this.DFUserId = in.readInt();
            this.UserImg = in.readString();
            this.UserNickName = in.readString();
            this.selectStatus = in.readInt();
            this.sortLetters = in.readString();
        }

        /**
         * Parcelable needs this CREATOR to rebuild instances and arrays from a Parcel.
         */
        public static final Parcelable.Creator<LinkmanInfo> CREATOR = new Parcelable
                .Creator<LinkmanInfo>() {
            @Override
            public LinkmanInfo createFromParcel(Parcel source) {
                return new LinkmanInfo(source);
            }

            @Override
            public LinkmanInfo[] newArray(int size) {
                return new LinkmanInfo[size];
            }
        };
    }
}

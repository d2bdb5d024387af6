/*
 * Holds the contact-list reply from the server: a status, a message, a head count and the list of
 * contacts. Each LinkmanInfo is both a database row, through its column annotations, and a
 * Parcelable, so whole lists can travel in fragment arguments. selectStatus is part of both forms,
 * so selection marks survive being stored or passed along.
 */
package com.daltavia.app.modules.found.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 联系人列表
 */

public class LinkmanResponse {

    public int Status;
    public String Msg;
    @Column(name = "headCount")
    public int HeadCount;
    /**
     * Starts as an empty list, but parsing or parceling can replace it with null, which onLazyLoad
     * checks for.
     */
    public List<LinkmanInfo> androidLinkManInfo = new ArrayList<>();

    @Table(name = "linkManInfoResponse")
    public static class LinkmanInfo implements Parcelable {
        /**正常*/
        public static final int STATUS_NORMAL=0;
        /**自动选中*/
        public static final int STATUS_AUTO_SELECT=1;
        /**手动选择*/
        public static final int STATUS_MANUAL_SELECT=2;


        @Column(name = "dFUserId", isId = true, autoGen = false)
        public int DFUserId;
        @Column(name = "userImg")
        public String UserImg; // 头像地址
        @Column(name = "userNickName")
        public String UserNickName;//昵称
        /**
         * One letter, or "#", assigned by the presenter's sort; adapter lookups read its first
         * char.
         */
        @Column(name = "sortLetters")
        public String sortLetters;  //显示数据拼音的首字母
        /**选择状态*/
        @Column(name = "selectStatus")
        public int selectStatus = STATUS_NORMAL;

        public String getSortLetters() {
            return sortLetters;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written in the same order the Parcel constructor reads them; changing one
            // side without the other would shift every value after it.
            dest.writeInt(this.DFUserId);
            dest.writeString(this.UserImg);
            dest.writeString(this.UserNickName);
            dest.writeInt(this.selectStatus);
            dest.writeString(this.sortLetters);
        }

        public LinkmanInfo() {
        }

        protected LinkmanInfo(Parcel in) {
            this.DFUserId = in.readInt();
            this.UserImg = in.readString();
            this.UserNickName = in.readString();
            this.selectStatus = in.readInt();
            this.sortLetters = in.readString();
        }

        public static final Parcelable.Creator<LinkmanInfo> CREATOR = new Parcelable.Creator<LinkmanInfo>() {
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

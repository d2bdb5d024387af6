/*
 * Models a chat session list response whose elements double as xUtils database rows. DatasBean
 * maps to the ConversationInfo table, keyed by the server's ChatSessionsId. UserListBean maps to
 * ConversationUser with its own generated id, plus a ChatSessionsId column that links it back to
 * its session. UserList has no column, so members are stored as separate rows and found again by
 * that id. UserListBean is Parcelable so members can be passed in intents and bundles.
 */
package com.selleto.communicate.group.chat_new.chat_list;

import android.os.Parcel;
import android.os.Parcelable;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Chat sessions: {"status","msg","datas":[session...]}, each with its members in UserList. Both
 * are kept in the user's database; the members are found again by ChatSessionsId.
 */
public class ConversationListResponse extends BaseResponse {

    public List<DatasBean> datas;

    @Table(name = "ConversationInfo")
    public static class DatasBean {
        /**
         * With autoGen false, the id is the server's session id, so saving the same session twice
         * keeps one row.
         */
        @Column(name = "ChatSessionsId", isId = true, autoGen = false)
        public int ChatSessionsId;
        @Column(name = "Title")
        public String Title;
        @Column(name = "LatestNews")
        public String LatestNews;
        @Column(name = "LatestNewsDate")
        public String LatestNewsDate;
        @Column(name = "NewsNumber")
        public int NewsNumber;
        /**
         * "1" single chat, "2" group chat, as the lists ask for them.
         */
        @Column(name = "Category")
        public String Category;
        /**
         * Not annotated, so it is not stored in ConversationInfo.
         */
        public List<UserListBean> UserList;

        public int getChatSessionsId() {
            return ChatSessionsId;
        }

        public String getTitle() {
            return Title;
        }

        public List<UserListBean> getUserList() {
            return UserList;
        }

        @Table(name = "ConversationUser")
        public static class UserListBean implements Parcelable {
            /**
             * Generated by the database on save, unlike the session id.
             */
            @Column(name = "id", isId = true)
            public int id;
            @Column(name = "ChatSessionsId")
            public int ChatSessionsId;
            @Column(name = "UserId")
            public int UserId;
            @Column(name = "UserNickName")
            public String UserNickName;
            @Column(name = "UserImg")
            public String UserImg;

            /**
             * The database library builds rows through this no-argument constructor, which the
             * Parcel constructor would otherwise hide.
             */
            public UserListBean() {
            }

            public int getUserId() {
                return UserId;
            }

            public String getUserNickName() {
                return UserNickName;
            }

            public String getUserImg() {
                return UserImg;
            }

            /**
             * Reads fields in exactly the order writeToParcel writes them; changing one order
             * without the other mixes up the values.
             */
            protected UserListBean(Parcel in) {
                id = in.readInt();
                ChatSessionsId = in.readInt();
                UserId = in.readInt();
                UserNickName = in.readString();
                UserImg = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeInt(ChatSessionsId);
                dest.writeInt(UserId);
                dest.writeString(UserNickName);
                dest.writeString(UserImg);
            }

            @Override
            public int describeContents() {
                // 0 because the parcel carries no file descriptors.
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
        }
    }
}

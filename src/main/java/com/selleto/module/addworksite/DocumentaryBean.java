/*
 * Response body for one record, split into four lists: chat messages, record details, people
 * involved and status steps. The nested types are plain public-field holders with no behavior of
 * their own. Shared response fields come from BaseResponse.
 */
package com.selleto.module.addworksite;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class DocumentaryBean extends BaseResponse {


    public List<DocumentaryChatBean> documentaryChat;
    public List<DocumentaryInfoBean> documentaryInfo;
    public List<DocumentaryPersonBean> documentaryPerson;
    public List<DocumentaryStatusBean> documentaryStatus;

    public static class DocumentaryStatusBean {
        public int Status;
        /**
         * Typed Object, so a caller must check its runtime type before using it.
         */
        public Object dateTime;
        public String Value;
        public String Key;
        public int money;
        public int money2;
    }

    public static class DocumentaryChatBean {
        public int Status;
        public String Mp3Url;
        public String UserNickName;
        public String UserImg;
        public String SendContent;
        public int TypeId;
        public String SendDateTime;
        /**
         * ImgList and imgBigList are separate lists, and nothing here ties their lengths or order
         * to each other.
         */
        public List<String> ImgList;
        public int Mp3time;
        public int SingleId;
        public String RoleName;
        public int Id;
        public String UserId;
        public List<String> imgBigList;
    }

    public static class DocumentaryPersonBean {
        public String UserID;
        public String UserTel;
        public int RoleId;
        public String UserImg;
        public String RoleName;
        public String UserQQ;
        public String UserNickName;
        public int code;
    }

    public static class DocumentaryInfoBean {
        public int CaseId;
        public String Address;
        public int LPhotosFolderId;
        public int IsLJJ;
        /**
         * HousingDate and CustomerPurpose are typed Object, so their runtime type has to be
         * checked before use.
         */
        public Object HousingDate;
        public int IsJJ;
        public int LJJid;
        public String Budgeting;
        public String UnitName;
        public int JJid;
        public int IsCase;
        public String Name;
        public String FitmentType;
        public Object CustomerPurpose;
        public String Area;
        /**
         * _ListingsName and ListingsName are two independent fields; nothing in this class copies
         * one into the other.
         */
        public String _ListingsName;
        public String Tel;
        public String QQ;
        public String NextDate;
        public String CustomerProcess;
        public String RoomNum;
        public String RoomType;
        public String ListingsName;
        public String CustomerSource;
    }
}

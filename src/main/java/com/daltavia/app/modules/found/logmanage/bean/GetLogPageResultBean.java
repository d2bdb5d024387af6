/*
 * Holds a paged log query response: a status code, a message and a list of log entries, each with
 * author, type, intro text, a creation date string and attached images.
 */
package com.daltavia.app.modules.found.logmanage.bean;

import java.util.List;

public class GetLogPageResultBean {

    public int status;
    public String msg;
    public List<DatasBean> datas;

    public class DatasBean {

        public int Id;
        public int UserId;
        public String UserNickName;
        public String UserImg;
        public int TypeId;
        public String ClassName;
        public String Intro;
        public String StrCreateDate;
        public int JJId;
        public String JJName;
        public String RoleName;
        public List<ImgListBean> ImgList;
    }

    public class ImgListBean {

        public int Id;
        /**
         * Of these fields, only SmallImg is read by CircleCheckPicView.setStandardImg, which shows
         * it as a circular thumbnail.
         */
        public String ImgUrl;
        public String SmallImg;
    }
}

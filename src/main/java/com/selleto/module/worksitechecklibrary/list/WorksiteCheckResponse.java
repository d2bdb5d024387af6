/*
 * Holds the server reply for an inspection list page: a type flag plus a list of inspection
 * entries. Each entry class is used both to parse the JSON via Gson and as a row of the local
 * xUtils database table.
 */
package com.selleto.module.worksitechecklibrary.list;

import com.selleto.lib.common.http.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

public class WorksiteCheckResponse extends BaseResponse{
    /**
     * When this is not "1", the presenter fetches the inspection name options.
     */
    public String typeId;
    public List<JJXImgListBean> JJXImgList;

    @Table(name = "JJXImgListBean")
    public static class JJXImgListBean {
        @Column(name = "id", autoGen = true, isId = true)
        public int id;
        /**
         * Offline entries created on the device set this to 1.
         */
        @Column(name = "type")
        public int type;

        @Column(name = "JJImgId")
        public String JJImgId = "";
        @Column(name = "stepId")
        @SerializedName("PhotosFolderId")
        public String stepId = "";
        @Column(name = "JJParticularsName")
        @SerializedName("Week")
        public String JJParticularsName = "";
        @Column(name = "JJId")
        public String JJId = "";
        @Column(name = "ImgUrl")
        public String ImgUrl = "";
        @Column(name = "SmallImg")
        public String SmallImg = "";
        @Column(name = "CreateDate")
        public String CreateDate = "";
        @Column(name = "Intro")
        public String Intro = "";

        @Column(name = "ListingsName")
        public String ListingsName = "";
        @Column(name = "Room_Number")
        public String Room_Number = "";
        @Column(name = "IsVideo")
        public String IsVideo = "";
        @Column(name = "IsImg")
        public String IsImg = "";

    }
}

/*
 * Holds the parsed delay-detail reply: worksite header fields, owner contact, staff list and a
 * per-day list of schedule steps, each with its delay reasons.
 */
package com.selleto.module.worksitelistlibrary.project_delay.detail;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

/**
 * 项目延期详情Response
 */
public class ProjectDelayDetailResponse extends BaseResponse {

    /**
     * ProjectDelayDetailPresenter.handleData reads this and passes most of its fields to the view.
     */
    public DatasBeanX datas;

    public static class DatasBeanX {

        public String JJId;
        public String JJName;
        public String RoomNumber;
        public String strDate;
        public String PbDateTime;
        public String startDays;
        public String StartDate;
        /**
         * When this is empty, the presenter uses JJName as the step label in the owner message.
         */
        public String Week;
        public String exception;
        public String shunyan_day;
        public String ownerName;
        public String ownerTel;
        public int Duration;
        public int IsEnd;
        public String JJImg;
        public Object lastDate;
        public String ownerIcon;
        public String ownerId;
        public String SAddress;
        public String area;
        public String houseType;
        public Object decorationProcedure;
        public String ZUname;
        public String styleName;
        public String ListingsImg;
        public String ListingsName;

        public List<PersonBean> person;

        /**
         * This is the per-day list, and each entry holds that day's steps in gongqi.
         */
        public List<DatasBean> datas;

        public static class PersonBean {
            public String id;
            public String name;
            public String tel;
            public String roleName;
            public String icon;
        }

        public static class DatasBean {
            public String day;
            public String date;
            public String states;

            public List<GongqiBean> gongqi;

            /**
             * One schedule step. The presenter sends photos_folder_id to the finish endpoint.
             */
            public static class GongqiBean {
                public String name;
                public String ProcessDay;
                public String photos_folder_id;
                public String state;
                public String is_yanqi;
                public String yanqi_day;
                /**
                 * The presenter toggles this between "1" and "0" after a successful finish call.
                 */
                public String is_finish;

                public List<Reason> reason;
                public List<String> standard;

                public static class Reason {
                    public String date;
                    /**
                     * Unlike the other fields here, this is an int, so it is the one numeric value
                     * in a reason.
                     */
                    public int days;
                    public String detail;
                }
            }
        }
    }
}

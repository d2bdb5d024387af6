/*
 * Maps the JSON body of the delay list request onto public fields, extending BaseResponse, which
 * supplies the status and msg the presenter checks. datas holds a statistics block, which the view
 * gets whole, and gongqi, the rows the presenter pages through. Most values are Strings, including
 * the counts in statistics, and only a few row fields are ints.
 */
package com.selleto.module.worksitelistlibrary.project_delay;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class ProjectDelayResponse extends BaseResponse {

    /**
     * May be null. The presenter then shows a toast and updates nothing else.
     */
    public DatasBean datas;

    public static class DatasBean {

        public StatisticsBean statistics;
        /**
         * Null or empty is treated as having no more pages, and pageCode is not advanced.
         */
        public List<GongqiBean> gongqi;

        public static class StatisticsBean {
            public String quanbu;
            public String xiangqianyanqi;
            public String weiguiyanqi;
            public String xianghouyanqi;
            public String zhengchangyanqi;
            public String shigongzhong;
            public String yijungong;
            public String quanbu2;
            public String yanqi2;
            public String yanqi5;
            public String yanqi10;
            public String quanbu3;
            public String quanbu4;
            public String dangtianweicaozuo;
        }

        public static class GongqiBean {

            public String date;
            public String state;
            public String StartDate;
            public String RoomNumber;
            public String Week;
            /**
             * Compared against "1". doFinish flips it between "1" and "0" after a status-1 reply.
             */
            public String is_finish;
            public String states;
            public int ProcessDay;
            public int zlysunm;
            public String shunyan_day;
            public String exception;
            public int Poornum;
            public String UserNickName;
            public int Duration;
            public String ListingsName;
            public String is_yanqi;
            public String day;
            public String ListingsImg;
            public String PbDateTime;
            public String ForemanName;
            public int IsEnd;
            public String SAddress;
            public int num;
            public int JJId;
            public String name;
            public String yanqi_day;
            /**
             * Sent as photosFolderId in the finish request.
             */
            public String photos_folder_id;
            public List<Reason> reason;
            public static class Reason {
                public String date;
                public int days;
                public String detail;
            }

        }
    }
}

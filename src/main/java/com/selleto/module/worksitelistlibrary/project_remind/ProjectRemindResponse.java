/*
 * Holds the parsed daily reminder reply: labels for yesterday, today and tomorrow, plus three
 * lists (step reminders, quality problems and material deliveries) that the presenter passes to
 * the view together.
 */
package com.selleto.module.worksitelistlibrary.project_remind;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class ProjectRemindResponse extends BaseResponse{


    public DatasBean datas;


    public static class DatasBean {

        public String yesterday;
        public String todayTitle;

        public String tomorrow;
        public List<RemindBean> remind;
        /**
         * This field is named after its own type, so inside this class the field ProblemRemind and
         * the class ProblemRemind share one name.
         */
        public List<ProblemRemind> ProblemRemind;
        public List<MaterialRemind> MaterialRemind;

        /**
         * One step reminder. The view receives it again when the user opens its detail.
         */
        public static class RemindBean {
            public String UserId;

            public int JJId;
            /**
             * This is an int here, but MaterialRemind keeps its folder id as a String, so the two
             * cannot be compared without converting one of them.
             */
            public int photosFolderId;
            public String listingsName;
            public String roomNumber;
            public String photosName;
            public String UserImg;
            public String UserNickName;
            public String ShotDate;
            public String IsImg;
            public String IsVideo;
            public String Intro;
            public String Location;
            public String LocationDate;
            public int AuxiliaryUserId;
            public String AuxiliaryUserNickName;
            public String AuxiliaryUserImg;
            public String Tel;
            public String ProcessDay;
            public int isOperate;
            /**
             * This is an int here, while the delay-detail step bean keeps its finished flag as a
             * string.
             */
            public int isFinish;
            public Reason reason;
            public String shootType;
            public List<String> standard;

            public static class Reason {

                public int yanqiday;
                public String yanqidate;
                public String yanqidetail;

                /**
                 * Only yanqiday comes from the argument. yanqidate and yanqidetail are always set
                 * to the same fixed strings.
                 */
                public Reason(int yanqiday) {
                    this.yanqiday = yanqiday;
                    this.yanqidate = "2017/5/6 0:00:00";
                    this.yanqidetail = "reason detail";
                }
            }
        }

        /**
         * Every field is a String, including PunishedMoney and SurplusDays, so any number in them
         * has to be parsed by the reader.
         */
        public static class ProblemRemind {

            public String CreateDate;
            public String Intro;
            public String IsImg;
            public String JJName;
            public String PhotosName;
            public String PunishedMoney;
            public String Status;
            public String SurplusDays;
            public String zlysid;
        }


        /**
         * A material delivery reminder. Its ids, including JJId, are Strings, unlike RemindBean's
         * int JJId.
         */
        public static class MaterialRemind {

            public String PhotosName;
            public String PhotosFolderId;
            public String DistributionId;
            public String StrCreateDate;
            public String JJId;
            public String JJName;
            public String LocationAddress;
            public String ParentGoodsTypeId;
            public String GoodsTypeId;
            public String IsImg;
            public String TargetId;

        }

    }
}

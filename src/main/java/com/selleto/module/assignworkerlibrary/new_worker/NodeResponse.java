/*
 * Response model for a list of work-site entries. Each JJListBean holds a site's header fields
 * plus nested lists of people and craft steps, and each craft step carries its own list of
 * standards. The classes hold no logic, only public fields that callers read and write directly.
 */
package com.selleto.module.assignworkerlibrary.new_worker;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class NodeResponse extends BaseResponse {

    /**
     * Has no initializer, so it stays null until assigned and callers must check before iterating.
     */
    public List<JJListBean> JJList;

    public static class JJListBean {

        /**
         * DesignateWorkers, Duration, Poornum, num, IsEnd and zlysunm are ints, so a value never
         * assigned reads as 0 rather than null.
         */
        public int DesignateWorkers;
        public String JJId;
        public String JJName;
        public String JJImg;
        public String PbDateTime;
        public int Duration;
        public String RoomNumber;
        public String area;
        public int Poornum;
        public int num;
        public String decorationProcedure;
        public String houseType;
        public String styleName;
        public String SAddress;
        public String startDays;
        public int IsEnd;
        public String strDate;
        public String UserNickName;
        public String checkNum;
        public String ownerId;
        public String ownerName;
        public String ownerIcon;
        public String ownerTel;
        public String ttIy;
        public String Week;
        public String StartDate;
        public int zlysunm;
        public String ZUname;
        public String ForemanName;

        public String ListingsImg;
        public String ListingsName;
        public String lastDate;
        /**
         * Like every list field in these classes, person and craftSteps have no initializer and
         * stay null until assigned.
         */
        public List<PersonBean> person;
        public List<CraftStepsBean> craftSteps;

        public static class PersonBean {

            public String id;
            public String name;
            public String icon;
            public String roleName;
            public String tel;
        }

        public static class CraftStepsBean {

            /**
             * All craft-step fields, including flags such as isUploadPic and isUploadVideo, are
             * held as Strings, not booleans, so callers compare text values.
             */
            public String Eligibility;
            public String theDay;
            public String videoShootStandard;
            public String assessName;
            public String userNickName;
            public String isUploadLocation;
            public String isUploadPic;
            public String isUploadVideo;
            public String stepId;
            public String userId;
            public String roleId;
            public String JJParticularsName;
            public String ShootType;
            public String needDate;
            public String weekStatus;
            public String roleName;
            public String locationAddress;
            public String locationDate;
            public String statusName;
            public String userRole;
            public String userImg;
            public List<StandardsBean> standards;
            /**
             * Typed List<?>, so its elements can only be read as Object.
             */
            public List<?> qualityProblemList;

            public static class StandardsBean {

                /**
                 * standardId, qualityProblemId and IsLocal are ints that default to 0; imgList is
                 * List<?> like qualityProblemList.
                 */
                public int standardId;
                public String standardIntro;
                public int qualityProblemId;
                public String standardImg;
                public int IsLocal;
                public List<?> imgList;
            }
        }
    }
}

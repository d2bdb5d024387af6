/*
 * Plain data holders for a node listing: a response carries a list of node entries, and each entry
 * nests its craft steps, each step's standard images, and its people. The classes hold public
 * fields and no logic, so any code that reads them works with the fields directly. Many flags and
 * counts are typed as String rather than numbers or booleans, so callers compare text values such
 * as "1" instead of testing numbers.
 */
package com.selleto.module.assignworker.new_worker;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

/**
 * Adds only the node list to what BaseResponse already carries.
 */
public class NodeResponse extends BaseResponse{

    /**
     * Top-level list of node entries; each entry is read one at a time through JJListBean.
     */
    public List<JJListBean> JJList;

    /**
     * One node entry: the owner's and foreman's contact details, the date and schedule fields, the
     * house details, and two nested lists for steps and people.
     */
    public static class JJListBean {

        public String ownerId;
        public String JJId;
        public String Week;
        public String StartDate;
        public String lastDate;
        public String styleName;
        /**
         * Duration, IsEnd, Poornum, zlysunm, DesignateWorkers and num are the only int fields of
         * the entry; the other scalar fields are text.
         */
        public int Duration;
        public String strDate;
        public String startDays;
        public String PbDateTime;
        public int IsEnd;
        public int Poornum;
        public int zlysunm;
        public String ownerName;
        public String ownerTel;
        public String ownerIcon;
        public int DesignateWorkers;
        public String ForemanName;
        public String JJName;
        public String JJImg;
        public String SAddress;
        public String checkNum;
        public String ZUname;
        public String UserNickName;
        public String ListingsName;
        public String ListingsImg;
        public String RoomNumber;
        public String area;
        public String houseType;
        public String decorationProcedure;
        public String ttIy;
        public int num;
        /**
         * Ordered steps for this node; each step carries its own acceptance state and upload
         * rules.
         */
        public List<CraftStepsBean> craftSteps;
        public List<PersonBean> person;

        /**
         * One step: who acts on it, what it accepts as uploads, and its current acceptance state,
         * all as text fields.
         */
        public static class CraftStepsBean {

            public String stepId;//步骤id
            public String assessName;//验收步骤名称
            public String JJParticularsName;//节点步骤名称
            /**
             * Kept as a String because one of the allowed values, "1,9", combines two codes and
             * would not fit a number.
             */
            public String ShootType;//上传类型  0不上传  1上传图片  9上传视频  1,9图片和视频都上传
            public String userId;//用户id
            public String userNickName;//人的姓名
            public String userRole;//人的角色id
            public String roleId;
            public String roleName;//人的角色名称
            public String userImg;//人的头像
            public String statusName;//验收状态名称
            public String Eligibility;//是否可以点击 1为可以
            public String isUploadPic;//是否可以上传图片
            public String isUploadVideo;//是否可以上传视频
            public String needDate;//是否标记时间
            /**
             * The element type is left open, so any reader must cast each element before use.
             */
            public List<?> qualityProblemList;//问题图片列表
            public String theDay;//验收时间
            public String locationAddress;//定位地点
            public String locationDate;//定位时间
            public String isUploadLocation;//是否定位
            public List<StandardsBean> standards;//标准图片
            public String weekStatus;
            public String videoShootStandard;
            /**
             * A reference image with its description; the int flags IsLocal and qualityProblemId
             * sit beside an untyped image list.
             */
            public static class StandardsBean {

                public int standardId;
                public String standardImg;
                public String standardIntro;
                public int IsLocal;
                public int qualityProblemId;
                public List<?> imgList;
            }
        }

        /**
         * Contact card for one person attached to the node, with the role name shown beside the
         * name.
         */
        public static class PersonBean {

            public String id;
            public String name;
            public String tel;
            public String icon;
            public String roleName;
        }
    }
}

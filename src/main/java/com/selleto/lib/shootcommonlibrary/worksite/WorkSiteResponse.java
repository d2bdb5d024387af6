/*
 * Response model for the work-site list and its cached copy. Each JJListBean is one site keyed by
 * JJId, with people in PersonBean and process steps in CraftStepBean; each step holds StandardBean
 * photo requirements, and each standard holds StandardImgBean photos. Gson fills these from the
 * server, and @SerializedName maps JSON keys that differ from the field names. xUtils stores each
 * level in its own table, and the nested lists have no @Column, so children reach the database
 * only as separate rows that carry the parent's JJId, stepId or standardId.
 */
package com.selleto.lib.shootcommonlibrary.worksite;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.role.Role;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

public class WorkSiteResponse extends BaseResponse {
    public List<JJListBean> JJList;

    /**
     * A site row keyed by JJId (autoGen false), so saving a site whose JJId is already stored
     * addresses the existing row instead of adding a new one.
     */
    @Table(name = "JJListBean")
    public static class JJListBean {
        @Column(name = "JJName")
        public String JJName;

        @Column(name = "JJImg")
        public String JJImg;

        /**
         * 装修流程名称
         */
        @Column(name = "decorationProcedure")
        public String decorationProcedure;

        /**
         * 验收单号
         */
        @Column(name = "checkNum")
        public String checkNum;

        @Column(name = "SAddress")
        public String SAddress;

        @SerializedName("DesignateWorkers")
        @Column(name = "DesignateWorkers")
        public int DesignateWorkers;

        @Column(name = "ZUname")
        public String ZUname;

        @SerializedName("ForemanName")
        @Column(name = "ForemanName")
        public String ForemanName;

        @Column(name = "num")
        public int num;

        @Column(name = "zlysunm")
        public int zlysunm;
        @Column(name = "styleName")
        public String styleName;

        /**
         * The JSON key ListingsName is read into buildingName, and that value is stored in the
         * buildingName column, so the server name and the database name differ here.
         */
        @SerializedName("ListingsName")
        @Column(name = "buildingName")
        public String buildingName;

        /**
         * 户型
         */
        @Column(name = "houseType")
        public String houseType;
        @Column(name = "area")
        public String area;

        @SerializedName("EndDateContract")
        @Column(name = "EndDateContract")
        public String EndDateContract;

        @SerializedName("RoomNumber")
        @Column(name = "RoomNumber")
        public String RoomNumber;
        @Column(name = "PbDateTime")
        public String PbDateTime;

        @Column(name = "Poornum")
        public int Poornum;
        @Column(name = "IsEnd")
        public int IsEnd;

        @Column(name = "ownerId")
        public String ownerId;
        @Column(name = "ownerName")
        public String ownerName;
        @Column(name = "ownerTel")
        public String ownerTel;
        @Column(name = "ownerIcon")
        public String ownerIcon;
        @Column(name = "ttIy")
        public String ttIy;
        @Column(name = "startDays")
        public String startDays;
        @Column(name = "strDate")
        public String strDate;
        @Column(name = "lastDate")
        public String lastDate;

        /**
         * Set when the object is created, in whole seconds since the epoch; integer division drops
         * the remainder, so 5,999 ms becomes 5. A value present in the server JSON overwrites it
         * during parsing.
         */
        @Column(name = "updateDate")
        public long updateDate = System.currentTimeMillis() / 1000;

        @SerializedName("UserNickName")
        @Column(name = "UserNickName")
        public String UserNickName;

        /**
         * Primary key supplied by the server; equals compares site beans by this value alone.
         */
        @Column(isId = true, autoGen = false, name = "JJId")
        public String JJId;
        /**
         * These lists are not columns, so they are not stored in this row. They start empty, but
         * parsed data may replace them with null, which getPerson checks for.
         */
        public List<CraftStepBean> craftSteps = new ArrayList();
        /**
         * 存储设计师施工负责人客服经理的姓名和头像
         */
        public List<PersonBean> person = new ArrayList();

        @Table(name = "PersonBean")
        public static class PersonBean {
            /**
             * Key of the person row. JJId below names the site the person belongs to, and roleName
             * is the value getPerson matches.
             */
            @Column(isId = true, name = "xId")
            public String xId;
            @Column(name = "icon")
            public String icon;
            @Column(name = "name")
            public String name;
            @Column(name = "tel")
            public String tel;
            @Column(name = "id")
            public String id;
            @Column(name = "roleName")
            public String roleName;
            @Column(name = "JJId")
            public String JJId;
            @Column(name = "isWorker")
            public int isWorker;
        }

        @Override
        public boolean equals(Object obj) {
            // Two site beans are equal when their JJId values are equal or both null, and every
            // other field is ignored. For example, a freshly parsed copy and a cached copy with
            // the same JJId match in list lookups such as contains or indexOf.
            if (obj instanceof JJListBean) {
                String otherId = ((JJListBean) obj).JJId;
                return JJId == null ? otherId == null : JJId.equals(otherId);
            }
            // Here obj is not a JJListBean, so the identity comparison of Object.equals returns
            // false, including for null.
            return super.equals(obj);
        }

        /**
         * Returns the first person, in list order, whose roleName equals the role's name, or null
         * when the list is null or nothing matches. The role must not be null whenever the list
         * has entries, because its name is read on each pass of the loop.
         */
        public PersonBean getPerson(Role role) {
            if (person == null) {
                return null;
            }

            for (PersonBean p : person) {
                if (role.getRoleName().equals(p.roleName))
                    return p;
            }
            return null;
        }

        @Table(name = "CraftStepBean")
        public static class CraftStepBean {
            @Column(name = "JJParticularsName")
            public String JJParticularsName;
            @Column(name = "statusName")
            public String statusName;
            @Column(name = "Eligibility")
            public String Eligibility;
            @Column(name = "roleName")
            public String roleName;
            @Column(name = "userId")
            public String userId;
            @Column(name = "userImg")
            public String userImg;
            @Column(name = "userNickName")
            public String userNickName;
            @Column(name = "AuxiliaryUserId")
            public int AuxiliaryUserId;
            @Column(name = "AuxiliaryUserImg")
            public String AuxiliaryUserImg;
            @Column(name = "AuxiliaryUserNickName")
            public String AuxiliaryUserNickName;
            @Column(name = "AuxiliaryRoleName")
            public String AuxiliaryRoleName;
            @Column(name = "needDate")
            public String needDate;
            @Column(name = "theDay")
            public String theDay;
            @Column(name = "weekStatus")
            public String weekStatus;
            @Column(name = "roleId")
            public String roleId;
            @Column(name = "isUploadPic")
            public String isUploadPic;
            /**
             * 0 不能开启贴纸  1 需要开启
             */
            @Column(name = "isUploadVideo")
            public String isUploadVideo;
            @Column(name = "userRole")
            public String userRole;
            @Column(name = "videoShootStandard")
            public String videoShootStandard;

            @Column(name = "ShootType")
            public int ShootType;
            @Column(name = "assessName")
            public String assessName;

            /**
             * 地点定位时间
             */
            @Column(name = "locationDate")
            public String locationDate;
            /**
             * 地点定位地址
             */
            @Column(name = "locationAddress")
            public String locationAddress;
            /**
             * 是否支持地点定位    0 为不支持 1为需要
             */
            @Column(name = "isUploadLocation")
            public String isUploadLocation;
            /**
             * 创建户名时分配的主键 ParticularsIdUniqueCode
             */
            @Column(autoGen = false, isId = true, name = "stepId")
            public String stepId;
            /**
             * 户名的id
             */
            @Column(name = "JJId")
            public String JJId;
            /**
             * 标准列表
             */
            public List<StandardBean> standards;
            /**
             * 质量问题列表 本地使用
             */
            public List<QualityProblemResponse.QualityProblem> qualityProblemList = new ArrayList<>();

            /**
             * A photo requirement of a step, keyed by standardId, where the JSON key IsLocal fills
             * canPickLocalImg. Every string field has a default (empty, or "0" for IsQualified)
             * and imgList starts empty, so a bean built locally has no null text fields.
             */
            @Table(name = "StandardBean")
            public static class StandardBean {
                /** 智能匹配标记 0普通  1智能 */
                @SerializedName("IsLocal")
                @Column(name = "canPickLocalImg")
                public int canPickLocalImg;

                /**
                 * 主键
                 */
                @Column(name = "standardId", autoGen = false, isId = true)
                public String standardId = "";

                /**
                 * 户名Id
                 */
                @Column(name = "JJId")
                public String JJId = "";

                /**
                 * 阶段id
                 */
                @Column(name = "stepId")
                public String stepId = "";

                @Column(name = "standardIntro")
                public String standardIntro = "";

                @Column(name = "knowledge")
                public String knowledge = "";

                @Column(name = "standardImg")
                public String standardImg = "";

                /**
                 * 1. 该拍照要求没有问题  2. 该拍照要求部分有问题  3该拍照要求有问题
                 */
                @Column(name = "qualityProblemId")
                public int qualityProblemId = 0;

                /**
                 * 该标准下已拍照数量
                 */
                @Column(name = "PhotoNum")
                public int PhotoNum = 0;

                /**
                 * 本地使用
                 */
                public List<StandardImgBean> imgList = new ArrayList<>();

                /**
                 * 拍照合格方式
                 */
                @Column(name = "IsQualified")
                public String IsQualified = "0";

                /**
                 * 不反序列化
                 */
                public StandardBean(String intro, int photoNum) {
                    // Builds a local requirement from its text and photo count only; standardId,
                    // stepId and JJId stay empty until the caller sets them.
                    this.standardIntro = intro;
                    this.PhotoNum = photoNum;
                }

                /**
                 * Declaring the two-argument constructor removes Java's implicit default
                 * constructor, so this explicit no-argument form keeps plain instantiation
                 * possible, which Gson uses when it is present.
                 */
                public StandardBean() {

                }

                @Table(name = "StandardImgBean")
                public static class StandardImgBean {
                    /**
                     * 该张图片所属照片要求id
                     */
                    @Column(name = "standardId")
                    public String standardId = "";

                    @Column(name = "stepId")
                    public String stepId = "";

                    @Column(name = "JJId")
                    public String JJId = "";

                    /**
                     * 图片主键
                     * 本地保存图片时，该字段为图片本地路径path
                     */
                    @Column(name = "imgId", autoGen = false, isId = true)
                    public String imgId = "";

                    @Column(name = "imgUrl")
                    public String imgUrl = "";

                    @Column(name = "smallImgUrl")
                    public String smallImgUrl = "";

                    /**
                     * 该张照片使用的参考图
                     */
                    @Column(name = "mp3Url")
                    public String mp3Url = "";

                    /**
                     * 勾选标记  本地使用
                     */
                    public boolean isChecked = true;
                    /**
                     * 本地上传图片进度
                     */
                    public int uploadProgress;
                    /**
                     * 本地上传图片状态
                     */
                    public int uploadStatus;

                    /**
                     * 本地使用
                     */
                    public String name;

                    /**
                     * 前台使用 如果数据库有增加type字段为1 否则为0
                     */
                    @Column(name = "type")
                    public int type = 0;
                }
            }

            /**
             * 地点定位是否必须
             */
            public boolean isUploadLocation() {
                // Only the exact string "1" means a location is required; null, empty, "0" or any
                // other text gives false. Calling equals on the literal avoids a
                // NullPointerException when the field is null.
                return "1".equals(isUploadLocation);
            }
        }
    }
}

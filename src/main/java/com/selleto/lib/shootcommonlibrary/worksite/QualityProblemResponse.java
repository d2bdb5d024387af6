/*
 * Response models for quality problems, carrying either a list of QualityProblem or a single one.
 * Each QualityProblem is parsed from the server and also stored locally through xUtils as a row of
 * the QualityProblem table, and its images go in the QualitiyProblemImg table. Fields without
 * @Column, such as the two image lists and RoomNumber, live only in memory. Problems sort by
 * createDate through compareTo, can be shallow-copied with clone, and map openType codes to
 * display text.
 */
package com.selleto.lib.shootcommonlibrary.worksite;

import com.selleto.lib.common.http.BaseResponse;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

public class QualityProblemResponse extends BaseResponse {
    public List<QualityProblem> qualityProblemList;
    public QualityProblem qualityProblem;

    /**
     * The int id is generated by the database (autoGen true), so an object built from server data
     * starts at 0. The string columns default to empty and type defaults to 0, so unset values are
     * saved as those defaults rather than null.
     */
    @Table(name = "QualityProblem")
    public static class QualityProblem implements Comparable<QualityProblem>, Serializable, Cloneable {
        /**
         * RectificationDay : 整改天数
         * Status : 0 未申领 1 已开启
         * openType : 1 完全公开（默认）2 对业主公开 3 仅对工程部公开
         * PunishedUserId : 处罚对象
         * PunishedMoney : 处罚金额
         * PunishedUserName : 处罚对象名称
         */

        /**
         * 前台使用 如果本地数据库有缓存该质量问题 值为主键id  没有则使用接口传递给app的id
         */
        @Column(isId = true, autoGen = true, name = "id")
        public int id;
        /**
         * 前台使用  0.新推送到app的质量问题 1.贴纸问题 默认为0
         */
        @Column(name = "type")
        public int type = 0;

        /**
         * 前台使用 根据qualityProblemId 判断 如果数据库中有的话为改问题的stepId
         */
        @Column(name = "stepId")
        public String stepId = "";

        /**
         * 前台使用 如果数据库中有 该值为问题单户名
         */
        public String RoomNumber;

        /**
         * 前台使用 如果数据库中有 该值为问题单添加的阶段
         */
        @Column(name = "JJParticularsName")
        public String JJParticularsName = "";
        public String ListringsName;
        @Column(name = "JJId")
        public String JJId;
        /**
         * 前台使用 如果数据库中有 该值为问题单所属户名id
         */
        public int JJid;
        @Column(name = "qualityProblemId")
        public String qualityProblemId = "";

        @Column(name = "userId")
        public String userId = "";
        @Column(name = "userImg")
        public String userImg = "";
        @Column(name = "userNickName")
        public String userNickName = "";
        /**
         * 提交问题 客户问题说明
         */
        @Column(name = "qualityContent")
        public String qualityContent = "";
        /**
         * 提交问题 客户提交问题时间
         */
        @Column(name = "createDate")
        public String createDate = "";

        @Column(name = "resolveStatus")
        public String resolveStatus = "";
        @Column(name = "resolveMesure")
        public String resolveMesure = "";
        @Column(name = "qUserId")
        public int qUserId;
        @Column(name = "qUserImg")
        public String qUserImg = "";
        @Column(name = "qUserNickName")
        public String qUserNickName = "";
        @Column(name = "problemYinhuan")
        public String problemYinhuan = "";
        @Column(name = "qImg")
        public String qImg = "";
        @Column(name = "qSmallImg")
        public String qSmallImg = "";
        @Column(name = "qCreateDate")
        public String qCreateDate = "";
        @Column(name = "shiGongFangMesure")
        public String shiGongFangMesure = "";
        @Column(name = "hUserId")
        public String hUserId = "";
        @Column(name = "hUserImg")
        public String hUserImg = "";
        @Column(name = "hUserNickName")
        public String hUserNickName = "";
        @Column(name = "hImg")
        public String hImg = "";
        @Column(name = "hSmallImg")
        public String hSmallImg = "";
        @Column(name = "hCreateDate")
        public String hCreateDate = "";
        @Column(name = "selletoMesure")
        public String selletoMesure = "";
        @Column(name = "problemStandard")
        public String problemStandard = "";
        @Column(name = "openType")
        public String openType = "";
        @Column(name = "RectificationDay")
        public int RectificationDay;
        @Column(name = "PunishedUserId")
        public int PunishedUserId;
        @Column(name = "PunishedMoney")
        public int PunishedMoney;
        @Column(name = "Status")
        public int Status;
        /**
         * 如果使用findAll 接口得到的数据这几个字段为空
         */
        public String qRole;
        public List<QualitiyProblemImg> hImgList = new ArrayList<>();
        public List<QualitiyProblemImg> qImgList = new ArrayList<>();
        @Column(name = "hlistSize")
        public int hlistSize;
        @Column(name = "qlistSize")
        public int qlistSize;

        @Column(name = "PunishedUserName")
        public String PunishedUserName;

        /**
         * 业务员是否已全额恢复质量罚扣罚
         */
        @Column(name = "IsProblemHideFine")
        public int IsProblemHideFine;

        /**
         * 业务员是否已恢复超期扣罚
         */
        @Column(name = "OverdueFine")
        public int OverdueFine;

        /**
         * 是否超期处罚
         */
        @Column(name = "Overdue")
        public int Overdue;

        public String PhotosFolderId;

        @Override
        public Object clone() {
            // Relies on Object.clone, which makes a shallow copy: the copy shares hImgList and
            // qImgList with the original, so changing those lists through one object affects the
            // other. Since the class implements Cloneable, the catch is not expected to run; if it
            // did, null would be returned.
            QualityProblem o = null;
            try {
                o = (QualityProblem) super.clone();
            } catch (CloneNotSupportedException e) {
                System.out.println(e.toString());
            }
            return o;
        }

        /**
         * 获取公开方式文字描述
         */
        public String getOpenTypeDetail() {
            // Switching on a String throws NullPointerException when openType is null. The default
            // empty string, "1" and any unknown code all fall through to the fully public text.
            switch (openType) {
                case "2":
                    return "对业主公开";
                case "3":
                    return "仅对工程部公开";
                default:
                    return "完全公开";
            }
        }

        @Override
        public int compareTo(QualityProblem another) {
            // Parses createDate with a year/month/day hour:minute:second pattern and orders
            // problems by the resulting milliseconds, so earlier problems sort first. Building a
            // formatter on each call also avoids sharing a SimpleDateFormat across threads.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/M/dd H:mm:ss");
            try {
                long time1 = simpleDateFormat.parse(createDate).getTime();
                long time2 = simpleDateFormat.parse(another.createDate).getTime();
                // For example, when this problem was created one second before the other, time1 is
                // 1000 less than time2 and the result is -1.
                return time1 < time2 ? -1 : (time1 == time2 ? 0 : 1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // When either date fails to parse, including the default empty string, the two
            // problems are reported as equal.
            return 0;
        }

        /**
         * Image row of a problem. imgId is its key supplied by the server (autoGen false), so
         * saving an image whose imgId is already stored addresses the existing row. The
         * qualityProblemId, stepId and JJId columns tie the image to its problem, its step and its
         * JJId.
         */
        @Table(name = "QualitiyProblemImg")
        public static class QualitiyProblemImg implements Serializable {
            @Column(autoGen = false, isId = true, name = "imgId")
            public String imgId = "";
            /**
             * 前台使用 如果数据库中有 该值为问题单所属户名id
             */
            @Column(name = "JJId")
            public String JJId;

            @Column(name = "time")
            public int time = 0;

            /**
             * 前台使用  0.新推送到app的质量问题 1.贴纸问题
             */
            @Column(name = "type")
            public int type = 0;

            /**
             * 前台使用 根据qualityProblemId 判断 如果数据库中有的话为改问题的stepId
             */
            @Column(name = "stepId")
            public String stepId = "";

            @Column(name = "qualityProblemId")
            public String qualityProblemId = "";

            @Column(name = "imgUrl")
            public String imgUrl = "";
            @Column(name = "smallImg")
            public String smallImg = "";
        }
    }
}

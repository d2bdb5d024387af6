/*
 * Holds the response for one after-sale problem: datas holds an AfterSalesBean with price,
 * responsible party, rectification days, intro and status text, plus three role sections (Rectify,
 * Budget, Survey). Each role carries a user id, nickname, creation date and image list. The xUtils
 * @Table and @Column annotations map these classes to local database tables. Fields without
 * @Column (the three role references, Imglist, and the upload status, progress and name on images)
 * get no column. String fields start as "" and int fields as 0, so a freshly built object reads as
 * empty rather than null.
 */
package com.selleto.module.aftersalelibrary.aftersaleshoot.aftersaleproblem;

import com.selleto.lib.common.http.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

public class AfterSaleProblemResponse extends BaseResponse {

    public AfterSalesBean datas;

    @Table(name = "AfterSalesBean")
    public static class AfterSalesBean implements Serializable, Cloneable {
        /**
         * The database generates this id on insert, unlike the role and image ids, which come from
         * the data.
         */
        @Column(autoGen = true, isId = true, name = "AfterSalesId")
        public int AfterSalesId;

        @Column(name = "Price")
        public int Price = 0;

        @Column(name = "Responsible")
        public String Responsible = "";

        @Column(name = "RectifyDay")
        public int RectifyDay = 0;

        @Column(name = "Intro")
        public String Intro = "";

        @Column(name = "StrStatus")
        public String StrStatus = "";

        public AfterSelsProblemRole Rectify;
        public AfterSelsProblemRole Budget;
        public AfterSelsProblemRole Survey;

        /**
         * Object.clone makes a shallow copy: the copy shares the same Rectify, Budget and Survey
         * objects. Because the class implements Cloneable, the catch branch cannot run and null is
         * never returned.
         */
        @Override
        public Object clone() {
            AfterSalesBean stu = null;
            try {
                stu = (AfterSalesBean) super.clone();
            } catch (CloneNotSupportedException e) {
                System.out.println(e.toString());
            }
            return stu;
        }

        @Table(name = "AfterSelsProblemRole")
        public static class AfterSelsProblemRole implements Serializable {
            /**
             * autoGen is false, so the user id given in the data becomes the row key.
             */
            @Column(autoGen = false, isId = true, name = "UserId")
            public int UserId;

            @Column(name = "UserNickName")
            public String UserNickName = "";

            @Column(name = "CreateDate")
            public String CreateDate = "";

            public List<AfterSelsProblemImg> Imglist = new ArrayList<>();

            @Table(name = "AfterSelsProblemImg")
            public static class AfterSelsProblemImg implements Serializable {

                /**
                 * Image rows are keyed by this string id as supplied, not by a generated number.
                 */
                @Column(autoGen = false, isId = true, name = "ImgId")
                public String ImgId;

                @Column(name = "ImgUrl")
                public String ImgUrl = "";

                @Column(name = "SmallImgUrl")
                public String SmallImgUrl = "";

                @Column(name = "IsOwner")
                public String IsOwner = "";

                @Column(name = "type")
                public int type = 0;

                @Column(name = "time")
                public int time = 0;

                public int uploadStatus;
                public int uploadProgress;
                public String name;
            }
        }
    }
}

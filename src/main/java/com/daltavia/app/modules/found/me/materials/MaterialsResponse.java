/*
 * Holds the decoded reply of the materials list request: status and message come from
 * BaseResponse, and datas carries one DatasBean per row. Each DatasBean describes a user and a
 * goods type with two fine values. It also owns a list of DistributionMaterialInfoBean entries,
 * each with its own distribution id, statuses, fine and delay. The presenter checks status and
 * hands datas unchanged to the view, which replaces or appends depending on the page. RoleBean is
 * a separate holder for a name, an id and a checked flag.
 */
package com.daltavia.app.modules.found.me.materials;

import com.selleto.lib.common.http.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class MaterialsResponse extends BaseResponse {

    /**
     * Has no default value, so it stays null until assigned. The presenter passes it to the view
     * as is, so the view may receive null.
     */
    public List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public static class RoleBean {
        public RoleBean() {
        }

        /**
         * Fills all three fields at once. The no-argument constructor leaves name and id null and
         * isChecked false.
         */
        public RoleBean(String name, String id, boolean isChecked) {
            this.name = name;
            this.id = id;
            this.isChecked = isChecked;
        }

        public String name;
        public String id;
        public boolean isChecked;
    }

    public static class DatasBean {

        /**
         * Fields are public and also wrapped by getters and setters. Both paths read and write the
         * same field, so either can be used.
         */
        public int UserId;
        public String UserNickName;
        public String UserImg;
        public int JJId;
        public String JJName;
        public int GoodsTypeId;
        public int ParentGoodsTypeId;
        public String GoodsTypeName;
        /**
         * Plain ints, so on a new instance they read as 0 rather than null.
         */
        public int Fine;
        public int ManagerFine;

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int userId) {
            UserId = userId;
        }

        public String getUserNickName() {
            return UserNickName;
        }

        public void setUserNickName(String userNickName) {
            UserNickName = userNickName;
        }

        public String getUserImg() {
            return UserImg;
        }

        public void setUserImg(String userImg) {
            UserImg = userImg;
        }

        public int getJJId() {
            return JJId;
        }

        public void setJJId(int JJId) {
            this.JJId = JJId;
        }

        public String getJJName() {
            return JJName;
        }

        public void setJJName(String JJName) {
            this.JJName = JJName;
        }

        public int getGoodsTypeId() {
            return GoodsTypeId;
        }

        public void setGoodsTypeId(int goodsTypeId) {
            GoodsTypeId = goodsTypeId;
        }

        public int getParentGoodsTypeId() {
            return ParentGoodsTypeId;
        }

        public void setParentGoodsTypeId(int parentGoodsTypeId) {
            ParentGoodsTypeId = parentGoodsTypeId;
        }

        public String getGoodsTypeName() {
            return GoodsTypeName;
        }

        public void setGoodsTypeName(String goodsTypeName) {
            GoodsTypeName = goodsTypeName;
        }

        public int getFine() {
            return Fine;
        }

        public void setFine(int fine) {
            Fine = fine;
        }

        public int getManagerFine() {
            return ManagerFine;
        }

        public void setManagerFine(int managerFine) {
            ManagerFine = managerFine;
        }

        /**
         * Starts as an empty list, so a new DatasBean returns a non-null list.
         * setDistributionMaterialInfo can still replace it with null.
         */
        public List<DistributionMaterialInfoBean> DistributionMaterialInfo = new ArrayList<>();

        public List<DistributionMaterialInfoBean> getDistributionMaterialInfo() {
            return DistributionMaterialInfo;
        }

        public void setDistributionMaterialInfo(List<DistributionMaterialInfoBean> distributionMaterialInfo) {
            // Stores the given list itself, so later changes to the caller's list show through
            // this bean.
            DistributionMaterialInfo = distributionMaterialInfo;
        }

        public static class DistributionMaterialInfoBean {


            /**
             * StrUpdateDate and DelayDay are held as text, unlike the numeric ids, statuses and
             * fines below.
             */
            public String StrUpdateDate;
            public String DelayDay;
            public int DistributionId;
            /**
             * Belongs to each entry and is separate from the ExamineStatus filter the presenter
             * sends.
             */
            public int ExamineStatus;
            public int Fine;
            /**
             * MaterialTemindType is a numeric code and MaterialTemindTypeName is its text. Nothing
             * here keeps the two consistent.
             */
            public int MaterialTemindType;
            public String MaterialTemindTypeName;
            public int Status;
            public String getDelayDay() {
                return DelayDay;
            }

            public void setDelayDay(String delayDay) {
                DelayDay = delayDay;
            }

            public int getDistributionId() {
                return DistributionId;
            }

            public void setDistributionId(int distributionId) {
                DistributionId = distributionId;
            }

            public int getMaterialTemindType() {
                return MaterialTemindType;
            }

            public void setMaterialTemindType(int materialTemindType) {
                MaterialTemindType = materialTemindType;
            }

            public int getExamineStatus() {
                return ExamineStatus;
            }

            public void setExamineStatus(int examineStatus) {
                ExamineStatus = examineStatus;
            }

            public int getFine() {
                return Fine;
            }

            public void setFine(int fine) {
                Fine = fine;
            }

            public String getMaterialTemindTypeName() {
                return MaterialTemindTypeName;
            }

            public void setMaterialTemindTypeName(String materialTemindTypeName) {
                MaterialTemindTypeName = materialTemindTypeName;
            }

            public String getStrUpdateDate() {
                return StrUpdateDate;
            }

            public void setStrUpdateDate(String strUpdateDate) {
                StrUpdateDate = strUpdateDate;
            }

            public int getStatus() {
                return Status;
            }

            public void setStatus(int status) {
                Status = status;
            }

        }

    }
}

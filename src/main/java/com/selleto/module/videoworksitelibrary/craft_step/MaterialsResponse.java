/*
 * Holds a response whose datas is a list of DatasBean rows, each pairing a user with a JJId entry,
 * goods type ids and a name, two fine values, a status and a start-date string. Each row carries
 * two child lists: MaterialInfo for product lines with a count, and DistributionMaterialInfo for
 * distribution entries with status codes and a DelayDay string. Both child lists start empty,
 * while datas itself starts null. RoleBean is a separate small holder of a name, an id and a
 * checked flag. Fields are public and mirrored by getters and setters over the same storage.
 */
package com.selleto.module.videoworksitelibrary.craft_step;

import com.selleto.lib.common.http.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class MaterialsResponse extends BaseResponse {
    /**
     * Null until set, so callers must handle a null list as well as an empty one before iterating.
     */
    public List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * Separate from MaterialsDetailsResponse.DatasBean despite the shared name; the two nested
     * classes have different fields and are not interchangeable.
     */
    public static class DatasBean {

        public int UserId;
        public String UserNickName;
        public String UserImg;
        public int JJId;
        public String JJName;
        /**
         * GoodsTypeId and ParentGoodsTypeId are stored side by side; this class does not check
         * that they form a valid parent-child pair.
         */
        public int GoodsTypeId;
        public int ParentGoodsTypeId;
        public String GoodsTypeName;
        public int Fine;
        public int ManagerFine;
        /**
         * Status defaults to 0, so an unset status reads the same as a status of 0.
         */
        public int PhotosFolderId;
        public int Status;
        /**
         * StrStartDate is text; no date parsing happens here.
         */
        public String StrStartDate;

        /**
         * Both lists are created empty with each row, so getMaterialInfo and
         * getDistributionMaterialInfo return non-null lists unless a setter is passed null.
         */
        public List<MaterialInfoBean> MaterialInfo = new ArrayList<>();
        public List<DistributionMaterialInfoBean> DistributionMaterialInfo = new ArrayList<>();

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public String getUserNickName() {
            return UserNickName;
        }

        public void setUserNickName(String UserNickName) {
            this.UserNickName = UserNickName;
        }

        public String getUserImg() {
            return UserImg;
        }

        public void setUserImg(String UserImg) {
            this.UserImg = UserImg;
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

        public void setGoodsTypeId(int GoodsTypeId) {
            this.GoodsTypeId = GoodsTypeId;
        }

        public int getParentGoodsTypeId() {
            return ParentGoodsTypeId;
        }

        public void setParentGoodsTypeId(int ParentGoodsTypeId) {
            this.ParentGoodsTypeId = ParentGoodsTypeId;
        }

        public String getGoodsTypeName() {
            return GoodsTypeName;
        }

        public void setGoodsTypeName(String GoodsTypeName) {
            this.GoodsTypeName = GoodsTypeName;
        }

        public int getFine() {
            return Fine;
        }

        public void setFine(int Fine) {
            this.Fine = Fine;
        }

        public int getManagerFine() {
            return ManagerFine;
        }

        public void setManagerFine(int managerFine) {
            ManagerFine = managerFine;
        }

        public List<DistributionMaterialInfoBean> getDistributionMaterialInfo() {
            return DistributionMaterialInfo;
        }

        /**
         * Replaces the initial list with the caller's reference, not a copy.
         */
        public void setDistributionMaterialInfo(List<DistributionMaterialInfoBean> DistributionMaterialInfo) {
            this.DistributionMaterialInfo = DistributionMaterialInfo;
        }

        public List<MaterialInfoBean> getMaterialInfo() {
            return MaterialInfo;
        }

        /**
         * Stores the reference given; passing null replaces the default empty list with null.
         */
        public void setMaterialInfo(List<MaterialInfoBean> materialInfo) {
            MaterialInfo = materialInfo;
        }

        public static class DistributionMaterialInfoBean {

            public int DistributionId;
            public int MaterialTemindType;
            public int ExamineStatus;
            public int Fine;
            public String MaterialTemindTypeName;
            public String StrUpdateDate;
            /**
             * This entry's Status is its own field, separate from the Status of the enclosing row.
             */
            public int Status;
            /**
             * DelayDay is a String, not a number, so any arithmetic on it needs the caller to
             * parse it first.
             */
            public String DelayDay;

            public String getDelayDay() {
                return DelayDay;
            }

            public void setDelayDay(String delayDay) {
                DelayDay = delayDay;
            }

            public int getDistributionId() {
                return DistributionId;
            }

            public void setDistributionId(int DistributionId) {
                this.DistributionId = DistributionId;
            }

            public int getMaterialTemindType() {
                return MaterialTemindType;
            }

            public void setMaterialTemindType(int MaterialTemindType) {
                this.MaterialTemindType = MaterialTemindType;
            }

            public int getExamineStatus() {
                return ExamineStatus;
            }

            public void setExamineStatus(int ExamineStatus) {
                this.ExamineStatus = ExamineStatus;
            }

            public int getFine() {
                return Fine;
            }

            public void setFine(int Fine) {
                this.Fine = Fine;
            }

            public String getMaterialTemindTypeName() {
                return MaterialTemindTypeName;
            }

            public void setMaterialTemindTypeName(String MaterialTemindTypeName) {
                this.MaterialTemindTypeName = MaterialTemindTypeName;
            }

            public String getStrUpdateDate() {
                return StrUpdateDate;
            }

            public void setStrUpdateDate(String StrUpdateDate) {
                this.StrUpdateDate = StrUpdateDate;
            }

            public int getStatus() {
                return Status;
            }

            public void setStatus(int Status) {
                this.Status = Status;
            }
        }

        /**
         * One line of MaterialInfo: product, brand-model and standard names with a count in Num.
         */
        public static class MaterialInfoBean {

            public String ProductName;
            public String BrandModelName;
            public String StandardName;
            /**
             * Num defaults to 0 and is not checked for sign.
             */
            public int Num;

            public String getProductName() {
                return ProductName;
            }

            public void setProductName(String productName) {
                ProductName = productName;
            }

            public String getBrandModelName() {
                return BrandModelName;
            }

            public void setBrandModelName(String brandModelName) {
                BrandModelName = brandModelName;
            }

            public String getStandardName() {
                return StandardName;
            }

            public void setStandardName(String standardName) {
                StandardName = standardName;
            }

            public int getNum() {
                return Num;
            }

            public void setNum(int num) {
                Num = num;
            }
        }
    }

    /**
     * Not tied to the response rows: a name and an id, both strings, plus a selection flag.
     */
    public static class RoleBean {
        public String name;
        public String id;
        public boolean isChecked;

        /**
         * Leaves name and id null and isChecked false.
         */
        public RoleBean() {
        }

        /**
         * Copies the three arguments into the fields with no validation.
         */
        public RoleBean(String name, String id, boolean isChecked) {
            this.name = name;
            this.id = id;
            this.isChecked = isChecked;
        }
    }
}

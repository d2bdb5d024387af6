/*
 * Holds the response read by DetailPresenter.getDatas: status and msg come from BaseResponse, and
 * the material itself sits in the nested datas. DatasBean carries one material's model, quantity,
 * price and record fields, with a list of MaterialStandardBean options. Each class only stores
 * values, with no checks or conversions.
 */
package com.selleto.module.worksitelistlibrary.mybudget.standDetail.detail;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

/**
 * On status 1, DetailPresenter passes the whole bean, not just datas, to view.showInfo.
 */
public class DetailResultBean extends BaseResponse {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    /**
     * Num and BrandModelStandardId are the same kinds of value that DetailPresenter.chanerInfo
     * posts as num and brandModelStandardId.
     */
    public static class DatasBean {

        private int BrandModelId;
        private String BrandModelName;
        private String ImgUrl;
        private int BrandModelStandardId;
        private int Num;
        /**
         * Price is an int, so it holds whole numbers only; the unit is not defined here.
         */
        private int Price;
        /**
         * OperationRecord and RecordDate stay plain strings; no date parsing happens in this
         * class.
         */
        private String OperationRecord;
        private String RecordDate;
        /**
         * UserId, UserNickName and RoleName are read and written independently; nothing here ties
         * them to a single user.
         */
        private int UserId;
        private String UserNickName;
        private String RoleName;
        private String Content;
        /**
         * The list is returned and stored as the same reference, so changes made by a caller show
         * up in this bean.
         */
        private List<MaterialStandardBean> MaterialStandard;

        public int getBrandModelId() {
            return BrandModelId;
        }

        public void setBrandModelId(int BrandModelId) {
            this.BrandModelId = BrandModelId;
        }

        public String getBrandModelName() {
            return BrandModelName;
        }

        public void setBrandModelName(String BrandModelName) {
            this.BrandModelName = BrandModelName;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

        public int getBrandModelStandardId() {
            return BrandModelStandardId;
        }

        public void setBrandModelStandardId(int BrandModelStandardId) {
            this.BrandModelStandardId = BrandModelStandardId;
        }

        public int getNum() {
            return Num;
        }

        public void setNum(int Num) {
            this.Num = Num;
        }

        public int getPrice() {
            return Price;
        }

        public void setPrice(int Price) {
            this.Price = Price;
        }

        public String getOperationRecord() {
            return OperationRecord;
        }

        public void setOperationRecord(String OperationRecord) {
            this.OperationRecord = OperationRecord;
        }

        public String getRecordDate() {
            return RecordDate;
        }

        public void setRecordDate(String RecordDate) {
            this.RecordDate = RecordDate;
        }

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

        public String getRoleName() {
            return RoleName;
        }

        public void setRoleName(String RoleName) {
            this.RoleName = RoleName;
        }

        public String getContent() {
            return Content;
        }

        /**
         * The parameter is lowercase, so the bare assignment sets the field without shadowing.
         */
        public void setContent(String content) {
            Content = content;
        }

        public List<MaterialStandardBean> getMaterialStandard() {
            return MaterialStandard;
        }

        public void setMaterialStandard(List<MaterialStandardBean> MaterialStandard) {
            this.MaterialStandard = MaterialStandard;
        }

        /**
         * One selectable standard: its id and name, a set-meal id and a whole-number unit price.
         */
        public static class MaterialStandardBean {

            private int StandardId;
            private String StandardName;
            private int GoodsPriceSetMealId;
            private int UnitPrice;

            public int getStandardId() {
                return StandardId;
            }

            public void setStandardId(int StandardId) {
                this.StandardId = StandardId;
            }

            public String getStandardName() {
                return StandardName;
            }

            public void setStandardName(String StandardName) {
                this.StandardName = StandardName;
            }

            public int getGoodsPriceSetMealId() {
                return GoodsPriceSetMealId;
            }

            public void setGoodsPriceSetMealId(int goodsPriceSetMealId) {
                GoodsPriceSetMealId = goodsPriceSetMealId;
            }

            public int getUnitPrice() {
                return UnitPrice;
            }

            /**
             * As with the other setters, a negative value is stored without checks.
             */
            public void setUnitPrice(int unitPrice) {
                UnitPrice = unitPrice;
            }
        }
    }
}

/*
 * Holds the datas part of a budget-info response: totals and contact details for one budget room,
 * the list of rooms, and the material lines of that room. Instances are filled through
 * BudgetInfoResultBean and read by the view, and getRoomInfo passes on only getBrandList(). Fields
 * are spelled like the sample keys in the class comment, capital letters included. The class
 * itself computes nothing.
 */
package com.selleto.module.worksitelistlibrary.mybudget.budgetDetail;

import java.util.List;

public class BudgetInfoBean {
    /**
     * ListingsId : 1
     * Room : 客厅
     * Subtotal : 4141159.7
     * StandardPrice : 4917303.0
     * Pricedifference : -776143.3
     * OwnerId : 12
     * BudgetaryId : 19
     * RoomList : [{"RoomId":7,"RoomName":"客厅"},{"RoomId":9,"RoomName":"房间"},{"RoomId":10,"RoomName":"书房"}]
     * BrandList : [{"BrandModelId":1,"BrandModelName":"属性11","GoodsTypeName":"货品类型","StandardName":"规格","ProductName":"品名","MaterialId":1,"Unitprice":12,"Num":1,"Unit":"单位"}]
     */

    private int ListingsId;
    /**
     * ListingsName, Owner, OwnerTel, Budgetary, BudgetaryTel and CreateDate have no entry in the
     * sample above, and they keep Java's null default unless set.
     */
    private String ListingsName;
    private String Room;
    /**
     * The three money values are server-supplied doubles. In the sample, Pricedifference equals
     * Subtotal minus StandardPrice (4141159.7 − 4917303.0 = −776143.3), but nothing here enforces
     * or recomputes that, so setting one value leaves the others unchanged.
     */
    private double Subtotal;
    private double StandardPrice;
    private double Pricedifference;
    private int OwnerId;
    private String Owner;
    private String OwnerTel;
    private int BudgetaryId;
    private String Budgetary;
    private String BudgetaryTel;
    /**
     * CreateDate stays a raw String, and no date parsing happens in this class.
     */
    private String CreateDate;
    /**
     * Both lists are null until set, so callers must check before iterating; getRoomInfo passes
     * BrandList to the view without checking.
     */
    private List<RoomListBean> RoomList;
    private List<BrandListBean> BrandList;

    public int getListingsId() {
        return ListingsId;
    }

    public void setListingsId(int ListingsId) {
        this.ListingsId = ListingsId;
    }

    public String getListingsName() {
        return ListingsName;
    }

    public void setListingsName(String ListingsName) {
        this.ListingsName = ListingsName;
    }

    public String getRoom() {
        return Room;
    }

    public void setRoom(String Room) {
        this.Room = Room;
    }

    public double getSubtotal() {
        return Subtotal;
    }

    public void setSubtotal(double Subtotal) {
        this.Subtotal = Subtotal;
    }

    public double getStandardPrice() {
        return StandardPrice;
    }

    public void setStandardPrice(double StandardPrice) {
        this.StandardPrice = StandardPrice;
    }

    public double getPricedifference() {
        return Pricedifference;
    }

    public void setPricedifference(double Pricedifference) {
        this.Pricedifference = Pricedifference;
    }

    public int getOwnerId() {
        return OwnerId;
    }

    public void setOwnerId(int OwnerId) {
        this.OwnerId = OwnerId;
    }

    public String getOwner() {
        return Owner;
    }

    public void setOwner(String Owner) {
        this.Owner = Owner;
    }

    public String getOwnerTel() {
        return OwnerTel;
    }

    public void setOwnerTel(String OwnerTel) {
        this.OwnerTel = OwnerTel;
    }

    public int getBudgetaryId() {
        return BudgetaryId;
    }

    public void setBudgetaryId(int BudgetaryId) {
        this.BudgetaryId = BudgetaryId;
    }

    public String getBudgetary() {
        return Budgetary;
    }

    public void setBudgetary(String Budgetary) {
        this.Budgetary = Budgetary;
    }

    public String getBudgetaryTel() {
        return BudgetaryTel;
    }

    public void setBudgetaryTel(String BudgetaryTel) {
        this.BudgetaryTel = BudgetaryTel;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by every
     * holder of this bean.
     */
    public List<RoomListBean> getRoomList() {
        return RoomList;
    }

    public void setRoomList(List<RoomListBean> RoomList) {
        this.RoomList = RoomList;
    }

    public List<BrandListBean> getBrandList() {
        return BrandList;
    }

    public void setBrandList(List<BrandListBean> BrandList) {
        this.BrandList = BrandList;
    }

    /**
     * One entry of RoomList, pairing a numeric id with a display name.
     */
    public static class RoomListBean {
        /**
         * RoomId : 7
         * RoomName : 客厅
         */

        private int RoomId;
        private String RoomName;

        public int getRoomId() {
            return RoomId;
        }

        public void setRoomId(int RoomId) {
            this.RoomId = RoomId;
        }

        public String getRoomName() {
            return RoomName;
        }

        public void setRoomName(String RoomName) {
            this.RoomName = RoomName;
        }
    }

    /**
     * One material line of the room. ImgUrl, Title and GoodsTypeId are extra fields absent from
     * the sample; their setters take lower-case parameters and assign without this.
     */
    public static class BrandListBean {
        /**
         * BrandModelId : 1
         * BrandModelName : 属性11
         * GoodsTypeName : 货品类型
         * StandardName : 规格
         * ProductName : 品名
         * MaterialId : 1
         * Unitprice : 12
         * Num : 1
         * Unit : 单位
         */

        private int BrandModelId;
        private String BrandModelName;
        private String GoodsTypeName;
        private String StandardName;
        private String ProductName;
        private int MaterialId;
        /**
         * Unitprice is a double here, while BudgetScanBean keeps its UnitPrice fields as int. Num
         * is a whole count and no line total is stored, so price times count is left to the
         * reader, e.g. 12 × 1 = 12 for the sample.
         */
        private double Unitprice;
        private int Num;
        private String Unit;
        private String ImgUrl;
        private String Title;
        private int GoodsTypeId;

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String imgUrl) {
            ImgUrl = imgUrl;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public int getGoodsTypeId() {
            return GoodsTypeId;
        }

        public void setGoodsTypeId(int goodsTypeId) {
            GoodsTypeId = goodsTypeId;
        }

        public int getMaterialId() {
            return MaterialId;
        }

        public void setMaterialId(int MaterialId) {
            this.MaterialId = MaterialId;
        }

        public int getBrandModelId() {
            return BrandModelId;
        }

        public void setBrandModelId(int BrandModelId) {
            this.BrandModelId = BrandModelId;
        }

        public String getGoodsTypeName() {
            return GoodsTypeName;
        }

        public void setGoodsTypeName(String GoodsTypeName) {
            this.GoodsTypeName = GoodsTypeName;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }

        public String getBrandModelName() {
            return BrandModelName;
        }

        public void setBrandModelName(String BrandModelName) {
            this.BrandModelName = BrandModelName;
        }

        public String getStandardName() {
            return StandardName;
        }

        public void setStandardName(String StandardName) {
            this.StandardName = StandardName;
        }

        public double getUnitprice() {
            return Unitprice;
        }

        public void setUnitprice(double Unitprice) {
            this.Unitprice = Unitprice;
        }

        public String getUnit() {
            return Unit;
        }

        public void setUnit(String Unit) {
            this.Unit = Unit;
        }

        public int getNum() {
            return Num;
        }

        public void setNum(int Num) {
            this.Num = Num;
        }
    }
}

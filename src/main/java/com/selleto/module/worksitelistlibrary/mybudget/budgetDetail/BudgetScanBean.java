/*
 * Carries the datas of a scanned-material lookup, which getScanInfo uses to decide whether a
 * material can be added. A null or empty BudgetProject list means the popup is refused and only
 * GoodsTypeName is shown. Otherwise the whole bean goes to the add popup. MaterialSetMeal and
 * MaterialStandard entries both carry a GoodsPriceSetMealId, as in the sample where both use 1.
 */
package com.selleto.module.worksitelistlibrary.mybudget.budgetDetail;

import java.util.List;

public class BudgetScanBean {
    /**
     * GoodsTypeName : asd
     * BrandName : asd
     * BrandModelName : asd
     * MaterialStandard : [{"StandardId":1,"StandardName":"eee","UnitPrice":1,"GoodsPriceSetMealId":1}]
     * MaterialSetMeal : [{"GoodsPriceSetMealId":1,"Title":"测试材料"}]
     */
    private String GoodsTypeName;
    /**
     * GoodsPriceSetMeal is a single String, separate from the MaterialSetMeal list, and nothing
     * here links the two.
     */
    private String GoodsPriceSetMeal;
    private String BrandName;
    private String BrandModelName;
    /**
     * UnitPrice is an int here and in MaterialStandardBean, so only whole-number prices fit,
     * unlike the double Unitprice of BudgetInfoBean.
     */
    private int UnitPrice;
    private String Unit;
    private List<MaterialSetMealBean> MaterialSetMeal;
    private List<MaterialStandardBean> MaterialStandard;

    private List<BudgetProjectBean> BudgetProject;

    public String getGoodsTypeName() {
        return GoodsTypeName;
    }

    public void setGoodsTypeName(String goodsTypeName) {
        GoodsTypeName = goodsTypeName;
    }

    /**
     * Returns the stored list itself. Null is a possible result, and getScanInfo checks for it
     * before calling size().
     */
    public List<BudgetProjectBean> getBudgetProject() {
        return BudgetProject;
    }

    public void setBudgetProject(List<BudgetProjectBean> budgetProject) {
        BudgetProject = budgetProject;
    }

    public String getGoodsPriceSetMeal() {
        return GoodsPriceSetMeal;
    }

    public void setGoodsPriceSetMeal(String goodsPriceSetMeal) {
        GoodsPriceSetMeal = goodsPriceSetMeal;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String BrandName) {
        this.BrandName = BrandName;
    }

    public String getBrandModelName() {
        return BrandModelName;
    }

    public void setBrandModelName(String BrandModelName) {
        this.BrandModelName = BrandModelName;
    }

    public int getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(int UnitPrice) {
        this.UnitPrice = UnitPrice;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String Unit) {
        this.Unit = Unit;
    }

    public List<MaterialSetMealBean> getMaterialSetMeal() {
        return MaterialSetMeal;
    }

    public void setMaterialSetMeal(List<MaterialSetMealBean> MaterialSetMeal) {
        this.MaterialSetMeal = MaterialSetMeal;
    }

    public List<MaterialStandardBean> getMaterialStandard() {
        return MaterialStandard;
    }

    public void setMaterialStandard(List<MaterialStandardBean> MaterialStandard) {
        this.MaterialStandard = MaterialStandard;
    }

    /**
     * A set-meal option, identified by GoodsPriceSetMealId and labelled by Title.
     */
    public static class MaterialSetMealBean {
        /**
         * GoodsPriceSetMealId : 1
         * Title : 测试材料
         */

        private int GoodsPriceSetMealId;
        private String Title;

        public int getGoodsPriceSetMealId() {
            return GoodsPriceSetMealId;
        }

        public void setGoodsPriceSetMealId(int GoodsPriceSetMealId) {
            this.GoodsPriceSetMealId = GoodsPriceSetMealId;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }
    }

    /**
     * One standard option with its own StandardId and whole-number UnitPrice. It also carries a
     * GoodsPriceSetMealId, the same key that MaterialSetMealBean uses.
     */
    public static class MaterialStandardBean {
        /**
         * StandardId : 1
         * StandardName : eee
         * UnitPrice : 1
         * GoodsPriceSetMealId : 1
         */

        private int StandardId;
        private String StandardName;
        private int UnitPrice;
        private int GoodsPriceSetMealId;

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

        public int getUnitPrice() {
            return UnitPrice;
        }

        public void setUnitPrice(int UnitPrice) {
            this.UnitPrice = UnitPrice;
        }

        public int getGoodsPriceSetMealId() {
            return GoodsPriceSetMealId;
        }

        public void setGoodsPriceSetMealId(int GoodsPriceSetMealId) {
            this.GoodsPriceSetMealId = GoodsPriceSetMealId;
        }
    }

    /**
     * Unlike the two static nested classes, this one is an inner class. Each instance therefore
     * holds a reference to an enclosing BudgetScanBean and cannot be created with new without one.
     */
    public class BudgetProjectBean {
        /**
         * MaterialId : 1
         * Title : aa
         */
        private int MaterialId;
        private String Title;

        public int getMaterialId() {
            return MaterialId;
        }

        public void setMaterialId(int materialId) {
            MaterialId = materialId;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }
    }
}

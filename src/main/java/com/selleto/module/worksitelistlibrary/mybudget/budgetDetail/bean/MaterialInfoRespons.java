/*
 * Response model for a material query: a Total count plus a list of MaterialInfo entries, each
 * holding a brand model, product, image, unit and one standard with its integer unit price.
 */
package com.selleto.module.worksitelistlibrary.mybudget.budgetDetail.bean;

import com.selleto.lib.common.http.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class MaterialInfoRespons extends BaseResponse implements Serializable {
    public int Total;
    public ArrayList<MaterialInfo> datas;

    /**
     * A non-static inner class, so each instance is tied to an enclosing response object.
     */
    public class MaterialInfo implements Serializable {

        public String BrandModelName;
        public int BrandModelId;
        public String ProductName;
        public String ImgUrl;
        public String Unit;
        public int StandardId;
        public String StandardName;
        public int UnitPrice;
    }
}

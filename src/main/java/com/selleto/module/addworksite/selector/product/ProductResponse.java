/*
 * Reply shape for the product list: GoodsList entries holding GoodsId and GoodsName.
 */
package com.selleto.module.addworksite.selector.product;

import java.util.List;

public class ProductResponse {

    public List<GoodsListBean> GoodsList;

    public static class GoodsListBean {
        public String GoodsId;
        public String GoodsName;
    }
}

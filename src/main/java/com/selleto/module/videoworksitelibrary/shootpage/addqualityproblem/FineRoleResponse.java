/*
 * Response bean listing roles twice under datas, as items and checkItems, both as roleid and
 * roleName pairs. The nested classes are static, so they can be created without an enclosing
 * instance.
 */
package com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class FineRoleResponse extends BaseResponse {


    /**
     * datas : {"items":[{"roleid":0,"roleName":""},{"roleid":0,"roleName":""}],"checkItems":[{"roleid":0,"roleName":""}]}
     */

    public DatasBean datas;

    public static class DatasBean {
        public List<ItemsBean> items;
        public List<ItemsBean> checkItems;

        public static class ItemsBean {
            /**
             * roleid : 0
             * roleName :
             */

            public int roleid;
            public String roleName;
        }
    }
}

/*
 * Reply shape for the store list: a BaseResponse whose DesignerList entries SelectStoreActivity
 * reads only for userid, UserNickName and UserImg.
 */
package com.selleto.module.addworksite.selector.mendian;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class StoreResponse extends BaseResponse {

    public List<DesignerListBean> DesignerList;

    public static class DesignerListBean {
        public String UserName;
        public String UserImg;
        public String UserAddress;
        public String userid;
        public String UserNickName;
        public String UserTel;
    }
}

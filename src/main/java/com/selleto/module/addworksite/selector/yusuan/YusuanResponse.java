/*
 * Decoded budget-list reply: each datas entry pairs a display Name with an integer Id.
 */
package com.selleto.module.addworksite.selector.yusuan;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class YusuanResponse extends BaseResponse {

    public List<YusuanBean> datas;

    public static class YusuanBean {

        public String Name;
        public int Id;
    }
}

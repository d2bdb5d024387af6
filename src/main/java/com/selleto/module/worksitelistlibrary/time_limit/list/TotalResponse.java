package com.selleto.module.worksitelistlibrary.time_limit.list;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

/**
 * Holds the totals for the duration-exception screen: one count per delay attribute and one per
 * delay type, each with its id and title.
 */
public class TotalResponse extends BaseResponse {


    public DatasBean datas;

    /**
     * Either list may be absent; the presenter only checks that `datas` itself is non-null.
     */
    public static class DatasBean {
        public List<DelayAttributeBean> DelayAttribute;
        public List<DelayTypeBean> DelayType;

        public static class DelayAttributeBean {
            public String Title;
            public int Id;
            public int Total;
        }

        public static class DelayTypeBean {
            public String Title;
            public int Id;
            public int Total;
        }
    }
}

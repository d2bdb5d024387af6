/*
 * Reply carrying the page rows a fan browsed, with each visit's title and time.
 */
package com.selleto.customer.bean;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

/**
 * Pages a fan browsed on the phone, one page of rows.
 */
public class BrowseBean extends BaseResponse {

    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {
        /**
         * Only getters exist, so callers can read rows but never change them.
         */
        private String Title;
        private String CreateDate;

        public String getTitle() {
            return Title;
        }

        public String getCreateDate() {
            return CreateDate;
        }
    }
}

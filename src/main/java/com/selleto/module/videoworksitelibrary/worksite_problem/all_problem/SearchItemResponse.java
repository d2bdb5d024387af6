/*
 * Holds the body of the search-item response: on top of the base status and message, it carries
 * three lists of id, total and title entries, which getProblemSearchItem hands to the view.
 */
package com.selleto.module.videoworksitelibrary.worksite_problem.all_problem;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class SearchItemResponse extends BaseResponse {

    public DatasBean datas;

    public static class DatasBean {
        public List<SearchStatusBean> SearchStatus;
        public List<SearchStatusBean> SearchOverdue;
        public List<SearchStatusBean> SearchRectify;

        public static class SearchStatusBean {

            public int Id;
            public int Total;
            public String Title;

        }
    }
}

/*
 * Holds the decoded design-style reply: StyleList entries, each a BrandId and BrandName kept as
 * strings.
 */
package com.selleto.module.addworksite.selector.design_style;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class DesignStyleResponse extends BaseResponse {
    public List<StyleListBean> StyleList;

    public static class StyleListBean {
        public String BrandId;
        public String BrandName;
    }
}

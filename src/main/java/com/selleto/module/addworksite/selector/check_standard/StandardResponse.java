/*
 * Holds the check standard list response; each entry carries an acceptance id, a type name and a
 * week number that SelectStandardActivity shows.
 */
package com.selleto.module.addworksite.selector.check_standard;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class StandardResponse extends BaseResponse {


    public List<DatasBean> datas;

    public static class DatasBean {

        public int acceptanceId;
        public String typeName;
        public int weekNum;

    }
}

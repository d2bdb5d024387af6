/*
 * Response with a list of DatasBean rows, each holding a Key, a Name and a Value that can be read
 * only through getters.
 */
package com.daltavia.app.modules.found.worksite_data;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

/**
 * Worksite statistics: one row per figure, Key names the figure (e.g. NewJJ, FinishJJ).
 */
public class WorkDataNewResponse extends BaseResponse {

    public List<DatasBean> datas;

    public static class DatasBean {
        private String Key;
        private String Name;
        /**
         * Value is kept as a String, so any number in it must be parsed by the reader.
         */
        private String Value;

        public String getKey() {
            return Key;
        }

        public String getName() {
            return Name;
        }

        public String getValue() {
            return Value;
        }
    }
}

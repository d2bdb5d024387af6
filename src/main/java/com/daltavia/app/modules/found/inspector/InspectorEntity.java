/*
 * Adds to BaseResponse a list with one entry per standard, each giving a title, an intro, and a
 * value with its unit as separate strings.
 */
package com.daltavia.app.modules.found.inspector;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

/**
 * Inspector standard settings: one row per standard, with its current value and unit.
 */
public class InspectorEntity extends BaseResponse {

    public List<DatasBean> datas;

    public static class DatasBean {
        private String Title;
        private String Intro;
        /**
         * Value is a String, not a number, so callers that compute with it must parse it first.
         */
        private String Value;
        private String Unit;

        public String getTitle() {
            return Title;
        }

        public String getIntro() {
            return Intro;
        }

        public String getValue() {
            return Value;
        }

        public String getUnit() {
            return Unit;
        }
    }
}

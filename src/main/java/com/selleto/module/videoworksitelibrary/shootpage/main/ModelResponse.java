/*
 * Holds the model entries of a response, each with the server's Id and Name and a mutable checked
 * flag for the choice grid.
 */
package com.selleto.module.videoworksitelibrary.shootpage.main;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

/**
 * The models of a goods type, shown in a single-choice grid.
 */
public class ModelResponse extends BaseResponse {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {
        private int Id;
        private String Name;
        /**
         * Nothing here clears other entries' flags, so a single-choice screen must unset the
         * previous choice itself.
         */
        private boolean checked;

        public int getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}

/*
 * Holds the step entries under the attribute key, each with the server's Id and Name and a checked
 * flag the popup sets to mark a choice; getAttribute returns the list as stored, null until set.
 */
package com.selleto.module.videoworksitelibrary.worksite_problem.all_problem;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

/**
 * The steps offered in the search popup of the quality problem list.
 */
public class StepPopupResponse extends BaseResponse {
    private List<AttributeBean> attribute;

    public List<AttributeBean> getAttribute() {
        return attribute;
    }

    public static class AttributeBean {
        private int Id;
        private String Name;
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

/*
 * Holds one response of budget change records: a list of entries, each giving who changed the
 * budget, in what role, when (as server text), and the intro and number before and after. Nothing
 * here sets a value; the getters only read.
 */
package com.selleto.module.worksitelistlibrary.mybudget.budgetDetail;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

/**
 * Change records of a budget (Budget/GetBudgetRecord): who changed it, when, and the old and new
 * intro and number.
 */
public class BudgetChangeBean extends BaseResponse {
    /**
     * Stays null unless the response filled it, so a caller that loops over it checks for null
     * first.
     */
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {
        private String UserNickName;
        private String RoleName;
        private String StrCreateDate;
        private String OldIntro;
        private int OldNum;
        private String Intro;
        private int Num;

        public String getUserNickName() {
            return UserNickName;
        }

        public String getRoleName() {
            return RoleName;
        }

        public String getStrCreateDate() {
            return StrCreateDate;
        }

        public String getOldIntro() {
            return OldIntro;
        }

        public int getOldNum() {
            return OldNum;
        }

        public String getIntro() {
            return Intro;
        }

        public int getNum() {
            return Num;
        }
    }
}

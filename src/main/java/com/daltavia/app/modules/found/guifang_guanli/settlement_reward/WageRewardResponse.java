/*
 * Adds a list of reward items to BaseResponse; each item exposes its values through getters only.
 */
package com.daltavia.app.modules.found.guifang_guanli.settlement_reward;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

/**
 * A month's reward items of one user; Key tells which detail screen an item opens.
 */
public class WageRewardResponse extends BaseResponse {

    /**
     * Null until something assigns it; nothing here initialises the list.
     */
    public List<DatasBean> datas;

    public static class DatasBean {
        private String Key;
        private String Title;
        private String Intro;
        private int Total;
        /**
         * Money stays a String, so callers parse or format it themselves; Total is the only
         * numeric field and is 0 when unset.
         */
        private String Money;
        private String DetailsIds;

        public String getKey() {
            return Key;
        }

        public String getTitle() {
            return Title;
        }

        public String getIntro() {
            return Intro;
        }

        public int getTotal() {
            return Total;
        }

        public String getMoney() {
            return Money;
        }

        public String getDetailsIds() {
            return DetailsIds;
        }
    }
}

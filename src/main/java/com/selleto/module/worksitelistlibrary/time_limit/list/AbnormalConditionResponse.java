/*
 * Maps the abnormal-condition response: a code and message, then Data with one entry per delay
 * type giving its id, title and count. The getters only read; check is the one value the app sets,
 * marking the header tag the user picked.
 */
package com.selleto.module.worksitelistlibrary.time_limit.list;

import java.util.List;

/**
 * Counts of abnormal documentary steps per delay type: {"Code","Message","Data":{"DelayType":[...]}}.
 */
public class AbnormalConditionResponse {
    private int Code;
    private String Message;
    private DataBean Data;

    public int getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        private List<DelayTypeBean> DelayType;

        public List<DelayTypeBean> getDelayType() {
            return DelayType;
        }

        /**
         * check starts false on every parsed entry, so a fresh response shows no tag chosen until
         * the list header sets one.
         */
        public static class DelayTypeBean {
            private int Id;
            private String Title;
            private int Total;
            /**
             * The tag chosen in the list header; not from the server.
             */
            private boolean check;

            public int getId() {
                return Id;
            }

            public String getTitle() {
                return Title;
            }

            public int getTotal() {
                return Total;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}

/*
 * Reply of the phone-number check, with its code, message and IsAdd flag.
 */
package com.selleto.customer.respone;

/**
 * Reply of the phone-number check; IsAdd 0 means the number is already registered.
 */
public class CusTelRsponse {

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
        /**
         * Compared against 0 by callers; no other value has a meaning here.
         */
        private int IsAdd;

        public int getIsAdd() {
            return IsAdd;
        }
    }
}

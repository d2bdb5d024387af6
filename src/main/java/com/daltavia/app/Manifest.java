/*
 * Declares custom permission name strings as constants, grouped under a nested permission class.
 */
package com.daltavia.app;

public final class Manifest {

    public static final class permission {
        public static final String RECEIVE_MSG = "com.selleto.app.xiuzhuang.permission.RECEIVE_MSG";
        public static final String INCOMING_CALL = "com.selleto.app.xiuzhuang.permission.INCOMING_CALL";

    }
}

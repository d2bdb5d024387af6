/*
 * Integer condition codes collected in TYPES. The codes are not contiguous and TYPES keeps
 * declaration order, so a position differs from its code: TYPES[2] is 3.
 */
package com.selleto.communicate.group.chat_new.chat_list;

public class WscGroupType {

    public static final int CONDITION_COMMUNICATE = 0;
    public static final int CONDITION_COMPLAIN = 1;
    public static final int CONDITION_CHANGE = 3;
    public static final int CONDITION_FIX = 4;
    public static final int CONDITION_PROBLEM = 178;
    public static final int CONDITION_SUGGEST = 2;
    public static final int CONDITION_EVALUATION = 188;


    public static final int[] TYPES = {CONDITION_COMMUNICATE, CONDITION_COMPLAIN, CONDITION_CHANGE, CONDITION_FIX, CONDITION_PROBLEM, CONDITION_SUGGEST, CONDITION_EVALUATION};
}

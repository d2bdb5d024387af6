/*
 * Integer codes for message categories, each labelled in its comment. The values are not
 * contiguous, so callers compare against the constants rather than index by them.
 */
package com.selleto.communicate.utils;

public class WscGroupType {
    /**内部沟通*/
    public static final int CONDITION_COMMUNICATE = 0;
    /**工地投诉*/
    public static final int CONDITION_COMPLAIN = 1;
    /**工地变更*/
    public static final int CONDITION_CHANGE = 55;
    /**整改记录*/
    public static final int CONDITION_FIX = 4;
    /**质量隐患*/
    public static final int CONDITION_PROBLEM = 178;
    /**内部建议*/
    public static final int CONDITION_SUGGEST = 2;
    /**客户评价*/
    public static final int CONDITION_EVALUATION = 188;
    /**项目人员动态*/
    public static final int CONDITION_LOG = 15;

    /**
     * Collects all eight codes in declaration order, so callers can iterate over the categories.
     */
    public static final int[] TYPES = new int[]{
            CONDITION_COMMUNICATE,
            CONDITION_COMPLAIN,
            CONDITION_CHANGE,
            CONDITION_FIX,
            CONDITION_PROBLEM,
            CONDITION_SUGGEST,
            CONDITION_EVALUATION,
            CONDITION_LOG
    };
}

/*
 * Four string count fields, each defaulting to an empty string.
 */
package com.daltavia.app.modules.found.xunjian.bean;

public class QueryTimeNum {
    public String JNum1 = "";
    public String JNum2 = "";
    public String JNum3 = "";
    public String JNum4 = "";
}

/*
 * A plain response holder with a message, an integer status and integer datas.
 */
package com.selleto.lib.common.http;

public class BaseBackResponse {
    public String msg;
    public int status;
    public int datas;

}

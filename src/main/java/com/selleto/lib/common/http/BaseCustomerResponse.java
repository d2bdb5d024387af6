/*
 * A plain response holder with an integer Code and a Message string.
 */
package com.selleto.lib.common.http;

public class BaseCustomerResponse {
    public int Code;
    public String Message;

}

/*
 * Response holder with only a numeric code and a message.
 */
package com.daltavia.app.modules.found.permission;

public class NewBaseResponse {
    public int Code;
    public String Message;

    public NewBaseResponse() {

    }
}

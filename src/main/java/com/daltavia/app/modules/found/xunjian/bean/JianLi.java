/*
 * Serializable user record with an id, an image and a nickname, each defaulting to an empty
 * string.
 */
package com.daltavia.app.modules.found.xunjian.bean;

import java.io.Serializable;

public class JianLi implements Serializable {
    public String Userid = "";
    public String UserImg = "";
    public String UserNickName = "";

}

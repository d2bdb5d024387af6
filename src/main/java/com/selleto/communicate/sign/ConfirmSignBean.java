/*
 * Plain record that xUtils' @Table annotation maps to a ConfirmSignBean table, holding a sign
 * image URL, a date, and message and user ids.
 */
package com.selleto.communicate.sign;

import org.xutils.db.annotation.Table;

@Table(name = "ConfirmSignBean")
public class ConfirmSignBean {
    public String CreateDate;
    public String ImgUrl;
    public int messageID;
    public int userID;
}

/*
 * Holds a tracking response: a status and message, plus lists of project info, people, chat
 * entries and progress steps.
 */
package com.selleto.customer.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class Documentary implements Serializable {
    public int status;
    public String msg;
    /**
     * Every list starts empty, so it is not null unless it is set to null later.
     */
    public List<DocumentaryInfo> documentaryInfo = new ArrayList<DocumentaryInfo>();
    /**
     * Declared as ArrayList, unlike its sibling lists, so callers may rely on ArrayList methods.
     */
    public ArrayList<DocumentaryPerson> documentaryPerson = new ArrayList<DocumentaryPerson>();
    public List<DocumentaryChat> documentaryChat = new ArrayList<DocumentaryChat>();
    public List<DocumentaryStatus> documentaryStatus = new ArrayList<>();//进度
    /**
     * A non-static inner class: every instance holds a reference to, and is created through, an
     * enclosing Documentary.
     */
    public class DocumentaryStatus implements Serializable{
        public int Status;
        public String Value;
        public String dateTime;
        public String Key;//键值
        public String money;
        public String money2;
    }

}

/*
 * Response bean for customer follow-up data: status and msg travel with lists of customer info,
 * assigned persons, chat entries and status entries. All four lists start out empty rather than
 * null. DocumentaryStatus holds a key/value pair with a status code, two money strings and a date.
 */
package com.daltavia.app.modules.crm.documentary.bean;

import com.daltavia.app.modules.worksite.person_list.DocumentaryPerson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Documentary implements Serializable {
    public int status;
    public String msg;

    //客户信息
    public List<DocumentaryInfo> documentaryInfo = new ArrayList<>();

    public ArrayList<DocumentaryPerson> documentaryPerson = new ArrayList<>();

    //跟单聊天列表
    public List<DocumentaryChat> documentaryChat = new ArrayList<>();

    //跟单状态显示
    public List<DocumentaryStatus> documentaryStatus = new ArrayList<>();

    //跟单状态颜色提示bean
    public class DocumentaryStatus implements Serializable {
        public int Status;
        public String Key;
        public String Value;
        public String money;
        public String money2;
        public String dateTime;
    }
}

/*
 * Response with status, message and a nested payload giving an Id plus full and small image URL
 * strings.
 */
package com.selleto.module.worksitelistlibrary.today_remind.logremind.bean;

public class NullResultBean {


    /**
     * status : 0
     * msg :
     */

    public int status;
    public String msg;
    public DatasBean datas;

    public class DatasBean {
        /**
         * Id : 2248
         */

        public int Id;
        public String ImgUrl;
        public String SmallImg;
    }
}

/*
 * Response model for choosing log classes: an int status, a message string and a datas payload
 * split into two lists, one of TodayLogClassBean and one of TomorrowLogClassBean. In the sample
 * payload the same ClassId sits in both lists with different isCheck values, so each list keeps
 * its own checked state for the same class.
 */
package com.selleto.module.worksitelistlibrary.today_remind.logremind.bean;

import java.util.List;

public class GetLogClassListBean {


    /**
     * status : 1
     * msg :
     * datas : {"TodayLogClass":[{"todayLogClassId":2,"ClassId":6,"ClassName":"竣工照","IsLeave":1,"isCheck":false},{"todayLogClassId":3,"ClassId":9,"ClassName":"整理验收单","IsLeave":0,"isCheck":false},{"todayLogClassId":5,"ClassId":8,"ClassName":"复尺","IsLeave":1,"isCheck":true,"isAllToday":0},{"todayLogClassId":6,"ClassId":11,"ClassName":"追回扣单","IsLeave":0,"isCheck":false},{"todayLogClassId":7,"ClassId":13,"ClassName":"业主签点","IsLeave":1,"isCheck":true,"isAllToday":1},{"todayLogClassId":9,"ClassId":20,"ClassName":"乳胶漆","IsLeave":1,"isCheck":true,"isAllToday":1},{"todayLogClassId":10,"ClassId":22,"ClassName":"插座","IsLeave":1,"isCheck":false},{"todayLogClassId":12,"ClassId":26,"ClassName":"点对点巡检","IsLeave":0,"isCheck":false},{"todayLogClassId":13,"ClassId":27,"ClassName":"乳胶漆_1","IsLeave":0,"isCheck":true},{"todayLogClassId":14,"ClassId":34,"ClassName":"橱柜","IsLeave":0,"isCheck":false}],"TomorrowLogClass":[{"tomorrowLogClassId":2,"ClassId":6,"ClassName":"竣工照","IsLeave":1,"isCheck":false},{"tomorrowLogClassId":3,"ClassId":9,"ClassName":"整理验收单","IsLeave":0,"isCheck":true},{"tomorrowLogClassId":5,"ClassId":8,"ClassName":"复尺","IsLeave":0,"isCheck":true},{"tomorrowLogClassId":6,"ClassId":11,"ClassName":"追回扣单","IsLeave":0,"isCheck":true},{"tomorrowLogClassId":8,"ClassId":20,"ClassName":"乳胶漆","IsLeave":1,"isCheck":true},{"tomorrowLogClassId":9,"ClassId":22,"ClassName":"插座","IsLeave":1,"isCheck":true},{"tomorrowLogClassId":11,"ClassId":26,"ClassName":"点对点巡检","IsLeave":0,"isCheck":false},{"tomorrowLogClassId":13,"ClassId":34,"ClassName":"橱柜","IsLeave":0,"isCheck":true}]}
     */

    public int status;
    public String msg;
    /**
     * The type here is the nested DatasBean declared below, not the package-level DatasBean,
     * because a member type shadows a class of the same name in the package.
     */
    public DatasBean datas;

    /**
     * As a non-static inner class it needs an enclosing instance when built in code directly, as
     * in response.new DatasBean().
     */
    public class DatasBean {
        /**
         * todayLogClassId : 2
         * ClassId : 6
         * ClassName : 竣工照
         * IsLeave : 1
         * isCheck : false
         */

        public List<TodayLogClassBean> TodayLogClass;
        /**
         * tomorrowLogClassId : 2
         * ClassId : 6
         * ClassName : 竣工照
         * IsLeave : 1
         * isCheck : false
         */

        public List<TomorrowLogClassBean> TomorrowLogClass;
    }
}

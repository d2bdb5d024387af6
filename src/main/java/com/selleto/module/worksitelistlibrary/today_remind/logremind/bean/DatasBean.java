package com.selleto.module.worksitelistlibrary.today_remind.logremind.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable along with its JJListBean and LogListBean elements, so the whole object can be
 * serialized when the list implementations are too.
 */
public class DatasBean implements Serializable {


    /**
     * JJId : 0
     * NeedJJTotal : 5
     * IsTips : 1
     */

    public int JJId;
    public int NeedJJTotal;
    public int IsTips;
    /**
     * _id : 1
     * usedId : 1
     * isCheck : false
     * JJId : 6437
     * IsFinish : 1
     */

    public List<JJListBean> JJList;
    /**
     * _id : 4469516
     * usedId : 2697
     * editTime : 2017/1/6 12:25:52
     * Id : 56799
     * Intro :
     * ClassId : 10260
     * ClassName :
     * PhotoNum : 3
     */

    public List<LogListBean> LogList;
}

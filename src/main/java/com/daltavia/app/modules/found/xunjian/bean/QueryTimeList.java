/*
 * Response holding a status, a message and two lists that start empty, so a freshly constructed
 * instance can be iterated without null checks.
 */
package com.daltavia.app.modules.found.xunjian.bean;

import java.util.ArrayList;
import java.util.List;

public class QueryTimeList {

    public String status;
    public String msg;

    public List<QueryTimeNum> AllNum = new ArrayList<>();
    public List<QueryTime> JLList = new ArrayList<>();
}

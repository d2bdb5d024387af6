/*
 * Wraps the InterView entries in CaseList, which starts as null.
 */
package com.daltavia.app.modules.found.interview.bean;

import java.util.List;

/**
 * 访谈列表
 */
public class InterViewList {
    public List<InterView> CaseList;
}

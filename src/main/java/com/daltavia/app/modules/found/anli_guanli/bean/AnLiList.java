/*
 * Holds a list of AnLi case entries in the public CaseList field.
 */
package com.daltavia.app.modules.found.anli_guanli.bean;

import java.util.List;

/**
 * 案例列表
 */

public class AnLiList {

    public List<AnLi> CaseList;
}

/*
 * Pairs a JJId and JJName with a flag that starts out false.
 */
package com.daltavia.app.modules.found.anli_guanli.bean;

/**
 * 搜索案例的
 */

public class susuo {
    public String JJId;
    public String JJName;

    public boolean flag = false;
}

/*
 * Pairs an integer JJID with a JJName string, both set by the constructor.
 */
package com.selleto.communicate.push;

public class EventTodayRemind {
    public int JJID;
    public String JJName;

    public EventTodayRemind(int JJID, String JJName) {
        this.JJID = JJID;
        this.JJName = JJName;
    }
}

/*
 * Pairs a group id with a read count, both set once by the constructor.
 */
package com.selleto.communicate.push;

public class EventReadMsg {
    public int groupId;
    public int readNum;

    public EventReadMsg(int groupId, int readNum) {
        this.groupId = groupId;
        this.readNum = readNum;
    }
}

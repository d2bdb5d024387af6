/*
 * Carries only a group id, fixed by its single constructor.
 */
package com.selleto.communicate.push;

public class EventSynsMsg {
    public int groupId;

    public EventSynsMsg(int groupId) {
        this.groupId = groupId;
    }
}

/*
 * Holds a list of type ids; the int constructor wraps a single id in a new, mutable list.
 */
package com.selleto.communicate.push;

import java.util.ArrayList;
import java.util.List;

public class EventGroupChange {
    public List<Integer> typeIds;

    public EventGroupChange(List<Integer> typeIds) {
        this.typeIds = typeIds;
    }
    public EventGroupChange(int typeId) {
        typeIds = new ArrayList<>();
        typeIds.add(typeId);
    }
}

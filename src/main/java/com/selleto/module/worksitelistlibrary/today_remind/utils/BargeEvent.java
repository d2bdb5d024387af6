/*
 * Holds two public ints set by the constructor; it is Serializable, so it can be put into a Bundle
 * or Intent.
 */
package com.selleto.module.worksitelistlibrary.today_remind.utils;

import java.io.Serializable;

/**badge事件
 */
public class BargeEvent implements Serializable {
    public int from;
    public int num;

    public BargeEvent(int from, int num) {
        this.from = from;
        this.num = num;
    }
}

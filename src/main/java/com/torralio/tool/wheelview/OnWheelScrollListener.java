/*
 * Receives the start and then the finish of each drag on a WheelView.
 */
package com.torralio.tool.wheelview;

/**
 * Told when a wheel starts turning under the finger and when it has settled on an item.
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}

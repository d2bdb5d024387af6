/*
 * Lets an adapter supply the swipe layout resource id for each position.
 */
package com.daltavia.app.common.view.swipe_layout;

public interface SwipeAdapterInterface {

    public int getSwipeLayoutResourceId(int position);

}

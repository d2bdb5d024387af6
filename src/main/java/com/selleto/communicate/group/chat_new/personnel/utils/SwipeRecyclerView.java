/*
 * A RecyclerView that watches every touch in dispatchTouchEvent without consuming it. It remembers
 * where a finger went down and, on release, decides whether the gesture was a horizontal swipe
 * over a row. A left swipe hides every visible menu and shows that row's ll_hidden; a right swipe
 * only hides them. A tap on the shown menu hides it and calls rightClickListener.
 */
package com.selleto.communicate.group.chat_new.personnel.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selleto.communicate.R;

/**
 * List whose rows show their right menu (ll_hidden) when swiped to the left; a tap on the shown
 * menu is reported with the row's position and menu type 0.
 */
public class SwipeRecyclerView extends RecyclerView {

    private OnRightClickListener rightClickListener;
    private float downX;
    private float downY;

    public SwipeRecyclerView(Context context) {
        super(context);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRightClickListener(OnRightClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getAction() == MotionEvent.ACTION_UP) {
            float dx = e.getX() - downX;
            View child = findChildViewUnder(downX, downY);
            // A swipe needs more horizontal than vertical travel, and more than an eighth of the
            // list width. On a 720 px list, 91 px to the left counts and 80 px does not.
            if (child != null && Math.abs(dx) > Math.abs(e.getY() - downY) && Math.abs(dx) > getWidth() / 8f) {
                showMenu(child, dx < 0);
            }
        }
        // Every event still goes on to the normal handling, so scrolling and row clicks keep
        // working.
        return super.dispatchTouchEvent(e);
    }

    private void showMenu(View child, boolean show) {
        // Every visible row's menu is hidden first, so at most one menu shows at a time.
        for (int i = 0; i < getChildCount(); i++) {
            View menu = getChildAt(i).findViewById(R.id.ll_hidden);
            if (menu != null) {
                menu.setVisibility(View.GONE);
            }
        }
        View menu = child.findViewById(R.id.ll_hidden);
        if (menu == null || !show) {
            return;
        }
        // The position is taken when the menu opens, and the click reports that value even if the
        // list changes later.
        final int position = getChildAdapterPosition(child);
        menu.setVisibility(View.VISIBLE);
        menu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                if (rightClickListener != null) {
                    rightClickListener.onRightClick(position, 0);
                }
            }
        });
    }

    public interface OnRightClickListener {
        void onRightClick(int position, int viewType);
    }
}

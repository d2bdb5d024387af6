/*
 * A RelativeLayout that arranges menu items evenly around a circle, with a clickable center
 * button. The constructor with attributes inflates the circle view. setMenuItemIconsAndTexts sets
 * the item count and rebuilds the item views. onMeasure records the first item's size, its icon
 * radius and the circle radius, and onLayout uses them to place each item at an equal angle,
 * starting from the top. Icon taps report the item index to OnMenuItemClickListener, the center
 * button reports onCenterClick, and setMenuMark updates an item's badge.
 */
package com.selleto.lib.circlemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 转盘菜单控件
 * 功能：
 * 1、动态设置菜单项（包括图标/文字/徽标）
 * 2、支持点击事件
 */
public class CircleMenuView extends RelativeLayout
{
    /**
     * Zero until setMenuItemIconsAndTexts runs, so the setMenuItems call in the constructor adds
     * no items.
     */
    private int mMenuItemCount;

    private List<View> menuItems = new ArrayList<>();
    /**
     * Measured size of the first item, used for every item's box and for the circle's margins.
     */
    private int menuWith;
    private int menuHeight;
    private float menuAngle;
    private int menuIconRadius;
    private int[] mItemImgs;
    private String[] mItemTexts;

    private int circleRadius;
    private View circleView;

    public CircleMenuView(Context context)
    {
        super(context, null, 0);
    }

    /**
     * Only this constructor adds the circle and item views; the one-argument constructor leaves
     * the layout empty.
     */
    public CircleMenuView(Context context, AttributeSet attrs)
    {
        super(context, attrs, 0);
        addCircle();
        setMenuItems();
    }

    private void addCircle()
    {
        circleView = View.inflate(getContext(), R.layout.circle_menu, null);
        addView(circleView);
        View btnCenter = circleView.findViewById(R.id.id_circle_menu_center_btn);
        btnCenter.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (onMenuItemClickListener != null)
                    onMenuItemClickListener.onCenterClick();
            }
        });
    }

    /**
     * The circle view gets margins of half an item's size, so its center sits at (menuWith/2 + r,
     * menuHeight/2 + r), and the item boxes placed below are centered horizontally on points of
     * that circle.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        if (circleView != null)
        {
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) circleView.getLayoutParams();
            if (layoutParams == null)
                layoutParams = new LayoutParams(circleRadius * 2, circleRadius * 2);
            layoutParams.width = circleRadius * 2;
            layoutParams.height = circleRadius * 2;
            layoutParams.setMargins(menuWith / 2, menuHeight / 2, menuWith / 2, menuHeight);
            circleView.setLayoutParams(layoutParams);
        }
        // 尚未设置菜单项时不计算角度，避免除以零
        menuAngle = menuItems.isEmpty() ? 0 : 360 / menuItems.size();

        // Starting at 180° puts the first item at the top. With r = 100, 180° gives (100, 0), and
        // with 6 items the next, 240°, gives about (186, 50), so items proceed clockwise.
        float angle = 180;
        for (int i = 0; i < getChildCount(); i++)
        {
            // A child with this id is skipped and keeps the position super.onLayout gave it.
            if (getChildAt(i).getId() == R.id.id_circle_menu_center)
                continue;

            int left = (int) (circleRadius + circleRadius * Math.sin(-Math.toRadians(angle)));
            int top = (int) (circleRadius + circleRadius * Math.cos(-Math.toRadians(angle)));

            // Simplifies to menuHeight/2 − menuIconRadius; with height 80 and icon radius 30 the
            // item moves down 10 px, so the circle point lands one icon radius below the item's
            // top.
            int offset = menuIconRadius - (menuIconRadius * 2 - menuHeight / 2);
            getChildAt(i).layout(left, top + offset, left + menuWith, top + menuHeight + offset);
            angle += menuAngle;
        }
    }

    /**
     * 设置菜单的图标和文字
     */
    public void setMenuItemIconsAndTexts(int[] resIds, String[] texts)
    {
        mItemImgs = resIds;
        mItemTexts = texts;

        if (resIds == null && texts == null)
            throw new IllegalArgumentException("菜单项文本和图片至少设置其一");

        // 初始化mMenuItemCount
        mMenuItemCount = resIds == null ? texts.length : resIds.length;

        if (resIds != null && texts != null)
            mMenuItemCount = Math.min(resIds.length, texts.length);

        setMenuItems();
    }

    /**
     * 设置菜单项的徽标
     */
    public void setMenuMark(int position, int num)
    {
        if (position >= menuItems.size())
            return;

        TextView tvMark = menuItems.get(position).findViewById(R.id.id_circle_menu_item_mark);
        if (num == 0)
        {
            tvMark.setText(num + "");
            tvMark.setVisibility(View.GONE);
        } else
        {
            tvMark.setVisibility(View.VISIBLE);
            if (num > 99)
                tvMark.setText("99+");
            else
                tvMark.setText(num + "");
        }
    }

    /**
     * 添加菜单项
     */
    private void setMenuItems()
    {
        // 移除上一次添加的菜单项
        for (View item : menuItems)
            removeView(item);
        menuItems.clear();

        // 将菜单项的图标和文本添加到容器中
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        for (int i = 0; i < mMenuItemCount; i++)
        {
            // A final copy of i, which the anonymous listener captures as the reported position.
            final int itemIndex = i;

            View menu = mInflater.inflate(R.layout.menu_item, null);
            ImageView menuIv = menu.findViewById(R.id.id_circle_menu_item_image);
            TextView menuTv = menu.findViewById(R.id.id_circle_menu_item_title);
            TextView menuMark = menu.findViewById(R.id.id_circle_menu_item_mark);

            if (menuIv != null && mItemImgs != null)
            {
                menuIv.setImageResource(mItemImgs[i]);
                menuIv.setVisibility(View.VISIBLE);
                menuIv.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (onMenuItemClickListener != null)
                            onMenuItemClickListener.onMenuItemClick(v, itemIndex);
                    }
                });
            }

            if (menuTv != null && mItemTexts != null)
            {
                menuTv.setVisibility(View.VISIBLE);
                menuTv.setText(mItemTexts[i]);
            }

            if (menuMark != null)
            {
                menuMark.setVisibility(View.GONE);
            }

            addView(menu);
            menuItems.add(menu);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (menuItems.size() > 0)
        {
            menuWith = menuItems.get(0).getMeasuredWidth();
            menuHeight = menuItems.get(0).getMeasuredHeight();
            menuIconRadius = menuItems.get(0).findViewById(R.id.id_circle_menu_item_image).getMeasuredWidth() / 2;
        }

        if (circleView != null)
            circleRadius = circleView.getMeasuredWidth() / 2;
    }

    private OnMenuItemClickListener onMenuItemClickListener;

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener)
    {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    public interface OnMenuItemClickListener
    {
        void onMenuItemClick(View view, int position);

        void onCenterClick();
    }
}

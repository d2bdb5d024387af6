/*
 * An AlertDialog that shows a CircleMenuView with six fixed icon and title pairs, using the same
 * jl_dialog layout. The listener is stored and passed to the view in onCreate, so it must be set
 * before the first show. setMenuMark is ignored until the view exists.
 */
package com.selleto.lib.circlemenu;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

/**
 * 转盘菜单 对话框
 * <p>
 * 功能：
 * 1、动态设置菜单项（包括图标/文字/徽标）
 * 2、支持点击事件
 */
public class JlCircleMenuDialog extends AlertDialog {
    private CircleMenuView circleMenuView;
    private CircleMenuView.OnMenuItemClickListener onMenuItemClickListener;


    /**
     * Matched to titles by index; both have six entries, so six items are shown.
     */
    private int[] icons = {
            R.drawable.icon_do_chat_selector,
            R.drawable.icon_do_assign_selector,
            R.drawable.icon_do_into_selector,
            R.drawable.icon_do_into_selector,
            R.drawable.icon_do_check_selector,
            R.drawable.icon_do_delivery_selector
    };
    private String[] titles = {"工地沟通", "指派工人", "质量问题", "去业主家", "工地巡检", "材料配送"};

    public JlCircleMenuDialog(Context context) {
        super(context, R.style.cmLib_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jl_dialog);
        circleMenuView = (CircleMenuView) findViewById(R.id.CircleMenuView);
        circleMenuView.setMenuItemIconsAndTexts(icons, titles);
        circleMenuView.setOnMenuItemClickListener(onMenuItemClickListener);
    }

    public void setOnMenuItemClickListener(CircleMenuView.OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    public void setMenuMark(int position, int num) {
        if (circleMenuView == null)
            return;

        circleMenuView.setMenuMark(position, num);
    }
}

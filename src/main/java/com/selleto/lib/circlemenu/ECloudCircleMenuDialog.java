/*
 * An AlertDialog that shows a CircleMenuView with seven fixed icon and title pairs. The click
 * listener is kept in a field and passed to the view in onCreate, so it must be set before the
 * dialog is first shown. setMenuMark does nothing until onCreate has created the view.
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
public class ECloudCircleMenuDialog extends AlertDialog {
    private CircleMenuView circleMenuView;
    private CircleMenuView.OnMenuItemClickListener onMenuItemClickListener;


    /**
     * Matched to titles by index; both arrays have seven entries, so all seven items are shown.
     */
    private int[] icons = {
            R.drawable.icon_do_chat_selector,
            R.drawable.icon_do_assign_selector,
            R.drawable.icon_do_assess_selector,
            R.drawable.icon_do_change_selector,
            R.drawable.icon_do_into_selector,
            R.drawable.icon_do_delivery_selector,
            R.drawable.icon_do_edit_selector,
    };
    private String[] titles = {"工地沟通", "指派工人", "客户评价", "质量问题", "进业主家", "工地巡检", "编辑工地"};

    public ECloudCircleMenuDialog(Context context) {
        super(context, R.style.cmLib_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jl_dialog);
        circleMenuView = (CircleMenuView) findViewById(R.id.CircleMenuView);
        if (circleMenuView == null) {
            circleMenuView = (CircleMenuView) findViewById(R.id.CircleMenuView);
        }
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

/*
 * Base for chat rows on the left side: the constructor inflates communicate_row_base_left, puts
 * the subclass view from getContentView into its lly_content container, and adds that frame to
 * this row. getContentView is called from the constructor, so a subclass's override runs before
 * the subclass's own fields are initialized.
 */
package com.selleto.communicate.group.view;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.selleto.communicate.R;

public abstract class BaseLeftRow extends LinearLayout {

    public BaseLeftRow(Context context) {
        super(context);
        //定就一个整体ListView的Item的LayoutParams
        AbsListView.LayoutParams listItemParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        // The row is a list item, so it needs AbsListView layout params that fill the width and
        // wrap the height.
        setLayoutParams(listItemParams);//设置根布局参数

        LinearLayout baseLeftView =
                (LinearLayout) inflate(getContext(), R.layout.communicate_row_base_left, null);
        LinearLayout.LayoutParams baseLeftParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        baseLeftView.setLayoutParams(baseLeftParams);

        //找到内容容器加载内容
        LinearLayout lly_content = (LinearLayout) baseLeftView.findViewById(R.id.lly_content);

        lly_content.addView(getContentView());
        //把base内容显示上去
        addView(baseLeftView);

    }

    protected abstract View getContentView();
}

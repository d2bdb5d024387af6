/*
 * Declares a layout id and three setup hooks; BaseWhiteActivity calls them once, in declared
 * order.
 */
package com.selleto.lib.common.component;

import android.support.annotation.LayoutRes;

public interface UIConvention {
    /**
     * 获取 布局文件id
     */
    @LayoutRes
    int getLayoutResId();

    /**
     * 初始化变量
     */
    void initVariable();

    /**
     * 初始化控件
     */
    void initView();

    /**
     * 加载数据
     */
    void initData();
}

package com.selleto.lib.common.mvp.frame;

/**
 * MvpModel 父类
 */
public class MvpModel {

    /**
     * 可用作执行耗时操作
     */
    public void execute(){

    }

}

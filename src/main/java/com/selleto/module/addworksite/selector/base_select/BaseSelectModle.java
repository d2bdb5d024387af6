/*
 * Model for the selector presenter; it adds nothing to MvpModel.
 */
package com.selleto.module.addworksite.selector.base_select;

import com.selleto.lib.common.mvp.frame.MvpModel;

public class BaseSelectModle extends MvpModel{
    public BaseSelectModle(){
        super();
    }
}

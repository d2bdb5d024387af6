package com.selleto.module.aftersalelibrary.shoot;

import com.selleto.lib.common.component.BaseActivity;

/**
 * 售后拍摄界面
 */
public abstract class OldAFShootActivity extends BaseActivity implements AFShootContract.View{

}

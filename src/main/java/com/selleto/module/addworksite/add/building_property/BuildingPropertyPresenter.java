/*
 * Empty presenter that only fills the generic types BaseActivityOld needs for the property list
 * screen.
 */
package com.selleto.module.addworksite.add.building_property;

import com.selleto.lib.common.mvp.base.BaseView;
import com.selleto.lib.common.mvp.frame.MvpModel;
import com.selleto.lib.common.mvp.frame.MvpPresenter;

public class BuildingPropertyPresenter extends MvpPresenter<MvpModel, BaseView>{
}

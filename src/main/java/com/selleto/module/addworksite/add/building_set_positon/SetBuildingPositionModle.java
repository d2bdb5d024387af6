/*
 * Empty model that fills the model type of SetBuildingPositionPresenter.
 */
package com.selleto.module.addworksite.add.building_set_positon;

import com.selleto.lib.common.mvp.frame.MvpModel;

public class SetBuildingPositionModle extends MvpModel {
}

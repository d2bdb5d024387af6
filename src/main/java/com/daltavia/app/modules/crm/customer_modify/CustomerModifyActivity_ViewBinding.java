/*
 * Binds CustomerModifyActivity's view fields: the constructor looks up each field's view by id
 * under a root view and stores it in the activity, and unbind sets those fields back to null. The
 * one-argument constructor uses the activity window's decor view as that root. Each field the
 * activity marks with @BindView is assigned here and cleared in unbind.
 */
package com.daltavia.app.modules.crm.customer_modify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltavia.app.R;

public class CustomerModifyActivity_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can reach the activity; it is null after unbind, which marks the binding
   * as cleared.
   */
  private CustomerModifyActivity target;

  @UiThread
  public CustomerModifyActivity_ViewBinding(CustomerModifyActivity target) {
    // The decor view is the root of the window, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerModifyActivity_ViewBinding(CustomerModifyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or if the view found is not
    // of the given class; the quoted field description is used in that error.
    target.tvQdry = Utils.findRequiredViewAsType(source, R.id.tv_qdry, "field 'tvQdry'", TextView.class);
    target.tvQdryChoice = Utils.findRequiredViewAsType(source, R.id.tv_qdry_choice, "field 'tvQdryChoice'", TextView.class);
    target.tvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tvWx'", EditText.class);
    // documentaryStrategy_rl is looked up as a RelativeLayout, so the element with that id in the
    // layout must be one.
    target.documentaryStrategy_rl = Utils.findRequiredViewAsType(source, R.id.documentaryStrategy_rl, "field 'documentaryStrategy_rl'", RelativeLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.tel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'tel'", EditText.class);
    target.qq = Utils.findRequiredViewAsType(source, R.id.qq, "field 'qq'", EditText.class);
    target.village = Utils.findRequiredViewAsType(source, R.id.village, "field 'village'", EditText.class);
    target.houseAddr = Utils.findRequiredViewAsType(source, R.id.houseAddr, "field 'houseAddr'", EditText.class);
    target.houseType = Utils.findRequiredViewAsType(source, R.id.houseType, "field 'houseType'", TextView.class);
    target.chooseHouseType = Utils.findRequiredViewAsType(source, R.id.chooseHouseType, "field 'chooseHouseType'", TextView.class);
    target.houseAcreage = Utils.findRequiredViewAsType(source, R.id.houseAcreage, "field 'houseAcreage'", EditText.class);
    target.houseStyle = Utils.findRequiredViewAsType(source, R.id.houseStyle, "field 'houseStyle'", TextView.class);
    target.chooseHouseStyle = Utils.findRequiredViewAsType(source, R.id.chooseHouseStyle, "field 'chooseHouseStyle'", TextView.class);
    target.renovationStyle = Utils.findRequiredViewAsType(source, R.id.renovationStyle, "field 'renovationStyle'", TextView.class);
    target.chooseRenovationStyle = Utils.findRequiredViewAsType(source, R.id.chooseRenovationStyle, "field 'chooseRenovationStyle'", TextView.class);
    target.renovationBudget = Utils.findRequiredViewAsType(source, R.id.renovationBudget, "field 'renovationBudget'", EditText.class);
    target.renovationDate = Utils.findRequiredViewAsType(source, R.id.renovationDate, "field 'renovationDate'", TextView.class);
    target.documentaryStrategy = Utils.findRequiredViewAsType(source, R.id.documentaryStrategy, "field 'documentaryStrategy'", TextView.class);
    target.chooseDocumentaryStrategy = Utils.findRequiredViewAsType(source, R.id.chooseDocumentaryStrategy, "field 'chooseDocumentaryStrategy'", TextView.class);
  }

  /**
   * A second call throws IllegalStateException because target was already nulled by the first
   * call.
   */
  @Override
  @CallSuper
  public void unbind() {
    CustomerModifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind fails at the check above.
    this.target = null;

    target.tvQdry = null;
    target.tvQdryChoice = null;
    target.tvWx = null;
    target.documentaryStrategy_rl = null;
    target.name = null;
    target.tel = null;
    target.qq = null;
    target.village = null;
    target.houseAddr = null;
    target.houseType = null;
    target.chooseHouseType = null;
    target.houseAcreage = null;
    target.houseStyle = null;
    target.chooseHouseStyle = null;
    target.renovationStyle = null;
    target.chooseRenovationStyle = null;
    target.renovationBudget = null;
    target.renovationDate = null;
    target.documentaryStrategy = null;
    target.chooseDocumentaryStrategy = null;
  }
}

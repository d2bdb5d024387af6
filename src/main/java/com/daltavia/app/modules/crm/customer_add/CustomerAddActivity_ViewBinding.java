/*
 * Binds the activity's view fields by resource id and later clears them. The one-argument
 * constructor searches the window's decor view, and the two-argument form searches any given root
 * view. Each lookup through Utils.findRequiredViewAsType throws if the id is missing or the view
 * has another type, and the error message names the field, so layout ids and field types must
 * agree. unbind nulls every field and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.daltavia.app.modules.crm.customer_add;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltavia.app.R;

public class CustomerAddActivity_ViewBinding implements Unbinder {
  /**
   * Set while the bindings are live; null marks them as cleared.
   */
  private CustomerAddActivity target;

  @UiThread
  public CustomerAddActivity_ViewBinding(CustomerAddActivity target) {
    // Uses the decor view as the root, so the lookups cover the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerAddActivity_ViewBinding(CustomerAddActivity target, View source) {
    this.target = target;

    // The quoted name in each call is the activity field being set, so a failure points straight
    // at the field to check.
    target.tvQdry = Utils.findRequiredViewAsType(source, R.id.tv_qdry, "field 'tvQdry'", TextView.class);
    target.tvQdryChoice = Utils.findRequiredViewAsType(source, R.id.tv_qdry_choice, "field 'tvQdryChoice'", TextView.class);
    target.tvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tvWx'", EditText.class);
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

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields be cleared after the shared reference is dropped.
    CustomerAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call reaches the guard above and throws.
    this.target = null;

    // Nulling each field lets the activity drop its view references after unbind.
    target.tvQdry = null;
    target.tvQdryChoice = null;
    target.tvWx = null;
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

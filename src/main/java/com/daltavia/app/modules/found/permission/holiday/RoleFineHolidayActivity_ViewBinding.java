/*
 * Finds the activity's ListView by id and assigns it to the activity's field, and nulls that field
 * again on unbind.
 */
package com.daltavia.app.modules.found.permission.holiday;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltavia.app.R;

public class RoleFineHolidayActivity_ViewBinding implements Unbinder {
  private RoleFineHolidayActivity target;

  @UiThread
  public RoleFineHolidayActivity_ViewBinding(RoleFineHolidayActivity target) {
    // Uses the window's decor view as the root searched for the ListView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoleFineHolidayActivity_ViewBinding(RoleFineHolidayActivity target, View source) {
    this.target = target;

    target.lv_permission_holiday = Utils.findRequiredViewAsType(source, R.id.lv_permission_holiday, "field 'lv_permission_holiday'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoleFineHolidayActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_permission_holiday = null;
  }
}

/*
 * Fills CarefulActivity's four layout fields by id and sets them back to null in unbind. When no
 * root is given, it searches the activity's decor view. Because the first unbind clears the
 * target, a second call throws.
 */
package com.daltavia.app.modules.careful;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.daltavia.app.R;

public class CarefulActivity_ViewBinding implements Unbinder {
  private CarefulActivity target;

  @UiThread
  public CarefulActivity_ViewBinding(CarefulActivity target) {
    // The decor view is the root of the whole window, so it can reach every id in the activity's
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarefulActivity_ViewBinding(CarefulActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the message
    // names the field.
    target.activity_standard_person = Utils.findRequiredViewAsType(source, R.id.activity_standard_person, "field 'activity_standard_person'", LinearLayout.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", PullableListView.class);
    target.prlContent = Utils.findRequiredViewAsType(source, R.id.prl_content, "field 'prlContent'", PullableRelativeLayout.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarefulActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before nulling the fields makes any later unbind fail at once.
    this.target = null;

    target.activity_standard_person = null;
    target.lvList = null;
    target.prlContent = null;
    target.refreshView = null;
  }
}

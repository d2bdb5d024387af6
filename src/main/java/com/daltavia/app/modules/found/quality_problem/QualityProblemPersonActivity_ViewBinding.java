/*
 * Attaches four views from the quality-person layout to the activity's fields and detaches them
 * again. Each lookup throws if its id is missing or the view has another type, so the constructor
 * fails at once on a layout mismatch. unbind may run only once per binding.
 */
package com.daltavia.app.modules.found.quality_problem;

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

public class QualityProblemPersonActivity_ViewBinding implements Unbinder {
  private QualityProblemPersonActivity target;

  @UiThread
  public QualityProblemPersonActivity_ViewBinding(QualityProblemPersonActivity target) {
    // Looks views up under the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QualityProblemPersonActivity_ViewBinding(QualityProblemPersonActivity target, View source) {
    this.target = target;

    target.activity_quality_person = Utils.findRequiredViewAsType(source, R.id.activity_quality_person, "field 'activity_quality_person'", LinearLayout.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", PullableListView.class);
    target.prlContent = Utils.findRequiredViewAsType(source, R.id.prl_content, "field 'prlContent'", PullableRelativeLayout.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QualityProblemPersonActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw here rather than touch the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once it is torn down.
    target.activity_quality_person = null;
    target.lvList = null;
    target.prlContent = null;
    target.refreshView = null;
  }
}

/*
 * Binds the activity's list, load message, pull layouts and submit button from a root view, and
 * clears them on unbind. The one-argument constructor uses the window's decor view as that root,
 * so the content view must already be set.
 */
package com.daltavia.app.modules.found.documentary.monthlystatistics.personselect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.daltavia.app.R;

public class PersonSelectActivity_ViewBinding implements Unbinder {
  private PersonSelectActivity target;

  @UiThread
  public PersonSelectActivity_ViewBinding(PersonSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonSelectActivity_ViewBinding(PersonSelectActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes the binding throw,
    // naming the field in the message.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", PullableListView.class);
    target.tvLoadMsg = Utils.findRequiredViewAsType(source, R.id.tv_load_msg, "field 'tvLoadMsg'", TextView.class);
    target.prlContent = Utils.findRequiredViewAsType(source, R.id.prl_content, "field 'prlContent'", PullableRelativeLayout.class);
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonSelectActivity target = this.target;
    // Clearing twice is refused; the target reference is dropped before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.tvLoadMsg = null;
    target.prlContent = null;
    target.pullToRefreshLayout = null;
    target.tv_submit = null;
  }
}

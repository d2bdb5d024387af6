/*
 * Binds StatisticsWebActivity's ll_parent field by finding the view with that id inside a source
 * view, and sets it back to null on unbind. The one-argument constructor uses the activity
 * window's decor view as the source.
 */
package com.daltavia.app.modules.crm.tongji;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltavia.app.R;

public class StatisticsWebActivity_ViewBinding implements Unbinder {
    private StatisticsWebActivity target;

    @UiThread
    public StatisticsWebActivity_ViewBinding(StatisticsWebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StatisticsWebActivity_ViewBinding(StatisticsWebActivity target, View source) {
        this.target = target;

        // If the id is missing or the view is not a LinearLayout, the lookup fails with an error
        // that names the field.
        target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StatisticsWebActivity target = this.target;
        // target is cleared on the first unbind, so a second call throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_parent = null;
    }
}

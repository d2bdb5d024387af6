/*
 * Binds and releases the activity's text view. The constructor finds the view by id under the
 * given root and assigns it to the activity's field. unbind clears that field and the stored
 * activity reference.
 */
package com.daltavia.app.modules.found.worksite_data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltavia.app.R;

public class WorkDateQuestionActivity_ViewBinding implements Unbinder {
    private WorkDateQuestionActivity target;

    @UiThread
    public WorkDateQuestionActivity_ViewBinding(WorkDateQuestionActivity target) {
        // The window's decor view is the search root, so the content view must already be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorkDateQuestionActivity_ViewBinding(WorkDateQuestionActivity target, View source) {
        this.target = target;

        target.textview = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textview'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkDateQuestionActivity target = this.target;
        // A second unbind call throws, because the first one nulls the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textview = null;
    }
}

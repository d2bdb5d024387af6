/*
 * Binds SelectContactsActivity's ly_content field by finding the view with that id inside a source
 * view, and sets it back to null on unbind. The one-argument constructor uses the activity
 * window's decor view as the source.
 */
package com.daltavia.app.modules.ec_im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltavia.app.R;

public class SelectContactsActivity_ViewBinding implements Unbinder {
    private SelectContactsActivity target;

    @UiThread
    public SelectContactsActivity_ViewBinding(SelectContactsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectContactsActivity_ViewBinding(SelectContactsActivity target, View source) {
        this.target = target;

        // If the id is missing or the view is not a LinearLayout, the lookup fails with an error
        // that names the field.
        target.ly_content = Utils.findRequiredViewAsType(source, R.id.ly_content, "field 'ly_content'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectContactsActivity target = this.target;
        // target is cleared on the first unbind, so a second call throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ly_content = null;
    }
}

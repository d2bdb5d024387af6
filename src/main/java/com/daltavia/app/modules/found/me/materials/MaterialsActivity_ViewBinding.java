/*
 * Finds the four views MaterialsActivity keeps in fields, assigns them, and clears them again on
 * unbind. unbind may run only once.
 */
package com.daltavia.app.modules.found.me.materials;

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

public class MaterialsActivity_ViewBinding implements Unbinder {
    private MaterialsActivity target;

    @UiThread
    public MaterialsActivity_ViewBinding(MaterialsActivity target) {
        // Searches under the window's decor view, so the activity's content must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MaterialsActivity_ViewBinding(MaterialsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent under source or the view has a different class,
        // and the error names the quoted field. A layout mismatch therefore fails here.
        target.activity_standard_person = Utils.findRequiredViewAsType(source, R.id.activity_standard_person, "field 'activity_standard_person'", LinearLayout.class);
        target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", PullableListView.class);
        target.prlContent = Utils.findRequiredViewAsType(source, R.id.prl_content, "field 'prlContent'", PullableRelativeLayout.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the fields be cleared after this.target is nulled. A second call
        // then finds null and throws.
        MaterialsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.activity_standard_person = null;
        target.lvList = null;
        target.prlContent = null;
        target.refreshView = null;
    }
}

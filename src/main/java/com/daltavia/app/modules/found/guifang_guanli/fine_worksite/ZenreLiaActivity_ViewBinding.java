/*
 * Connects ZenreLiaActivity's three annotated view fields to their views by id, and clears them
 * again on unbind. The one-argument constructor looks the views up in the activity's window decor
 * view, and the two-argument one searches the given source view. A missing id or a view of the
 * wrong type fails during binding.
 */
package com.daltavia.app.modules.found.guifang_guanli.fine_worksite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.daltavia.app.R;

public class ZenreLiaActivity_ViewBinding implements Unbinder {
    private ZenreLiaActivity target;

    @UiThread
    public ZenreLiaActivity_ViewBinding(ZenreLiaActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZenreLiaActivity_ViewBinding(ZenreLiaActivity target, View source) {
        this.target = target;

        target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", PullableListView.class);
        target.prlContent = Utils.findRequiredViewAsType(source, R.id.prl_content, "field 'prlContent'", PullableRelativeLayout.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZenreLiaActivity target = this.target;
        // A second unbind throws, because target is set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.lvList = null;
        target.prlContent = null;
        target.refreshView = null;
    }
}

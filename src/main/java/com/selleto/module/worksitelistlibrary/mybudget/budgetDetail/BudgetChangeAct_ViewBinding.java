/*
 * Binds BudgetChangeAct's single RecyclerView field by id, from the window's decor view or a given
 * view, and nulls it on unbind; the target is held only between the two.
 */
package com.selleto.module.worksitelistlibrary.mybudget.budgetDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selleto.module.worksitelistlibrary.R;

public class BudgetChangeAct_ViewBinding implements Unbinder {
    private BudgetChangeAct target;

    @UiThread
    public BudgetChangeAct_ViewBinding(BudgetChangeAct target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BudgetChangeAct_ViewBinding(BudgetChangeAct target, View source) {
        this.target = target;

        // Throws at bind time if recycler_view is missing or is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BudgetChangeAct target = this.target;
        // Unbinding twice throws, since target is set to null before the field is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}

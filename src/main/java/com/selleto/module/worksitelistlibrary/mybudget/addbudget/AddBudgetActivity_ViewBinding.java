/*
 * Binds thirteen views of AddBudgetActivity's layout into the activity's fields by id and clears
 * them again in unbind, implementing ButterKnife's Unbinder. Construct it only after the layout is
 * set, and unbind each binding at most once.
 */
package com.selleto.module.worksitelistlibrary.mybudget.addbudget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selleto.module.worksitelistlibrary.R;

public class AddBudgetActivity_ViewBinding implements Unbinder {
    private AddBudgetActivity target;

    /**
     * UiThread marks that binding must run on the main thread.
     */
    @UiThread
    public AddBudgetActivity_ViewBinding(AddBudgetActivity target) {
        // Looks the ids up in the window's decor view, so the activity's content view must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddBudgetActivity_ViewBinding(AddBudgetActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or its view has another type; the
        // quoted string names the field in that error.
        target.tvProduct = Utils.findRequiredViewAsType(source, R.id.tv_product, "field 'tvProduct'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.lyProduct = Utils.findRequiredViewAsType(source, R.id.ly_product, "field 'lyProduct'", LinearLayout.class);
        target.edProduct = Utils.findRequiredViewAsType(source, R.id.ed_product, "field 'edProduct'", EditText.class);
        target.tvChoiceType = Utils.findRequiredViewAsType(source, R.id.tv_choice_type, "field 'tvChoiceType'", TextView.class);
        target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView_2, "field 'imageView2'", ImageView.class);
        target.lyChoiceType = Utils.findRequiredViewAsType(source, R.id.ly_choice_type, "field 'lyChoiceType'", LinearLayout.class);
        target.tvChoiceModel = Utils.findRequiredViewAsType(source, R.id.tv_choice_model, "field 'tvChoiceModel'", TextView.class);
        target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView_3, "field 'imageView3'", ImageView.class);
        target.lyChocieModel = Utils.findRequiredViewAsType(source, R.id.ly_chocie_model, "field 'lyChocieModel'", LinearLayout.class);
        target.edArea = Utils.findRequiredViewAsType(source, R.id.ed_area, "field 'edArea'", EditText.class);
        target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
        target.edUserName = Utils.findRequiredViewAsType(source, R.id.ed_username, "field 'edUserName'", EditText.class);
    }

    /**
     * CallSuper requires an overriding subclass to call this method, so these fields are still
     * cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        AddBudgetActivity target = this.target;
        // A second unbind throws, because target is cleared before the fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to the views; a later access to any
        // of them finds null.
        target.tvProduct = null;
        target.imageView = null;
        target.lyProduct = null;
        target.edProduct = null;
        target.tvChoiceType = null;
        target.imageView2 = null;
        target.lyChoiceType = null;
        target.tvChoiceModel = null;
        target.imageView3 = null;
        target.lyChocieModel = null;
        target.edArea = null;
        target.edPhone = null;
        target.edUserName = null;
    }
}

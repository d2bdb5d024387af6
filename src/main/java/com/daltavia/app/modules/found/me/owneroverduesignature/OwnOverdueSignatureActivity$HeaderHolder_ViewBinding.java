/*
 * Connects the views of the header layout to the annotated fields of an
 * OwnOverdueSignatureActivity.HeaderHolder and routes their clicks to its changeYear and onClick
 * methods. ButterKnife.bind in HeaderHolder's constructor creates this binding. The constructor
 * looks up each field's view in source and fails at the first absent or mistyped one. It also sets
 * a debounced click listener on the fifteen clickable views and keeps each of those views in a
 * private field. unbind undoes both steps once: it clears the holder's fields, then detaches and
 * forgets every listener, and a second call throws.
 */
package com.daltavia.app.modules.found.me.owneroverduesignature;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltavia.app.R;

public class OwnOverdueSignatureActivity$HeaderHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null and then treats null as already unbound, so
   * this field serves as both the binding target and a single-use flag.
   */
  private OwnOverdueSignatureActivity.HeaderHolder target;

  /**
   * These fifteen fields each hold one clickable view found in the constructor. They are kept
   * apart from the holder's fields because unbind nulls those first and still needs the views to
   * detach their listeners.
   */
  private View view2131297500;

  private View view2131297518;

  private View view2131298636;

  private View view2131298593;

  private View view2131298598;

  private View view2131298600;

  private View view2131298601;

  private View view2131298602;

  private View view2131298604;

  private View view2131298605;

  private View view2131298606;

  private View view2131298607;

  private View view2131298594;

  private View view2131298596;

  private View view2131298597;

  /**
   * Must run on the UI thread. A missing or mistyped view throws at the first failing lookup, and
   * every field after it in this body is then left unset.
   */
  @UiThread
  public OwnOverdueSignatureActivity$HeaderHolder_ViewBinding(
      final OwnOverdueSignatureActivity.HeaderHolder target, View source) {
    // Stored so unbind can reach the holder. The listeners below capture the final parameter
    // instead, so clearing this field alone would not release them.
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent from source. The
    // quoted text only names the field in that error message.
    target.rl_set_date = Utils.findRequiredViewAsType(source, R.id.rl_set_date, "field 'rl_set_date'", RelativeLayout.class);
    target.ll_month = Utils.findRequiredViewAsType(source, R.id.ll_month, "field 'll_month'", LinearLayout.class);
    target.tv_set_date = Utils.findRequiredViewAsType(source, R.id.tv_set_date, "field 'tv_set_date'", TextView.class);
    // The view is looked up as a plain View first, so the same reference can be cast into the
    // field and also kept for unbind. The description names the method because the click handler
    // depends on this view.
    view = Utils.findRequiredView(source, R.id.ll_last, "field 'll_last' and method 'changeYear'");
    target.ll_last = Utils.castView(view, R.id.ll_last, "field 'll_last'", LinearLayout.class);
    view2131297500 = view;
    // DebouncingOnClickListener collapses rapid repeated clicks, so a burst of taps reaches
    // doClick fewer times than the view was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // For ll_last, changeYear lowers the year label by one and reloads the first page for the
        // selected month.
        target.changeYear(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_next, "field 'll_next' and method 'changeYear'");
    target.ll_next = Utils.castView(view, R.id.ll_next, "field 'll_next'", LinearLayout.class);
    view2131297518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeYear(p0);
      }
    });
    target.tv_year = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tv_year'", TextView.class);
    // tv_all and the twelve month views share two handlers. That is why the description names all
    // three bindings in the error text.
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll', method 'changeYear', and method 'onClick'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    view2131298636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // changeYear runs first, but for these ids it falls to its default branch and does
        // nothing. onClick alone moves the selection and reloads data.
        target.changeYear(p0);
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_1, "field 'tv1', method 'changeYear', and method 'onClick'");
    target.tv1 = Utils.castView(view, R.id.tv_1, "field 'tv1'", TextView.class);
    view2131298593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeYear(p0);
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2, "field 'tv2', method 'changeYear', and method 'onClick'");
    target.tv2 = Utils.castView(view, R.id.tv_2, "field 'tv2'", TextView.class);
    view2131298598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeYear(p0);
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_3, "field 'tv3', method 'changeYear', and method 'onClick'");
    target.tv3 = Utils.castView(view, R.id.tv_3, "field 'tv3'", TextView.class);
    view2131298600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeYear(p0);
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_4, "field 'tv4', method 'changeYear', and method 'onClick'");
    target.tv4 = Utils.castView(view, R.id.tv_4, "field 'tv4'", TextView.class);
    view2131298601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeYear(p0);
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5, "field 'tv5', method 'changeYear', and method 'onClick'");
    target.tv5 = Utils.castView(view, R.id.tv_5, "field 'tv5'", TextView.class);
    view2131298602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeYear(p0);
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_6, "field 'tv6', method 'changeYear', and method 'onClick'");
    target.tv6 = Utils.castView(view, R.id.tv_6, "field 'tv6'", TextView.class);
    view2131298604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeYear(p0);
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_7, "field 'tv7', method 'changeYear', and method 'onClick'");
    target.tv7 = Utils.castView(view, R.id.tv_7, "field 'tv7'", TextView.class);
    view2131298605 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeYear(p0);
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_8, "field 'tv8', method 'changeYear', and method 'onClick'");
    target.tv8 = Utils.castView(view, R.id.tv_8, "field 'tv8'", TextView.class);
    view2131298606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeYear(p0);
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_9, "field 'tv9', method 'changeYear', and method 'onClick'");
    target.tv9 = Utils.castView(view, R.id.tv_9, "field 'tv9'", TextView.class);
    view2131298607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeYear(p0);
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_10, "field 'tv10', method 'changeYear', and method 'onClick'");
    target.tv10 = Utils.castView(view, R.id.tv_10, "field 'tv10'", TextView.class);
    view2131298594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeYear(p0);
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_11, "field 'tv11', method 'changeYear', and method 'onClick'");
    target.tv11 = Utils.castView(view, R.id.tv_11, "field 'tv11'", TextView.class);
    view2131298596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeYear(p0);
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_12, "field 'tv12', method 'changeYear', and method 'onClick'");
    target.tv12 = Utils.castView(view, R.id.tv_12, "field 'tv12'", TextView.class);
    view2131298597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeYear(p0);
        target.onClick(p0);
      }
    });
    // The three type views get no listener here. HeaderHolder's constructor attaches plain click
    // listeners to them after binding.
    target.typeAll = Utils.findRequiredViewAsType(source, R.id.typeAll, "field 'typeAll'", TextView.class);
    target.typeStandard = Utils.findRequiredViewAsType(source, R.id.typeStandard, "field 'typeStandard'", TextView.class);
    target.typeNotStandard = Utils.findRequiredViewAsType(source, R.id.typeNotStandard, "field 'typeNotStandard'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnOverdueSignatureActivity.HeaderHolder target = this.target;
    // A second unbind reaches here with target already null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared up front; the rest of the method keeps working on the holder through the local copy
    // while the binding is already marked as spent.
    this.target = null;

    // Releases the holder's references to the header views, so the holder no longer keeps the
    // layout reachable through them.
    target.rl_set_date = null;
    target.ll_month = null;
    target.tv_set_date = null;
    target.ll_last = null;
    target.ll_next = null;
    target.tv_year = null;
    target.tvAll = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
    target.tv7 = null;
    target.tv8 = null;
    target.tv9 = null;
    target.tv10 = null;
    target.tv11 = null;
    target.tv12 = null;
    target.typeAll = null;
    target.typeStandard = null;
    target.typeNotStandard = null;

    // Each listener captured the final target from the constructor, so each view would keep the
    // holder reachable until its listener is replaced with null. The saved view field is then
    // cleared too.
    view2131297500.setOnClickListener(null);
    view2131297500 = null;
    view2131297518.setOnClickListener(null);
    view2131297518 = null;
    view2131298636.setOnClickListener(null);
    view2131298636 = null;
    view2131298593.setOnClickListener(null);
    view2131298593 = null;
    view2131298598.setOnClickListener(null);
    view2131298598 = null;
    view2131298600.setOnClickListener(null);
    view2131298600 = null;
    view2131298601.setOnClickListener(null);
    view2131298601 = null;
    view2131298602.setOnClickListener(null);
    view2131298602 = null;
    view2131298604.setOnClickListener(null);
    view2131298604 = null;
    view2131298605.setOnClickListener(null);
    view2131298605 = null;
    view2131298606.setOnClickListener(null);
    view2131298606 = null;
    view2131298607.setOnClickListener(null);
    view2131298607 = null;
    view2131298594.setOnClickListener(null);
    view2131298594 = null;
    view2131298596.setOnClickListener(null);
    view2131298596 = null;
    view2131298597.setOnClickListener(null);
    view2131298597 = null;
  }
}

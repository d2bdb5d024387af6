/*
 * Connects a MaterialsActivity.HeaderHolder to its inflated header view. The constructor looks up
 * each required view, stores it in the holder's field, and attaches click listeners that forward
 * to the holder's changeYear and onClick methods. Each clicked view is also kept in a private
 * field here so that unbind can detach its listener later. unbind then nulls the holder's fields
 * and the listeners, and it throws if called a second time.
 */
package com.daltavia.app.modules.found.me.materials;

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

public class MaterialsActivity$HeaderHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private MaterialsActivity.HeaderHolder target;

  /**
   * This field and the ones below hold the views that got click listeners. They are kept only so
   * unbind can remove those listeners; the holder's own fields are cleared separately.
   */
  private View llLastView;

  private View llNextView;

  private View tvAllView;

  private View tv1View;

  private View tv2View;

  private View tv3View;

  private View tv4View;

  private View tv5View;

  private View tv6View;

  private View tv7View;

  private View tv8View;

  private View tv9View;

  private View tv10View;

  private View tv11View;

  private View tv12View;

  @UiThread
  public MaterialsActivity$HeaderHolder_ViewBinding(final MaterialsActivity.HeaderHolder target,
      View source) {
    this.target = target;

    // Views without click handling are looked up and cast in one step. A missing id or a wrong
    // view type throws here at bind time instead of leaving a null field for later.
    target.rl_set_date = Utils.findRequiredViewAsType(source, R.id.rl_set_date, "field 'rl_set_date'", RelativeLayout.class);
    target.ll_month = Utils.findRequiredViewAsType(source, R.id.ll_month, "field 'll_month'", LinearLayout.class);
    target.tv_set_date = Utils.findRequiredViewAsType(source, R.id.tv_set_date, "field 'tv_set_date'", TextView.class);
    View view;
    // Clickable views are first found as plain Views, so one reference can be cast into the holder
    // field, stored for unbind and given a listener. The description names both the field and the
    // method, so a failure message shows what needed the view.
    view = Utils.findRequiredView(source, R.id.ll_last, "field 'll_last' and method 'changeYear'");
    target.ll_last = Utils.castView(view, R.id.ll_last, "field 'll_last'", LinearLayout.class);
    llLastView = view;
    // The debouncing listener drops further clicks, on any debouncing listener, until the runnable
    // it posts to the main thread re-enables them, so a rapid double tap steps the year only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // ll_last and ll_next forward only to changeYear, which reads the view id to decide
        // whether the year goes down or up.
        target.changeYear(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_next, "field 'll_next' and method 'changeYear'");
    target.ll_next = Utils.castView(view, R.id.ll_next, "field 'll_next'", LinearLayout.class);
    llNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeYear(p0);
      }
    });
    // tv_year has no click handler, so it is only looked up and cast.
    target.tv_year = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tv_year'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll', method 'changeYear', and method 'onClick'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    tvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // tv_all and the month views are bound to both methods, and changeYear runs first. Its
        // switch handles only ll_last and ll_next, so for these views the real work is done by
        // onClick.
        target.changeYear(p0);
        target.onClick(p0);
      }
    });
    // The same pattern repeats for tv_1 through tv_12. The holder's onClick takes the month from
    // the clicked view's text, not from its id.
    view = Utils.findRequiredView(source, R.id.tv_1, "field 'tv1', method 'changeYear', and method 'onClick'");
    target.tv1 = Utils.castView(view, R.id.tv_1, "field 'tv1'", TextView.class);
    tv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeYear(p0);
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2, "field 'tv2', method 'changeYear', and method 'onClick'");
    target.tv2 = Utils.castView(view, R.id.tv_2, "field 'tv2'", TextView.class);
    tv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeYear(p0);
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_3, "field 'tv3', method 'changeYear', and method 'onClick'");
    target.tv3 = Utils.castView(view, R.id.tv_3, "field 'tv3'", TextView.class);
    tv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeYear(p0);
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_4, "field 'tv4', method 'changeYear', and method 'onClick'");
    target.tv4 = Utils.castView(view, R.id.tv_4, "field 'tv4'", TextView.class);
    tv4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeYear(p0);
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5, "field 'tv5', method 'changeYear', and method 'onClick'");
    target.tv5 = Utils.castView(view, R.id.tv_5, "field 'tv5'", TextView.class);
    tv5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeYear(p0);
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_6, "field 'tv6', method 'changeYear', and method 'onClick'");
    target.tv6 = Utils.castView(view, R.id.tv_6, "field 'tv6'", TextView.class);
    tv6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeYear(p0);
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_7, "field 'tv7', method 'changeYear', and method 'onClick'");
    target.tv7 = Utils.castView(view, R.id.tv_7, "field 'tv7'", TextView.class);
    tv7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeYear(p0);
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_8, "field 'tv8', method 'changeYear', and method 'onClick'");
    target.tv8 = Utils.castView(view, R.id.tv_8, "field 'tv8'", TextView.class);
    tv8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeYear(p0);
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_9, "field 'tv9', method 'changeYear', and method 'onClick'");
    target.tv9 = Utils.castView(view, R.id.tv_9, "field 'tv9'", TextView.class);
    tv9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeYear(p0);
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_10, "field 'tv10', method 'changeYear', and method 'onClick'");
    target.tv10 = Utils.castView(view, R.id.tv_10, "field 'tv10'", TextView.class);
    tv10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeYear(p0);
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_11, "field 'tv11', method 'changeYear', and method 'onClick'");
    target.tv11 = Utils.castView(view, R.id.tv_11, "field 'tv11'", TextView.class);
    tv11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeYear(p0);
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_12, "field 'tv12', method 'changeYear', and method 'onClick'");
    target.tv12 = Utils.castView(view, R.id.tv_12, "field 'tv12'", TextView.class);
    tv12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeYear(p0);
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialsActivity.HeaderHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Holder fields are nulled so the holder no longer references the header views after unbind.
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

    // Each anonymous listener captured target, so leaving it attached would keep the holder
    // reachable through the view. The stored view references are nulled afterwards.
    llLastView.setOnClickListener(null);
    llLastView = null;
    llNextView.setOnClickListener(null);
    llNextView = null;
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tv1View.setOnClickListener(null);
    tv1View = null;
    tv2View.setOnClickListener(null);
    tv2View = null;
    tv3View.setOnClickListener(null);
    tv3View = null;
    tv4View.setOnClickListener(null);
    tv4View = null;
    tv5View.setOnClickListener(null);
    tv5View = null;
    tv6View.setOnClickListener(null);
    tv6View = null;
    tv7View.setOnClickListener(null);
    tv7View = null;
    tv8View.setOnClickListener(null);
    tv8View = null;
    tv9View.setOnClickListener(null);
    tv9View = null;
    tv10View.setOnClickListener(null);
    tv10View = null;
    tv11View.setOnClickListener(null);
    tv11View = null;
    tv12View.setOnClickListener(null);
    tv12View = null;
  }
}

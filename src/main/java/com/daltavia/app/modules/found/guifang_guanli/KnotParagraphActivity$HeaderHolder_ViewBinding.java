/*
 * Wires a list header's views into KnotParagraphActivity.HeaderHolder: type labels, a month row
 * with twelve month tabs plus an all-months tab, year text with previous and next arrows, and a
 * set-date row. The constructor resolves each view from source and writes it into the holder's
 * fields. For each clickable view it also keeps its own reference and attaches a debouncing
 * listener that forwards to the holder. unbind reverses this: it clears the holder's fields, then
 * detaches each stored listener. The constructor must run once on the UI thread before any click,
 * and unbind may run at most once.
 */
package com.daltavia.app.modules.found.guifang_guanli;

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

/**
 * Binds HeaderHolder's views and month/year clicks from the list header.
 */
public class KnotParagraphActivity$HeaderHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views and click callbacks; unbind sets it to null, and that null is
   * how a repeated unbind is detected.
   */
  private KnotParagraphActivity.HeaderHolder target;

  /**
   * Clickable views are kept here as well as in the holder, so unbind can still detach their
   * listeners after it has nulled the holder's fields.
   */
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
  private View tvAllView;
  private View llLastView;
  private View llNextView;

  @UiThread
  public KnotParagraphActivity$HeaderHolder_ViewBinding(final KnotParagraphActivity.HeaderHolder target, View source) {
    this.target = target;

    // Reused scratch variable: each clickable view is first found untyped, so the same reference
    // can be cast into the field, stored here and given a listener.
    View view;
    target.typeAll = Utils.findRequiredViewAsType(source, R.id.typeAll, "field 'typeAll'", TextView.class);
    target.typeStandard = Utils.findRequiredViewAsType(source, R.id.typeStandard, "field 'typeStandard'", TextView.class);
    target.typeNotStandard = Utils.findRequiredViewAsType(source, R.id.typeNotStandard, "field 'typeNotStandard'", TextView.class);
    target.ll_month = Utils.findRequiredViewAsType(source, R.id.ll_month, "field 'll_month'", LinearLayout.class);
    // findRequiredView throws IllegalStateException if source lacks the id, and the quoted
    // description goes into that message. A layout missing tv_1 therefore fails at bind time
    // rather than at the first click.
    view = Utils.findRequiredView(source, R.id.tv_1, "field 'tv1', method 'changeYear', and method 'onClick'");
    // castView throws if the view found for tv_1 is not a TextView.
    target.tv1 = Utils.castView(view, R.id.tv_1, "field 'tv1'", TextView.class);
    tv1View = view;
    // The debouncing listener ignores a click that arrives before clicks are re-enabled on the
    // next main-thread pass, so a fast double tap runs the pair of calls once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // changeYear always runs before onClick with the same view, so onClick sees whatever
        // changeYear has just changed; swapping these two calls changes what onClick observes.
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
    // The all-months tab is wired exactly like the twelve month tabs: changeYear first, then
    // onClick.
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll', method 'changeYear', and method 'onClick'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    tvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeYear(p0);
        target.onClick(p0);
      }
    });
    // Views without a listener are only looked up and cast, so unbind needs no stored reference
    // for them.
    target.tv_set_date = Utils.findRequiredViewAsType(source, R.id.tv_set_date, "field 'tv_set_date'", TextView.class);
    target.tv_year = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tv_year'", TextView.class);
    // Unlike the month tabs, the previous and next arrows never reach onClick. changeYear receives
    // the clicked view from every caller in this binding, arrows and tabs alike.
    view = Utils.findRequiredView(source, R.id.ll_last, "field 'll_last' and method 'changeYear'");
    target.ll_last = Utils.castView(view, R.id.ll_last, "field 'll_last'", LinearLayout.class);
    llLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    // The first missing id aborts the constructor. Fields assigned before it stay set and their
    // listeners stay attached, and no binding object is returned that could unbind them.
    target.rl_set_date = Utils.findRequiredViewAsType(source, R.id.rl_set_date, "field 'rl_set_date'", RelativeLayout.class);
  }

  /**
   * Call at most once, on the UI thread, when the header's views are no longer used; subclasses
   * overriding this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    KnotParagraphActivity.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind hit the check above and throw,
    // instead of touching views that were already released.
    this.target = null;

    // Nulling the holder's fields lets the header views be collected even if the holder outlives
    // them.
    target.typeAll = null;
    target.typeStandard = null;
    target.typeNotStandard = null;
    target.ll_month = null;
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
    target.tvAll = null;
    target.tv_set_date = null;
    target.tv_year = null;
    target.ll_last = null;
    target.ll_next = null;
    target.rl_set_date = null;

    // Detaching each listener drops the view's reference to the anonymous listener, which captures
    // target; otherwise a retained view would keep the holder reachable. Each stored view is
    // non-null here, because a constructor that returned has set all fifteen.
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
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    llLastView.setOnClickListener(null);
    llLastView = null;
    llNextView.setOnClickListener(null);
    llNextView = null;
  }
}

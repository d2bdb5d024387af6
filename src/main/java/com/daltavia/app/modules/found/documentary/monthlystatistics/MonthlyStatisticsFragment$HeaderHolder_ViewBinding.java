/*
 * Wires a HeaderHolder's fields and click handlers to views under source in one pass, and undoes
 * it all in unbind. The constructor looks each id up with ButterKnife's required-view lookups and
 * stores the cast view in the target's field. For each clickable view it also keeps the view here
 * and attaches a debouncing click listener that forwards to the target. ll_last and ll_next
 * forward to changeYear, while tv_all and tv_1 to tv_12 forward to onClick, each passing the
 * clicked view so the target can tell them apart. unbind clears the target's fields and these
 * references and removes every listener.
 */
package com.daltavia.app.modules.found.documentary.monthlystatistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltavia.app.R;

public class MonthlyStatisticsFragment$HeaderHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private MonthlyStatisticsFragment.HeaderHolder target;

  /**
   * One view is kept per click binding, so unbind can still reach it to remove the listener after
   * the target's field is cleared.
   */
  private View view_ll_last;

  private View view_ll_next;

  private View view_tv_all;

  private View view_tv_1;

  private View view_tv_2;

  private View view_tv_3;

  private View view_tv_4;

  private View view_tv_5;

  private View view_tv_6;

  private View view_tv_7;

  private View view_tv_8;

  private View view_tv_9;

  private View view_tv_10;

  private View view_tv_11;

  private View view_tv_12;

  /**
   * Must run on the main thread, since it sets click listeners on views.
   */
  @UiThread
  public MonthlyStatisticsFragment$HeaderHolder_ViewBinding(final MonthlyStatisticsFragment.HeaderHolder target, View source) {
    this.target = target;

    View view;
    // tv_year and celue_rv are plain lookups with no click listener. findRequiredViewAsType throws
    // if the id is missing under source, using the quoted text in its message.
    target.tv_year = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tv_year'", TextView.class);
    target.celue_rv = Utils.findRequiredViewAsType(source, R.id.celue_rv, "field 'celue_rv'", RecyclerView.class);
    // One lookup serves both the field and the click method, hence the combined description.
    view = Utils.findRequiredView(source, R.id.ll_last, "field 'll_last' and method 'changeYear'");
    // castView throws if the view is not a LinearLayout, again naming the field.
    target.ll_last = Utils.castView(view, R.id.ll_last, "field 'll_last'", LinearLayout.class);
    view_ll_last = view;
    // The listener captures target, so it holds the holder until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because ll_next calls the same method.
        target.changeYear(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_next, "field 'll_next' and method 'changeYear'");
    target.ll_next = Utils.castView(view, R.id.ll_next, "field 'll_next'", LinearLayout.class);
    view_ll_next = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeYear(p0);
      }
    });
    // From here on, thirteen views share the one onClick method.
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onClick'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    view_tv_all = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // A click is dropped if another debounced click has just run and the main thread has not
        // yet re-enabled clicks, so a quick double tap reaches onClick once.
        target.onClick(p0);
      }
    });
    // tv_1 through tv_12 repeat this block, and only the id and the field change.
    view = Utils.findRequiredView(source, R.id.tv_1, "field 'tv1' and method 'onClick'");
    target.tv1 = Utils.castView(view, R.id.tv_1, "field 'tv1'", TextView.class);
    view_tv_1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2, "field 'tv2' and method 'onClick'");
    target.tv2 = Utils.castView(view, R.id.tv_2, "field 'tv2'", TextView.class);
    view_tv_2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_3, "field 'tv3' and method 'onClick'");
    target.tv3 = Utils.castView(view, R.id.tv_3, "field 'tv3'", TextView.class);
    view_tv_3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_4, "field 'tv4' and method 'onClick'");
    target.tv4 = Utils.castView(view, R.id.tv_4, "field 'tv4'", TextView.class);
    view_tv_4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5, "field 'tv5' and method 'onClick'");
    target.tv5 = Utils.castView(view, R.id.tv_5, "field 'tv5'", TextView.class);
    view_tv_5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_6, "field 'tv6' and method 'onClick'");
    target.tv6 = Utils.castView(view, R.id.tv_6, "field 'tv6'", TextView.class);
    view_tv_6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_7, "field 'tv7' and method 'onClick'");
    target.tv7 = Utils.castView(view, R.id.tv_7, "field 'tv7'", TextView.class);
    view_tv_7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_8, "field 'tv8' and method 'onClick'");
    target.tv8 = Utils.castView(view, R.id.tv_8, "field 'tv8'", TextView.class);
    view_tv_8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_9, "field 'tv9' and method 'onClick'");
    target.tv9 = Utils.castView(view, R.id.tv_9, "field 'tv9'", TextView.class);
    view_tv_9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_10, "field 'tv10' and method 'onClick'");
    target.tv10 = Utils.castView(view, R.id.tv_10, "field 'tv10'", TextView.class);
    view_tv_10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_11, "field 'tv11' and method 'onClick'");
    target.tv11 = Utils.castView(view, R.id.tv_11, "field 'tv11'", TextView.class);
    view_tv_11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the last numbered view; by the end of the constructor fifteen click listeners are
    // set.
    view = Utils.findRequiredView(source, R.id.tv_12, "field 'tv12' and method 'onClick'");
    target.tv12 = Utils.castView(view, R.id.tv_12, "field 'tv12'", TextView.class);
    view_tv_12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthlyStatisticsFragment.HeaderHolder target = this.target;
    // A second call throws here instead of failing on the cleared fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above stops any repeat call.
    this.target = null;

    // Every bound field is cleared, including tv_year and celue_rv, which have no listener; the
    // order here differs from the binding order.
    target.ll_last = null;
    target.tv_year = null;
    target.ll_next = null;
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
    target.celue_rv = null;

    // Removing the listeners drops the views' link to listeners that capture target.
    view_ll_last.setOnClickListener(null);
    view_ll_last = null;
    view_ll_next.setOnClickListener(null);
    view_ll_next = null;
    view_tv_all.setOnClickListener(null);
    view_tv_all = null;
    view_tv_1.setOnClickListener(null);
    view_tv_1 = null;
    view_tv_2.setOnClickListener(null);
    view_tv_2 = null;
    view_tv_3.setOnClickListener(null);
    view_tv_3 = null;
    view_tv_4.setOnClickListener(null);
    view_tv_4 = null;
    view_tv_5.setOnClickListener(null);
    view_tv_5 = null;
    view_tv_6.setOnClickListener(null);
    view_tv_6 = null;
    view_tv_7.setOnClickListener(null);
    view_tv_7 = null;
    view_tv_8.setOnClickListener(null);
    view_tv_8 = null;
    view_tv_9.setOnClickListener(null);
    view_tv_9 = null;
    view_tv_10.setOnClickListener(null);
    view_tv_10 = null;
    view_tv_11.setOnClickListener(null);
    view_tv_11 = null;
    view_tv_12.setOnClickListener(null);
    // After this the binding holds nothing, and the views keep no listener from it.
    view_tv_12 = null;
  }
}

/*
 * Binds a RedWebViewActivity.RoleHolder to its inflated dialog layout and later undoes that
 * binding. The constructor finds each of the four role radio buttons by id, casts it into the
 * holder's field, and keeps the raw view so unbind can detach its listener later. Clicks on those
 * buttons pass through a debouncing listener to RBClick. The radio group is only looked up, with
 * no listener attached here. unbind clears every holder field and listener and may run only once
 * per binding.
 */
package com.daltavia.app.modules.found.red_packet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltavia.app.R;

public class RedWebViewActivity$RoleHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value here marks the binding as already cleared.
   */
  private RedWebViewActivity.RoleHolder target;

  private View viewJianli;

  private View viewProjectManager;

  private View viewDesigner;

  private View viewZhijianyuan;

  @UiThread
  public RedWebViewActivity$RoleHolder_ViewBinding(final RedWebViewActivity.RoleHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source; the description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.tv_jianli, "field 'tvJianli' and method 'RBClick'");
    target.tvJianli = Utils.castView(view, R.id.tv_jianli, "field 'tvJianli'", RadioButton.class);
    viewJianli = view;
    // The debouncing listener drops rapid repeat clicks before forwarding the view to RBClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.RBClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_project_manager, "field 'tvProjectManager' and method 'RBClick'");
    target.tvProjectManager = Utils.castView(view, R.id.tv_project_manager, "field 'tvProjectManager'", RadioButton.class);
    viewProjectManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.RBClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_designer, "field 'tvDesigner' and method 'RBClick'");
    target.tvDesigner = Utils.castView(view, R.id.tv_designer, "field 'tvDesigner'", RadioButton.class);
    viewDesigner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.RBClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zhijianyuan, "field 'tvZhijianyuan' and method 'RBClick'");
    target.tvZhijianyuan = Utils.castView(view, R.id.tv_zhijianyuan, "field 'tvZhijianyuan'", RadioButton.class);
    viewZhijianyuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.RBClick(p0);
      }
    });
    // The group gets no listener here because RoleHolder.initRoleView attaches its own
    // checked-change listener after binding.
    target.rgRole = Utils.findRequiredViewAsType(source, R.id.rg_role, "field 'rgRole'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedWebViewActivity.RoleHolder target = this.target;
    // A second unbind call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvJianli = null;
    target.tvProjectManager = null;
    target.tvDesigner = null;
    target.tvZhijianyuan = null;
    target.rgRole = null;

    // Each listener is removed so the kept view no longer references the anonymous listener, which
    // holds target.
    viewJianli.setOnClickListener(null);
    viewJianli = null;
    viewProjectManager.setOnClickListener(null);
    viewProjectManager = null;
    viewDesigner.setOnClickListener(null);
    viewDesigner = null;
    viewZhijianyuan.setOnClickListener(null);
    viewZhijianyuan = null;
  }
}

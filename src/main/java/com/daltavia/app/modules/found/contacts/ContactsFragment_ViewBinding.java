/*
 * Connects ContactsFragment's view fields to the views with matching ids in a given layout, and
 * clears them again on unbind. The constructor needs the inflated layout, and unbind is allowed
 * once per binding.
 */
package com.daltavia.app.modules.found.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.daltavia.app.R;
import com.daltavia.app.common.view.ClearEditText;
import com.daltavia.app.common.view.SideBar;

public class ContactsFragment_ViewBinding implements Unbinder {
  private ContactsFragment target;

  @UiThread
  public ContactsFragment_ViewBinding(ContactsFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not of the named class; the quoted
    // field name appears in that failure message.
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sideBar'", SideBar.class);
    target.textDialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'textDialog'", TextView.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", PullableListView.class);
    target.prlContent = Utils.findRequiredViewAsType(source, R.id.prl_content, "field 'prlContent'", PullableRelativeLayout.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.chat_edt_sousou = Utils.findRequiredViewAsType(source, R.id.chat_edt_sousou, "field 'chat_edt_sousou'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsFragment target = this.target;
    // A second unbind throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views.
    target.sideBar = null;
    target.textDialog = null;
    target.lvList = null;
    target.prlContent = null;
    target.refreshView = null;
    target.chat_edt_sousou = null;
  }
}

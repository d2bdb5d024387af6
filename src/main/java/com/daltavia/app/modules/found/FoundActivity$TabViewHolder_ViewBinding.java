/*
 * Binds and releases the twelve tab views of FoundActivity.TabViewHolder. The constructor looks up
 * each view in the source view by resource id with ButterKnife's Utils.findRequiredViewAsType,
 * which fails if the id is absent or the view has another type. It then stores the view in the
 * matching holder field. unbind clears the stored holder and then every one of those fields, so it
 * can succeed only once for each binding.
 */
package com.daltavia.app.modules.found;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltavia.app.R;

public class FoundActivity$TabViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets this to null, which is how a second unbind is detected.
   */
  private FoundActivity.TabViewHolder target;

  @UiThread
  public FoundActivity$TabViewHolder_ViewBinding(FoundActivity.TabViewHolder target, View source) {
    this.target = target;

    // The quoted description names the field in the failure message raised when this id cannot be
    // found in source.
    target.tvTabChat = Utils.findRequiredViewAsType(source, R.id.tv_tab_chat, "field 'tvTabChat'", TextView.class);
    target.tvTabChatNum = Utils.findRequiredViewAsType(source, R.id.tv_tab_chat_num, "field 'tvTabChatNum'", TextView.class);
    target.rlyFoundChat = Utils.findRequiredViewAsType(source, R.id.rly_found_chat, "field 'rlyFoundChat'", RelativeLayout.class);
    target.tvTabGroup = Utils.findRequiredViewAsType(source, R.id.tv_tab_group, "field 'tvTabGroup'", TextView.class);
    target.tvTabGroupNum = Utils.findRequiredViewAsType(source, R.id.tv_tab_group_num, "field 'tvTabGroupNum'", TextView.class);
    target.rlyFoundGroup = Utils.findRequiredViewAsType(source, R.id.rly_found_group, "field 'rlyFoundGroup'", RelativeLayout.class);
    target.tvTabContacts = Utils.findRequiredViewAsType(source, R.id.tv_tab_contacts, "field 'tvTabContacts'", TextView.class);
    target.tvTabContactsNum = Utils.findRequiredViewAsType(source, R.id.tv_tab_contacts_num, "field 'tvTabContactsNum'", TextView.class);
    target.rlyFoundContacts = Utils.findRequiredViewAsType(source, R.id.rly_found_contacts, "field 'rlyFoundContacts'", RelativeLayout.class);
    target.tvTabMe = Utils.findRequiredViewAsType(source, R.id.tv_tab_me, "field 'tvTabMe'", TextView.class);
    target.tvMeNum = Utils.findRequiredViewAsType(source, R.id.tv_me_num, "field 'tvMeNum'", TextView.class);
    target.rlyFoundMe = Utils.findRequiredViewAsType(source, R.id.rly_found_me, "field 'rlyFoundMe'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoundActivity.TabViewHolder target = this.target;
    // A repeated unbind is rejected with IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the bound views.
    target.tvTabChat = null;
    target.tvTabChatNum = null;
    target.rlyFoundChat = null;
    target.tvTabGroup = null;
    target.tvTabGroupNum = null;
    target.rlyFoundGroup = null;
    target.tvTabContacts = null;
    target.tvTabContactsNum = null;
    target.rlyFoundContacts = null;
    target.tvTabMe = null;
    target.tvMeNum = null;
    target.rlyFoundMe = null;
  }
}

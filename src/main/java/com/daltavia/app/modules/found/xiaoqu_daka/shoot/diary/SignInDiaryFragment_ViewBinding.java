/*
 * Binds the recorder image, the content text field and the parent layout of a SignInDiaryFragment,
 * and nulls them on unbind.
 */
package com.daltavia.app.modules.found.xiaoqu_daka.shoot.diary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltavia.app.R;

public class SignInDiaryFragment_ViewBinding implements Unbinder {
  private SignInDiaryFragment target;

  /**
   * There is no one-argument form here; the caller must pass the view to search in.
   */
  @UiThread
  public SignInDiaryFragment_ViewBinding(final SignInDiaryFragment target, View source) {
    this.target = target;

    target.iv_recorder = Utils.findRequiredViewAsType(source, R.id.iv_recorder, "field 'iv_recorder'", ImageView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    // A missing id or a wrong type throws, leaving any fields set before it in place.
    target.rl_parent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInDiaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw.
    this.target = null;

    target.iv_recorder = null;
    target.et_content = null;
    target.rl_parent = null;
  }
}

/*
 * Binds each view field of a TeammateShotFragment.ViewHodler to the matching view inside an item
 * layout, and clears those fields again. The constructor looks up every id inside the given source
 * view and stores the typed result in the holder's field. unbind nulls the same fields and drops
 * the holder reference. ButterKnife.bind, called from the ViewHodler constructor, finds this class
 * by its name and runs the constructor, and unbind may succeed only once.
 */
package com.daltavia.app.modules.crm.documentary_new.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltavia.app.R;
import com.daltavia.app.view.CheckPicView;

/**
 * Implements Unbinder so that whoever keeps the object returned by ButterKnife.bind can later
 * release the holder's views.
 */
public class TeammateShotFragment$ViewHodler_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is non-null from construction until unbind, which uses null as its
   * already-cleared marker.
   */
  private TeammateShotFragment.ViewHodler target;

  /**
   * Every lookup is required. If an id is missing from source, or the view found is not of the
   * stated class, findRequiredViewAsType throws an IllegalStateException whose message uses the
   * quoted field description, so the layout and this list must stay in step.
   */
  @UiThread
  public TeammateShotFragment$ViewHodler_ViewBinding(TeammateShotFragment.ViewHodler target,
      View source) {
    this.target = target;

    // Assignments write straight into the holder's package-private fields, which is why
    // ViewHodler's @BindView fields cannot be private.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.pvAdd = Utils.findRequiredViewAsType(source, R.id.pv_add, "field 'pvAdd'", CheckPicView.class);
    target.pv1 = Utils.findRequiredViewAsType(source, R.id.pv_1, "field 'pv1'", CheckPicView.class);
    target.pv2 = Utils.findRequiredViewAsType(source, R.id.pv_2, "field 'pv2'", CheckPicView.class);
    target.pv3 = Utils.findRequiredViewAsType(source, R.id.pv_3, "field 'pv3'", CheckPicView.class);
    target.llyPics = Utils.findRequiredViewAsType(source, R.id.lly_pics, "field 'llyPics'", LinearLayout.class);
    target.pvAddVideo = Utils.findRequiredViewAsType(source, R.id.pv_add_video, "field 'pvAddVideo'", CheckPicView.class);
    target.pv1Video = Utils.findRequiredViewAsType(source, R.id.pv_1_video, "field 'pv1Video'", CheckPicView.class);
    target.cbIsChecked1Video = Utils.findRequiredViewAsType(source, R.id.cb_is_checked1_video, "field 'cbIsChecked1Video'", CheckBox.class);
    target.ibVideo1 = Utils.findRequiredViewAsType(source, R.id.ib_video_1, "field 'ibVideo1'", ImageButton.class);
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
    target.progressBarTv1 = Utils.findRequiredViewAsType(source, R.id.progressBar_tv1, "field 'progressBarTv1'", TextView.class);
    target.pv1Rl = Utils.findRequiredViewAsType(source, R.id.pv_1_rl, "field 'pv1Rl'", RelativeLayout.class);
    target.pv2Video = Utils.findRequiredViewAsType(source, R.id.pv_2_video, "field 'pv2Video'", CheckPicView.class);
    target.cbIsChecked2Video = Utils.findRequiredViewAsType(source, R.id.cb_is_checked2_video, "field 'cbIsChecked2Video'", CheckBox.class);
    target.ibVideo2 = Utils.findRequiredViewAsType(source, R.id.ib_video_2, "field 'ibVideo2'", ImageButton.class);
    target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'progressBar2'", ProgressBar.class);
    target.progressBarTv2 = Utils.findRequiredViewAsType(source, R.id.progressBar_tv2, "field 'progressBarTv2'", TextView.class);
    target.pv2Rl = Utils.findRequiredViewAsType(source, R.id.pv_2_rl, "field 'pv2Rl'", RelativeLayout.class);
    target.pv3Video = Utils.findRequiredViewAsType(source, R.id.pv_3_video, "field 'pv3Video'", CheckPicView.class);
    target.cbIsChecked3Video = Utils.findRequiredViewAsType(source, R.id.cb_is_checked3_video, "field 'cbIsChecked3Video'", CheckBox.class);
    target.ibVideo3 = Utils.findRequiredViewAsType(source, R.id.ib_video_3, "field 'ibVideo3'", ImageButton.class);
    target.progressBar3 = Utils.findRequiredViewAsType(source, R.id.progressBar3, "field 'progressBar3'", ProgressBar.class);
    target.progressBarTv3 = Utils.findRequiredViewAsType(source, R.id.progressBar_tv3, "field 'progressBarTv3'", TextView.class);
    target.pv3Rl = Utils.findRequiredViewAsType(source, R.id.pv_3_rl, "field 'pv3Rl'", RelativeLayout.class);
    target.llyVideo = Utils.findRequiredViewAsType(source, R.id.lly_video, "field 'llyVideo'", LinearLayout.class);
    target.itemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", TextView.class);
    target.lyContent = Utils.findRequiredViewAsType(source, R.id.ly_content, "field 'lyContent'", LinearLayout.class);
    // Adding a @BindView field to ViewHodler needs both a lookup here and a matching null in
    // unbind.
    target.pv4video = Utils.findRequiredViewAsType(source, R.id.pv_4_video, "field 'pv4video'", CheckPicView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeammateShotFragment.ViewHodler target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call hits the check above.
    this.target = null;

    // After this, any code still reading these holder fields, such as a late adapter bind, gets
    // null and throws NullPointerException on use.
    target.tvTitle = null;
    target.title = null;
    target.pvAdd = null;
    target.pv1 = null;
    target.pv2 = null;
    target.pv3 = null;
    target.llyPics = null;
    target.pvAddVideo = null;
    target.pv1Video = null;
    target.cbIsChecked1Video = null;
    target.ibVideo1 = null;
    target.progressBar1 = null;
    target.progressBarTv1 = null;
    target.pv1Rl = null;
    target.pv2Video = null;
    target.cbIsChecked2Video = null;
    target.ibVideo2 = null;
    target.progressBar2 = null;
    target.progressBarTv2 = null;
    target.pv2Rl = null;
    target.pv3Video = null;
    target.cbIsChecked3Video = null;
    target.ibVideo3 = null;
    target.progressBar3 = null;
    target.progressBarTv3 = null;
    target.pv3Rl = null;
    target.llyVideo = null;
    target.itemTime = null;
    target.lyContent = null;
    target.pv4video = null;
  }
}

/*
 * Binds the shoot page's location button, time and position labels, ViewPager and picture/video
 * radio group to fields of the activity. The constructor fills every field from the layout and
 * `unbind` clears them all.
 */
package com.daltavia.app.modules.found.xiaoqu_daka.shoot.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltavia.app.R;

public class NeighbourhoodShootPageActivity_ViewBinding implements Unbinder {
    private NeighbourhoodShootPageActivity target;

    @UiThread
    public NeighbourhoodShootPageActivity_ViewBinding(NeighbourhoodShootPageActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NeighbourhoodShootPageActivity_ViewBinding(NeighbourhoodShootPageActivity target, View source) {
        this.target = target;

        // Each lookup fails immediately if the id is absent or its view has another type; the
        // quoted field name appears in that error.
        target.btUploadPosition = Utils.findRequiredViewAsType(source, R.id.bt_upload_position, "field 'btUploadPosition'", LinearLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
        target.llGetMessage = Utils.findRequiredViewAsType(source, R.id.ll_get_message, "field 'llGetMessage'", LinearLayout.class);
        target.llPositionShow = Utils.findRequiredViewAsType(source, R.id.ll_position_show, "field 'llPositionShow'", LinearLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
        target.rbPic = Utils.findRequiredViewAsType(source, R.id.rb_pic, "field 'rbPic'", RadioButton.class);
        target.rbVideo = Utils.findRequiredViewAsType(source, R.id.rb_video, "field 'rbVideo'", RadioButton.class);
        target.rgBottom = Utils.findRequiredViewAsType(source, R.id.rg_bottom, "field 'rgBottom'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NeighbourhoodShootPageActivity target = this.target;
        // A second `unbind` call throws instead of passing silently, because `target` is nulled on
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btUploadPosition = null;
        target.tvTime = null;
        target.tvPosition = null;
        target.llGetMessage = null;
        target.llPositionShow = null;
        target.vpContent = null;
        target.rbPic = null;
        target.rbVideo = null;
        target.rgBottom = null;
    }
}

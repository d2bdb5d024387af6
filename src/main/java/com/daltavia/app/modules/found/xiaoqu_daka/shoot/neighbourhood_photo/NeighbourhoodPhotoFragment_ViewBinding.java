/*
 * Binds the photo fragment's pull-to-refresh header, photo RecyclerView, upload and camera
 * buttons, empty-state layout and refresh container to its fields. The fragment passes its own
 * inflated root as `source`. The constructor fills every field, and `unbind` nulls them all after
 * the fragment's view is gone.
 */
package com.daltavia.app.modules.found.xiaoqu_daka.shoot.neighbourhood_photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.daltavia.app.R;

public class NeighbourhoodPhotoFragment_ViewBinding implements Unbinder {
    private NeighbourhoodPhotoFragment target;

    @UiThread
    public NeighbourhoodPhotoFragment_ViewBinding(NeighbourhoodPhotoFragment target, View source) {
        this.target = target;

        // The header views here are driven by `PullToRefreshLayout` while the user pulls and
        // refreshes.
        target.pullIcon = Utils.findRequiredViewAsType(source, R.id.pull_icon, "field 'pullIcon'", ImageView.class);
        target.refreshingIcon = Utils.findRequiredViewAsType(source, R.id.refreshing_icon, "field 'refreshingIcon'", ProgressBar.class);
        target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
        target.stateIv = Utils.findRequiredViewAsType(source, R.id.state_iv, "field 'stateIv'", ImageView.class);
        target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", RelativeLayout.class);
        // The RecyclerView field is bound to the layout id `rv_todo`, so renaming that id in the
        // layout breaks this lookup.
        target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_todo, "field 'rvPhoto'", RecyclerView.class);
        target.ibUpload = Utils.findRequiredViewAsType(source, R.id.ib_upload, "field 'ibUpload'", ImageButton.class);
        target.ibPhoto = Utils.findRequiredViewAsType(source, R.id.ib_photo, "field 'ibPhoto'", ImageButton.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        // `prlContent` is the pullable child, and `refreshView` is its enclosing refresh layout.
        target.prlContent = Utils.findRequiredViewAsType(source, R.id.prl_content, "field 'prlContent'", PullableRelativeLayout.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NeighbourhoodPhotoFragment target = this.target;
        // Guards against a second `unbind`, because the stored target is nulled straight after
        // this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pullIcon = null;
        target.refreshingIcon = null;
        target.stateTv = null;
        target.stateIv = null;
        target.headView = null;
        target.rvPhoto = null;
        target.ibUpload = null;
        target.ibPhoto = null;
        target.llEmpty = null;
        target.prlContent = null;
        target.refreshView = null;
    }
}

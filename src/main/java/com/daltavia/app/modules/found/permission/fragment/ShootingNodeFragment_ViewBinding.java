/*
 * Connects the four view fields of ShootingNodeFragment to their views by id in the inflated
 * source view, and clears those fields again on unbind. The constructor must run before initView
 * uses the fields. Only the first unbind call succeeds; later calls throw IllegalStateException.
 */
package com.daltavia.app.modules.found.permission.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltavia.app.R;

public class ShootingNodeFragment_ViewBinding implements Unbinder {
    private ShootingNodeFragment target;

    @UiThread
    public ShootingNodeFragment_ViewBinding(ShootingNodeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type,
        // naming the quoted field in its message.
        target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
        target.nodetitle_tv = Utils.findRequiredViewAsType(source, R.id.nodetitle_tv, "field 'nodetitle_tv'", TextView.class);
        target.add_note_ll = Utils.findRequiredViewAsType(source, R.id.add_note_ll, "field 'add_note_ll'", LinearLayout.class);
        target.node_content_rv = Utils.findRequiredViewAsType(source, R.id.node_content_rv, "field 'node_content_rv'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ShootingNodeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a repeated unbind fail the null check above.
        this.target = null;

        target.btnCommit = null;
        target.nodetitle_tv=null;
        target.add_note_ll=null;
        target.node_content_rv=null;
    }
}

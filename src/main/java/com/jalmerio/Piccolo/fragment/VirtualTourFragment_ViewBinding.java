/*
 * Binds VirtualTourFragment's recyclerView and noDataFound fields to the views with the matching
 * ids under the given root, and nulls both fields on unbind.
 */
package com.jalmerio.Piccolo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmerio.Piccolo.R;
import com.jalmerio.Piccolo.util.MyTextView;

public class VirtualTourFragment_ViewBinding implements Unbinder {
    private VirtualTourFragment target;

    @UiThread
    public VirtualTourFragment_ViewBinding(VirtualTourFragment target, View source) {
        this.target = target;

        // Fails with an exception naming the field if either id is missing from the layout or has
        // another view type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.noDataFound = Utils.findRequiredViewAsType(source, R.id.noDataFound, "field 'noDataFound'", MyTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling target makes unbind one-shot: a second call throws "Bindings already cleared."
        VirtualTourFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releasing both views lets the old view tree be freed while the fragment instance, with
        // its isGrid and adapter, is kept.
        target.recyclerView = null;
        target.noDataFound = null;
    }
}

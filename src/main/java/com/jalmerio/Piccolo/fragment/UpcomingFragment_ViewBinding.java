/*
 * Binds only UpcomingFragment's noDataFound field to its view under the given root, and clears it
 * on unbind; the fragment's static recyclerView is not touched here.
 */
package com.jalmerio.Piccolo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmerio.Piccolo.R;
import com.jalmerio.Piccolo.util.MyTextView;

public class UpcomingFragment_ViewBinding implements Unbinder {
    private UpcomingFragment target;

    @UiThread
    public UpcomingFragment_ViewBinding(UpcomingFragment target, View source) {
        this.target = target;

        // Fails with an exception naming the field if noDataFound is missing from the layout or is
        // not a MyTextView.
        target.noDataFound = Utils.findRequiredViewAsType(source, R.id.noDataFound, "field 'noDataFound'", MyTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy and null check make a second unbind throw instead of running again.
        UpcomingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.noDataFound = null;
    }
}

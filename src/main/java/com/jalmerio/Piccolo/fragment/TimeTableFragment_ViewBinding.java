/*
 * Binds a TimeTableFragment's recyclerView and noDataFound fields to the views with the matching
 * ids under the given root view, and clears both fields again when unbind is called.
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

public class TimeTableFragment_ViewBinding implements Unbinder {
    private TimeTableFragment target;

    @UiThread
    public TimeTableFragment_ViewBinding(TimeTableFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception whose message uses the quoted field
        // description if the id is missing from the layout or has another view type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.noDataFound = Utils.findRequiredViewAsType(source, R.id.noDataFound, "field 'noDataFound'", MyTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading the target into a local and then nulling the field makes unbind one-shot: a
        // second call finds null and throws instead of silently doing nothing.
        TimeTableFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the destroyed views be released while the fragment itself lives
        // on.
        target.recyclerView = null;
        target.noDataFound = null;
    }
}

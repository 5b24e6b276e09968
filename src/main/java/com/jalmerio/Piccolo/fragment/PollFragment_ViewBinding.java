/*
 * Connects PollFragment's recyclerView and noDataFound fields to views in the inflated layout,
 * looked up by id and type. It also clears those fields again when the view is torn down.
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

public class PollFragment_ViewBinding implements Unbinder {
  private PollFragment target;

  @UiThread
  public PollFragment_ViewBinding(PollFragment target, View source) {
    this.target = target;

    // The lookup fails if the id is absent from the layout or the view has a different type, so
    // the fragment never runs with a missing view.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noDataFound = Utils.findRequiredViewAsType(source, R.id.noDataFound, "field 'noDataFound'", MyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PollFragment target = this.target;
    // Clearing target before nulling the fields makes a second unbind call throw instead of
    // silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noDataFound = null;
  }
}

/*
 * Connects RhymesFragment's recyclerView and noDataFound fields to views in the inflated layout,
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

public class RhymesFragment_ViewBinding implements Unbinder {
  private RhymesFragment target;

  @UiThread
  public RhymesFragment_ViewBinding(RhymesFragment target, View source) {
    this.target = target;

    // The lookup fails if the id is missing or the view has another type, so the fragment's bound
    // fields are never silently null after binding.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noDataFound = Utils.findRequiredViewAsType(source, R.id.noDataFound, "field 'noDataFound'", MyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RhymesFragment target = this.target;
    // Clearing target first makes any repeated unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noDataFound = null;
  }
}

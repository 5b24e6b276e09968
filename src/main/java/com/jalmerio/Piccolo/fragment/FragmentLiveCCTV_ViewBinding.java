/*
 * Binds FragmentLiveCCTV's recyclerView and noDataFound fields to views in its inflated layout,
 * throwing at bind time if an id is missing or has the wrong type; unbind sets both fields back to
 * null.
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

public class FragmentLiveCCTV_ViewBinding implements Unbinder {
  private FragmentLiveCCTV target;

  @UiThread
  public FragmentLiveCCTV_ViewBinding(FragmentLiveCCTV target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noDataFound = Utils.findRequiredViewAsType(source, R.id.noDataFound, "field 'noDataFound'", MyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentLiveCCTV target = this.target;
    // target is cleared right after this check, so a second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noDataFound = null;
  }
}

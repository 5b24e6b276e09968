/*
 * Generated ButterKnife binder for the holiday fragment. The constructor finds recyclerView and
 * noDataFound by id in the inflated view and fails if either is missing or has the wrong type.
 * unbind sets them back to null.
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

public class HolidayCalenderFragment_ViewBinding implements Unbinder {
  private HolidayCalenderFragment target;

  @UiThread
  public HolidayCalenderFragment_ViewBinding(HolidayCalenderFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noDataFound = Utils.findRequiredViewAsType(source, R.id.noDataFound, "field 'noDataFound'", MyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HolidayCalenderFragment target = this.target;
    // A second unbind call throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noDataFound = null;
  }
}

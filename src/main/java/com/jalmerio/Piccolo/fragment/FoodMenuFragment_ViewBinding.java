/*
 * Connects FoodMenuFragment's annotated fields to the views in its inflated layout and sends
 * clicks on the edt row to submitClick. The constructor looks up each id in the source view and
 * throws if one is missing or has the wrong type. unbind reverses this, nulling the fields and
 * removing the click listener so the fragment no longer holds the views.
 */
package com.jalmerio.Piccolo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmerio.Piccolo.R;
import com.jalmerio.Piccolo.util.MyTextView;
import com.jalmerio.Piccolo.util.MyTextViewNormal;

public class FoodMenuFragment_ViewBinding implements Unbinder {
  private FoodMenuFragment target;

  /**
   * Kept so unbind can remove the click listener it sets.
   */
  private View edtView;

  @UiThread
  public FoodMenuFragment_ViewBinding(final FoodMenuFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.edt, "field 'edt' and method 'submitClick'");
    target.edt = Utils.castView(view, R.id.edt, "field 'edt'", LinearLayout.class);
    edtView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap opens one date picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitClick(p0);
      }
    });
    target.noDataFound = Utils.findRequiredViewAsType(source, R.id.noDataFound, "field 'noDataFound'", MyTextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", MyTextViewNormal.class);
    target.notw = Utils.findRequiredViewAsType(source, R.id.notw, "field 'notw'", MyTextViewNormal.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodMenuFragment target = this.target;
    // target is cleared first, so a second call to unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.edt = null;
    target.noDataFound = null;
    target.date = null;
    target.notw = null;

    edtView.setOnClickListener(null);
    edtView = null;
  }
}

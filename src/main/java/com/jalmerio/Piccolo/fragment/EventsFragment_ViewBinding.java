/*
 * Binds EventsFragment's tabs, pager and content layout from the inflated view into its fields.
 * unbind nulls them and throws IllegalStateException if called again after the bindings are
 * cleared. No click handlers are bound, so unbind only clears fields.
 */
package com.jalmerio.Piccolo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmerio.Piccolo.R;

public class EventsFragment_ViewBinding implements Unbinder {
  private EventsFragment target;

  @UiThread
  public EventsFragment_ViewBinding(EventsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.htabViewpager = Utils.findRequiredViewAsType(source, R.id.htab_viewpager, "field 'htabViewpager'", ViewPager.class);
    target.htabMaincontent = Utils.findRequiredViewAsType(source, R.id.htab_maincontent, "field 'htabMaincontent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.htabViewpager = null;
    target.htabMaincontent = null;
  }
}

/*
 * Connects MyProfileFragment's annotated view fields and its submitupdate handler to the inflated
 * layout; ButterKnife.bind builds it, and the fragment keeps it as its Unbinder. Each clickable
 * view is kept in a field, so unbind can detach its listener after clearing the fragment's
 * references.
 */
package com.jalmerio.Piccolo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmerio.Piccolo.R;
import com.jalmerio.Piccolo.util.RoundedImageView;

public class MyProfileFragment_ViewBinding implements Unbinder {
  private MyProfileFragment target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View view2131230993;

  private View view2131230870;

  private View view2131230760;

  @UiThread
  public MyProfileFragment_ViewBinding(final MyProfileFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, and the message names the field and
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.splash, "field 'splash' and method 'submitupdate'");
    target.splash = Utils.castView(view, R.id.splash, "field 'splash'", RoundedImageView.class);
    view2131230993 = view;
    // The debouncing listener drops a repeated click that arrives before the first one has been
    // handled, then forwards the view to submitupdate.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitupdate(p0);
      }
    });
    // findRequiredViewAsType both looks up the view and checks that it is an EditText.
    target.inputUsername = Utils.findRequiredViewAsType(source, R.id.input_username, "field 'inputUsername'", EditText.class);
    target.inputOperator = Utils.findRequiredViewAsType(source, R.id.input_operator, "field 'inputOperator'", EditText.class);
    target.inputMobileNo = Utils.findRequiredViewAsType(source, R.id.input_mobile_no, "field 'inputMobileNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.input_dob, "field 'inputDob' and method 'submitupdate'");
    target.inputDob = Utils.castView(view, R.id.input_dob, "field 'inputDob'", EditText.class);
    view2131230870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitupdate(p0);
      }
    });
    target.inputAddress = Utils.findRequiredViewAsType(source, R.id.input_address, "field 'inputAddress'", EditText.class);
    target.inputBranch = Utils.findRequiredViewAsType(source, R.id.input_branch, "field 'inputBranch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sumit, "field 'btnSumit' and method 'submitupdate'");
    target.btnSumit = Utils.castView(view, R.id.btn_sumit, "field 'btnSumit'", AppCompatButton.class);
    view2131230760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitupdate(p0);
      }
    });
    target.inputLastName = Utils.findRequiredViewAsType(source, R.id.input_last_name, "field 'inputLastName'", EditText.class);
  }

  /**
   * A second call throws IllegalStateException because target is cleared first. The fragment's
   * view fields are then nulled and all three click listeners are removed.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splash = null;
    target.inputUsername = null;
    target.inputOperator = null;
    target.inputMobileNo = null;
    target.inputDob = null;
    target.inputAddress = null;
    target.inputBranch = null;
    target.btnSumit = null;
    target.inputLastName = null;

    view2131230993.setOnClickListener(null);
    view2131230993 = null;
    view2131230870.setOnClickListener(null);
    view2131230870 = null;
    view2131230760.setOnClickListener(null);
    view2131230760 = null;
  }
}

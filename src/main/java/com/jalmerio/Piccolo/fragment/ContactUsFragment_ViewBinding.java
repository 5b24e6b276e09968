/*
 * Binds ContactUsFragment's views. The constructor looks up each required view by id in the
 * inflated layout, casts it, and assigns it into the fragment's package-visible fields. It also
 * routes the submit button to target.submit through a debouncing listener. unbind clears those
 * fields and the listener and may run only once; a second call throws IllegalStateException.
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
import com.jalmerio.Piccolo.util.MyTextViewNormal;

public class ContactUsFragment_ViewBinding implements Unbinder {
  private ContactUsFragment target;

  /**
   * Kept separately so unbind can remove the click listener after the fragment's fields are
   * nulled.
   */
  private View btnSumitView;

  @UiThread
  public ContactUsFragment_ViewBinding(final ContactUsFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.inputUsername = Utils.findRequiredViewAsType(source, R.id.input_username, "field 'inputUsername'", EditText.class);
    target.inputEmail = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'inputEmail'", EditText.class);
    target.inputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'inputPhone'", EditText.class);
    target.inputComment = Utils.findRequiredViewAsType(source, R.id.input_comment, "field 'inputComment'", EditText.class);
    // Fetched as a plain View first because it is both cast into a field and given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_sumit, "field 'btnSumit' and method 'submit'");
    target.btnSumit = Utils.castView(view, R.id.btn_sumit, "field 'btnSumit'", AppCompatButton.class);
    btnSumitView = view;
    // The debouncing listener drops repeat clicks until it re-enables itself, so a fast double tap
    // calls submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", MyTextViewNormal.class);
    target.contact = Utils.findRequiredViewAsType(source, R.id.contact, "field 'contact'", MyTextViewNormal.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", MyTextViewNormal.class);
    target.wesite = Utils.findRequiredViewAsType(source, R.id.wesite, "field 'wesite'", MyTextViewNormal.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactUsFragment target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputUsername = null;
    target.inputEmail = null;
    target.inputPhone = null;
    target.inputComment = null;
    target.btnSumit = null;
    target.address = null;
    target.contact = null;
    target.email = null;
    target.wesite = null;

    // Removing the listener stops the button from still referencing the fragment through target.
    btnSumitView.setOnClickListener(null);
    btnSumitView = null;
  }
}

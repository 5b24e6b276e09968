/*
 * Gives subclasses two ways to show a fragment in R.id.layout_container. addFragment stacks it
 * over whatever is already there, and replaceFragment removes the current one first. Both build
 * the transaction on the fragment manager of the activity passed in, then hand it to commit.
 * Nothing is kept between calls.
 */
package com.jalmerio.Piccolo.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.jalmerio.Piccolo.R;

/** Base of the main screen: puts fragments into its container and shows short messages. */
public class BaseActivity extends AppCompatActivity {

    public void addFragment(FragmentActivity activity, Fragment fragment, String tag, boolean addToBackStack) {
        commit(activity.getSupportFragmentManager().beginTransaction().add(R.id.layout_container, fragment, tag), tag, addToBackStack);
    }

    public void replaceFragment(FragmentActivity activity, Fragment fragment, String tag, boolean addToBackStack) {
        commit(activity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_container, fragment, tag), tag, addToBackStack);
    }

    /**
     * The back-stack entry takes the same tag as the fragment, so it can be popped by that name.
     * When addToBackStack is false, the Back key does not undo the transaction.
     */
    private void commit(FragmentTransaction transaction, String tag, boolean addToBackStack) {
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Gives its fragment subclasses one helper that swaps a fragment into the activity's view with id
 * layout_container, and can record the swap on the back stack.
 */
package com.jalmerio.Piccolo.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.jalmerio.Piccolo.R;

/** Base of the main screen's fragments: swaps a fragment into the main container. */
public class BaseAppFragments extends Fragment {

    public void replaceFragment(FragmentActivity activity, Fragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_container, fragment, tag);
        if (addToBackStack) {
            // The tag doubles as the back-stack name. Without this call, Back does not undo the
            // swap.
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }
}

package com.jalmerio.Piccolo.util;

import android.app.ProgressDialog;
import android.content.Context;

public class Constants {

    /** Shows a "Please wait..." dialog that the caller dismisses when its request ends. */
    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}

/*
 * Three checks on the trimmed text of an EditText. Chained with &&, the first failure stops the
 * later checks, so only its error shows.
 */
package com.jalmerio.Piccolo.util;

import android.util.Patterns;
import android.widget.EditText;

/** Form checks: each sets the field's error and returns false when the field is refused. */
public class Validations {

    public static boolean isFieldNotEmpty(EditText field) {
        if (field.getText().toString().trim().isEmpty()) {
            field.setError("This field is required");
            return false;
        }
        return true;
    }

    public static boolean isValidEmail(EditText field) {
        // Spaces at either end are ignored before matching, but spaces inside the text still make
        // it fail.
        if (!Patterns.EMAIL_ADDRESS.matcher(field.getText().toString().trim()).matches()) {
            field.setError("Enter a valid email");
            return false;
        }
        return true;
    }

    public static boolean isValidMobile(EditText field) {
        // The text must be exactly ten digits. A number with an inner space, a leading plus or a
        // country code is refused.
        if (!field.getText().toString().trim().matches("\\d{10}")) {
            field.setError("Enter a 10 digit mobile number");
            return false;
        }
        return true;
    }
}

/*
 * Hides the soft keyboard for an activity by asking the input method service to close input tied
 * to the focused view's window.
 */
package com.gartevex.parkph.utils;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputUtils
{
    public static void hideSoftKeyboard(Activity activity)
    {
        // Check if a view has focus:
        View view = activity.getCurrentFocus();
        // With nothing focused there is no window token to use, so the keyboard is left as it is.
        if (view != null)
        {
            InputMethodManager inputMethodManager = SystemUtils
                    .getInputMethodManager();
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

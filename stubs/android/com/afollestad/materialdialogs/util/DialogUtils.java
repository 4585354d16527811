// Stands in for material-dialogs' DialogUtils (an AAR): the action buttons' text colours.
package com.afollestad.materialdialogs.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;

public final class DialogUtils {
    private DialogUtils() {
    }

    /** The given colour, greyed out while the button is disabled. */
    public static ColorStateList getActionTextStateList(Context context, int color) {
        int disabled = Color.argb(97, Color.red(color), Color.green(color), Color.blue(color));
        return new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {}}, new int[]{disabled, color});
    }
}

// Stands in for material-dialogs' MDButton (an AAR): a dialog's action button.
package com.afollestad.materialdialogs.internal;

import android.content.Context;
import android.widget.Button;

public class MDButton extends Button {
    public MDButton(Context context) {
        super(context);
    }
}

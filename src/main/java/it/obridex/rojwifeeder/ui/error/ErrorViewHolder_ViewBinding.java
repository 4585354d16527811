/*
 * Binding for ErrorViewHolder: looks up the message and type text views of one row by id and
 * assigns them to the holder.
 */
package it.obridex.rojwifeeder.ui.error;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import it.obridex.rojwifeeder.R;

public class ErrorViewHolder_ViewBinding implements Unbinder {
    public ErrorViewHolder_ViewBinding(final ErrorViewHolder target, View source) {
        // Each lookup fails with the quoted description if the row layout lacks the id or the view
        // is not a TextView.
        target.messageTextView = Utils.findRequiredViewAsType(source, R.id.error_item_message, "field 'messageTextView'", TextView.class);
        target.typeTextView = Utils.findRequiredViewAsType(source, R.id.error_item_type, "field 'typeTextView'", TextView.class);
    }

}

/*
 * Forwards a single-choice pick in a MaterialDialog list to the selection view holder that owns
 * the list, passing along the dialog, the item view, the position and the item text.
 */
package app.core.feeder.view.parameter;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import it.obridex.rojwifeeder.ui.parameter.SelectionViewHolder;

public final class SelectionClickListener implements MaterialDialog.ListCallbackSingleChoice {

    private final SelectionViewHolder viewHolder;

    public SelectionClickListener(SelectionViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence charSequence) {
        viewHolder.onItemSelected(dialog, itemView, position, charSequence);
        // Returning true lets the dialog accept the chosen item.
        return true;
    }
}

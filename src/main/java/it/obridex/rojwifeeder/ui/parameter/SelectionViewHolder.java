/*
 * Row holder for a parameter chosen from a list. Tapping the value button opens a list dialog over
 * the options field, and the chosen index is passed to the adapter's change listener for this
 * row's position. While that dialog is showing, the row reports that it is being edited.
 */
package it.obridex.rojwifeeder.ui.parameter;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import app.core.feeder.view.parameter.ParameterAdapter;
import app.ui.dialog.DialogBuilder;

import it.obridex.rojwifeeder.infrastructure.ParameterLayout;

import java.util.ArrayList;

public class SelectionViewHolder extends ParameterLayout.ViewHolder {
    public TextView nameTextView;

    public Button valueButton;

    public TextView unitTextView;

    private DialogBuilder dialogs;
    /**
     * The last dialog opened, kept so that isEditing can check whether it is still showing.
     */
    private MaterialDialog dialog;
    /**
     * Must be set before the value button is tapped, since each tap builds the dialog from it.
     */
    public ArrayList<String> options;

    // Implemented by the adapter that receives the selected index
    public interface SelectionListener {
    }
    private SelectionListener listener;
    public SelectionViewHolder(View itemView, DialogBuilder dialogs, SelectionListener listener) {
        super(itemView);

        ButterKnife.bind(this, itemView);
        this.dialogs = dialogs;
        this.listener = listener;
        this.valueButton.setOnClickListener(this::showDialog);
    }

    private void showDialog(View view) {
        // A new dialog is built on every tap and replaces the earlier reference.
        dialog = dialogs.createListDialog(options, this::onItemSelected);
        dialog.show();
    }

    /**
     * Passes the index of the chosen option, not its text. Example: picking the third entry sends
     * 2 for this row.
     */
    public boolean onItemSelected(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        if (this.listener != null) {
            // The listener must be a ParameterAdapter, or the cast throws ClassCastException.
            ParameterAdapter parentAdapter = (ParameterAdapter) this.listener;
            Integer itemPosition = parentAdapter.getPosition(this);
            if (itemPosition != null) {
                ParameterAdapter.ParameterChangeListener parentListener = parentAdapter.listener;
                if (parentListener != null) {
                    parentListener.onIntChanged(itemPosition, position);
                }
            }
        }
        // Returns true in every case, including when nothing was reported.
        return true;
    }

    @Override
    public boolean isEditing() {
        Dialog current = dialog;
        return current != null && current.isShowing();
    }
}

/*
 * Holds the message and type text views of one error row.
 */
package it.obridex.rojwifeeder.ui.error;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class ErrorViewHolder extends RecyclerView.ViewHolder {
    public TextView messageTextView;
    public TextView typeTextView;

    public ErrorViewHolder(final View v) {
        super(v);
        // Fills both text fields from the row's view through the generated binding.
        ButterKnife.bind(this, v);
    }
}

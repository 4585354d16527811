/*
 * Row holder for a calibration parameter: a name, a value field and a start button. ButterKnife
 * binds the views in the constructor, and the listener it keeps is what a tap on the start button
 * reports through.
 */
package it.obridex.rojwifeeder.ui.parameter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import it.obridex.rojwifeeder.infrastructure.ParameterLayout;

public class CalibrationViewHolder extends ParameterLayout.ViewHolder {
    public TextView nameTextView;

    public EditText valueEditText;

    public ImageButton startButton;

    /**
     * Package-private so the binding class can read it when the start button is tapped.
     */
    CalibrationListener listener;

    @Override
    public boolean isEditing() {
        // Always false, so this row never reports that it is being edited.
        return false;
    }

    // Implemented by the adapter that receives the calibration start
    public interface CalibrationListener {
    }

    public CalibrationViewHolder(View itemView, CalibrationListener listener) {
        super(itemView);

        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }
}

/*
 * Binds the calibration row's name, value field and start button. The start button's click reports
 * the string "1" for this row's position to the adapter's change listener.
 */
package it.obridex.rojwifeeder.ui.parameter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import app.core.feeder.view.parameter.ParameterAdapter;

import it.obridex.rojwifeeder.R;

public class CalibrationViewHolder_ViewBinding implements Unbinder {
  public CalibrationViewHolder_ViewBinding(CalibrationViewHolder target, View source) {
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.item_feeder_type, "field 'nameTextView'", TextView.class);
    target.valueEditText = Utils.findRequiredViewAsType(source, R.id.item_value, "field 'valueEditText'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.item_button, "field 'startButton' and method 'onStartButtonClick'");
    target.startButton = Utils.castView(view, R.id.item_button, "field 'startButton'", ImageButton.class);
    // The debouncing listener drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Nothing is reported if there is no listener, the holder has no position, or the adapter
        // has no change listener.
        CalibrationViewHolder.CalibrationListener listener = target.listener;
        if (listener != null) {
          // The listener is cast to ParameterAdapter, so any other implementation throws
          // ClassCastException here.
          ParameterAdapter parentAdapter = (ParameterAdapter) listener;
          Integer position = parentAdapter.getPosition(target);
          if (position != null) {
            ParameterAdapter.ParameterChangeListener parentListener = parentAdapter.listener;
            if (parentListener != null) {
              // A press always sends the fixed value "1"; the value field's text is not read.
              parentListener.onStringChanged(position, "1");
            }
          }
        }
      }
    });
  }
}

/*
 * Row holder for a free-text parameter. The value field is cleared when it gains focus. Pressing
 * Done on the keyboard hides the keyboard, drops focus and passes the entered text to the
 * adapter's change listener for this row's position. The row counts as editing while the field has
 * focus.
 */
package it.obridex.rojwifeeder.ui.parameter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.core.feeder.view.parameter.ParameterAdapter;

import it.obridex.rojwifeeder.infrastructure.ParameterLayout;

public class TextViewViewHolder extends ParameterLayout.ViewHolder {
    // Implemented by the adapter that receives the entered text
    public interface TextListener {
    }
    public TextView nameTextView;

    public EditText valueEditText;

    public TextView unitTextView;

    private TextListener listener;
    public TextViewViewHolder(View itemView, TextListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }

    /**
     * Only the Done action is handled, and returning true consumes it. Any other action returns
     * false and is left to the default handling.
     */
    public boolean onValueEditorChange(TextView textView, int actionId) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String newValue = textView.getText().toString();
            InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
            // Focus is cleared before the listener runs, so isEditing is already false when the
            // new value is reported.
            textView.clearFocus();
            if (listener != null) {
                // The listener must be a ParameterAdapter, or the cast throws ClassCastException.
                ParameterAdapter parentAdapter = (ParameterAdapter) listener;
                Integer position = parentAdapter.getPosition(this);
                if (position != null) {
                    ParameterAdapter.ParameterChangeListener parentListener = parentAdapter.listener;
                    if (parentListener != null) {
                        parentListener.onStringChanged(position, newValue);
                    }
                }
            }
            return true;
        }
        return false;
    }

    public void onValueFocusChange(boolean hasFocus) {
        if (hasFocus) {
            // Gaining focus empties the field, so the user always types a new value rather than
            // editing the old one.
            valueEditText.getText().clear();
        }
    }


    @Override
    public boolean isEditing() {
        return valueEditText.hasFocus();
    }
}

/*
 * Binds the text row's name, value field and unit label. It routes the value field's editor
 * actions to onValueEditorChange and its focus changes to onValueFocusChange.
 */
package it.obridex.rojwifeeder.ui.parameter;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import it.obridex.rojwifeeder.R;

public class TextViewViewHolder_ViewBinding implements Unbinder {
  public TextViewViewHolder_ViewBinding(TextViewViewHolder target, View source) {
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.item_feeder_type, "field 'nameTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.item_value, "field 'valueEditText', method 'onValueEditorChange', and method 'onValueFocusChange'");
    target.valueEditText = Utils.castView(view, R.id.item_value, "field 'valueEditText'", EditText.class);
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return target.onValueEditorChange(textView, actionId);
      }
    });
    // Fires on both gaining and losing focus; the holder acts only on gaining it.
    view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focusedView, boolean hasFocus) {
        target.onValueFocusChange(hasFocus);
      }
    });
    target.unitTextView = Utils.findRequiredViewAsType(source, R.id.item_unit, "field 'unitTextView'", TextView.class);
  }
}

/*
 * Binds the selection row's name label, value button and unit label. Click handling is set up by
 * the holder's constructor.
 */
package it.obridex.rojwifeeder.ui.parameter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import it.obridex.rojwifeeder.R;

public class SelectionViewHolder_ViewBinding implements Unbinder {
  public SelectionViewHolder_ViewBinding(SelectionViewHolder target, View source) {
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.item_feeder_type, "field 'nameTextView'", TextView.class);
    target.valueButton = Utils.findRequiredViewAsType(source, R.id.item_button, "field 'valueButton'", Button.class);
    target.unitTextView = Utils.findRequiredViewAsType(source, R.id.item_unit, "field 'unitTextView'", TextView.class);
  }
}

/*
 * Binds the jumper row's four images and four labels, pairing image N with label N by id. Each
 * lookup fails with an exception naming the field if its id is missing or the view has another
 * type.
 */
package it.obridex.rojwifeeder.ui.parameter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import it.obridex.rojwifeeder.R;

public class JumperSettingViewHolder_ViewBinding implements Unbinder {
  public JumperSettingViewHolder_ViewBinding(JumperSettingViewHolder target, View source) {
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.jumper_image1, "field 'imageView1'", ImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.jumper_image2, "field 'imageView2'", ImageView.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.jumper_image3, "field 'imageView3'", ImageView.class);
    target.imageView4 = Utils.findRequiredViewAsType(source, R.id.jumper_image4, "field 'imageView4'", ImageView.class);
    target.label1 = Utils.findRequiredViewAsType(source, R.id.jumper_label1, "field 'label1'", TextView.class);
    target.label2 = Utils.findRequiredViewAsType(source, R.id.jumper_label2, "field 'label2'", TextView.class);
    target.label3 = Utils.findRequiredViewAsType(source, R.id.jumper_label3, "field 'label3'", TextView.class);
    target.label4 = Utils.findRequiredViewAsType(source, R.id.jumper_label4, "field 'label4'", TextView.class);
  }
}

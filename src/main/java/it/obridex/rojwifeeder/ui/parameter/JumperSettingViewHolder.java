/*
 * Row holder for a jumper setting: four image and label pairs, bound by ButterKnife in the
 * constructor. It has no input and never reports editing.
 */
package it.obridex.rojwifeeder.ui.parameter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import it.obridex.rojwifeeder.infrastructure.ParameterLayout;

public class JumperSettingViewHolder extends ParameterLayout.ViewHolder {
    public ImageView imageView1;
    public ImageView imageView2;
    public ImageView imageView3;
    public ImageView imageView4;

    public TextView label1;
    public TextView label2;
    public TextView label3;
    public TextView label4;

    public JumperSettingViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    @Override
    public boolean isEditing() {
        // Always false, because the row has no editable control.
        return false;
    }
}

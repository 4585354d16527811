package it.obridex.rojwifeeder.ui.parameter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import it.obridex.rojwifeeder.infrastructure.ParameterLayout;

/**
 * Display-only row of four images, each with a label. It has no listener, and isEditing is always
 * false.
 */
public class JumperSettingViewHolder extends ParameterLayout.ViewHolder {
    ImageView imageView1;
    ImageView imageView2;
    ImageView imageView3;
    ImageView imageView4;

    TextView label1;
    TextView label2;
    TextView label3;
    TextView label4;

    public JumperSettingViewHolder(View itemView) {
        super(itemView);

        ButterKnife.a(this, itemView);
    }

    @Override
    public boolean isEditing() {
        return false;
    }
}

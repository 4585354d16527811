/*
 * Binds the two views FeederSoftwareUpdateActivity needs from its layout, its feeder list and its
 * toolbar; ButterKnife fails with an exception if either id is missing.
 */
package it.obridex.rojwifeeder.ui.feedersoftwareupdate;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import it.obridex.rojwifeeder.R;

public class FeederSoftwareUpdateActivity_ViewBinding implements Unbinder {

    public FeederSoftwareUpdateActivity_ViewBinding(FeederSoftwareUpdateActivity activity, View view) {
        activity.feederlistView = Utils.findRequiredViewAsType(view, R.id.feeder_list, "field 'feederlistView'", RecyclerView.class);
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }
}

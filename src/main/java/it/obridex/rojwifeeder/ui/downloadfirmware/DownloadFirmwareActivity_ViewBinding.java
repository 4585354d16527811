/*
 * Binding for DownloadFirmwareActivity: looks up the required list and toolbar views in the given
 * root and assigns them to the activity's fields.
 */
package it.obridex.rojwifeeder.ui.downloadfirmware;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import it.obridex.rojwifeeder.R;

public class DownloadFirmwareActivity_ViewBinding implements Unbinder {
    public DownloadFirmwareActivity_ViewBinding(final DownloadFirmwareActivity target, View source) {
        // findRequiredViewAsType fails with the quoted field description if the id is missing or
        // has the wrong type.
        target.feederlistView = Utils.findRequiredViewAsType(source, R.id.feeder_list, "field 'feederlistView'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

}

/*
 * Connects ConfigPageActivity to its inflated layout by assigning the toolbar and operation bar
 * fields and attaching click listeners to four setting items. Each listener calls one handler on
 * the page. The Utils lookups throw if an id is missing or has the wrong type, and the message
 * names the field or method. DebouncingOnClickListener drops a second click that arrives before
 * the first is handled, so a double tap does not open two dialogs.
 */
package it.obridex.rojwifeeder.ui.config;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import it.obridex.rojwifeeder.R;
import it.obridex.rojwifeeder.ui.operationbar.OperationBarView;

public class ConfigPageActivity_ViewBinding implements Unbinder {

  public ConfigPageActivity_ViewBinding(final ConfigPageActivity target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.operationBar = Utils.findRequiredViewAsType(source, R.id.operation_bar, "field 'operationBar'", OperationBarView.class);
    // One local reference is reused for each clickable item in turn.
    View view;
    view = Utils.findRequiredView(source, R.id.settings_wifi_name, "method 'onNetworkNameClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNetworkNameClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_wifi_password, "method 'onPasswordClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPasswordClicked();
      }
    });
    // This item calls onfirmwareupdateClicked, which opens the tutorial screen.
    view = Utils.findRequiredView(source, R.id.settings_firmware_update_item, "method 'onfirmwareupdateClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onfirmwareupdateClicked();
      }
    });
    // The software update item is the one that reaches the feeder update screen.
    view = Utils.findRequiredView(source, R.id.settings_software_firmware_update_item, "method 'onFeederFirmwareupdateClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeederFirmwareupdateClicked();
      }
    });
  }
}

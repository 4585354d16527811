package it.obridex.rojwifeeder.ui.config;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import b.b.b_2;
import b.b.c_2;

import butterknife.Unbinder;

import it.obridex.rojwifeeder.R;
import it.obridex.rojwifeeder.ui.operationbar.OperationBarView;

/**
 * The activity's fields are assigned directly, so toolbar and operationBar must not become
 * private, and the layout must contain every id used here.
 */
public class ConfigPageActivity_ViewBinding implements Unbinder {

  public ConfigPageActivity_ViewBinding(final ConfigPageActivity target, View source) {
    target.toolbar = c_2.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.operationBar = c_2.b(source, R.id.operation_bar, "field 'operationBar'", OperationBarView.class);
    View view;
    // Each listener forwards a click to the handler with the same name. The string literal only
    // names it, so a rename must change both the call and the string.
    view = c_2.a(source, R.id.settings_wifi_name, "method 'onNetworkNameClicked'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.onNetworkNameClicked();
      }
    });
    view = c_2.a(source, R.id.settings_wifi_password, "method 'onPasswordClicked'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.onPasswordClicked();
      }
    });
    view = c_2.a(source, R.id.settings_firmware_update_item, "method 'onfirmwareupdateClicked'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.onfirmwareupdateClicked();
      }
    });
    view = c_2.a(source, R.id.settings_software_firmware_update_item, "method 'onFeederFirmwareupdateClicked'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.onFeederFirmwareupdateClicked();
      }
    });
  }
}

package it.obridex.rojwifeeder.ui.info;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import b.b.c_2;

import butterknife.Unbinder;

import it.obridex.rojwifeeder.R;
import it.obridex.rojwifeeder.infrastructure.ParameterLayout;
import it.obridex.rojwifeeder.ui.operationbar.OperationBarView;

/**
 * Fills the activity's package-private view fields from the layout. The quoted field names must
 * match those fields. onCreate uses the fields only after binding has run.
 */
public class InfoPageActivity_ViewBinding implements Unbinder {
  public InfoPageActivity_ViewBinding(InfoPageActivity target, View source) {
    target.mainContent = c_2.b(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
    target.toolbar = c_2.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.parameterList = c_2.b(source, R.id.list, "field 'parameterList'", ParameterLayout.class);
    target.operationBar = c_2.b(source, R.id.operation_bar, "field 'operationBar'", OperationBarView.class);
  }
}

/*
 * Looks up the four views of the info page by id and stores them in the activity's package-private
 * fields, so it must stay in the activity's package. Each lookup fails with an exception naming
 * the field if the id is missing or the view has another type.
 */
package it.obridex.rojwifeeder.ui.info;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import it.obridex.rojwifeeder.R;
import it.obridex.rojwifeeder.infrastructure.ParameterLayout;
import it.obridex.rojwifeeder.ui.operationbar.OperationBarView;

public class InfoPageActivity_ViewBinding implements Unbinder {
  public InfoPageActivity_ViewBinding(InfoPageActivity target, View source) {
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.parameterList = Utils.findRequiredViewAsType(source, R.id.list, "field 'parameterList'", ParameterLayout.class);
    target.operationBar = Utils.findRequiredViewAsType(source, R.id.operation_bar, "field 'operationBar'", OperationBarView.class);
  }
}

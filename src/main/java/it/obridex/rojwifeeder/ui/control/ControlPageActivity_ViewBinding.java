/*
 * Assigns the content root, toolbar, parameter list and operation bar of ControlPageActivity from
 * its layout ids, throwing if any id is missing or has the wrong type. It attaches no click
 * listeners; parameter edits reach the page through the adapter listener set in onCreate.
 */
package it.obridex.rojwifeeder.ui.control;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import it.obridex.rojwifeeder.R;
import it.obridex.rojwifeeder.infrastructure.ParameterLayout;
import it.obridex.rojwifeeder.ui.operationbar.OperationBarView;

public class ControlPageActivity_ViewBinding implements Unbinder {

  /**
   * Runs from ButterKnife.bind in onCreate, before onCreate uses operationBar, toolbar and
   * parameterList.
   */
  public ControlPageActivity_ViewBinding(ControlPageActivity target, View source) {
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.parameterList = Utils.findRequiredViewAsType(source, R.id.list, "field 'parameterList'", ParameterLayout.class);
    target.operationBar = Utils.findRequiredViewAsType(source, R.id.operation_bar, "field 'operationBar'", OperationBarView.class);
  }
}

package it.obridex.rojwifeeder.ui.control;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import b.b.c_2;

import butterknife.Unbinder;

import it.obridex.rojwifeeder.R;
import it.obridex.rojwifeeder.infrastructure.ParameterLayout;
import it.obridex.rojwifeeder.ui.operationbar.OperationBarView;

/**
 * These fields stay null until binding runs, and the layout must contain all four ids.
 */
public class ControlPageActivity_ViewBinding implements Unbinder {

  public ControlPageActivity_ViewBinding(ControlPageActivity target, View source) {
    target.mainContent = c_2.b(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
    target.toolbar = c_2.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.parameterList = c_2.b(source, R.id.list, "field 'parameterList'", ParameterLayout.class);
    target.operationBar = c_2.b(source, R.id.operation_bar, "field 'operationBar'", OperationBarView.class);
  }
}

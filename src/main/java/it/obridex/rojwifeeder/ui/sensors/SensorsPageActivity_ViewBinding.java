package it.obridex.rojwifeeder.ui.sensors;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import b.b.c_2;

import butterknife.Unbinder;

import it.obridex.rojwifeeder.R;
import it.obridex.rojwifeeder.infrastructure.ParameterLayout;
import it.obridex.rojwifeeder.ui.operationbar.OperationBarView;

public class SensorsPageActivity_ViewBinding implements Unbinder {

    /**
     * Fills the view fields that SensorsPageActivity reads in onCreate. Each id must exist in
     * activity_sensors, the layout set just before binding.
     */
    public SensorsPageActivity_ViewBinding(SensorsPageActivity target, View view) {
        target.mainContent = c_2.b(view, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
        target.toolbar = c_2.b(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.parameterList = c_2.b(view, R.id.list, "field 'parameterList'", ParameterLayout.class);
        target.operationBar = c_2.b(view, R.id.operation_bar, "field 'operationBar'", OperationBarView.class);
    }

}

/*
 * Looks up the required views of the sensors layout by id and assigns them to the activity's
 * fields; ButterKnife's lookup fails with an exception naming the field if a view is missing.
 */
package it.obridex.rojwifeeder.ui.sensors;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import it.obridex.rojwifeeder.R;
import it.obridex.rojwifeeder.infrastructure.ParameterLayout;
import it.obridex.rojwifeeder.ui.operationbar.OperationBarView;

public class SensorsPageActivity_ViewBinding implements Unbinder {

    public SensorsPageActivity_ViewBinding(SensorsPageActivity target, View view) {
        // All four fields must be set before onCreate touches the operation bar, toolbar or list.
        target.mainContent = Utils.findRequiredViewAsType(view, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.parameterList = Utils.findRequiredViewAsType(view, R.id.list, "field 'parameterList'", ParameterLayout.class);
        target.operationBar = Utils.findRequiredViewAsType(view, R.id.operation_bar, "field 'operationBar'", OperationBarView.class);
    }

}

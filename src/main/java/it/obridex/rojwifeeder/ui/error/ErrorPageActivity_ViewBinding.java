/*
 * Binding for ErrorPageActivity: looks up the root coordinator layout, the toolbar, the operation
 * bar and the error list in the given root and assigns each to its field.
 */
package it.obridex.rojwifeeder.ui.error;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import it.obridex.rojwifeeder.R;
import it.obridex.rojwifeeder.ui.operationbar.OperationBarView;

public class ErrorPageActivity_ViewBinding implements Unbinder {
    public ErrorPageActivity_ViewBinding(final ErrorPageActivity target, View source) {
        // Each lookup fails with the quoted field description if the id is missing or the view has
        // a different type.
        target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.operationBar = Utils.findRequiredViewAsType(source, R.id.operation_bar, "field 'operationBar'", OperationBarView.class);
        target.errorList = Utils.findRequiredViewAsType(source, R.id.list, "field 'errorList'", RecyclerView.class);
    }

}

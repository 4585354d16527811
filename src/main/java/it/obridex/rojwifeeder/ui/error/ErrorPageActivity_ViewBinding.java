package it.obridex.rojwifeeder.ui.error;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import b.b.c_2;

import butterknife.Unbinder;

import it.obridex.rojwifeeder.R;
import it.obridex.rojwifeeder.ui.operationbar.OperationBarView;

public class ErrorPageActivity_ViewBinding implements Unbinder {
    /**
     * Binds four views by id from source, cast to the types listed. Each id must exist in the
     * bound view.
     */
    public ErrorPageActivity_ViewBinding(final ErrorPageActivity target, View source) {
        target.mainContent = (CoordinatorLayout) c_2.b(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
        target.toolbar = (Toolbar) c_2.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.operationBar = (OperationBarView) c_2.b(source, R.id.operation_bar, "field 'operationBar'", OperationBarView.class);
        target.errorList = (RecyclerView) c_2.b(source, R.id.list, "field 'errorList'", RecyclerView.class);
    }

}

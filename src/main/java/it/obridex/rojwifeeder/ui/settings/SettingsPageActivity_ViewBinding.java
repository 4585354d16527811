/*
 * Binds the settings layout to the activity. It assigns the five required views to their fields by
 * id, with ButterKnife's lookup failing and naming the field if one is missing. It also wires the
 * password button to onPasswordButtonClick through a debouncing listener, so rapid repeat taps are
 * collapsed instead of each submitting.
 */
package it.obridex.rojwifeeder.ui.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import it.obridex.rojwifeeder.R;
import it.obridex.rojwifeeder.infrastructure.ParameterLayout;
import it.obridex.rojwifeeder.ui.operationbar.OperationBarView;

public class SettingsPageActivity_ViewBinding implements Unbinder {

    public SettingsPageActivity_ViewBinding(SettingsPageActivity target, View view) {
        // These fields must be set before onCreate configures the toolbar, operation bar and list,
        // and before the lock callbacks toggle list and password form visibility.
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.operationBar = Utils.findRequiredViewAsType(view, R.id.operation_bar, "field 'operationBar'", OperationBarView.class);
        target.parameterList = Utils.findRequiredViewAsType(view, R.id.list, "field 'parameterList'", ParameterLayout.class);
        target.passwordLayout = Utils.findRequiredViewAsType(view, R.id.layout_password, "field 'passwordLayout'", LinearLayout.class);
        target.passwordTextField = Utils.findRequiredViewAsType(view, R.id.password_text_field, "field 'passwordTextField'", EditText.class);

        Utils.findRequiredView(view, R.id.password_button, "method 'onPasswordButtonClick'")
                .setOnClickListener(new DebouncingOnClickListener() {

                    @Override
                    public void doClick(View view) {
                        // Passes the clicked view through; the handler reads the password from
                        // passwordTextField, not from this view.
                        target.onPasswordButtonClick(view);
                    }
                });
    }

}

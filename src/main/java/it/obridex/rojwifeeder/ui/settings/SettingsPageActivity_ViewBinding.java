package it.obridex.rojwifeeder.ui.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import b.b.b_2;
import b.b.c_2;

import butterknife.Unbinder;

import it.obridex.rojwifeeder.R;
import it.obridex.rojwifeeder.infrastructure.ParameterLayout;
import it.obridex.rojwifeeder.ui.operationbar.OperationBarView;

public class SettingsPageActivity_ViewBinding implements Unbinder {

    /**
     * Fills the view fields of SettingsPageActivity. Each id must exist in activity_settings.
     */
    public SettingsPageActivity_ViewBinding(SettingsPageActivity target, View view) {
        target.toolbar = c_2.b(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.operationBar = c_2.b(view, R.id.operation_bar, "field 'operationBar'", OperationBarView.class);
        target.parameterList = c_2.b(view, R.id.list, "field 'parameterList'", ParameterLayout.class);
        target.passwordLayout = c_2.b(view, R.id.layout_password, "field 'passwordLayout'", LinearLayout.class);
        target.passwordTextField = c_2.b(view, R.id.password_text_field, "field 'passwordTextField'", EditText.class);

        // A click on the password button calls onPasswordButtonClick. Renaming that method means
        // changing this call too.
        c_2.a(view, R.id.password_button, "method 'onPasswordButtonClick'")
                .setOnClickListener(new b_2() {

                    @Override
                    public void a(View view) {
                        target.onPasswordButtonClick(view);
                    }
                });
    }

}

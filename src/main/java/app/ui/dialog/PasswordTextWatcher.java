/*
 * Enables or disables a dialog button as the user types, re-checking the new and repeated password
 * fields on every text change. Both fields are read through DialogBuilder.getTextFromView from the
 * stored view. The config page held by the tag must already know a feeder.
 */
package app.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.afollestad.materialdialogs.internal.MDButton;

import it.obridex.rojwifeeder.R;
import it.obridex.rojwifeeder.ui.config.ConfigPageActivity;

public class PasswordTextWatcher implements TextWatcher {
    public final DialogBuilder dialogs;
    public final View view;
    public final DialogBuilder.DialogTag holder;
    public final MDButton button;

    public PasswordTextWatcher(DialogBuilder dialogBuilder, View view, DialogBuilder.DialogTag saveDialogHolder, MDButton btn) {
        this.dialogs=dialogBuilder;
        this.view = view;
        this.holder =saveDialogHolder;
        this.button =btn;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        boolean valid = true;
        String updatedPassword = DialogBuilder.getTextFromView(dialogs, R.id.setting_new_password, view);
        String repeatedPassword = DialogBuilder.getTextFromView(dialogs, R.id.setting_repeat_password, view);

        ConfigPageActivity.SaveDialogHolder saveDialogHolder = (ConfigPageActivity.SaveDialogHolder) holder;
        // Valid only when a feeder is present and the new password is 8 to 20 ASCII letters or
        // digits equal to the repeat field. For example, "abc12345" typed twice passes, while
        // "abc-1234" fails on the dash.
        if (saveDialogHolder.page.presenter.lastFeeder == null || updatedPassword.matches("^.*[^a-zA-Z0-9].*$") || updatedPassword.length() < 8 || updatedPassword.length() > 20 || !updatedPassword.equals(repeatedPassword)) {
            valid = false;
        }
        button.setEnabled(valid);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}

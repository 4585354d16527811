package app.ui.dialog;

import com.afollestad.materialdialogs.util.DialogUtils;

import android.app.Activity;
import android.content.Context;
import android.text.TextWatcher;
import android.view.View;

import app.pcs.client.PcsW1Client;
import app.di.firmware.DialogTexts;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.google.android.material.textfield.TextInputEditText;

import it.obridex.rojwifeeder.R;
import it.obridex.rojwifeeder.ui.config.ConfigPageActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public class DialogBuilder {
    public Context context;

    public interface DialogTag { }

    public DialogBuilder(Context backgroundContext) {
        this.context = backgroundContext;
    }

    /**
     * Static bridge so watchers can read a field through a given builder.
     */
    public static String getTextFromView(DialogBuilder builder, int fieldId, View view) {
        return builder.getInputText(fieldId, view);
    }

    /**
     * The view must contain a TextInputEditText with this id, otherwise the cast or lookup throws.
     */
    public final String getInputText(int fieldId, View view) {
        return ((TextInputEditText) view.findViewById(fieldId)).getText().toString();
    }

    public final void addWatcher(View view, int fieldId, TextWatcher textChangeWatcher) {
        ((TextInputEditText) view.findViewById(fieldId)).addTextChangedListener(textChangeWatcher);
    }

    /**
     * The tag must be a ConfigPageActivity.SaveDialogHolder whose connection client is a
     * PcsW1Client. The new password is sent as typed, with no check here, so validation must
     * happen before this runs.
     */
    public void savePassword(DialogTag saveDialogHolder, MaterialDialog dialog, DialogAction which) {
        //Retrieve the new password
        String updatedPassword = ((TextInputEditText) Objects.requireNonNull(dialog.d.s).findViewById(R.id.setting_new_password)).getText().toString();
        //Updates the password
        ((PcsW1Client) ((ConfigPageActivity.SaveDialogHolder) saveDialogHolder).page.presenter.client).sendParameter("__SL_P_U93", updatedPassword);
    }

    public MaterialDialog createMessageDialog(int title, int message) {
        MaterialDialog.b_2 dialogBuilder = new MaterialDialog.b_2(this.context);
        dialogBuilder.b(dialogBuilder.a_4.getText(title));
        dialogBuilder.c(R.string.close);
        // 0 is never a valid Android resource id, so callers pass 0 to get a title-only dialog.
        if (message != 0) {
            dialogBuilder.a(dialogBuilder.a_4.getText(message));
        }
        return new MaterialDialog(dialogBuilder);
    }

    public MaterialDialog createConfirmDialog(int title, int messageKey, int confirmKey) {
        MaterialDialog.b_2 dialogBuilder = new MaterialDialog.b_2(this.context);
        dialogBuilder.b(dialogBuilder.a_4.getText(title));
        dialogBuilder.a(dialogBuilder.a_4.getText(messageKey));
        dialogBuilder.c(confirmKey);
        return new MaterialDialog(dialogBuilder);
    }

    public MaterialDialog createFinishingDialog(int title, int message, Activity activity) {
        MaterialDialog.b_2 dialogBuilder = new MaterialDialog.b_2(this.context);
        dialogBuilder.b(dialogBuilder.a_4.getText(title));
        dialogBuilder.c(R.string.close);
        // Pressing close also finishes the given activity.
        dialogBuilder.A = new FinishOnClickListener(activity);
        if (message != 0) {
            dialogBuilder.a(dialogBuilder.a_4.getText(message));
        }
        return new MaterialDialog(dialogBuilder);
    }

    /**
     * messageKey and negativeKey are resource ids. preset is the initial input text and
     * typeValidator checks it.
     */
    public MaterialDialog createSettingsDialog(int title, int messageKey, String preset, MaterialDialog.e_2 typeValidator, MaterialDialog.k onValid, int negativeKey) {
        MaterialDialog.b_2 dialogBuilder = new MaterialDialog.b_2(this.context);
        dialogBuilder.b = dialogBuilder.a_4.getText(title);
        dialogBuilder.a(dialogBuilder.a_4.getText(messageKey));

        dialogBuilder.q0 = 1;
        dialogBuilder.r0 = true;
        dialogBuilder.a(preset, null, false, typeValidator);
        dialogBuilder.A = onValid;
        dialogBuilder.c(R.string.dialog_settings_save);
        dialogBuilder.b(negativeKey);
        return new MaterialDialog(dialogBuilder);
    }

    /**
     * Item texts are copied into a new list, so later changes to alternatives do not affect the
     * dialog. An empty list still yields an empty, non-null item list.
     */
    public MaterialDialog createListDialog(ArrayList<String> alternatives, MaterialDialog.h_2 listener) {
        MaterialDialog.b_2 builder = new MaterialDialog.b_2(context);
        if (alternatives.size() > 0) {
            CharSequence[] items = new CharSequence[alternatives.size()];
            int i = 0;
            for (String item : alternatives) {
                items[i] = item.toString();
                i++;
            }

            if (builder.s != null) {
                throw new IllegalStateException("You cannot set items() when you're using a custom view.");
            } else {
                builder.l = new ArrayList<>();
                Collections.addAll(builder.l,items);
            }
        } else if (alternatives.size() == 0) {
            builder.l = new ArrayList<>();
        }
        // This is interpreted as no pre selected value
        builder.O = -1;
        builder.G = listener;

        return new MaterialDialog(builder);
    }

    public MaterialDialog createTwoTextDialog(Context context, int title, int message) {
        MaterialDialog.b_2 builder = new MaterialDialog.b_2(context);
        builder.b(builder.a_4.getText(title));
        builder.a(builder.a_4.getText(message));
        builder.M = false;
        builder.L = false;
        builder.M = false;
        return new MaterialDialog(builder);
    }

    public MaterialDialog createOutOfRangeDialog(String minValue, String maxValue) {
        // The out_of_range_message string must take two %s arguments, min first, then max.
        String message = String.format(
            context.getString(R.string.out_of_range_message),
            minValue,
            maxValue
        );

        MaterialDialog.b_2 builder = new MaterialDialog.b_2(context);
        builder.d(R.string.out_of_range_title);
        builder.a(message);
        builder.c(R.string.close);
        return new MaterialDialog(builder);
    }

    /**
     * Returns the builder rather than a dialog so callers can adjust it before building.
     */
    public MaterialDialog.b_2 createConfirmBuilder(Context context, int title, int message, MaterialDialog.k onPositive) {
        MaterialDialog.b_2 builder = new MaterialDialog.b_2(context);
        builder.M = false;
        builder.b = builder.a_4.getText(title);
        builder.a(builder.a_4.getText(message));
        builder.c(R.string.confirm);
        builder.A = onPositive;
        int color = context.getResources().getColor(R.color.colorPrimary);
        builder.v_2 = DialogUtils.getActionTextStateList(builder.a_4, color);
        builder.F0 = true;
        return builder;
    }

    public MaterialDialog.b_2 createConfirmBuilderWithCallback(Context context, int title, String message, MaterialDialog.k onPositive) {
        MaterialDialog.b_2 builder = new MaterialDialog.b_2(context);
        builder.M = false;
        builder.b = builder.a_4.getText(title);
        builder.a(message);
        builder.c(R.string.confirm);
        builder.b(R.string.close);
        builder.A = onPositive;
        int color = context.getResources().getColor(R.color.colorPrimary);
        builder.v_2 = DialogUtils.getActionTextStateList(builder.a_4, color);
        builder.F0 = true;
        return builder;
    }

    public MaterialDialog.b_2 createMessageBuilder(Context context, String message) {
        MaterialDialog.b_2 builder = new MaterialDialog.b_2(context);
        builder.a(message);
        builder.a(true, 0);
        builder.M = false;
        builder.L = false;
        builder.M = false;
        return builder;
    }

    /**
     * A range whose messageRes is 0 produces a title-only dialog.
     */
    public MaterialDialog createDialogFromRange(DialogTexts r) {
        return createMessageDialog(r.titleRes, r.messageRes);
    }
}

/*
 * Creates MaterialDialog instances and builders from string resource ids, filling in the title,
 * content, buttons and callbacks. The create...Dialog methods return a built dialog that the
 * caller still has to show. The create...Builder methods return the MaterialDialog.Builder so the
 * caller can extend it before building. The text helpers read TextInputEditText fields from a
 * custom view, and savePassword reads the new password from a dialog's custom view and sends it
 * through the config page's device client.
 */
package app.ui.dialog;

import com.afollestad.materialdialogs.util.DialogUtils;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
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
    /**
     * Used by every create method that has no Context parameter; the methods that take a Context
     * build with that one instead.
     */
    public Context context;

    /**
     * Marker interface with no members. savePassword and PasswordTextWatcher cast the tag to
     * ConfigPageActivity.SaveDialogHolder, so any other implementation makes them throw
     * ClassCastException.
     */
    public interface DialogTag { }

    public DialogBuilder(Context backgroundContext) {
        this.context = backgroundContext;
    }

    public static String getTextFromView(DialogBuilder builder, int fieldId, View view) {
        return builder.getInputText(fieldId, view);
    }

    public final String getInputText(int fieldId, View view) {
        // Throws NullPointerException when fieldId is not found in view, and ClassCastException
        // when the id names a view that is not a TextInputEditText.
        return ((TextInputEditText) view.findViewById(fieldId)).getText().toString();
    }

    /**
     * Attaches a watcher, such as PasswordTextWatcher, to one field; the same lookup and cast
     * rules as getInputText apply.
     */
    public final void addWatcher(View view, int fieldId, TextWatcher textChangeWatcher) {
        ((TextInputEditText) view.findViewById(fieldId)).addTextChangedListener(textChangeWatcher);
    }

    /**
     * Shaped as a button callback. Objects.requireNonNull throws if the dialog has no custom view,
     * and the tag must be a SaveDialogHolder whose page client is a PcsW1Client. The password is
     * sent under a fixed parameter key.
     */
    public void savePassword(DialogTag saveDialogHolder, MaterialDialog dialog, DialogAction which) {
        //Retrieve the new password
        String updatedPassword = ((TextInputEditText) Objects.requireNonNull(dialog.builder.customView).findViewById(R.id.setting_new_password)).getText().toString();
        //Updates the password
        ((PcsW1Client) ((ConfigPageActivity.SaveDialogHolder) saveDialogHolder).page.presenter.client).sendParameter("__SL_P_U93", updatedPassword);
    }

    public MaterialDialog createMessageDialog(int title, int message) {
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this.context);
        dialogBuilder.title(dialogBuilder.context.getText(title));
        dialogBuilder.positiveText(R.string.close);
        // A message id of 0 stands for no resource, so the dialog has only a title and the Close
        // button; createDialogFromTexts relies on this.
        if (message != 0) {
            dialogBuilder.content(dialogBuilder.context.getText(message));
        }
        return new MaterialDialog(dialogBuilder);
    }

    public MaterialDialog createConfirmDialog(int title, int messageKey, int confirmKey) {
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this.context);
        dialogBuilder.title(dialogBuilder.context.getText(title));
        dialogBuilder.content(dialogBuilder.context.getText(messageKey));
        // confirmKey is a string resource id used as the button text; no callback and no negative
        // button are set here.
        dialogBuilder.positiveText(confirmKey);
        return new MaterialDialog(dialogBuilder);
    }

    public MaterialDialog createFinishingDialog(int title, int message, Activity activity) {
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this.context);
        dialogBuilder.title(dialogBuilder.context.getText(title));
        dialogBuilder.positiveText(R.string.close);
        // Pressing Close finishes the given activity through FinishOnClickListener.
        dialogBuilder.onPositiveCallback = new FinishOnClickListener(activity);
        if (message != 0) {
            dialogBuilder.content(dialogBuilder.context.getText(message));
        }
        return new MaterialDialog(dialogBuilder);
    }

    public MaterialDialog createSettingsDialog(int title, int messageKey, String preset, MaterialDialog.InputCallback typeValidator, MaterialDialog.SingleButtonCallback onValid, int negativeKey) {
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this.context);
        dialogBuilder.title = dialogBuilder.context.getText(title);
        dialogBuilder.content(dialogBuilder.context.getText(messageKey));

        dialogBuilder.inputType = InputType.TYPE_CLASS_TEXT;
        // Makes typeValidator run on every edit rather than only when the dialog is submitted.
        dialogBuilder.alwaysCallInputCallback = true;
        // The first argument of input is the hint and the prefill is null, so preset appears as a
        // hint and the field starts empty. allowEmptyInput false keeps the save button disabled
        // while the text is empty.
        dialogBuilder.input(preset, null, false, typeValidator);
        dialogBuilder.onPositiveCallback = onValid;
        dialogBuilder.positiveText(R.string.dialog_settings_save);
        dialogBuilder.negativeText(negativeKey);
        return new MaterialDialog(dialogBuilder);
    }

    public MaterialDialog createListDialog(ArrayList<String> alternatives, MaterialDialog.ListCallbackSingleChoice listener) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        if (alternatives.size() > 0) {
            // Each alternative is copied into a CharSequence array and then into builder.items. An
            // empty list still sets an empty items list.
            CharSequence[] items = new CharSequence[alternatives.size()];
            int i = 0;
            for (String item : alternatives) {
                items[i] = item.toString();
                i++;
            }

            if (builder.customView != null) {
                throw new IllegalStateException("You cannot set items() when you're using a custom view.");
            } else {
                builder.items = new ArrayList<>();
                Collections.addAll(builder.items,items);
            }
        } else if (alternatives.size() == 0) {
            builder.items = new ArrayList<>();
        }
        // This is interpreted as no pre selected value
        builder.selectedIndex = -1;
        builder.listCallbackSingleChoice = listener;

        return new MaterialDialog(builder);
    }

    public MaterialDialog createTwoTextDialog(Context context, int title, int message) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(builder.context.getText(title));
        builder.content(builder.context.getText(message));
        // Neither the back key nor an outside touch cancels this dialog, and it has no buttons, so
        // code must dismiss it.
        builder.canceledOnTouchOutside = false;
        builder.cancelable = false;
        builder.canceledOnTouchOutside = false;
        return new MaterialDialog(builder);
    }

    public MaterialDialog createOutOfRangeDialog(String minValue, String maxValue) {
        // The minimum and then the maximum fill the format placeholders of out_of_range_message,
        // in that order.
        String message = String.format(
            context.getString(R.string.out_of_range_message),
            minValue,
            maxValue
        );

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(R.string.out_of_range_title);
        builder.content(message);
        builder.positiveText(R.string.close);
        return new MaterialDialog(builder);
    }

    public MaterialDialog.Builder createConfirmBuilder(Context context, int title, int message, MaterialDialog.SingleButtonCallback onPositive) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        // The builder is returned unbuilt so the caller can extend it. Outside touches don't
        // cancel the dialog, but back still can because cancelable keeps its default.
        builder.canceledOnTouchOutside = false;
        builder.title = builder.context.getText(title);
        builder.content(builder.context.getText(message));
        builder.positiveText(R.string.confirm);
        builder.onPositiveCallback = onPositive;
        // Tints the confirm text with colorPrimary, and positiveColorSet marks that color as
        // explicitly set.
        int color = context.getResources().getColor(R.color.colorPrimary);
        builder.positiveColor = DialogUtils.getActionTextStateList(builder.context, color);
        builder.positiveColorSet = true;
        return builder;
    }

    /**
     * Same as createConfirmBuilder, except that it takes a literal message string and adds a Close
     * button with no callback.
     */
    public MaterialDialog.Builder createConfirmBuilderWithCallback(Context context, int title, String message, MaterialDialog.SingleButtonCallback onPositive) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.canceledOnTouchOutside = false;
        builder.title = builder.context.getText(title);
        builder.content(message);
        builder.positiveText(R.string.confirm);
        builder.negativeText(R.string.close);
        builder.onPositiveCallback = onPositive;
        int color = context.getResources().getColor(R.color.colorPrimary);
        builder.positiveColor = DialogUtils.getActionTextStateList(builder.context, color);
        builder.positiveColorSet = true;
        return builder;
    }

    public MaterialDialog.Builder createMessageBuilder(Context context, String message) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.content(message);
        // progress(true, 0) adds an indeterminate spinner. The dialog cannot be cancelled and has
        // no buttons, so the caller must dismiss it.
        builder.progress(true, 0);
        builder.canceledOnTouchOutside = false;
        builder.cancelable = false;
        builder.canceledOnTouchOutside = false;
        return builder;
    }

    /**
     * Texts whose messageRes is 0 produce a title-only dialog.
     */
    public MaterialDialog createDialogFromTexts(DialogTexts texts) {
        return createMessageDialog(texts.titleRes, texts.messageRes);
    }
}

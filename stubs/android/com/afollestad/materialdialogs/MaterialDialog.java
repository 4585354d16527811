// Stands in for material-dialogs' MaterialDialog (an AAR). An AlertDialog showing the builder's title, content, list
// (single choice: a click calls the list callback and closes the dialog when it returns true), input field (hint, prefill,
// input type; the positive button stays off while it is empty unless empty input is allowed; the input callback runs on
// every keystroke with alwaysCallInputCallback, else on the positive button), progress bar, custom view and its own
// positive/negative MDButtons, which call the builder's button callbacks and close the dialog.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.internal.MDButton;

import java.util.ArrayList;

public class MaterialDialog extends AlertDialog {
    public final Builder builder;
    public final TextView content;
    public EditText input;
    private ProgressBar progressBar;
    private final MDButton positiveButton;
    private final MDButton negativeButton;

    public MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        Context context = builder.context;
        setTitle(builder.title);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        setCancelable(builder.cancelable);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad / 2, pad, 0);
        content = new TextView(context);
        content.setText(builder.content);
        content.setVisibility(builder.content == null ? View.GONE : View.VISIBLE);
        box.addView(content);

        if (builder.items != null) {
            ListView list = new ListView(context);
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, builder.items));
            // Every click calls the callback and closes the dialog only when it returns true. In
            // material-dialogs, a click with no positive button closes the dialog whatever the
            // callback returns. With a positive button, the callback waits for that button unless
            // alwaysCallSingleChoiceCallback is set.
            list.setOnItemClickListener((parent, view, position, id) -> {
                if (builder.listCallbackSingleChoice != null
                        && builder.listCallbackSingleChoice.onSelection(this, view, position, builder.items.get(position))) {
                    dismiss();
                }
            });
            box.addView(list);
        }

        positiveButton = button(context, builder.positiveText, DialogAction.POSITIVE);
        negativeButton = button(context, builder.negativeText, DialogAction.NEGATIVE);

        if (builder.inputCallback != null) {
            input = new EditText(context);
            input.setHint(builder.inputHint);
            input.setText(builder.inputPrefill);
            if (builder.inputType != -1) {
                input.setInputType(builder.inputType);
            }
            positiveButton.setEnabled(builder.inputAllowEmpty || input.length() > 0);
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!builder.inputAllowEmpty) {
                        positiveButton.setEnabled(s.length() > 0);
                    }
                    if (builder.alwaysCallInputCallback) {
                        builder.inputCallback.onInput(MaterialDialog.this, s);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            box.addView(input);
        }

        if (builder.indeterminateProgress || builder.progress > -2) {
            progressBar = builder.indeterminateProgress ? new ProgressBar(context)
                    : new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setIndeterminate(builder.indeterminateProgress);
            progressBar.setMax(builder.progressMax);
            progressBar.setProgress(Math.max(builder.progress, 0));
            box.addView(progressBar);
        }

        if (builder.customView != null) {
            box.addView(builder.customView);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        buttons.addView(negativeButton);
        buttons.addView(positiveButton);
        if (builder.positiveColorSet) {
            positiveButton.setTextColor(builder.positiveColor);
        }
        box.addView(buttons);
        setView(box);
    }

    private MDButton button(Context context, CharSequence text, DialogAction which) {
        MDButton button = new MDButton(context);
        button.setText(text);
        button.setVisibility(text == null ? View.GONE : View.VISIBLE);
        button.setOnClickListener(v -> {
            if (which == DialogAction.POSITIVE) {
                if (builder.inputCallback != null && !builder.alwaysCallInputCallback) {
                    builder.inputCallback.onInput(this, input.getText());
                }
                if (builder.onPositiveCallback != null) {
                    builder.onPositiveCallback.onClick(this, which);
                }
            } else if (builder.onNegativeCallback != null) {
                builder.onNegativeCallback.onClick(this, which);
            }
            dismiss();
        });
        return button;
    }

    public final MDButton getActionButton(DialogAction which) {
        return which == DialogAction.POSITIVE ? positiveButton : negativeButton;
    }

    public final View getCustomView() {
        return builder.customView;
    }

    public final void setProgress(int progress) {
        builder.progress = progress;
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    /** Returns whether the choice is taken. */
    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    /** progress is -2 for none. The code sets wrapCustomViewInScroll and selectedIndex only to off, so they are kept but
     *  not read. */
    public static class Builder {
        public final Context context;
        public CharSequence title;
        public CharSequence content;
        public ArrayList<CharSequence> items;
        public View customView;
        public boolean wrapCustomViewInScroll;
        public InputCallback inputCallback;
        public int inputType = -1;
        public boolean alwaysCallInputCallback;
        public int progress = -2;
        public boolean indeterminateProgress;
        public int selectedIndex = -1;
        public ListCallbackSingleChoice listCallbackSingleChoice;
        public SingleButtonCallback onPositiveCallback;
        public SingleButtonCallback onNegativeCallback;
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;
        public ColorStateList positiveColor;
        public boolean positiveColorSet;
        CharSequence positiveText;
        CharSequence negativeText;
        CharSequence inputHint;
        CharSequence inputPrefill;
        boolean inputAllowEmpty;
        int progressMax = 100;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(int positiveRes) {
            positiveText = context.getText(positiveRes);
            return this;
        }

        public Builder negativeText(int negativeRes) {
            negativeText = context.getText(negativeRes);
            return this;
        }

        public Builder input(CharSequence hint, CharSequence prefill, boolean allowEmptyInput, InputCallback callback) {
            inputHint = hint;
            inputPrefill = prefill;
            inputAllowEmpty = allowEmptyInput;
            inputCallback = callback;
            return this;
        }

        public Builder progress(boolean indeterminate, int max) {
            if (indeterminate) {
                indeterminateProgress = true;
            } else {
                progress = 0;
                progressMax = max;
            }
            return this;
        }

        /** Builds the dialog and shows it. */
        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }
}

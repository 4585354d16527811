// Stands in for material-dialogs' MaterialDialog (an AAR), with the letters the code uses. An AlertDialog showing the
// builder's title, content (h), list (single choice: a click calls the list callback and closes the dialog when it returns
// true), input field (i: hint, prefill, input type; the positive button stays off while it is empty unless empty input is
// allowed; the input callback runs on every keystroke with alwaysCallInputCallback, else on the positive button), progress
// bar (a(int) sets it), custom view (b()) and its own positive/negative MDButtons (a(DialogAction)), which call the
// builder's button callbacks and close the dialog.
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
    public final b_2 d;
    public final TextView h;
    public EditText i;
    private ProgressBar progress;
    private final MDButton positive;
    private final MDButton negative;

    public MaterialDialog(b_2 builder) {
        super(builder.a_4);
        d = builder;
        Context context = builder.a_4;
        setTitle(builder.b);
        setCanceledOnTouchOutside(builder.M);
        setCancelable(builder.L);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad / 2, pad, 0);
        h = new TextView(context);
        h.setText(builder.k);
        h.setVisibility(builder.k == null ? View.GONE : View.VISIBLE);
        box.addView(h);

        if (builder.l != null) {
            ListView list = new ListView(context);
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, builder.l));
            list.setOnItemClickListener((parent, view, position, id) -> {
                if (builder.G != null && builder.G.a(this, view, position, builder.l.get(position))) {
                    dismiss();
                }
            });
            box.addView(list);
        }

        positive = button(context, builder.positiveText, DialogAction.POSITIVE);
        negative = button(context, builder.negativeText, DialogAction.NEGATIVE);

        if (builder.o0 != null) {
            i = new EditText(context);
            i.setHint(builder.inputHint);
            i.setText(builder.inputPrefill);
            if (builder.q0 != -1) {
                i.setInputType(builder.q0);
            }
            positive.setEnabled(builder.inputAllowEmpty || i.length() > 0);
            i.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!builder.inputAllowEmpty) {
                        positive.setEnabled(s.length() > 0);
                    }
                    if (builder.r0) {
                        builder.o0.a(MaterialDialog.this, s);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            box.addView(i);
        }

        if (builder.i0 || builder.k0 > -2) {
            progress = builder.i0 ? new ProgressBar(context)
                    : new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progress.setIndeterminate(builder.i0);
            progress.setMax(builder.progressMax);
            progress.setProgress(Math.max(builder.k0, 0));
            box.addView(progress);
        }

        if (builder.s != null) {
            box.addView(builder.s);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        buttons.addView(negative);
        buttons.addView(positive);
        if (builder.F0) {
            positive.setTextColor(builder.v_2);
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
                if (d.o0 != null && !d.r0) {
                    d.o0.a(this, i.getText());
                }
                if (d.A != null) {
                    d.A.a(this, which);
                }
            } else if (d.B != null) {
                d.B.a(this, which);
            }
            dismiss();
        });
        return button;
    }

    /** getActionButton */
    public final MDButton a(DialogAction which) {
        return which == DialogAction.POSITIVE ? positive : negative;
    }

    /** getCustomView */
    public final View b() {
        return d.s;
    }

    /** setProgress */
    public final void a(int value) {
        d.k0 = value;
        if (progress != null) {
            progress.setProgress(value);
        }
    }

    /** InputCallback */
    public interface e_2 {
        void a(MaterialDialog dialog, CharSequence input);
    }

    /** ListCallbackSingleChoice: returns whether the choice is taken. */
    public interface h_2 {
        boolean a(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    /** SingleButtonCallback */
    public interface k {
        void a(MaterialDialog dialog, DialogAction which);
    }

    /** Builder: a_4 context, b title, k content, l items, s custom view, o0 input callback (q0 input type, r0 always call
     *  it), k0 progress (-2 none) / i0 indeterminate, G list callback, A/B positive/negative callbacks, L cancelable, M
     *  cancelled on touch outside, v_2 positive colour (F0 set). The code sets e0 (wrap the custom view in a scroll view)
     *  and O (pre-selected item) only to off, so they are kept but not read. */
    public static class b_2 {
        public final Context a_4;
        public CharSequence b;
        public CharSequence k;
        public ArrayList<CharSequence> l;
        public View s;
        public boolean e0;
        public e_2 o0;
        public int q0 = -1;
        public boolean r0;
        public int k0 = -2;
        public boolean i0;
        public int O = -1;
        public h_2 G;
        public k A;
        public k B;
        public boolean L = true;
        public boolean M = true;
        public ColorStateList v_2;
        public boolean F0;
        CharSequence positiveText;
        CharSequence negativeText;
        CharSequence inputHint;
        CharSequence inputPrefill;
        boolean inputAllowEmpty;
        int progressMax = 100;

        public b_2(Context context) {
            this.a_4 = context;
        }

        /** title */
        public b_2 d(int titleRes) {
            return b(a_4.getText(titleRes));
        }

        /** title */
        public b_2 b(CharSequence title) {
            this.b = title;
            return this;
        }

        /** content */
        public b_2 a(int contentRes) {
            return a(a_4.getText(contentRes));
        }

        /** content */
        public b_2 a(CharSequence content) {
            this.k = content;
            return this;
        }

        /** positiveText */
        public b_2 c(int textRes) {
            positiveText = a_4.getText(textRes);
            return this;
        }

        /** negativeText */
        public b_2 b(int textRes) {
            negativeText = a_4.getText(textRes);
            return this;
        }

        /** input */
        public b_2 a(CharSequence hint, CharSequence prefill, boolean allowEmptyInput, e_2 callback) {
            inputHint = hint;
            inputPrefill = prefill;
            inputAllowEmpty = allowEmptyInput;
            o0 = callback;
            return this;
        }

        /** progress */
        public b_2 a(boolean indeterminate, int max) {
            if (indeterminate) {
                i0 = true;
            } else {
                k0 = 0;
                progressMax = max;
            }
            return this;
        }

        /** show: builds the dialog and shows it */
        public MaterialDialog a() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }
}

/*
 * Shows editable setting rows for the worker's parameters, but only after the device reports its
 * lock as released or accepts a password. onCreate binds views, wires the operation bar and
 * adapter, then starts the lock query. Each query sends a parameter through the worker's client
 * and asks for the answer one second later, and the callback swaps visibility between the
 * parameter list and the password form. onResume registers the parameters again and resets every
 * row to a placeholder. Row edits are validated and scaled before worker.sendItemInfo.
 */
package it.obridex.rojwifeeder.ui.settings;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import dagger.android.AndroidInjection;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import app.pcs.model.Choice;
import app.pcs.model.LockState;
import app.pcs.model.Parameter;
import app.pcs.model.PowerSwitch;
import app.feeder.setting.CheckResult;
import app.feeder.setting.Setting;
import app.pcs.client.PcsW1Client;
import app.crypto.ScanPresenter;
import app.navigation.ActivityLauncher;
import app.core.feeder.view.action.Dismissible;
import app.ui.dialog.DialogBuilder;
import app.ui.dialog.SdoSettingsBuilder;
import app.core.feeder.view.parameter.ParameterAdapter;

import it.obridex.rojwifeeder.R;
import it.obridex.rojwifeeder.infrastructure.ParameterLayout;
import it.obridex.rojwifeeder.ui.operationbar.OperationBarView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class SettingsPageActivity extends AppCompatActivity implements ScanPresenter.ItemListCallback,
                                                    ParameterAdapter.ParameterChangeListener,
                                                    Dismissible {
    public Toolbar toolbar;
    public OperationBarView operationBar;
    public ParameterLayout parameterList;
    /**
     * The password form is shown in place of parameterList whenever access is not granted.
     */
    public LinearLayout passwordLayout;
    public EditText passwordTextField;

    public ScanPresenter worker;
    public SdoSettingsBuilder valueFactory;
    public DialogBuilder dialogFactory;
    public ActivityLauncher errorHandler;

    public ParameterAdapter adapter;
    public ArrayList<Parameter> parameters;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // View fields are set here; initAuthState below uses parameterList and passwordLayout.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Setting");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        operationBar.setWorker(worker);
        operationBar.hideConfigButton();
        operationBar.setErrorButtonListener(this);

        adapter = new ParameterAdapter(dialogFactory);
        adapter.listener = this;
        parameterList.setAdapter(adapter);

        initAuthState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so rows return to placeholder value 0 with the switch off until
        // onItemList delivers fresh values.
        worker.view = operationBar;
        worker.sendItems(parameters);
        worker.itemsListener = this;

        ArrayList<Setting> items = new ArrayList<>();
        for (Parameter p : parameters) {
            items.add(valueFactory.getSettingDescription(p.parameterId, 0, PowerSwitch.off));
        }
        adapter.setItems(items);
    }

    public void initAuthState() {
        observeWorkerState();
    }

    public void observeWorkerState() {
        final ScanPresenter currentWorker = worker;
        // A null state leaves visibility unchanged; any state other than released hides the list
        // and shows the password form.
        ScanPresenter.LockCallback callback = state -> {
            if (state == null) {
                return;
            }
            if (state == LockState.released) {
                parameterList.setVisibility(View.VISIBLE);
                passwordLayout.setVisibility(View.GONE);
            } else {
                parameterList.setVisibility(View.GONE);
                passwordLayout.setVisibility(View.VISIBLE);
            }
        };
        ((PcsW1Client) currentWorker.client).sendParameter("__SL_P_U86", " ");
        currentWorker.postDelayed(1000, () -> currentWorker.requestLock(callback));
    }

    public void submitPassword(String entered) {
        // The entered text is joined with "3600" by one space, so "abc" becomes "abc 3600".
        final String password = String.format("%s %s", entered, "3600");
        final ScanPresenter currentWorker = worker;
        // Only correct and incorrect change the screen; null or any other result is ignored.
        ScanPresenter.PasswordCallback callback = result -> {
            if (result == null) {
                return;
            }

            if (result == CheckResult.incorrect) {
                dialogFactory
                        .createConfirmDialog(R.string.password_error_title,
                                             R.string.password_error_description,
                                             R.string.close)
                        .show();
            } else if (result == CheckResult.correct) {
                parameterList.setVisibility(View.VISIBLE);
                passwordLayout.setVisibility(View.GONE);
            }
        };
        ((PcsW1Client) currentWorker.client).sendParameter("__SL_P_U85", password);
        // As with the lock query, the result is requested 1000 ms after the parameter is sent.
        currentWorker.postDelayed(1000, () -> currentWorker.requestPassword(callback));
    }

    @Override
    public void onItemList(List<Choice> choices) {
        for (Choice choice : choices) {
            Parameter item =  null;
            // Name matching against parameters gives the row index, since onResume built the rows
            // in that list's order; unmatched choices are skipped.
            for (Parameter p : parameters) {
                if (p.name().equals(choice.name())) {
                    item = p;
                    break;
                }
            }

            if (item != null) {
                Setting setting = valueFactory.getSettingDescription(item.parameterId, choice.value, worker.scanState);
                int index = parameters.indexOf(item);
                adapter.updateItem(setting, index);
            }
        }
    }

    public void onTextValueEntered(int position, String value) {
        // Edits are ignored unless the worker's switch is on.
        if (worker.scanState != PowerSwitch.on) {
           return;
        }

        Double d = null;
        try {
            // A decimal comma is accepted; text that still fails to parse is dropped silently.
            value = value.replace(",", ".");
            d = Double.parseDouble(value);
        } catch (Exception e) {
        }

        if (d == null) {
            return;
        }

        Parameter param = parameters.get(position);
        // Scaled by the divisor and truncated toward zero, for example "3,75" with divisor 100
        // gives 375. The range check is inclusive on this scaled value.
        int number = (int) BigDecimal.valueOf(d).multiply(BigDecimal.valueOf(param.divisor)).doubleValue();
        boolean isValid = (number >= param.minValue) && (number <= param.maxValue);

        if (!isValid) {
            // Bounds go back to display units for the out-of-range dialog.
            final String minText = formatValue(param.minValue / param.divisor, param.decimals);
            final String maxText = formatValue(param.maxValue / param.divisor, param.decimals);
            dialogFactory.createOutOfRangeDialog(minText, maxText).show();
            return;
        }

        worker.sendItemInfo(param, number);
    }

    public final String formatValue(double value, int decimals) {
        // FLOOR keeps the shown bound at or below the exact value, for example 9.999 with 2
        // decimals gives "9.99".
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.FLOOR).toString();
    }

    public void onPasswordButtonClick(View view) {
        String password = passwordTextField.getText().toString();
        // Only an empty field is skipped; whitespace is not trimmed and is submitted as typed.
        if (password.equals("")) {
            return;
        }
        submitPassword(password);
    }

    @Override
    public void onIntChanged(int position, int value) {
        onTextValueEntered(position, String.valueOf(value));
    }

    @Override
    public void onStringChanged(int position, String value) {
        onTextValueEntered(position, value);
    }

    @Override
    public void dismiss() {
        // Reached from the operation bar's error button, which was given this activity as its
        // listener.
        errorHandler.launch(ActivityLauncher.Screen.error);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }
}

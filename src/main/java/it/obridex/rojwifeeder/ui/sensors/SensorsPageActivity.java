/*
 * Shows a list of sensor rows and lets the user write new values back through the ScanPresenter
 * worker. onCreate registers the sensor and extra parameters with the worker and fills placeholder
 * rows. onItemList then replaces rows by position as readings arrive. Row edits reach
 * onTextValueEntered, which checks the power state, parses and scales the text, checks the range
 * and then sends the value. onResume reattaches the operation bar as the worker's view, and the
 * bar's error button routes to dismiss().
 */
package it.obridex.rojwifeeder.ui.sensors;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import dagger.android.AndroidInjection;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.ButterKnife;

import app.pcs.model.Choice;
import app.pcs.model.Parameter;
import app.pcs.model.PowerSwitch;
import app.feeder.setting.Setting;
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

public class SensorsPageActivity extends AppCompatActivity implements ScanPresenter.ItemListCallback,
                                                      ParameterAdapter.ParameterChangeListener,
                                                      Dismissible {
    public CoordinatorLayout mainContent;
    public Toolbar toolbar;
    public ParameterLayout parameterList;
    public OperationBarView operationBar;

    /**
     * sensorParameters decides which rows exist and in what order; extraParameters are only
     * registered with the worker and never get a row.
     */
    public ArrayList<Parameter> sensorParameters, extraParameters;

    public ScanPresenter worker;
    public SdoSettingsBuilder valueFactory;
    public DialogBuilder dialogFactory;
    public ActivityLauncher errorHandler;
    public ParameterAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the worker, factories and parameter lists are
        // set before anything below reads them.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensors);
        // Fills the view fields; every use of operationBar, toolbar and parameterList after this
        // depends on it.
        ButterKnife.bind(this);
        operationBar.setWorker(worker);
        operationBar.hideConfigButton();
        operationBar.setErrorButtonListener(this);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Sensors");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        ArrayList<Parameter> sensorItems = new ArrayList<>();
        sensorItems.addAll(sensorParameters);
        sensorItems.addAll(extraParameters);
        // The worker gets sensor parameters first, then extras.
        worker.sendItems(sensorItems);
        worker.itemsListener = this;

        adapter = new ParameterAdapter(dialogFactory);
        adapter.listener = this;
        parameterList.setAdapter(adapter);

        // Placeholder rows with value 0 and the switch off, shown until onItemList delivers
        // readings.
        ArrayList<Setting> items = new ArrayList<>();
        // Rows are built in sensorParameters order, which is the index space onItemList uses for
        // updateItem.
        for (Parameter p : sensorParameters) {
            items.add(valueFactory.getSettingDescription(p.parameterId, 0, PowerSwitch.off));
        }
        adapter.setItems(items);
    }

    /**
     * Runs on every resume so the operation bar is the worker's view again after the activity
     * comes back.
     */
    public void attachOperationBar() {
        worker.view = operationBar;
    }

    @Override
    public void onItemList(List<Choice> choices) {
        // Each choice is matched by name against sensorParameters only, so a choice for an extra
        // parameter finds no row and is skipped. A match for the third sensor parameter updates
        // row 2, rendered with the worker's current scanState.
        for (Choice choice : choices) {
            Parameter item =  null;
            for (Parameter p : sensorParameters) {
                if (p.name().equals(choice.name())) {
                    item = p;
                    break;
                }
            }

            if (item != null) {
                Setting setting = valueFactory.getSettingDescription(item.parameterId, choice.value, worker.scanState);
                int index = sensorParameters.indexOf(item);
                adapter.updateItem(setting, index);
            }
        }
    }

    public void onTextValueEntered(int position, String value) {
        // Edits are dropped unless the worker's switch is on.
        if (worker.scanState != PowerSwitch.on) {
            return;
        }

        Double d = null;
        try {
            // Accepts a decimal comma, so "12,5" parses as 12.5; text that still fails to parse is
            // dropped.
            value = value.replace(",", ".");
            d = Double.parseDouble(value);
        } catch (Exception e) {
        }

        if (d == null) {
            return;
        }

        Parameter param = sensorParameters.get(position);
        // Scales to the stored integer, for example 12.5 with divisor 10 gives 125. The cast
        // truncates toward zero, so 12.57 gives 125, and the range check is inclusive on the
        // scaled value.
        int number = (int) BigDecimal.valueOf(d).multiply(BigDecimal.valueOf(param.divisor)).doubleValue();
        boolean isValid = (number >= param.minValue) && (number <= param.maxValue);

        if (!isValid) {
            // Bounds are divided back by the divisor for display in the out-of-range dialog.
            final String minText = formatValue(param.minValue / param.divisor, param.decimals);
            final String maxText = formatValue(param.maxValue / param.divisor, param.decimals);
            dialogFactory.createOutOfRangeDialog(minText, maxText).show();
            return;
        }

        worker.sendItemInfo(param, number);
    }

    public final String formatValue(double value, int decimals) {
        // FLOOR rounds toward negative infinity, for example 12.349 with 2 decimals gives "12.34"
        // and -1.5 with 0 gives "-2".
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.FLOOR).toString();
    }

    @Override
    public void onIntChanged(int position, int value) {
        // Integer edits go through the same text path, so they get the same checks.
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

    @Override
    public void onResume() {
        super.onResume();
        attachOperationBar();
    }
}

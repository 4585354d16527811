/*
 * Control screen that lists feeder parameters and reads and writes their values through the shared
 * ScanPresenter. onCreate sends every parameter, including extraParameters, to the presenter,
 * registers for value updates, and fills the adapter with placeholder rows. onItemList then fills
 * rows as values arrive. It also updates the calibration and, on some models, switches between the
 * filtered and full list according to the mode value. Edits return through applyTextChange, which
 * scales and range-checks them and sends them only while the scan state is on. visibleParameters
 * is the index space for adapter positions, so it must be rebuilt together with refreshSettings.
 */
package it.obridex.rojwifeeder.ui.control;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import dagger.android.AndroidInjection;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.ButterKnife;

import app.crypto.ScanPresenter;
import app.pcs.api.Calibration;
import app.pcs.model.Choice;
import app.pcs.model.DeviceInfo;
import app.pcs.model.Model;
import app.pcs.model.Parameter;
import app.pcs.model.ParameterId;
import app.pcs.model.PowerSwitch;
import app.feeder.setting.Setting;
import app.navigation.ActivityLauncher;
import app.core.feeder.view.parameter.ParameterAdapter;
import app.ui.dialog.DialogBuilder;
import app.ui.dialog.SdoSettingsBuilder;
import app.core.feeder.view.action.Dismissible;

import it.obridex.rojwifeeder.R;
import it.obridex.rojwifeeder.infrastructure.ParameterLayout;
import it.obridex.rojwifeeder.ui.operationbar.OperationBarView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ControlPageActivity extends AppCompatActivity implements ParameterAdapter.ParameterChangeListener, ScanPresenter.ItemListCallback,Dismissible {

    public CoordinatorLayout mainContent;

    public SdoSettingsBuilder settingsBuilder;
    public ArrayList<Parameter> parameters;
    /**
     * These values are sent to the presenter in onCreate but never appear in visibleParameters, so
     * updates for them change no row.
     */
    public ArrayList<Parameter> extraParameters;
    /**
     * Matched by name against incoming updates in onItemList to drive the calibration and list
     * mode.
     */
    public Parameter offsetParameter;
    public Parameter scaleParameter;
    public Parameter modeParameter;
    public Calibration calibration;
    public DialogBuilder dialogs;
    public ActivityLauncher launcher;
    public ScanPresenter presenter;
    public Toolbar toolbar;
    public ParameterLayout parameterList;
    public OperationBarView operationBar;

    public ParameterAdapter adapter;

    /**
     * Its order defines adapter positions, and both updateItem and applyTextChange index into it.
     */
    public ArrayList<Parameter> visibleParameters;
    /**
     * Both flags start false, so the first mode update always rebuilds the list once, even though
     * onCreate already showed the filtered list.
     */
    public boolean showingAll = false;
    public boolean showingFiltered = false;

    /**
     * Removed only by filterHiddenParameters; the full list for mode values other than 0 and 255
     * shows them.
     */
    public static List<ParameterId> hiddenIds = Arrays.asList(
      ParameterId.Valve_diagnostic,
      ParameterId.TEC_TEM_manual_force,
        ParameterId.TEC_TEM_var_select,
        ParameterId.TEC_TEM_var_value
    );
    @Override
    public void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control);
        ButterKnife.bind(this);
        operationBar.setWorker(presenter);
        operationBar.hideConfigButton();
        // The operation bar's error button calls dismiss, which opens the error screen.
        operationBar.setErrorButtonListener(this);

        setSupportActionBar(toolbar);
        ActionBar ab = this.getSupportActionBar();

        if(ab != null) {
            ab.setTitle("Control");
            ab.setDisplayHomeAsUpEnabled(true);
        }

        ArrayList<Parameter> items = new ArrayList<>();
        items.addAll(parameters);
        items.addAll(extraParameters);

        // The presenter receives the full set, hidden and extra parameters included, not just
        // visibleParameters.
        presenter.sendItems(items);
        presenter.itemsListener = this;

        // The adapter must exist before refreshSettings, which calls adapter.setItems.
        adapter = new ParameterAdapter(dialogs);
        adapter.listener = this;
        parameterList.setAdapter(adapter);

        // Filtering comes first because refreshSettings builds its rows from visibleParameters.
        filterHiddenParameters();
        refreshSettings();
    }


   @Override
    public void onResume() {
        super.onResume();
        // Takes the presenter's view back from any page that set it while this one was paused.
        presenter.view = operationBar;
    }

    @Override
    public void onItemList(List<Choice> updates) {
        for (Choice item: updates){
            if(item.isSameName(scaleParameter)){
                calibration.selectScale(item.value);
            }
            if(item.isSameName(offsetParameter)){
                // Values above 32768 are mapped to 65536 minus the value. For example, 65000
                // becomes 536, while 100 and 32768 stay as they are. With a divisor of 10, 536
                // then gives an offset of 536 / 20 = 26.8.
                int offset = item.value > 32768 ? 65536 - item.value : item.value;
                calibration.offset = offset / (2.0 * calibration.parameter.divisor);
            }
            if(item.isSameName(modeParameter)){
                int mode = item.value;
                DeviceInfo info = presenter.lastFeeder;
                if(info != null){
                    // only these device models switch between the full and the filtered list
                    Model model = info.model;
                    if(model == Model.luna || model == Model.chrono || model == Model.vdw){
                        // Mode 0 or 255 selects the filtered list, and any other mode selects the
                        // full one. The flags make each switch rebuild only once.
                        if(mode== 0 || mode == 255) {
                            if (!showingFiltered) {
                                filterHiddenParameters();
                                refreshSettings();
                                showingFiltered = true;
                                showingAll = false;
                            }
                        }else{
                            if(!showingAll) {
                                // The full list still drops Feeder_Size and TEC_TEM_SW_version but
                                // keeps the hiddenIds entries.
                                visibleParameters = withoutInternalParameters(parameters);
                                refreshSettings();
                                showingAll = true;
                                showingFiltered = false;
                            }
                        }
                    }
                }
            }
            Parameter found = null;
            // Linear search by name that takes the first match; updates for parameters not
            // currently visible are ignored.
            for (Parameter p: visibleParameters){
                if(p.name().equals(item.name())){
                    found = p;
                    break;
                }
            }
            if(found != null){
                int processedValue = item.value;
                if(found.isSameName(offsetParameter)){
                    // The offset row shows offset × scale × 60 × 10^decimals, truncated to int.
                    // For example, offset 26.8, scale 1.0 and 1 decimal give 26.8 × 60 × 10 =
                    // 16080.
                    BigDecimal decimal = BigDecimal.valueOf(calibration.offset).multiply(BigDecimal.valueOf(calibration.scale)).multiply(BigDecimal.valueOf(60.0));
                    double multiplier = Math.pow(10.0, this.calibration.parameter.decimals);
                    processedValue = (int) decimal.multiply(BigDecimal.valueOf(multiplier)).doubleValue();
                }
                Setting setting = this.settingsBuilder.getSettingDescription(found.parameterId, processedValue, presenter.scanState);
                // The index in visibleParameters equals the adapter position because
                // refreshSettings built the rows in the same order.
                adapter.updateItem(setting, visibleParameters.indexOf(found));
            }

        }
    }

    /**
     * Returns a new list and leaves the argument unchanged; it can be called with parameters
     * without side effects.
     */
    public static ArrayList<Parameter> withoutInternalParameters(ArrayList<Parameter> parameters){
        ArrayList<Parameter> visibleParameters = new ArrayList<>();
        for(Parameter p: parameters){
          if(p.parameterId != ParameterId.Feeder_Size && p.parameterId != ParameterId.TEC_TEM_SW_version){
              visibleParameters.add(p);
          }
        }
        return visibleParameters;
    }

    public final void filterHiddenParameters() {
        visibleParameters = withoutInternalParameters(parameters);
        ArrayList<Parameter> normalValues = new ArrayList<>();

        for(Parameter p: visibleParameters){
            if(!hiddenIds.contains(p.parameterId)){
               normalValues.add(p);
            }
        }
        visibleParameters = normalValues;
    }

    public final String formatValue(double value, int decimals){
       // FLOOR rounds toward negative infinity: 2.79 with 1 decimal gives "2.7", and -2.71 gives
       // "-2.8".
       return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.FLOOR).toString();
    }

    @Override
    public void onIntChanged(int position, int value) {
        applyTextChange(position, String.valueOf(value));
    }

    @Override
    public void onStringChanged(int position, String value) {
       applyTextChange(position, value);
    }

    public void applyTextChange(int position, String value) {
        // Edits are dropped unless the device scan state is on.
        if(presenter.scanState != PowerSwitch.on){return;}
        Double doubleValue = null;
        try{
            // A comma is accepted as the decimal separator, so "2,5" parses as 2.5. Text that does
            // not parse leaves doubleValue null and the edit is ignored.
            doubleValue = Double.valueOf(value.replace(",","."));
        }catch(java.lang.NumberFormatException e){
            //doubleValue is null
        }
        if(doubleValue == null){return;}
        Parameter parameter = visibleParameters.get(position);
        // Converts to device units and truncates toward zero. For example, 2.5 with divisor 10
        // gives 25, which is checked against minValue and maxValue.
        int processedValue = (int) BigDecimal.valueOf(doubleValue).multiply(BigDecimal.valueOf(parameter.divisor)).doubleValue();
        boolean outOfRange = !(processedValue >= parameter.minValue && processedValue <= parameter.maxValue);
        if(outOfRange){
            // The dialog shows the limits in display units, formatted with the parameter's
            // decimals; nothing is sent to the presenter.
            String min = formatValue(parameter.minValue / parameter.divisor, parameter.decimals);
            String max = formatValue(parameter.maxValue / parameter.divisor, parameter.decimals);
            dialogs.createOutOfRangeDialog(min, max).show();
        }else{
            presenter.sendItemInfo(parameter, processedValue);
        }
    }

    @Override
    public void dismiss() {
        // Called by the operation bar's error button, registered in onCreate.
        launcher.launch(ActivityLauncher.Screen.error);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        if(item.getItemId() == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces every adapter item with a placeholder built from value 0 and the off state. Real
     * values only arrive later through onItemList.
     */
    public final void refreshSettings(){
        // Each row is a placeholder built from value 0 and the off state.
        ArrayList<Setting> settings = new ArrayList<>();
        for(Parameter p: visibleParameters){
            settings.add(settingsBuilder.getSettingDescription(p.parameterId, 0, PowerSwitch.off));
        }
        this.adapter.setItems(settings);
    }

}

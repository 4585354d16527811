/*
 * Shows a read-only info page: a toolbar, an operation bar and a list of parameter cells, followed
 * by one extra software-version cell. onCreate wires up the views, the operation bar and the
 * adapter. onResume sends every base and extra parameter to the shared ScanPresenter, registers
 * this activity for its updates and builds the initial cells. Each later onItemList call rewrites
 * the matching cells in place. It also rewrites the version cell whenever the presenter's scan
 * state has changed.
 */
package it.obridex.rojwifeeder.ui.info;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import dagger.android.AndroidInjection;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.ButterKnife;

import app.crypto.ScanPresenter;
import app.navigation.ActivityLauncher;
import app.core.feeder.view.parameter.ParameterAdapter;
import app.ui.dialog.DialogBuilder;
import app.ui.dialog.SdoSettingsBuilder;
import app.core.feeder.view.action.Dismissible;
import app.pcs.model.Choice;
import app.pcs.model.DeviceInfo;
import app.pcs.model.Parameter;
import app.pcs.model.ParameterId;
import app.pcs.model.PowerSwitch;
import app.feeder.setting.Setting;
import app.feeder.setting.TextFieldSetting;

import it.obridex.rojwifeeder.R;
import it.obridex.rojwifeeder.infrastructure.ParameterLayout;
import it.obridex.rojwifeeder.ui.operationbar.OperationBarView;

import java.util.ArrayList;
import java.util.List;

public class InfoPageActivity extends AppCompatActivity implements ScanPresenter.ItemListCallback, Dismissible {

    CoordinatorLayout mainContent;
    Toolbar toolbar;
    ParameterLayout parameterList;
    OperationBarView operationBar;

    /**
     * Shared presenter. onResume makes it drive the operation bar and deliver item updates to this
     * activity.
     */
    public ScanPresenter worker;

    public ArrayList<Parameter> baseItems;
    /**
     * Sent to the presenter together with baseItems, but never given a cell here.
     */
    public ArrayList<Parameter> extraItems;
    public ActivityLauncher launcher;

    public DialogBuilder dialogs;
    /**
     * Parameters that have cells, in cell order. A cell's index in the adapter equals its item's
     * index in this list.
     */
    public ArrayList<Parameter> visibleItems;
    /**
     * Scan state last applied to the version cell. It starts as off, so the first update with the
     * scan on rewrites that cell.
     */
    private PowerSwitch filterState = PowerSwitch.off;
    private ParameterAdapter adapter;
    public SdoSettingsBuilder cellFactory;

    /**
     * Updates arrive as name/value choices; each is applied to the single cell it matches, then
     * the version cell is checked.
     */
    @Override
    public void onItemList(List<Choice> updatedItems) {
        for (Choice item : updatedItems) {

            //Find matching item in item list
            Parameter matchingItem = null;
            // Linear search by name where the first match wins. A choice that matches no visible
            // item, such as an extra item, is skipped.
            for (Parameter listItem : visibleItems) {
                if (listItem.name().equals(item.name())) {
                    matchingItem = listItem;
                    break;
                }
            }

            // The cell is built with filterState as it stood before this call; it is only
            // refreshed after the loop.
            if (matchingItem != null) {
                //Obtain cell
                Setting setting = cellFactory.getSettingDescription(matchingItem.parameterId, item.value, filterState);

                //Update specific cell
                int index = visibleItems.indexOf(matchingItem);
                // The index is valid for the adapter because onResume built the cells in the same
                // order as visibleItems.
                adapter.updateItem(setting, index);
            }
        }

        //Update version cell
        if (filterState != worker.scanState) {
            // Only runs when the scan state has changed since it was last applied, so the version
            // cell is rewritten once per change.
            filterState = worker.scanState;
            // The version cell sits after all parameter cells. For example, with 6 visible items
            // the cells are 0 to 5 and the footer is 6.
            int footerIndex = visibleItems.size();
            // The version cell shows the suffix only while scanning is on, and is blank otherwise.
            String swSuffix = filterState == PowerSwitch.on ? (worker.getSwSuffix()) : "";
            Setting setting = createVersionCell(swSuffix);
            adapter.updateItem(setting, footerIndex);
        }
    }

    //region lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the injected fields are set before anything
        // restored by the superclass can use them.
        AndroidInjection.inject(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_page);
        // Binding needs the inflated layout, so it must follow setContentView.
        ButterKnife.bind(this);

        //ToolBar initialization
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Info");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        //Init operation bar
        operationBar.setWorker(worker);
        operationBar.hideConfigButton();
        // A tap on the error button calls dismiss, which opens the error screen.
        operationBar.setErrorButtonListener(this);

        adapter = new ParameterAdapter(dialogs);
        parameterList.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        //Init operation bar
        worker.view = operationBar;

        // The presenter receives base and extra items alike. Only base items get cells.
        ArrayList<Parameter> allItems = new ArrayList<>();
        allItems.addAll(baseItems);
        allItems.addAll(extraItems);
        worker.sendItems(allItems);
        worker.itemsListener = this;

        //Create visible list
        ArrayList<Parameter> filteredItems;
        // Null while no device is known, which gets the same filtered list as an unlisted model.
        DeviceInfo deviceInfo = worker.lastFeeder;
        if (deviceInfo != null) {
            // Models luna, chrono and vdw show every base item. Any other model, or no known
            // device, has the software version and revision rows removed.
            switch (deviceInfo.model) {
                case luna:
                case chrono:
                case vdw:
                    // Assigns the baseItems list itself, not a copy.
                    filteredItems = baseItems;
                    break;
                default:
                    filteredItems = filterHiddenItems(baseItems);
                    break;
            }
        } else {
            filteredItems = filterHiddenItems(baseItems);
        }
        // onItemList computes cell positions from this list, so it must stay in the same order
        // as the cells given to the adapter.
        visibleItems = filteredItems;

        //Create cells
        ArrayList<Setting> cells = new ArrayList<>();
        for (Parameter item : visibleItems) {
            // Cells start at value 0 with scanning off until onItemList supplies real values.
            Setting cell = cellFactory.getSettingDescription(item.parameterId, 0, PowerSwitch.off);
            cells.add(cell);
        }

        //Footer version cell
        cells.add(createVersionCell(worker.getSwSuffix()));

        //Set items
        adapter.setItems(cells);
    }

    /**
     * Builds the version cell as a plain text field, with no unit and no progress indicator.
     */
    private Setting createVersionCell(String swSuffix) {
        String name = "X3 SW version";
        String unit = "";
        boolean showProgress = false;
        return new TextFieldSetting(name, swSuffix, unit, showProgress);
    }
    //endregion

    //region Config items
    private ArrayList<Parameter> filterHiddenItems(ArrayList<Parameter> source) {
        // Copies every item except the two software rows, keeping their order.
        ArrayList<Parameter> result = new ArrayList<>();
        for (Parameter item : source) {
            if (item.parameterId != ParameterId.TEC_TEM_SW_version &&
                    item.parameterId != ParameterId.TEC_TEM_SW_revision) {
                result.add(item);
            }
        }
        return result;
    }
    //endregion

    //region Dismissible

    @Override
    public void dismiss() {
        launcher.launch(ActivityLauncher.Screen.error);
    }

    //endregion

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //click on back icon
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow closes this screen and returns to the previous one.
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }

    }

}

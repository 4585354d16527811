/*
 * Shows the alarms reported by a ScanPresenter as a list of severity and message rows. onCreate
 * hands the presenter the operation bar and the errors parameters, then registers itself as its
 * records listener; each onRecords call maps every alarm to a message text from the list for its
 * severity and replaces the adapter's rows. onResume sets the operation bar again, hiding its
 * error and config buttons and giving it the same presenter.
 */
package it.obridex.rojwifeeder.ui.error;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import dagger.android.AndroidInjection;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import app.pcs.model.AlarmEntry;
import app.pcs.model.Parameter;
import app.pcs.model.StatusMessage;
import app.crypto.ScanPresenter;
import app.error.ErrorAdapter;
import app.error.ErrorItem;

import it.obridex.rojwifeeder.R;
import it.obridex.rojwifeeder.ui.operationbar.OperationBarView;

import java.util.ArrayList;

public class ErrorPageActivity extends AppCompatActivity implements ScanPresenter.RecordsCallback {

    public CoordinatorLayout mainContent;
    public Toolbar toolbar;
    public OperationBarView operationBar;
    public RecyclerView errorList;
    public ErrorAdapter errorAdapter;

    /**
     * Message tables for each severity, searched by code in onRecords.
     */
    public ArrayList<StatusMessage> blockingErrors;
    public ArrayList<StatusMessage> warningErrors;
    public ArrayList<StatusMessage> heavyErrors;
    public ArrayList<StatusMessage> appErrors;
    public ScanPresenter errorWorker;
    public ArrayList<Parameter> errors;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);

        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Error");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // errorWorker drives the operation bar and, through recordsListener, calls onRecords.
        errorWorker.view = operationBar;
        // The errors parameters are passed to the presenter, which also drives operationBar.
        errorWorker.sendItems(errors);
        errorWorker.recordsListener = this;

        errorList.setLayoutManager(new LinearLayoutManager(this));
        errorList.setHasFixedSize(true);

        errorList.setAdapter(errorAdapter);
    }

    @Override
    public void onRecords(ArrayList<AlarmEntry> records) {
        // A fresh list is built on each call, so rows from earlier calls are replaced, not added
        // to.
        ArrayList<ErrorItem> rows = new ArrayList<>();
        for (AlarmEntry alarm : records) {
            String typeError;
            Integer idx = null;
            ArrayList<StatusMessage> list;

            // Severity comes from the alarm type; any type other than the three below is App.
            switch (alarm.alarm) {
                case BlockingAlarm:
                    typeError = "Blocking";
                    list = blockingErrors;
                    break;
                case HeavyAlarm:
                    typeError = "Heavy";
                    list = heavyErrors;
                    break;
                case WarningAlarm:
                    typeError = "Warning";
                    list = warningErrors;
                    break;
                default:
                    typeError = "App";
                    list = appErrors;
                    break;
            }

            // Matches message code against alarm.code. If several match, the last match decides.
            // A record with no match adds no row.
            for (StatusMessage error : list) {
                if (error.code == alarm.code)
                    idx = list.indexOf(error);
            }

            // Example: a HeavyAlarm with code 5 and a heavyErrors entry with code 5 and text
            // "Motor" gives the row ("Heavy", "Motor").
            if (idx != null) {
                StatusMessage error = list.get(idx);
                rows.add(new ErrorItem(typeError, error.text));
            }
        }

        errorAdapter.items = rows;
        errorAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        super.onResume();

        setupOperationBar();
    }

    /**
     * The error and config buttons are hidden on this page, and the bar is given the same
     * presenter that feeds the list.
     */
    public void setupOperationBar() {
        operationBar.hideErrorButton();
        operationBar.hideConfigButton();
        operationBar.setWorker(errorWorker);
    }
}

/*
 * Shows a swipeable list of firmware entries and lets the user check a server for each entry's
 * newest version, download it into persistent storage, and add or delete custom entries. onCreate
 * adds one item per name in the stored comma-separated custom list to the injected feeders list,
 * then marks items that already have a stored version as stored and disabled. The menu actions and
 * the adapter's delete and download callbacks point the shared firmwareLoader at one product
 * through its urls field, run a check or download, and on success update the store, the item and
 * the adapter. When settings.mode is LedState.on, refresh and add show the connection dialog
 * instead.
 */
package it.obridex.rojwifeeder.ui.downloadfirmware;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import dagger.android.AndroidInjection;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import feeder.sdk.update.download.DownloadStatus;
import feeder.sdk.update.download.UpdateClient;
import app.update.url.ProductUrls;
import app.settings.prefs.PrefsStore;
import app.pcs.model.DividerDecoration;
import app.pcs.model.Family;
import app.pcs.model.LedState;
import app.crypto.ScanPresenter;
import app.firmware.FirmwareAdapter;
import app.firmware.FirmwareAdapter.FirmwareActionListener;
import app.firmware.FirmwareItem;
import app.firmware.FirmwareSwipeCallback;
import app.ui.dialog.DialogBuilder;

import it.obridex.rojwifeeder.R;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registered as the adapter's FirmwareActionListener, so delete and download taps on a row arrive
 * here with the row's position in feeders.
 */
public class DownloadFirmwareActivity extends AppCompatActivity implements FirmwareActionListener {

    public RecyclerView feederlistView;
    public Toolbar toolbar;
    public UpdateClient firmwareLoader;
    public ScanPresenter settings;
    public PrefsStore firmwareStore;
    public DialogBuilder dialogs;
    /**
     * Base address that every ProductUrls built here combines with an item's family and label.
     */
    public URL serverUrl;
    public FirmwareAdapter feederAdapter;
    /**
     * Shared list that feederAdapter displays; onCreate, the add action and delete change it, and
     * each change is followed by notifyDataSetChanged.
     */
    public List<FirmwareItem> feeders;

    public ProgressDialog progressDialog;
    public DownloadFirmwareConnectionDialog connectionDialog;
    /**
     * In-memory copy of the comma-separated custom names stored under CUSTOM_FIRMWARE_KEY,
     * rewritten and saved again whenever a custom entry is added or deleted.
     */
    public String customFirmwareNames = null;
    public static String CUSTOM_FIRMWARE_KEY = "custom-firmware";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the injected fields used below, such as
        // feederAdapter, feeders and firmwareStore, are already set.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_firmware);
        // Must follow setContentView because the generated binding looks up feederlistView and
        // toolbar in the inflated layout.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.download_firmware_title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        feederlistView.setLayoutManager(new LinearLayoutManager(this));
        feederlistView.setHasFixedSize(true);
        feederlistView.addItemDecoration(new DividerDecoration(this));

        // The adapter shows this same list object, so later changes to feeders only need a
        // notifyDataSetChanged.
        feederAdapter.items = feeders;
        feederlistView.setAdapter(feederAdapter);

        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new FirmwareSwipeCallback(feederAdapter));
        // attach the swipe helper to the list, detaching it from any previous one
        RecyclerView attachedView = mItemTouchHelper.mRecyclerView;
        if (attachedView != feederlistView) {
            // A helper already attached to another list is first fully detached: its decoration
            // and listeners are removed, pending recover animations are cleared and gesture state
            // is dropped.
            if (attachedView != null) {
                attachedView.removeItemDecoration(mItemTouchHelper);
                mItemTouchHelper.mRecyclerView.removeOnItemTouchListener(mItemTouchHelper.mOnItemTouchListener);
                mItemTouchHelper.mRecyclerView.removeOnChildAttachStateChangeListener(mItemTouchHelper);
                for (int i = mItemTouchHelper.mRecoverAnimations.size() - 1; i >= 0; i--) {
                    ItemTouchHelper.RecoverAnimation recoverAnimation = mItemTouchHelper.mRecoverAnimations.get(0);
                    mItemTouchHelper.mCallback.clearView(mItemTouchHelper.mRecyclerView, recoverAnimation.mViewHolder);
                }
                mItemTouchHelper.mRecoverAnimations.clear();
                mItemTouchHelper.mOverdrawChild = null;
                mItemTouchHelper.mOverdrawChildPosition = -1;
                VelocityTracker velocityTracker = mItemTouchHelper.mVelocityTracker;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    mItemTouchHelper.mVelocityTracker = null;
                }
                ItemTouchHelper.ItemTouchHelperGestureListener gestureListener = mItemTouchHelper.mItemTouchHelperGestureListener;
                if (gestureListener != null) {
                    gestureListener.mShouldReactToLongPress = false;
                    mItemTouchHelper.mItemTouchHelperGestureListener = null;
                }
                if (mItemTouchHelper.mGestureDetector != null) {
                    mItemTouchHelper.mGestureDetector = null;
                }
            }
            // Attaching reads swipe escape velocities and touch slop from the list's resources and
            // context, then registers the helper as decoration, touch listener and child-attach
            // listener and builds its gesture detector.
            mItemTouchHelper.mRecyclerView = feederlistView;
            if (feederlistView != null) {
                Resources resources = feederlistView.getResources();
                mItemTouchHelper.mSwipeEscapeVelocity = resources.getDimension(androidx.recyclerview.R.dimen.item_touch_helper_swipe_escape_velocity);
                mItemTouchHelper.mMaxSwipeVelocity = resources.getDimension(androidx.recyclerview.R.dimen.item_touch_helper_swipe_escape_max_velocity);
                mItemTouchHelper.mSlop = ViewConfiguration.get(mItemTouchHelper.mRecyclerView.getContext()).getScaledTouchSlop();
                mItemTouchHelper.mRecyclerView.addItemDecoration(mItemTouchHelper);
                mItemTouchHelper.mRecyclerView.addOnItemTouchListener(mItemTouchHelper.mOnItemTouchListener);
                mItemTouchHelper.mRecyclerView.addOnChildAttachStateChangeListener(mItemTouchHelper);
                mItemTouchHelper.mItemTouchHelperGestureListener = mItemTouchHelper.new ItemTouchHelperGestureListener();
                mItemTouchHelper.mGestureDetector = new GestureDetectorCompat(mItemTouchHelper.mRecyclerView.getContext(), mItemTouchHelper.mItemTouchHelperGestureListener);
            }
        }

        // Null or an empty string adds no custom items; otherwise each comma-separated part
        // becomes one item, so "a,b" adds two items labelled "a" and "b".
        customFirmwareNames = firmwareStore.getString(CUSTOM_FIRMWARE_KEY);
        if ( customFirmwareNames != null && !customFirmwareNames.equals("") ) {
            for (String name : customFirmwareNames.split(",") )
                feeders.add(new FirmwareItem(Family.custom, name, getString(R.string.download_firmware_no_version_stored)));
        }

        for (FirmwareItem feeder: feeders) {
            // Custom items look up their version by label and built-in items by family, matching
            // the keys that onDownloadClicked writes.
            String storedVersion = firmwareStore.getString(feeder.type == Family.custom ? Family.versionName(feeder.label) : Family.versionLabel(feeder.type));
            if (null!=storedVersion) {
                // A stored version of "1.2" is shown as "Stored:1.2", and the item is disabled
                // until a refresh finds an available version.
                feeder.storedVersion = "Stored:" + storedVersion;
                feeder.enabled = false;
            }
        }

        progressDialog = new ProgressDialog(this);
        connectionDialog = new DownloadFirmwareConnectionDialog(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_download_firware, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home and refresh return true; add falls through to super after opening its dialog.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.download_firmware_refresh:
                progressDialog.show();
                // In LedState.on mode no check is made; the progress dialog is hidden again and
                // the connection dialog is shown instead.
                if (settings.mode == LedState.on) {
                    progressDialog.hide();
                    connectionDialog.show();
                }
                else {
                    // One check per item, each with its own callback that captures that item;
                    // whichever callback arrives first hides the progress dialog.
                    for (final FirmwareItem feeder: feeders) {
                        UpdateClient.CheckCallback callback = result -> {
                            progressDialog.hide();
                            // A failed check leaves that item's version and enabled state
                            // unchanged.
                            if (!result.isSuccess()) {
                                return;
                            }
                            feeder.availableVersion = result.response.revision.name;
                            feeder.enabled = true;

                            feederAdapter.items = feeders;
                            feederAdapter.notifyDataSetChanged();
                        };

                        // The shared firmwareLoader gets this item's urls right before its check
                        // call.
                        firmwareLoader.urls = new ProductUrls(serverUrl, feeder.type, feeder.label);
                        firmwareLoader.check(callback);
                    }
                }
                return true;
            case R.id.add_custom_firmware:
                if ( settings.mode == LedState.on )
                    connectionDialog.show();
                else
                    dialogs.createSettingsDialog(R.string.download_firmware_dialog_add_custom_title,
                                                    R.string.download_firmware_dialog_add_custom_text,
                                                    getString(R.string.download_firmware_dialog_add_custom_placeholder),
                                                    (dialog, sequence) -> {
                                                        String name = sequence.toString();
                                                        // The positive button stays disabled while the typed
                                                        // name is empty.
                                                        dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setEnabled(!name.isEmpty());
                                                    },
                                                    (dialog, which) -> {
                                                        progressDialog.show();
                                                        String name = dialog.input.getText().toString();
                                                        // Before saving, the typed name is checked on the
                                                        // server as a custom product; only a name the server
                                                        // confirms is added.
                                                        firmwareLoader.urls = new ProductUrls(serverUrl, Family.custom, name);
                                                        UpdateClient.CheckCallback callback = result -> {
                                                            progressDialog.hide();

                                                            if ( !result.isSuccess() ) {
                                                                dialogs.createMessageDialog(R.string.download_firmware_dialog_firmware_not_found_title,
                                                                                                                R.string.download_firmware_dialog_firmware_not_found_message).show();

                                                                return;
                                                            }

                                                            // Appends with a comma separator, so saved "a" plus
                                                            // new "b" becomes "a,b"; with no previous names the
                                                            // list is just the new name.
                                                            if ( customFirmwareNames != null && !customFirmwareNames.equals("")) {
                                                                customFirmwareNames += "," + name;
                                                            }
                                                            else
                                                                customFirmwareNames = name;

                                                            firmwareStore.putString(CUSTOM_FIRMWARE_KEY, customFirmwareNames);

                                                            // The new entry has no version yet and stays enabled
                                                            // until something is downloaded for it.
                                                            feeders.add(new FirmwareItem(Family.custom, name, getString(R.string.download_firmware_no_version_stored)));

                                                            feederAdapter.items = feeders;
                                                            feederAdapter.notifyDataSetChanged();

                                                        };

                                                        firmwareLoader.check(callback);
                                                    },
                                                    R.string.close).show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDeleteClicked(int position) {
        dialogs.createConfirmBuilder(this,
                                        R.string.download_firmware_dialog_delete_firmware_title,
                                        R.string.download_firmware_dialog_delete_firmware_message,
                                        (d, which) -> {
                                            // The position is read only when the user confirms, so
                                            // it refers to the row at that moment.
                                            FirmwareItem feeder = feeders.get(position);

                                            // The version string and the firmware bytes are
                                            // removed under the keys built from the item's label.
                                            if ( null != firmwareStore.getString(Family.versionName(feeder.label)))
                                                firmwareStore.remove(Family.versionName(feeder.label));

                                            if ( null != firmwareStore.getBytes(Family.firmwareName(feeder.label)) )
                                                firmwareStore.remove(Family.firmwareName(feeder.label));

                                            Log.d("custom prima", customFirmwareNames);

                                            // Rebuilds the saved list without this label;
                                            // List.remove drops only the first match, so "a,b,c"
                                            // without "b" is saved as "a,c".
                                            List<String> firmwareList = new ArrayList<>(Arrays.asList(customFirmwareNames.split(",")));
                                            firmwareList.remove(feeder.label);


                                            customFirmwareNames = TextUtils.join(",", firmwareList);

                                            Log.d("custom dopo", customFirmwareNames);

                                            firmwareStore.putString(CUSTOM_FIRMWARE_KEY, customFirmwareNames);


                                            // The row is removed only after the store is updated.
                                            feeders.remove(position);
                                            feederAdapter.items = feeders;
                                            feederAdapter.notifyDataSetChanged();

                                        }).show();
    }

    @Override
    public void onDownloadClicked(int position) {
        progressDialog.show();
        final FirmwareItem item = feeders.get(position);

        firmwareLoader.urls = new ProductUrls(serverUrl, item.type, item.label);

        // The file name is the available version with dashes turned into underscores, so "1-2-0"
        // requests "1_2_0.mot"; availableVersion is set only by a successful refresh.
        String name = item.availableVersion.replace("-", "_")+".mot";
        firmwareLoader.download(name, result -> {
            progressDialog.hide();
            // On failure, nothing is stored, the entry keeps its state and the error is shown.
            if ( !result.isSuccess() ) {
                DownloadStatus.DownloadError status = result.error;
                // md5NotMatching and notFound get their own messages; every other error is
                // reported as a network error.
                dialogs.createMessageDialog(R.string.dialog_update_download_error_title,
                        status == DownloadStatus.DownloadError.md5NotMatching ? R.string.dialog_update_download_error_md5
                        : status == DownloadStatus.DownloadError.notFound ? R.string.dialog_update_download_error_not_found
                        : R.string.dialog_update_download_error_network).show();
                return;
            }

            byte[] bytes = result.payload.data;

            // Custom items keep version and bytes under label-based keys, built-in items under
            // family-based keys, as onCreate and onDeleteClicked expect.
            if (item.type == Family.custom )
                firmwareStore.putString(Family.versionName(item.label), item.availableVersion);
            else
                firmwareStore.putString(Family.versionLabel(item.type), item.availableVersion);

            if ( item.type == Family.custom )
                firmwareStore.putBytes(Family.firmwareName(item.label), bytes);
            else
                firmwareStore.putBytes(Family.familyName(item.type)+"-Firmware", bytes);

            // Marks the item as stored with the downloaded version and disables it.
            item.storedVersion = "Stored:"+item.availableVersion;
            item.enabled = false;

            feederAdapter.items = feeders;
            feederAdapter.notifyDataSetChanged();
        });
    }
}

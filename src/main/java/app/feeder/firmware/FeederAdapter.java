/*
 * Shows one RecyclerView row per FeederNode on the firmware update screen. Each row has a node
 * label, a name built from the model and drive type, the installed version, a firmware spinner and
 * an on-off switch. Rows are inflated in onCreateViewHolder and filled by FeederViewHolder.bind.
 * Spinner picks and switch toggles are reported to the shared change listener with the row's
 * adapter position, an update flag and the selected firmware name.
 */
package app.feeder.firmware;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import app.pcs.model.Model;
import app.pcs.model.SensorType;

import it.obridex.rojwifeeder.R;
import it.obridex.rojwifeeder.ui.feedersoftwareupdate.FeederSoftwareUpdateActivity;

import java.util.ArrayList;
import java.util.List;

public class FeederAdapter extends RecyclerView.Adapter {
    /**
     * Read by getItemCount and onBindViewHolder. If the caller replaces it, the caller must also
     * notify the adapter for the rows to change.
     */
    public List<FeederNode> items = new ArrayList<>();

    public FeederSoftwareUpdateActivity activity;

    /**
     * Shared by every row. The first argument that rows pass to it is an adapter position.
     */
    public final FeederChangeListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.connected_feeder_item, parent, false);
        return new FeederViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so the cast holds for holders this adapter
        // made.
        final FeederNode node = items.get(position);
        ((FeederViewHolder) holder).bind(node, activity);
    }

    public interface FeederChangeListener {
        void onFeederChanged(int nodeId, boolean updating, String firmwarePath);
    }

    public FeederAdapter(FeederChangeListener listener, FeederSoftwareUpdateActivity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    public class FeederViewHolder extends RecyclerView.ViewHolder {

        public TextView nodeNameView;
        public TextView feederNameView;
        public TextView installedVersionView;
        public Switch onOffSwitch;
        public Spinner firmwareSpinner;



        public FeederViewHolder(View itemView) {
            super(itemView);
            // Each field is assigned with findViewById right after, so the fields do not depend on
            // the ButterKnife call.
            ButterKnife.bind(itemView, itemView);

            nodeNameView = itemView.findViewById(R.id.node);
            feederNameView = itemView.findViewById(R.id.feeder);
            installedVersionView = itemView.findViewById(R.id.installed_version);
            onOffSwitch = itemView.findViewById(R.id.on_off_switch);
            firmwareSpinner = itemView.findViewById(R.id.available_firmwares);
        }

        public void bind(final FeederNode node, FeederSoftwareUpdateActivity activity) {
            final int nodeId = node.nodeId;
            // For example, node 7 gives the label "node 7".
            final String nodeLabel =  new StringBuilder("node ").append(nodeId).toString();
            nodeNameView.setText(nodeLabel);

            // Models other than those below leave the name empty before the drive suffix is added.
            String feederName = "";
            // luna and chrono share one name. vdw has no break, but it is the last case, so
            // nothing falls through. For example, model hd with a mechanical drive ends as "HD
            // X3-MEC".
            switch (node.feederModel) {
                case luna:
                case chrono:
                    feederName = "Chrono/Luna X3";
                    break;
                case hd:
                    feederName = "HD X3";
                    break;
                case vdw:
                    feederName = "XD X3 PLUS";
            }

            // Any drive type other than mechanical, unknown included, maps to OPT.
            final String p = node.driveType == SensorType.mechanical?"MEC":"OPT";
            // An unknown model shows "BOOT MODE" only when the drive is unknown too. An unknown
            // model with a known drive keeps the empty name and gets no suffix.
            if (node.feederModel == Model.unknown ){
                if (node.driveType == SensorType.unknown){
                    feederName = "BOOT MODE";
                }
            } else {
                final String s = "-";
                feederName = feederName + s + p;
            }
            feederNameView.setText(feederName);
            installedVersionView.setText(node.version);

            // A null list fails in the loop below.
            final List<Firmware> firmwares = node.firmwares;

            final List<String> array = new ArrayList<>();
            for (Firmware firmware: firmwares) {
                array.add(firmware.name);
            }
            // Uses the platform dropdown item layout, with the firmware names in list order.
            final ArrayAdapter adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, array );

            // The spinner adapter and both listeners are set only when there is a first name and it is
            // non-null; otherwise a recycled row keeps its earlier ones.
            if (!array.isEmpty() && array.get(0) != null) {
                firmwareSpinner.setAdapter(adapter);
                final FeederViewHolder holder = this;
                // Both listeners read getAdapterPosition when the event fires, not the position
                // that was bound, so they report the row's current place after items shift.
                // RecyclerView returns NO_POSITION for a row that is being removed.
                firmwareSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Spinner changes pass the node's stored updating flag unchanged, while
                        // switch changes pass the new checked state. Both send the selected
                        // firmware name as firmwarePath.
                        listener.onFeederChanged(holder.getAdapterPosition(), node.updating, firmwareSpinner.getSelectedItem().toString());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {}
                });

                onOffSwitch.setOnCheckedChangeListener((a, checked)-> {
                    listener.onFeederChanged(holder.getAdapterPosition(), checked, firmwareSpinner.getSelectedItem().toString());
                });
            }
        }
    }
}

/*
 * Shows one row per firmware family with its stored version and, when one is known, the version
 * available for download. Each row's holder reads its FirmwareItem in bind. It picks a title,
 * colours the available version, and reveals the download button only when the available version
 * differs from the stored one. Download taps and swipe deletions reach the FirmwareActionListener
 * as list positions. The swipe callback reads the listener and context fields directly.
 */
package app.firmware;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.pcs.model.Family;

import it.obridex.rojwifeeder.R;

import java.util.ArrayList;
import java.util.List;

public class FirmwareAdapter extends RecyclerView.Adapter {
    public final FirmwareActionListener listener;
    public Context context;
    /**
     * Row i shows items.get(i). Callers change this list directly.
     */
    public List<FirmwareItem> items = new ArrayList<>();

    public FirmwareAdapter(Context context, FirmwareActionListener listener){
        this.context = context;
        this.listener = listener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View artistView = inflater.inflate(R.layout.dowload_firmware_item,parent,false);
        return new FirmwareViewHolder(artistView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FirmwareViewHolder firmwareViewHolder = (FirmwareViewHolder) viewHolder;
        FirmwareItem item = items.get(i);
        firmwareViewHolder.bind(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class FirmwareViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView typeText;
        public TextView storedVersionText;
        public TextView availableVersionText;
        public Button downloadButton;
        /**
         * Refreshed on every bind so the swipe callback can tell whether this row may be swiped.
         */
        public boolean isCustom;
        public FirmwareViewHolder(View view){
            super(view);
            typeText = view.findViewById(R.id.item_feeder_type);
            storedVersionText = view.findViewById(R.id.item_stored_version);
            availableVersionText = view.findViewById(R.id.item_available_version);
            downloadButton = view.findViewById(R.id.item_download_firmware_button);
        }
        public void bind(FirmwareItem item){
            isCustom = item.type == Family.custom;

            // Custom items show their own label. The other families map to fixed display names,
            // and any family not listed gets an empty title.
            if(item.type == Family.custom){
                typeText.setText("Custom: "+item.label);
            }else{
                switch (item.type) {
                    case chronoAndLuna:
                        typeText.setText("Chrono/Luna X3");
                        break;
                    case hd:
                        typeText.setText("HD X3");
                        break;
                    case vdw:
                        typeText.setText("XD X3 PLUS");
                        break;
                    default: typeText.setText("");
                }
            }

            typeText.setTypeface(null,Typeface.BOLD);
            storedVersionText.setText(item.storedVersion);

            // With no available version, both the available-version text and the download button
            // are hidden.
            if(item.availableVersion == null){
                availableVersionText.setVisibility(View.GONE);
                downloadButton.setVisibility(View.GONE);
            }else{
                availableVersionText.setVisibility(View.VISIBLE);
                String availableVersion = (itemView.getContext().getString(R.string.download_firmware_text_available_version)) +  "\n" + item.availableVersion;
                availableVersionText.setText(availableVersion);
                // Each bind starts from a hidden button and green text, then switches to red with
                // a visible button if the versions differ. This reset matters because a recycled
                // holder still carries the previous row's state.
                downloadButton.setVisibility(View.GONE);
                availableVersionText.setTextColor(Color.parseColor("#00ad00"));
                // Any "Stored:" text is removed from the stored version before an exact
                // comparison. For example, "Stored:1.2" against "1.2" counts as equal, so the
                // button stays hidden. storedVersion must be non-null here.
                if(!item.availableVersion.equals(item.storedVersion.replace("Stored:",""))){
                    downloadButton.setVisibility(View.VISIBLE);
                    downloadButton.setOnClickListener(this);
                    availableVersionText.setTextColor(Color.parseColor("#b30004"));

                }
            }


        }

        @Override
        public void onClick(View v) {
            // The listener receives getAdapterPosition unchanged. That value can be
            // RecyclerView.NO_POSITION while the row is being removed.
            listener.onDownloadClicked(getAdapterPosition());
        }
    }

    /**
     * Both actions identify their row by list position. Downloads come from the row button and
     * deletions come from swiping.
     */
    public interface FirmwareActionListener {
        public void onDownloadClicked(int selectedItem);
        public void onDeleteClicked(int selectedItem);
    }
}

/*
 * Shows error entries in a RecyclerView. Each ErrorItem gets one inflated row that displays its
 * message and its type.
 */
package app.error;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import it.obridex.rojwifeeder.R;
import it.obridex.rojwifeeder.ui.error.ErrorViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ErrorAdapter extends RecyclerView.Adapter{
    /**
     * Callers fill or replace this public list directly. Nothing here notifies the adapter of
     * those changes.
     */
    public List<ErrorItem> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever creates ErrorViewHolder instances.
        ErrorViewHolder searchViewHolder = (ErrorViewHolder) viewHolder;

        ErrorItem error = items.get(i);
        searchViewHolder.messageTextView.setText(error.message);
        searchViewHolder.typeTextView.setText(error.type);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View artistView = inflater.inflate(R.layout.layout_error_list,parent,false);
        return new ErrorViewHolder(artistView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

package it.obridex.rojwifeeder.infrastructure;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.core.feeder.view.parameter.ParameterAdapter;

import it.obridex.rojwifeeder.R;
import it.obridex.rojwifeeder.ui.parameter.CalibrationViewHolder;
import it.obridex.rojwifeeder.ui.parameter.JumperSettingViewHolder;
import it.obridex.rojwifeeder.ui.parameter.SelectionViewHolder;
import it.obridex.rojwifeeder.ui.parameter.TextViewViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Vertical list with one row per setting of its adapter, built by the setting's type. Rows are not
 * recycled, so holders.get(i) is always the row of item i.
 */
public class ParameterLayout extends LinearLayout {

    public Adapter adapter;
    public List<ViewHolder> holders = new ArrayList<>();

    public ParameterLayout(Context context) {
        this(context, null);
    }

    public ParameterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.layoutRef = new WeakReference<>(this);
        refresh(this);
    }

    /**
     * Drops every row and builds them again from the adapter's current items.
     */
    public static void refresh(ParameterLayout layout) {
        layout.removeAllViews();
        layout.holders.clear();
        ParameterAdapter adapter = (ParameterAdapter) layout.adapter;
        LayoutInflater inflater = LayoutInflater.from(layout.getContext());
        for (int i = 0; i < adapter.items.size(); i++) {
            ViewHolder holder;
            switch (adapter.items.get(i).getType()) {
                case jumperSetting:
                    holder = new JumperSettingViewHolder(inflater.inflate(R.layout.item_parameter_jumper, layout, false));
                    break;
                case dropdown:
                    holder = new SelectionViewHolder(inflater.inflate(R.layout.item_parameter_dropdown, layout, false), adapter.presenter, adapter);
                    break;
                case calibration:
                    holder = new CalibrationViewHolder(inflater.inflate(R.layout.item_parameter_calibration, layout, false), adapter);
                    break;
                default:
                    holder = new TextViewViewHolder(inflater.inflate(R.layout.item_parameter_text, layout, false), adapter);
                    break;
            }
            layout.addView(holder.itemView);
            layout.holders.add(holder);
            adapter.bindViewHolder(holder, i);
        }
    }

    public abstract static class Adapter {
        public WeakReference<ParameterLayout> layoutRef = new WeakReference<>(null);

        public abstract void bindViewHolder(ViewHolder holder, int position);

        /**
         * The row index of the holder, or null when no layout holds it.
         */
        public Integer getPosition(ViewHolder holder) {
            ParameterLayout layout = layoutRef.get();
            int index = layout == null ? -1 : layout.holders.indexOf(holder);
            return index == -1 ? null : index;
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public abstract boolean isEditing();

        /**
         * A row being edited is not rebound, so polling does not overwrite what the user enters.
         */
        public boolean isHidden() {
            return isEditing();
        }
    }
}

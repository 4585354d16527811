/*
 * Fills a parameter layout's rows from a list of settings, choosing for each setting type which
 * view holder fields to set. setItems swaps the whole list and asks the layout, if it still
 * exists, to redraw. updateItem replaces one entry and rebinds only that row. The layout is
 * reached through the inherited layoutRef, so neither call redraws anything once it yields null.
 * Edits are reported by row position through ParameterChangeListener, and the class is declared as
 * the selection, calibration and text listener for its holders.
 */
package app.core.feeder.view.parameter;

import android.view.View;

import app.feeder.setting.CalibrationSetting;
import app.feeder.setting.DropdownSetting;
import app.feeder.setting.JumperSetting;
import app.feeder.setting.Setting;
import app.feeder.setting.TextFieldSetting;
import app.ui.dialog.DialogBuilder;

import it.obridex.rojwifeeder.R;
import it.obridex.rojwifeeder.infrastructure.ParameterLayout;
import it.obridex.rojwifeeder.ui.parameter.CalibrationViewHolder;
import it.obridex.rojwifeeder.ui.parameter.JumperSettingViewHolder;
import it.obridex.rojwifeeder.ui.parameter.SelectionViewHolder;
import it.obridex.rojwifeeder.ui.parameter.TextViewViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ParameterAdapter extends ParameterLayout.Adapter implements SelectionViewHolder.SelectionListener, CalibrationViewHolder.CalibrationListener, TextViewViewHolder.TextListener {

    /**
     * Starts as an empty list rather than null, and setItems replaces this reference.
     */
    public List<Setting> items = new ArrayList<>();

    public DialogBuilder presenter;

    public interface ParameterChangeListener {

        void onIntChanged(int position, int dropdownValue);

        void onStringChanged(int position, String calibrationValue);
    }

    /**
     * Not assigned by the constructor; the caller sets it after construction.
     */
    public ParameterChangeListener listener;

    @Override
    public void bindViewHolder(ParameterLayout.ViewHolder pvh, int position) {
        // The setting is read before the hidden check, so a position past the end of items throws
        // even for a hidden row.
        final Setting p = items.get(position);

        // A hidden holder keeps whatever it showed before, because none of its fields are set.
        if (pvh.isHidden()){
            return;
        }
        // Each case casts both the holder and the setting, so a holder made for a different type
        // than the one getType reports gives a ClassCastException.
        switch (p.getType()) {
            case dropdown:
                SelectionViewHolder selectionViewHolder = (SelectionViewHolder) pvh;
                DropdownSetting dropdownSetting = (DropdownSetting)p;

                // An index of -1 means no option is chosen and leaves the button empty; any other
                // index must lie inside options. For example, options [A, B] with index 1 show B.
                final String optionValue = dropdownSetting.index != -1 ?
                        dropdownSetting.options.get(dropdownSetting.index) : "";

                selectionViewHolder.nameTextView.setText(dropdownSetting.label);
                selectionViewHolder.valueButton.setText(optionValue);
                selectionViewHolder.unitTextView.setText(dropdownSetting.selected);

                selectionViewHolder.options = dropdownSetting.options;
                break;
            case jumperSetting:
                JumperSettingViewHolder settingViewHolder = (JumperSettingViewHolder) pvh;
                JumperSetting jumperSetting = (JumperSetting)p;

                settingViewHolder.imageView1.setImageResource(jumperSetting.first.enabled?R.drawable.jumper_on:R.drawable.jumper_off );
                settingViewHolder.label1.setText(jumperSetting.first.label);
                settingViewHolder.imageView2.setImageResource(jumperSetting.second.enabled?R.drawable.jumper_on:R.drawable.jumper_off );
                settingViewHolder.label2.setText(jumperSetting.second.label);
                settingViewHolder.imageView3.setImageResource(jumperSetting.third.enabled?R.drawable.jumper_on:R.drawable.jumper_off );
                settingViewHolder.label3.setText(jumperSetting.third.label);
                settingViewHolder.imageView4.setImageResource(jumperSetting.fourth.enabled?R.drawable.jumper_on:R.drawable.jumper_off );
                settingViewHolder.label4.setText(jumperSetting.fourth.label);
                break;
            case calibration:
                CalibrationViewHolder calibrationViewHolder = (CalibrationViewHolder) pvh;
                CalibrationSetting calibrationSetting = (CalibrationSetting) p;
                // There is no -1 check here, unlike the dropdown case, so index must always point
                // inside values.
                final String calibrationTextValue = calibrationSetting.values.get(calibrationSetting.index);

                calibrationViewHolder.nameTextView.setText(calibrationSetting.label);
                calibrationViewHolder.valueEditText.setText(calibrationTextValue);

                calibrationViewHolder.startButton.setVisibility(calibrationSetting.required?View.GONE:View.VISIBLE);
                break;
            case textField:
                final TextViewViewHolder textViewViewHolder = (TextViewViewHolder) pvh;
                final TextFieldSetting settingField = (TextFieldSetting) p;

                textViewViewHolder.nameTextView.setText(settingField.label);
                textViewViewHolder.valueEditText.setText(settingField.value);
                textViewViewHolder.unitTextView.setText(settingField.hint);
                // The field is editable only for required settings, and the background drawable
                // follows the same flag, so editable rows look different from read-only ones.
                textViewViewHolder.valueEditText.setEnabled(settingField.required);
                textViewViewHolder.valueEditText.setBackgroundResource(settingField.required?R.drawable.edit_text_writable_rounded_corner:R.drawable.edit_text_rounded_corner);
                break;
        }
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes to that list
     * are seen on the next bind.
     */
    public void setItems(List<Setting> items) {
        this.items = items;
        // layoutRef may yield null; the new items are then stored but nothing is redrawn here.
        ParameterLayout l = this.layoutRef.get();
        if (l != null) {
            ParameterLayout.refresh(l);
        }
    }

    public void updateItem(Setting item, int index) {
        // A replacement of another setting type is dropped silently, because the holder at that
        // index was made for the old type and the casts in bindViewHolder would fail.
        if (items.get(index).getType() != item.getType()) {
            return;
        }
        items.set(index, item);
        ParameterLayout l = this.layoutRef.get();
        if (l != null) {
            // Uses the holder stored at the same index as the item, so the layout's holders must
            // be kept in the same order as items. It rebinds through the layout's own adapter.
            ParameterLayout.ViewHolder holder = l.holders.get(index);
            l.adapter.bindViewHolder(holder, index);
        }
    }

    public ParameterAdapter(DialogBuilder presenter) {
        this.presenter = presenter;
    }
}

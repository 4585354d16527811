/*
 * Connects HomePageActivity to its layout. Each view field is looked up by id, and each button is
 * wired to its click method. ButterKnife's Utils lookups throw when a required id is missing or
 * has the wrong type, so a layout change that drops or retypes one of these views fails at bind
 * time rather than later. Every click goes through DebouncingOnClickListener, so rapid repeated
 * taps do not open the same dialog or screen twice.
 */
package it.obridex.rojwifeeder.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import it.obridex.rojwifeeder.R;
import it.obridex.rojwifeeder.ui.operationbar.OperationBarView;

public class HomePageActivity_ViewBinding implements Unbinder {

    public HomePageActivity_ViewBinding(HomePageActivity target, View source) {
        target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.operationBar = Utils.findRequiredViewAsType(source, R.id.operation_bar, "field 'operationBar'", OperationBarView.class);
        target.protocolSelectorLayout = Utils.findRequiredViewAsType(source, R.id.home_page_protocol_selector, "field 'protocolSelectorLayout'", RelativeLayout.class);
        // The protocol value view is found once and then used for two things: it is cast to Button
        // for the field and given the click handler.
        View protocolSelectorView =  Utils.findRequiredView(source, R.id.home_page_protocol_selector_value, "field 'protocolSelector' and method 'onProtocolSelectorClick'");
        target.protocolSelector = Utils.castView(protocolSelectorView, R.id.home_page_protocol_selector_value, "field 'protocolSelector'",Button.class);
        // Each tap clears the current protocol, node and detected feeder before the protocol list
        // opens.
        protocolSelectorView.setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(View v) {
            target.onProtocolSelectorClick();
        }});
        target.canNodeSelectorLayout = Utils.findRequiredViewAsType(source, R.id.home_page_can_node_selector, "field 'canNodeSelectorLayout'", RelativeLayout.class);
        View canNodeSelectorView =  Utils.findRequiredView(source, R.id.home_page_can_node_selector_value, "field 'canNodeSelector' and method 'onCanNodeSelectorClick'");
        target.canNodeSelector = Utils.castView(canNodeSelectorView, R.id.home_page_can_node_selector_value, "field 'canNodeSelector'", Button.class);
        canNodeSelectorView.setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(View v) {
            target.onCanNodeSelectorClick();
        }});
        target.mainSectionContainerLayout = Utils.findRequiredViewAsType(source, R.id.home_main_section_container, "field 'mainSectionContainerLayout'", RelativeLayout.class);
        // The four main-section buttons are only wired to their handlers and are not kept in
        // fields; each one launches a different screen through the navigator.
        Utils.findRequiredView(source, R.id.home_main_info_button, "method 'onInfoButtonClick'").setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(View v) {
            target.onInfoButtonClick();
        }});
        Utils.findRequiredView(source, R.id.home_main_sensors_buttons, "method 'onSensorsButtonClick'").setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(View v) {
                target.onSensorsButtonClick();
            }});
        Utils.findRequiredView(source, R.id.home_main_control_button, "method 'onControlButtonClick'").setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(View v) {
                target.onControlButtonClick();
            }});
        Utils.findRequiredView(source, R.id.home_main_setting_button, "method 'onSettingButtonClick'").setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(View v) {
                target.onSettingButtonClick();
            }});
    }
}

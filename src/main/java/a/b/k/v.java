package a.b.k;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;

import app.device.registers.RegisterLists;
import app.pcs.model.Parameter;

import dagger.android.AndroidInjector;
import dagger.internal.Preconditions;

import it.obridex.rojwifeeder.application.FeederApplication;

import java.util.ArrayList;

/**
 * App helpers called by this short name: page injection,
 * the register list of each page, whole-number parsing and the dialogs' button colour.
 */
public final class v {

    /**
     * Injects a page: takes the builder provider kept by the application for the page's class,
     * seeds the builder with the page, builds the injector and injects the same page.
     */
    public static void b(Activity activity) {
        FeederApplication application = (FeederApplication) activity.getApplication();
        AndroidInjector.Builder<?> builder = application.pageBuilders.get(activity.getClass()).get();
        builder.seedInstance(activity);
        builder.build().inject(activity);
    }

    /** Registers of the control page. */
    public static ArrayList<Parameter> a(RegisterLists lists) {
        return Preconditions.checkNotNull(lists.getSettingRegisters(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /** Registers of the info page and the feeder types of the software update. */
    public static ArrayList<Parameter> b(RegisterLists lists) {
        return Preconditions.checkNotNull(lists.getDeviceInfoRegisters(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /** Registers of the settings page. */
    public static ArrayList<Parameter> c(RegisterLists lists) {
        return Preconditions.checkNotNull(lists.getSpeedRegisters(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /** The base-10 number in the text, or null when the text is not one. */
    public static Integer c(String text) {
        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Button text colours: the given colour, greyed out while the button is disabled. */
    public static ColorStateList a(Context context, int color) {
        int disabled = Color.argb(97, Color.red(color), Color.green(color), Color.blue(color));
        return new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {}}, new int[]{disabled, color});
    }
}

// Stands in for dagger-android's AndroidInjection (an AAR): inject(activity) injects a page with the injector builder that
// the app's FeederApplication keeps for the page's class.
package dagger.android;

import android.app.Activity;

import it.obridex.rojwifeeder.application.FeederApplication;

public final class AndroidInjection {
    private AndroidInjection() {
    }

    /**
     * Takes the builder provider kept by the application for the page's class, seeds the builder
     * with the page, builds the injector and injects the same page.
     */
    public static void inject(Activity activity) {
        FeederApplication application = (FeederApplication) activity.getApplication();
        AndroidInjector.Builder<?> builder = application.pageBuilders.get(activity.getClass()).get();
        builder.seedInstance(activity);
        builder.build().inject(activity);
    }
}

// Stands in for the phone the app runs on: starts the stand-in hosts (feeder web server, feeder upload endpoint, update
// servers), points the app's settings at them, starts the manifest's launcher page through the app's Application under
// Robolectric, lets it talk to the feeder for a few polls and prints what the screen shows. Not a test (its name is
// outside surefire's default includes); run it with: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
package it.obridex.rojwifeeder.hosts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import it.obridex.rojwifeeder.ui.home.HomePageActivity;

import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        FeederHost feeder = new FeederHost().start();
        UploadHost upload = new UploadHost();
        upload.start();
        UpdateServerHost updates = new UpdateServerHost(Files.createTempDirectory("updates").toFile());
        updates.start();
        System.setProperty("rojwifeeder.device.url", feeder.getUrl());
        System.setProperty("rojwifeeder.upload.url", upload.url());
        System.setProperty("rojwifeeder.update.url", updates.url() + "firmware/WIFEEDER/");
        System.setProperty("rojwifeeder.files.url", updates.url() + "firmware/WIFEEDER/FEEDER/");
        System.setProperty("rojwifeeder.internet.host", "127.0.0.1");
        System.setProperty("rojwifeeder.device.host", "127.0.0.1");
        System.out.println("feeder " + feeder.getUrl() + ", upload " + upload.url() + ", updates " + updates.url());
        try {
            Activity page = Robolectric.buildActivity(HomePageActivity.class).setup().get();
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("Screen of " + page.getClass().getSimpleName() + " (" + page.getApplication().getClass().getSimpleName() + "):");
            print(page.findViewById(android.R.id.content), "  ");
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog on top:");
                print(dialog.getWindow().getDecorView(), "  ");
            }
        } finally {
            feeder.stop();
            upload.stop();
            updates.stop();
        }
    }

    /** One line per view that has an id, a text or a description; hidden views are named as hidden, not walked. */
    private static void print(View view, String indent) {
        boolean named = view.getId() != View.NO_ID && (view.getId() >>> 24) != 0;
        String name = view.getClass().getSimpleName() + (named ? " #" + view.getResources().getResourceEntryName(view.getId()) : "");
        if (view.getVisibility() != View.VISIBLE) {
            if (named) {
                System.out.println(indent + name + " (hidden)");
            }
            return;
        }
        if (view instanceof Toolbar) {
            Toolbar bar = (Toolbar) view;
            System.out.println(indent + name + " title \"" + bar.getTitle() + "\"" + (bar.getSubtitle() != null ? " subtitle \"" + bar.getSubtitle() + "\"" : ""));
            return;
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            int icon = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            name += icon > 0 ? " icon " + view.getResources().getResourceEntryName(icon) : "";
        }
        if (view instanceof TextView) {
            System.out.println(indent + name + " \"" + ((TextView) view).getText() + "\"");
        } else if (view.getContentDescription() != null) {
            System.out.println(indent + name + " [" + view.getContentDescription() + "]");
        } else if (named) {
            System.out.println(indent + name);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}

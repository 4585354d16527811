package it.obridex.rojwifeeder;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;

import it.obridex.rojwifeeder.hosts.FeederHost;
import it.obridex.rojwifeeder.hosts.UpdateServerHost;
import it.obridex.rojwifeeder.hosts.UploadHost;

import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowDialog;

/** The stand-in hosts the app talks to, started once per test class and the feeder reset before each test; the steps the tests share. */
public abstract class Hosts {
    protected static FeederHost feeder;
    protected static UpdateServerHost updates;
    protected static UploadHost upload;

    @BeforeClass
    public static void startHosts() throws Exception {
        feeder = new FeederHost().start();
        updates = new UpdateServerHost(Files.createTempDirectory("updates").toFile());
        updates.start();
        upload = new UploadHost();
        upload.start();
        System.setProperty("rojwifeeder.device.url", feeder.getUrl());
        System.setProperty("rojwifeeder.update.url", updates.url() + "firmware/WIFEEDER/");
        System.setProperty("rojwifeeder.files.url", updates.url() + "firmware/WIFEEDER/FEEDER/");
        System.setProperty("rojwifeeder.upload.url", upload.url());
        System.setProperty("rojwifeeder.internet.host", "127.0.0.1");
        System.setProperty("rojwifeeder.device.host", "127.0.0.1");
    }

    @AfterClass
    public static void stopHosts() {
        feeder.stop();
        updates.stop();
        upload.stop();
    }

    @Before
    public void resetFeeder() {
        feeder.reset();
    }

    /** Runs the main looper until the hosts' answers make done true (60 s at most). */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Moves the app's clock one 200 ms poll at a time, letting each answer arrive, until done. */
    protected static void tickUntil(BooleanSupplier done, int maxTicks) throws InterruptedException {
        for (int i = 0; i < maxTicks; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("not reached in " + maxTicks + " polls");
    }

    /** The phone joins a network (the internet or the feeder's): the page's monitor is told. */
    protected static void networkAvailable(Context page) {
        ConnectivityManager manager = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onAvailable(manager.getActiveNetwork());
        }
    }

    /** Taps a dropdown and picks the row with this text from the list it opens; gives the list's dialog. */
    protected static Dialog pick(View dropdown, String text) {
        dropdown.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = list(dialog.getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(text)) {
                list.performItemClick(null, i, i);
                return dialog;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The title of a dialog, or null when it is no MaterialDialog with a title. */
    protected static String title(Dialog dialog) {
        return dialog instanceof MaterialDialog && ((MaterialDialog) dialog).builder.title != null ? ((MaterialDialog) dialog).builder.title.toString() : null;
    }
}

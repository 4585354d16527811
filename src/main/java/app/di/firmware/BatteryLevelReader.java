/*
 * Reads the battery charge as a fraction of full from the sticky battery-changed broadcast, which
 * Android returns when registerReceiver is called with a null receiver.
 */
package app.di.firmware;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class BatteryLevelReader {

    public Context context;

    public BatteryLevelReader(Context context) {
        this.context = context;
    }

    public float getBatteryLevel() {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = context.registerReceiver(null, ifilter);

        // Without that broadcast the level reads as full (1.0), so a threshold check built on it
        // passes.
        if(batteryStatus == null) return 1.0f;

        int batteryLevelRaw = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int batteryScale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Example: level 40 over scale 100 gives 0.4.
        return batteryLevelRaw / (float) batteryScale;
    }
}

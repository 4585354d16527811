/*
 * Reports whether the battery has at least a quarter charge, asking the reader for a fresh level
 * on each check.
 */
package app.di.firmware;

import app.crypto.ScanPresenter;

public class BatteryLevelChecker {
    public BatteryLevelReader reader;

    public BatteryLevelChecker(BatteryLevelReader reader, ScanPresenter presenter) {
        this.reader = reader;
    }

    public boolean isBatteryLevelSufficient() {
        return reader.getBatteryLevel() >= 0.25f;
    }
}

/*
 * Boolean wrapper that is true only when the code string is exactly "WiFiLink", with equality and
 * hashing based on that boolean.
 */
package app.pcs.model;

public class WifiLinkFlag {
    public boolean wifi;

    /**
     * A null code throws NullPointerException, and the match is case-sensitive, so "wifilink"
     * gives false.
     */
    public WifiLinkFlag(String code) {
        wifi = code.equals("WiFiLink");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        WifiLinkFlag wifiLinkFlag = (WifiLinkFlag) o;
        return wifi == wifiLinkFlag.wifi;
    }

    @Override
    public int hashCode() {
        return wifi ? 1 : 0;
    }
}

// Stand-in for Huawei HMS: the floating buoy; whether it shows is shared by all clients.
package com.huawei.hms.jos.games.buoy;

public class BuoyClient {
    private static volatile boolean shown;

    public void showFloatWindow() {
        // Only sets a flag; HMS draws the buoy.
        shown = true;
    }

    public void hideFloatWindow() {
        shown = false;
    }

    public static boolean isFloatWindowShown() {
        return shown;
    }
}

/*
 * Stand-in for the target app (com.galnovo.tygsmart), a host that can't be had here: only what
 * AdBlocker names. A body that would fetch, start or show an ad logs that it ran.
 */
package com.galnovo.tygsmart.ad;

import android.util.Log;

public class ScreenAdManager {

    public void showScreenTTAdvDialog() {
        Log.i("TygSmart", "ScreenAdManager.showScreenTTAdvDialog ran");
    }

    public boolean hasNotSource() {
        return false;
    }

    public boolean hasNotSource(String position) {
        return false;
    }
}

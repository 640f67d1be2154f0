/*
 * Stand-in for the target app (com.galnovo.tygsmart), a host that can't be had here: only what
 * AdBlocker names. A body that would fetch, start or show an ad logs that it ran.
 */
package com.galnovo.tygsmart;

import android.util.Log;

public class InitSDK {

    public static void initAdSdksInBackground() {
        Log.i("TygSmart", "InitSDK.initAdSdksInBackground ran");
    }
}

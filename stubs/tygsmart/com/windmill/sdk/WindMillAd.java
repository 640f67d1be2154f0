/*
 * Stand-in for the target app (com.galnovo.tygsmart), a host that can't be had here: only what
 * AdBlocker names. A body that would fetch, start or show an ad logs that it ran.
 */
package com.windmill.sdk;

import android.util.Log;

public class WindMillAd {

    public static void startWithAppId(String appId) {
        Log.i("TygSmart", "WindMillAd.startWithAppId ran");
    }
}

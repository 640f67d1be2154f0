/*
 * Stand-in for the target app (com.galnovo.tygsmart), a host that can't be had here: only what
 * AdBlocker names. A body that would fetch, start or show an ad logs that it ran.
 */
package com.bytedance.sdk.openadsdk;

import android.util.Log;

public class TTAdSdk {

    public static void init() {
        Log.i("TygSmart", "TTAdSdk.init ran");
    }

    public static void start() {
        Log.i("TygSmart", "TTAdSdk.start ran");
    }
}

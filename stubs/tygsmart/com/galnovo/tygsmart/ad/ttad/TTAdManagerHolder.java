/*
 * Stand-in for the target app (com.galnovo.tygsmart), a host that can't be had here: only what
 * AdBlocker names. A body that would fetch, start or show an ad logs that it ran.
 */
package com.galnovo.tygsmart.ad.ttad;

import android.util.Log;

public class TTAdManagerHolder {

    public static void init() {
        Log.i("TygSmart", "TTAdManagerHolder.init ran");
    }

    public static void reInit() {
        Log.i("TygSmart", "TTAdManagerHolder.reInit ran");
    }

    public static void doInit() {
        Log.i("TygSmart", "TTAdManagerHolder.doInit ran");
    }

    public static void start() {
        Log.i("TygSmart", "TTAdManagerHolder.start ran");
    }
}

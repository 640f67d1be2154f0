/*
 * Stand-in for the target app (com.galnovo.tygsmart), a host that can't be had here: only what
 * AdBlocker names. A body that would fetch, start or show an ad logs that it ran.
 */
package com.galnovo.tygsmart.network;

import android.util.Log;

public class RxjavaRetrofitNetworkUtils {

    public static Boolean getAppAdOpenStatus() {
        Log.i("TygSmart", "RxjavaRetrofitNetworkUtils.getAppAdOpenStatus ran");
        return Boolean.TRUE;
    }

    public static int downloadAdvs() {
        Log.i("TygSmart", "RxjavaRetrofitNetworkUtils.downloadAdvs ran");
        return 3;
    }

    public static long downloadAdvs(String position) {
        Log.i("TygSmart", "RxjavaRetrofitNetworkUtils.downloadAdvs ran");
        return 5L;
    }

    public static String getRewardVideoAdCodeId() {
        Log.i("TygSmart", "RxjavaRetrofitNetworkUtils.getRewardVideoAdCodeId ran");
        return "reward-code";
    }

    public static void getThirdAppAdConfig() {
        Log.i("TygSmart", "RxjavaRetrofitNetworkUtils.getThirdAppAdConfig ran");
    }

    public static void reportThirdAppAdEventLog() {
        Log.i("TygSmart", "RxjavaRetrofitNetworkUtils.reportThirdAppAdEventLog ran");
    }
}

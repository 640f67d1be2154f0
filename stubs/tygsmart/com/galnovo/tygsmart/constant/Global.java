/*
 * Stand-in for the target app (com.galnovo.tygsmart), a host that can't be had here: only what
 * AdBlocker names. The ad flags start on, as in an app that shows ads.
 */
package com.galnovo.tygsmart.constant;

import java.util.ArrayList;
import java.util.List;

public class Global {

    public static boolean isShowAd = true;
    public static boolean isSdkReadyTTAd = true;
    public static boolean isSdkReadyWindMill = true;
    public static boolean isSdkReadyAdGain = true;
    public static List<Object> sourceBeanList = new ArrayList<>(List.of("ad source"));
}

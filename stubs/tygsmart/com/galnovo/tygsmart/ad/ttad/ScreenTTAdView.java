/*
 * Stand-in for the target app (com.galnovo.tygsmart), a host that can't be had here: only what
 * AdBlocker names. A body that would fetch, start or show an ad logs that it ran.
 */
package com.galnovo.tygsmart.ad.ttad;

import android.util.Log;

public class ScreenTTAdView {

    public void showScreenTTAd() {
        Log.i("TygSmart", "ScreenTTAdView.showScreenTTAd ran");
    }

    public void showTTAdView() {
        Log.i("TygSmart", "ScreenTTAdView.showTTAdView ran");
    }

    public void changeScreenAdView() {
        Log.i("TygSmart", "ScreenTTAdView.changeScreenAdView ran");
    }

    public void loadExpressAd() {
        Log.i("TygSmart", "ScreenTTAdView.loadExpressAd ran");
    }

    public void mediationPreloadAds() {
        Log.i("TygSmart", "ScreenTTAdView.mediationPreloadAds ran");
    }
}

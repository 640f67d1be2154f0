/*
 * Stand-in for the target app (com.galnovo.tygsmart), a host that can't be had here: only what
 * AdBlocker names. A body that would fetch, start or show an ad logs that it ran.
 */
package com.galnovo.tygsmart.ad.tobid;

import android.util.Log;

public class ScreenToBidAdView {

    public void showScreenTTAd() {
        Log.i("TygSmart", "ScreenToBidAdView.showScreenTTAd ran");
    }

    public void showTTAdView() {
        Log.i("TygSmart", "ScreenToBidAdView.showTTAdView ran");
    }

    public void changeScreenAdView() {
        Log.i("TygSmart", "ScreenToBidAdView.changeScreenAdView ran");
    }

    public void loadExpressAd() {
        Log.i("TygSmart", "ScreenToBidAdView.loadExpressAd ran");
    }
}

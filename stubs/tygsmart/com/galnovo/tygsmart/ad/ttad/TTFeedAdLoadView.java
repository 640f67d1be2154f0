/*
 * Stand-in for the target app (com.galnovo.tygsmart), a host that can't be had here: only what
 * AdBlocker names. A body that would fetch, start or show an ad logs that it ran.
 */
package com.galnovo.tygsmart.ad.ttad;

import android.util.Log;

public class TTFeedAdLoadView {

    public void startLoadAd() {
        Log.i("TygSmart", "TTFeedAdLoadView.startLoadAd ran");
    }

    public void loadExpressAd() {
        Log.i("TygSmart", "TTFeedAdLoadView.loadExpressAd ran");
    }

    public void showFeedAd() {
        Log.i("TygSmart", "TTFeedAdLoadView.showFeedAd ran");
    }
}

/*
 * Stand-in for the target app (com.galnovo.tygsmart), a host that can't be had here: only what
 * AdBlocker names. A body that would fetch, start or show an ad logs that it ran.
 */
package com.galnovo.tygsmart.ad.tobid;

import android.util.Log;

public class ToBidFeedAdLoadView {

    public void startLoadAd() {
        Log.i("TygSmart", "ToBidFeedAdLoadView.startLoadAd ran");
    }
}

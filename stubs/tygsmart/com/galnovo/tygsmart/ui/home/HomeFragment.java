/*
 * Stand-in for the target app (com.galnovo.tygsmart), a host that can't be had here: only what
 * AdBlocker names. A body that would fetch, start or show an ad logs that it ran.
 */
package com.galnovo.tygsmart.ui.home;

import android.util.Log;

public class HomeFragment {

    public int advsVisibility;

    public void getAdvs() {
        Log.i("TygSmart", "HomeFragment.getAdvs ran");
    }

    public void displayAdvs() {
        Log.i("TygSmart", "HomeFragment.displayAdvs ran");
    }

    public void showAdvs(int visibility) {
        advsVisibility = visibility;
    }
}

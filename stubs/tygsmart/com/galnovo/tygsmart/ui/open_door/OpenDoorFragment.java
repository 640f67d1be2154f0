/*
 * Stand-in for the target app (com.galnovo.tygsmart), a host that can't be had here: only what
 * AdBlocker names. A body that would fetch, start or show an ad logs that it ran.
 */
package com.galnovo.tygsmart.ui.open_door;

import android.util.Log;

public class OpenDoorFragment {

    public int advsVisibility;

    public void getAdvs() {
        Log.i("TygSmart", "OpenDoorFragment.getAdvs ran");
    }

    public void displayAdvs() {
        Log.i("TygSmart", "OpenDoorFragment.displayAdvs ran");
    }

    public void showAdvs(int visibility) {
        advsVisibility = visibility;
    }
}

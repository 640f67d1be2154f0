/*
 * Stand-in for the target app (com.galnovo.tygsmart), a host that can't be had here: only what
 * AdBlocker names. The ad activity logs that it was created.
 */
package com.galnovo.tygsmart.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class TygAdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("TygSmart", "TygAdActivity.onCreate ran");
    }
}

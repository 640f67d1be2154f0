/*
 * Stand-in for the target app (com.galnovo.tygsmart), a host that can't be had here: only what
 * AdBlocker names. Reads a stored switch.
 */
package com.galnovo.tygsmart.util;

import android.content.Context;

public class PrefUtils {

    public static boolean getBoolean(Context context, String key, boolean def) {
        return context.getSharedPreferences("tygsmart", Context.MODE_PRIVATE).getBoolean(key, def);
    }
}

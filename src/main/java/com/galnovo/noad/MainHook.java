/*
 * Logs each module load. On the first package-ready event for the target package, it hands that
 * package's class loader to AdBlocker.install and ignores every later event.
 */
package com.galnovo.noad;

import android.util.Log;

import io.github.libxposed.api.XposedModule;
import io.github.libxposed.api.XposedModuleInterface;

/** Installs the ad blockers once, in the Tao Yuan Gu Smart app package. */
public final class MainHook extends XposedModule {

    static final String TAG = "TygNoAd";
    static final String TARGET_PACKAGE = "com.galnovo.tygsmart";

    private boolean installed;

    @Override
    public void onModuleLoaded(XposedModuleInterface.ModuleLoadedParam param) {
        log(Log.INFO, TAG, "loaded in " + param.getProcessName());
    }

    @Override
    public void onPackageReady(XposedModuleInterface.PackageReadyParam param) {
        if (installed || !TARGET_PACKAGE.equals(param.getPackageName())) {
            return;
        }
        // Set before install runs, so an install that throws is logged once and not retried on a
        // later event.
        installed = true;
        log(Log.INFO, TAG, "attached to " + param.getPackageName());
        try {
            AdBlocker.install(this, param.getClassLoader());
            log(Log.INFO, TAG, "ad blockers installed");
        } catch (Throwable e) {
            log(Log.ERROR, TAG, "install failed", e);
        }
    }
}

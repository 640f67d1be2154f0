/*
 * Stand-in for the hooking framework's API, which the framework supplies at run time on a phone and
 * no registry serves. It holds only what MainHook calls: the two events and their parameters.
 */
package io.github.libxposed.api;

/** The events the framework sends a loaded module. */
public interface XposedModuleInterface {

    /** The module has been loaded into a process. */
    default void onModuleLoaded(ModuleLoadedParam param) {
    }

    /** A package's classes can now be loaded in this process. */
    default void onPackageReady(PackageReadyParam param) {
    }

    interface ModuleLoadedParam {
        String getProcessName();
    }

    interface PackageReadyParam {
        String getPackageName();

        ClassLoader getClassLoader();
    }
}

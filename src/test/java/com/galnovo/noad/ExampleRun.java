/*
 * The start: does the hooking framework's part and no more, then plays the target app's stand-in
 * once and prints what came back with the module's log lines. The README's start command runs it;
 * `mvn test` alone leaves it out. The tests load the module through its helpers too.
 */
package com.galnovo.noad;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.galnovo.tygsmart.network.RxjavaRetrofitNetworkUtils;
import com.galnovo.tygsmart.ui.TygAdActivity;
import com.galnovo.tygsmart.ui.home.HomeFragment;
import com.galnovo.tygsmart.util.PrefUtils;
import com.galnovo.tygsmart.constant.Global;

import io.github.libxposed.api.XposedModule;
import io.github.libxposed.api.XposedModuleInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    /**
     * Used both as the process name in onModuleLoaded and as the package name in onPackageReady.
     */
    static final String TARGET = MainHook.TARGET_PACKAGE;

    /** Creates the class that java_init.list names and tells it that it was loaded. */
    static XposedModule create() throws Exception {
        final String entry;
        try (InputStream in = ExampleRun.class.getClassLoader()
                .getResourceAsStream("META-INF/xposed/java_init.list")) {
            // The resource must hold one fully qualified class name. trim drops the trailing
            // newline that would otherwise break Class.forName.
            entry = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
        // Needs a public no-argument constructor, the way the framework itself creates a module.
        final XposedModule module =
                (XposedModule) Class.forName(entry).getDeclaredConstructor().newInstance();
        // The lambda is the ModuleLoadedParam, and getProcessName returns the target package.
        module.onModuleLoaded(() -> TARGET);
        return module;
    }

    /**
     * Builds the event parameter with whatever package name and loader a test chooses, so tests
     * can send a foreign package or the target.
     */
    static XposedModuleInterface.PackageReadyParam ready(String packageName, ClassLoader cl) {
        return new XposedModuleInterface.PackageReadyParam() {
            @Override
            public String getPackageName() {
                return packageName;
            }

            @Override
            public ClassLoader getClassLoader() {
                return cl;
            }
        };
    }

    /** Loads the module into the target app whose classes come from cl. */
    static XposedModule load(ClassLoader cl) throws Exception {
        final XposedModule module = create();
        // Sends only the package-ready event. Tests that want a different sequence call create and
        // ready directly.
        module.onPackageReady(ready(TARGET, cl));
        return module;
    }

    @Test
    public void run() throws Throwable {
        // Prints every log line to standard output as it is written, so the module's messages
        // appear between the printed results.
        ShadowLog.stream = System.out;
        final XposedModule module = load(ExampleRun.class.getClassLoader());

        final Context context = RuntimeEnvironment.getApplication();
        final Method getBoolean = PrefUtils.class.getDeclaredMethod(
                "getBoolean", Context.class, String.class, boolean.class);
        // The stored value is irrelevant: the default passed is true, and the hooked result shows
        // what the app would see.
        System.out.println("ad switch tyg_isshow_ad reads "
                + module.callHooked(getBoolean, null, context, "tyg_isshow_ad", true));
        System.out.println("Global.isShowAd: " + Global.isShowAd);

        // The activity is built but not created, so the only onCreate is the hooked one below.
        final TygAdActivity activity = Robolectric.buildActivity(TygAdActivity.class).get();
        module.callHooked(TygAdActivity.class.getDeclaredMethod("onCreate", Bundle.class),
                activity, (Bundle) null);
        System.out.println("TygAdActivity finishing: " + activity.isFinishing());

        final HomeFragment home = new HomeFragment();
        // The HomeFragment stub only records the visibility it receives, so the printed field
        // shows what reached the original.
        module.callHooked(HomeFragment.class.getDeclaredMethod("showAdvs", int.class),
                home, View.VISIBLE);
        System.out.println("HomeFragment.showAdvs(VISIBLE) kept visibility " + home.advsVisibility);

        final Object loaded = module.callHooked(
                RxjavaRetrofitNetworkUtils.class.getDeclaredMethod("downloadAdvs"), null);
        // Reports whether the stub body logged a line naming downloadAdvs, that is, whether the
        // original ran.
        System.out.println("RxjavaRetrofitNetworkUtils.downloadAdvs() returned " + loaded
                + ", its body ran: " + ShadowLog.getLogsForTag("TygSmart").stream()
                .anyMatch(item -> item.msg.contains("downloadAdvs")));
    }
}

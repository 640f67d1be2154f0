/*
 * Tests the module's package gate and the guard on installing only once. Events go to one module
 * created from java_init.list, and the test then reads back the priority-filtered log lines under
 * MainHook.TAG. One case sends a foreign package and then the target twice. The other sends a
 * target event whose class loader throws, twice.
 */
package com.galnovo.noad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import io.github.libxposed.api.XposedModule;
import io.github.libxposed.api.XposedModuleInterface;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainHookTest {

    /**
     * Keeps the messages of one priority, in the order they were logged, so a test can compare the
     * exact sequence.
     */
    static List<String> logs(int type) {
        return ShadowLog.getLogsForTag(MainHook.TAG).stream()
                .filter(item -> item.type == type)
                .map(item -> item.msg)
                .collect(Collectors.toList());
    }

    @Test
    public void installsOnceAndOnlyInTheTargetPackage() throws Exception {
        final XposedModule module = ExampleRun.create();
        final ClassLoader cl = MainHookTest.class.getClassLoader();
        // A foreign package comes first and must add no INFO line.
        module.onPackageReady(ExampleRun.ready("com.example.other", cl));
        module.onPackageReady(ExampleRun.ready(MainHook.TARGET_PACKAGE, cl));
        // A second event for the target must not log or install again, so the expected list holds
        // each line once.
        module.onPackageReady(ExampleRun.ready(MainHook.TARGET_PACKAGE, cl));

        // The exact order is checked: load, attach, the all-in-effect summary, and then the final
        // install line.
        assertEquals(List.of("loaded in " + MainHook.TARGET_PACKAGE,
                "attached to " + MainHook.TARGET_PACKAGE,
                "广告屏蔽已全部生效", "ad blockers installed"), logs(Log.INFO));
    }

    @Test
    public void failedInstallIsLoggedOnceAndNotRetried() throws Exception {
        final XposedModule module = ExampleRun.create();
        final XposedModuleInterface.PackageReadyParam broken =
                new XposedModuleInterface.PackageReadyParam() {
                    @Override
                    public String getPackageName() {
                        return MainHook.TARGET_PACKAGE;
                    }

                    @Override
                    public ClassLoader getClassLoader() {
                        // Fails after the package name has matched, so the install step is what
                        // throws.
                        throw new IllegalStateException("no class loader");
                    }
                };
        module.onPackageReady(broken);
        // A repeat event after a failure must not try again.
        module.onPackageReady(broken);

        final List<String> errors = logs(Log.ERROR);
        assertEquals(1, errors.size());
        assertTrue(errors.get(0).startsWith("install failed"));
        // Only one "attached" line, so the second event stopped before the attach step.
        assertEquals(1, logs(Log.INFO).stream().filter(m -> m.startsWith("attached")).count());
    }
}

package com.galnovo.noad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.galnovo.tygsmart.ad.ScreenAdManager;
import com.galnovo.tygsmart.constant.Global;
import com.galnovo.tygsmart.network.RxjavaRetrofitNetworkUtils;
import com.galnovo.tygsmart.ui.TygAdActivity;
import com.galnovo.tygsmart.ui.open_door.OpenDoorFragment;
import com.galnovo.tygsmart.util.PrefUtils;

import io.github.libxposed.api.XposedModule;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdBlockerTest {

    private XposedModule module;

    @Before
    public void loadWithAdsOn() throws Exception {
        adsOn();
        module = ExampleRun.load(AdBlockerTest.class.getClassLoader());
    }

    private static void adsOn() {
        Global.isShowAd = true;
        Global.isSdkReadyTTAd = true;
        Global.isSdkReadyWindMill = true;
        Global.isSdkReadyAdGain = true;
        Global.sourceBeanList = new ArrayList<>(List.of("ad source"));
    }

    @Test
    public void globalFlagsOffAndSourceListReplaced() throws Exception {
        // The @Before load has already turned the flags off, so they are set on again here and the
        // load below can be seen changing them.
        adsOn();
        // Keeps the list object the app held, so the test can tell whether the list was replaced
        // or emptied in place.
        final List<Object> held = Global.sourceBeanList;
        module = ExampleRun.load(AdBlockerTest.class.getClassLoader());

        assertFalse(Global.isShowAd || Global.isSdkReadyTTAd || Global.isSdkReadyWindMill
                || Global.isSdkReadyAdGain);
        assertTrue(Global.sourceBeanList.isEmpty());
        assertNotSame(held, Global.sourceBeanList);
        // The old list still holds its single entry, so the module put a new empty list in place
        // rather than clearing the shared one.
        assertEquals(List.of("ad source"), held);
    }

    @Test
    public void adSwitchReadsOffAndOtherKeysPassThrough() throws Throwable {
        final Context context = RuntimeEnvironment.getApplication();
        // commit writes at once, so the stub's getBoolean, which reads the same "tygsmart" file,
        // sees both keys.
        context.getSharedPreferences("tygsmart", Context.MODE_PRIVATE).edit()
                .putBoolean("tyg_isshow_ad", true).putBoolean("other", true).commit();
        final Method getBoolean = PrefUtils.class.getDeclaredMethod(
                "getBoolean", Context.class, String.class, boolean.class);
        // Set back on after the load, so the check below shows the hooked read itself turning the
        // flag off.
        Global.isShowAd = true;

        // The stored value and the default are both true, yet the hooked read answers false.
        assertEquals(Boolean.FALSE,
                module.callHooked(getBoolean, null, context, "tyg_isshow_ad", true));
        assertFalse(Global.isShowAd);
        // Stored true with a default of false, so TRUE here means the original read ran for a key
        // that is not the ad switch.
        assertEquals(Boolean.TRUE, module.callHooked(getBoolean, null, context, "other", false));
    }

    @Test
    public void swallowedCallsReturnTheirTypesZero() throws Throwable {
        final Class<?> network = RxjavaRetrofitNetworkUtils.class;
        // The stub returns 3 and logs. The hooked call gives the int zero instead.
        assertEquals(0, module.callHooked(network.getDeclaredMethod("downloadAdvs"), null));
        // The long overload returns 5L in the stub. It is expected as 0L, a zero of its own return
        // type.
        assertEquals(0L, module.callHooked(
                network.getDeclaredMethod("downloadAdvs", String.class), null, "home"));
        assertEquals(Boolean.FALSE,
                module.callHooked(network.getDeclaredMethod("getAppAdOpenStatus"), null));
        // An object return type other than Boolean comes back as null.
        assertNull(module.callHooked(network.getDeclaredMethod("getRewardVideoAdCodeId"), null));
        // The stub bodies log under TygSmart. An empty log here shows that none of the four
        // originals ran.
        assertTrue(ShadowLog.getLogsForTag("TygSmart").isEmpty());
    }

    @Test
    public void hasNotSourceIsAlwaysTrue() throws Throwable {
        final ScreenAdManager manager = new ScreenAdManager();
        // The stub answers false for both overloads. The hook must answer true for each of them.
        assertEquals(Boolean.TRUE, module.callHooked(
                ScreenAdManager.class.getDeclaredMethod("hasNotSource"), manager));
        assertEquals(Boolean.TRUE, module.callHooked(
                ScreenAdManager.class.getDeclaredMethod("hasNotSource", String.class),
                manager, "open"));
    }

    @Test
    public void showAdvsRunsWithGone() throws Throwable {
        final OpenDoorFragment fragment = new OpenDoorFragment();
        // The field starts at -1 and only the original body can change it, so the result shows
        // that the body ran and which argument it got.
        fragment.advsVisibility = -1;
        module.callHooked(OpenDoorFragment.class.getDeclaredMethod("showAdvs", int.class),
                fragment, View.VISIBLE);
        // The call asked for VISIBLE, and GONE shows that the argument was swapped before the
        // original ran.
        assertEquals(View.GONE, fragment.advsVisibility);
    }

    @Test
    public void adActivityFinishesAfterOnCreate() throws Throwable {
        // get() without create(), so onCreate runs only once, through the hooked call below.
        final TygAdActivity activity = Robolectric.buildActivity(TygAdActivity.class).get();
        module.callHooked(TygAdActivity.class.getDeclaredMethod("onCreate", Bundle.class),
                activity, (Bundle) null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingAppIsSummedUpInOneWarning() throws Exception {
        ShadowLog.clear();
        // A loader with a null parent and no classes of its own finds none of the app's classes,
        // so every blocking point fails to install.
        ExampleRun.load(new ClassLoader(null) { });

        final List<String> warnings = MainHookTest.logs(Log.WARN);
        // The failures are gathered into one warning rather than one line each.
        assertEquals(1, warnings.size());
        // The summary gives the count of blocking points that did not take effect, here 15.
        assertTrue(warnings.get(0).contains("有 15 个屏蔽点未生效"));
        // Each failed point is listed with its class name and a "class not found" note.
        assertTrue(warnings.get(0).contains(
                "com.galnovo.tygsmart.constant.Global（类未找到）"));
        // When any point fails, the "all ad blocking in effect" line is not logged.
        assertFalse(MainHookTest.logs(Log.INFO).contains("广告屏蔽已全部生效"));
    }
}

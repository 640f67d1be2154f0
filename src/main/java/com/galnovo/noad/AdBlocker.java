/*
 * Switches off an Android app's ad machinery from inside its process, using reflection and method
 * hooks, when the module calls install with the app's class loader. install first overwrites
 * static ad flags and a cached source list on the app's global class. It then hooks preference
 * reads, network calls, SDK start-up methods, ad views and an ad activity. Each hook either
 * swallows a method, returns a constant, rewrites an argument or finishes the activity. Lookup
 * helpers never throw; they record each target they cannot resolve in one shared ordered set, so
 * the remaining targets still get hooked and install logs a single summary at the end.
 */
package com.galnovo.noad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import io.github.libxposed.api.XposedModule;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Stops Tao Yuan Gu Smart ad SDKs and neutralizes known ad display points. */
final class AdBlocker {

    private static final String GLOBAL = "com.galnovo.tygsmart.constant.Global";
    private static final String AD_FLAG_PREF = "tyg_isshow_ad";

    private AdBlocker() {
    }

    /**
     * Each helper catches its own failures, so a target missing from this app build never stops
     * later targets from being hooked. The missed set is the only state the helpers share.
     */
    static void install(XposedModule module, ClassLoader cl) {
        // 收集本版 App 下未找到的目标类/方法。
        final Set<String> missed = new LinkedHashSet<>();

        // Centralized ad switches and SDK-ready flags.
        forceGlobalFlagsOff(module, cl, missed);

        // Make the stored ad switch preference always read as off.
        hookAdSwitchPreference(module, cl, missed);

        // Network calls for ad status, ad downloads, ad config, reward ad ids and ad event reports.
        noOp(module, cl, missed,
                "com.galnovo.tygsmart.network.RxjavaRetrofitNetworkUtils",
                "getAppAdOpenStatus", "downloadAdvs", "getThirdAppAdConfig",
                "getRewardVideoAdCodeId", "reportThirdAppAdEventLog");
        // The app's own background initializer is swallowed as well as the SDK entry points below,
        // so neither path starts the ad SDKs.
        noOp(module, cl, missed,
                "com.galnovo.tygsmart.InitSDK",
                "initAdSdksInBackground");

        // Ad SDK initialization entry points.
        noOp(module, cl, missed,
                "com.galnovo.tygsmart.ad.ttad.TTAdManagerHolder",
                "init", "reInit", "doInit", "start");
        noOp(module, cl, missed, "com.bytedance.sdk.openadsdk.TTAdSdk", "init", "start");
        noOp(module, cl, missed, "com.windmill.sdk.WindMillAd", "startWithAppId");

        // Screen-ad controller and views; hasNotSource always reports that no ad source exists.
        noOp(module, cl, missed, "com.galnovo.tygsmart.ad.ScreenAdManager",
                "showScreenTTAdvDialog");
        // The boxed true is returned from every overload with this name, whatever the arguments,
        // and the original body never runs.
        returnConstant(module, cl, missed, "com.galnovo.tygsmart.ad.ScreenAdManager",
                "hasNotSource", true);
        noOp(module, cl, missed, "com.galnovo.tygsmart.ad.ttad.ScreenTTAdView",
                "showScreenTTAd", "showTTAdView", "changeScreenAdView",
                "loadExpressAd", "mediationPreloadAds");
        noOp(module, cl, missed, "com.galnovo.tygsmart.ad.tobid.ScreenToBidAdView",
                "showScreenTTAd", "showTTAdView", "changeScreenAdView",
                "loadExpressAd");
        noOp(module, cl, missed, "com.galnovo.tygsmart.ad.ttad.TTFeedAdLoadView",
                "startLoadAd", "loadExpressAd", "showFeedAd");
        noOp(module, cl, missed, "com.galnovo.tygsmart.ad.tobid.ToBidFeedAdLoadView",
                "startLoadAd");

        // Removes open-door and home-page ad fetch/render; showAdvs is always called with GONE.
        noOp(module, cl, missed, "com.galnovo.tygsmart.ui.open_door.OpenDoorFragment",
                "getAdvs", "displayAdvs");
        noOp(module, cl, missed, "com.galnovo.tygsmart.ui.home.HomeFragment",
                "getAdvs", "displayAdvs");
        // Unlike noOp, showAdvs still runs, so any other work it does still happens; only its
        // visibility argument is replaced.
        forceContainerGone(module, cl, missed,
                "com.galnovo.tygsmart.ui.open_door.OpenDoorFragment", "showAdvs");
        forceContainerGone(module, cl, missed,
                "com.galnovo.tygsmart.ui.home.HomeFragment", "showAdvs");

        finishAdActivity(module, cl, missed);

        // 收尾自检：目标全部命中打 INFO 确认，任一缺失打 WARNING 列出缺失项。
        if (missed.isEmpty()) {
            module.log(Log.INFO, MainHook.TAG, "广告屏蔽已全部生效");
        } else {
            module.log(Log.WARN, MainHook.TAG, "桃园谷 App 可能已更新，有 " + missed.size()
                    + " 个屏蔽点未生效: " + String.join("; ", missed));
        }
    }

    /**
     * The flags are written once, at install time. Later writes that set them back to true are not
     * undone, except for isShowAd, which the preference hook resets on each read of the ad switch
     * key.
     */
    private static void forceGlobalFlagsOff(XposedModule module, ClassLoader cl,
                                            Set<String> missed) {
        final Class<?> global = findClass(cl, GLOBAL, missed);
        if (global == null) {
            return;
        }
        setStaticBooleanField(module, global, "isShowAd", false, missed);
        setStaticBooleanField(module, global, "isSdkReadyTTAd", false, missed);
        setStaticBooleanField(module, global, "isSdkReadyWindMill", false, missed);
        setStaticBooleanField(module, global, "isSdkReadyAdGain", false, missed);
        // 清空缓存的广告源列表。
        clearStaticCollectionField(module, global, "sourceBeanList", missed);
    }

    /**
     * Alters only reads whose argument at index 1, the preference name, equals the ad switch key.
     * Every other key gets whatever the original method returned. Example: getBoolean(ctx,
     * "tyg_isshow_ad", true) runs the original, then returns false.
     */
    private static void hookAdSwitchPreference(XposedModule module, ClassLoader cl,
                                               Set<String> missed) {
        final Method method = findMethod(cl, "com.galnovo.tygsmart.util.PrefUtils",
                "getBoolean", missed, Context.class, String.class, boolean.class);
        if (method == null) {
            return;
        }
        // This can be null if the global class is missing. setStaticBooleanField then returns at
        // once, and the hook still forces false.
        final Class<?> global = findClass(cl, GLOBAL, missed);
        try {
            module.hook(method).intercept(chain -> {
                final Object result = chain.proceed();
                if (AD_FLAG_PREF.equals(chain.getArg(1))) {
                    // Clears the global flag again on every read of this key, so a true written
                    // after install is turned off the next time the preference is consulted.
                    setStaticBooleanField(module, global, "isShowAd", false, missed);
                    return Boolean.FALSE;
                }
                return result;
            });
        } catch (Throwable e) {
            module.log(Log.ERROR, MainHook.TAG, "hookAdSwitchPreference: " + e);
        }
    }

    /**
     * Hooks every overload with the given name. Only a call whose first argument is an Integer is
     * changed. Example: a call passing View.VISIBLE (0) first proceeds with View.GONE (8) in its
     * place. Calls with no arguments or a non-Integer first argument proceed untouched.
     */
    private static void forceContainerGone(XposedModule module, ClassLoader cl,
                                           Set<String> missed, String className,
                                           String methodName) {
        for (Method method : declaredMethods(cl, className, methodName, missed)) {
            try {
                module.hook(method).intercept(chain -> {
                    final List<Object> args = chain.getArgs();
                    if (!args.isEmpty() && args.get(0) instanceof Integer) {
                        final Object[] newArgs = args.toArray();
                        newArgs[0] = View.GONE;
                        return chain.proceed(newArgs);
                    }
                    return chain.proceed();
                });
            } catch (Throwable e) {
                module.log(Log.ERROR, MainHook.TAG,
                        "hook " + className + "." + methodName + ": " + e);
            }
        }
    }

    /**
     * Matches only onCreate(Bundle) declared on the activity class itself. The original runs
     * first, and finish is called in a finally block, so the activity closes whether onCreate
     * returns or throws. A thrown exception still propagates after finish.
     */
    private static void finishAdActivity(XposedModule module, ClassLoader cl, Set<String> missed) {
        final Method method = findMethod(cl, "com.galnovo.tygsmart.ui.TygAdActivity",
                "onCreate", missed, Bundle.class);
        if (method == null) {
            return;
        }
        try {
            module.hook(method).intercept(chain -> {
                try {
                    return chain.proceed();
                } finally {
                    final Object self = chain.getThisObject();
                    if (self instanceof Activity) {
                        ((Activity) self).finish();
                    }
                }
            });
        } catch (Throwable e) {
            module.log(Log.ERROR, MainHook.TAG, "finishAdActivity: " + e);
        }
    }

    /**
     * The original body of each matching overload never runs; the hook returns defaultValue for
     * its return type. Each name is resolved separately, so a missing name is recorded without
     * affecting the others.
     */
    private static void noOp(XposedModule module, ClassLoader cl, Set<String> missed,
                             String className, String... names) {
        for (String name : names) {
            for (Method method : declaredMethods(cl, className, name, missed)) {
                // Read outside the lambda, so each hook returns a value matching its own
                // overload's return type.
                final Class<?> returnType = method.getReturnType();
                try {
                    module.hook(method).intercept(chain -> defaultValue(returnType));
                } catch (Throwable e) {
                    module.log(Log.ERROR, MainHook.TAG, "hook " + className + "." + name + ": " + e);
                }
            }
        }
    }

    private static void returnConstant(XposedModule module, ClassLoader cl, Set<String> missed,
                                       String className, String methodName, Object value) {
        for (Method method : declaredMethods(cl, className, methodName, missed)) {
            try {
                module.hook(method).intercept(chain -> value);
            } catch (Throwable e) {
                module.log(Log.ERROR, MainHook.TAG, "hook " + className + "." + methodName + ": " + e);
            }
        }
    }

    /**
     * Searches only methods declared on the class itself, not inherited ones, and returns all
     * overloads with the name. Loading with initialize false avoids running the class's static
     * initializer. An empty result comes from either a missing class or a missing name, and leaves
     * the callers' loops with nothing to do. The two cases are recorded under different labels.
     */
    private static List<Method> declaredMethods(ClassLoader cl, String className,
                                                String name, Set<String> missed) {
        try {
            final Class<?> type = Class.forName(className, false, cl);
            final List<Method> result = new ArrayList<>();
            for (Method method : type.getDeclaredMethods()) {
                if (method.getName().equals(name)) {
                    result.add(method);
                }
            }
            if (result.isEmpty()) {
                missed.add(className + "." + name);
            }
            return result;
        } catch (Throwable e) {
            missed.add(className + "（类未找到）");
            return new ArrayList<>();
        }
    }

    private static Class<?> findClass(ClassLoader cl, String className, Set<String> missed) {
        try {
            return Class.forName(className, false, cl);
        } catch (Throwable e) {
            missed.add(className + "（类未找到）");
            return null;
        }
    }

    /**
     * Unlike declaredMethods, this picks one overload by exact parameter types.
     */
    private static Method findMethod(ClassLoader cl, String className, String name,
                                     Set<String> missed, Class<?>... parameters) {
        final Class<?> type = findClass(cl, className, missed);
        if (type == null) {
            return null;
        }
        try {
            return type.getDeclaredMethod(name, parameters);
        } catch (Throwable e) {
            missed.add(className + "." + name);
            return null;
        }
    }

    /**
     * A null receiver works only for static fields. An instance field, a non-boolean field or a
     * missing field throws, and the failure is both recorded and logged. setAccessible lets
     * private fields be written.
     */
    private static void setStaticBooleanField(XposedModule module, Class<?> type,
                                              String name, boolean value, Set<String> missed) {
        if (type == null) {
            return;
        }
        try {
            final Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.setBoolean(null, value);
        } catch (Throwable e) {
            missed.add(type.getName() + "." + name);
            module.log(Log.WARN, MainHook.TAG, "set " + type.getName() + "." + name + ": " + e);
        }
    }

    // 字段类型无法构造空集合时记为未生效并跳过清空。
    private static void clearStaticCollectionField(XposedModule module, Class<?> type,
                                                   String name, Set<String> missed) {
        if (type == null) {
            return;
        }
        try {
            final Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            // A new empty object replaces the field's value; the old collection itself is not
            // emptied, so any reference already held to it still sees its contents.
            final Object empty = emptyInstanceOf(field.getType());
            if (empty == null) {
                missed.add(type.getName() + "." + name);
                module.log(Log.WARN, MainHook.TAG, "clear " + type.getName() + "." + name
                        + ": 无法为 " + field.getType().getName() + " 构造空集合");
                return;
            }
            field.set(null, empty);
        } catch (Throwable e) {
            missed.add(type.getName() + "." + name);
            module.log(Log.WARN, MainHook.TAG, "clear " + type.getName() + "." + name + ": " + e);
        }
    }

    // 能容纳 ArrayList 的类型直接用 ArrayList；其余具体类型用无参构造，接口/抽象类或构造失败返回 null。
    private static Object emptyInstanceOf(Class<?> type) {
        // Covers ArrayList and every type it can be assigned to, such as List, Collection or
        // Object. Example: a field declared as List gets a new ArrayList. A field declared as Set
        // fails this check and then returns null at the interface check.
        if (type.isAssignableFrom(ArrayList.class)) {
            return new ArrayList<>();
        }
        if (type.isInterface() || Modifier.isAbstract(type.getModifiers())) {
            return null;
        }
        try {
            // A type with no no-argument constructor, or one whose constructor throws or is not
            // accessible from this class, yields null.
            return type.getDeclaredConstructor().newInstance();
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Maps each primitive type and its wrapper to a zero of the wrapper type, so a method
     * returning a boxed type also gets zero rather than null. void.class and other reference
     * types, such as String, fall through to null. Example: long gives 0L, Integer gives 0.
     */
    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class || type == Boolean.class) {
            return Boolean.FALSE;
        }
        if (type == int.class || type == Integer.class) {
            return 0;
        }
        if (type == long.class || type == Long.class) {
            return 0L;
        }
        if (type == short.class || type == Short.class) {
            return (short) 0;
        }
        if (type == byte.class || type == Byte.class) {
            return (byte) 0;
        }
        if (type == float.class || type == Float.class) {
            return 0F;
        }
        if (type == double.class || type == Double.class) {
            return 0D;
        }
        if (type == char.class || type == Character.class) {
            return '\0';
        }
        return null;
    }
}

/*
 * Stand-in for the hooking framework's API, which the framework supplies at run time on a phone and
 * no registry serves. It holds only what MainHook and AdBlocker call, plus callHooked, the host's
 * side: it runs a method the way the hooked app would, through the interceptors recorded for it.
 * Log lines go to android.util.Log.
 */
package io.github.libxposed.api;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The base class of a module; the framework creates it and sends it events. */
public abstract class XposedModule implements XposedModuleInterface {

    private final Map<Method, List<Hooker>> hooks = new HashMap<>();

    public XposedModule() {
    }

    public void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }

    public void log(int priority, String tag, String msg, Throwable throwable) {
        Log.println(priority, tag, msg + '\n' + Log.getStackTraceString(throwable));
    }

    /** The returned builder records an interceptor for the method; later ones run inside earlier. */
    public HookBuilder hook(Method method) {
        return hooker -> hooks.computeIfAbsent(method, m -> new ArrayList<>()).add(hooker);
    }

    /**
     * Calls the method on thisObject (null for a static method) as the hooked app would: through
     * each recorded interceptor, the last proceed reaching the original. What the original throws
     * is thrown as it is.
     */
    public Object callHooked(Method method, Object thisObject, Object... args) throws Throwable {
        final List<Hooker> chain = hooks.getOrDefault(method, Collections.emptyList());
        return new CallChain(method, thisObject, chain, 0, args).proceed();
    }

    public interface HookBuilder {
        void intercept(Hooker hooker);
    }

    public interface Hooker {
        Object intercept(Chain chain) throws Throwable;
    }

    /** One call as an interceptor sees it. */
    public interface Chain {
        Object proceed() throws Throwable;

        Object proceed(Object[] args) throws Throwable;

        Object getArg(int index);

        List<Object> getArgs();

        Object getThisObject();
    }

    private static final class CallChain implements Chain {

        private final Method method;
        private final Object thisObject;
        private final List<Hooker> hookers;
        private final int index;
        private final Object[] args;

        CallChain(Method method, Object thisObject, List<Hooker> hookers, int index, Object[] args) {
            this.method = method;
            this.thisObject = thisObject;
            this.hookers = hookers;
            this.index = index;
            this.args = args;
        }

        @Override
        public Object proceed() throws Throwable {
            return proceed(args);
        }

        @Override
        public Object proceed(Object[] newArgs) throws Throwable {
            if (index < hookers.size()) {
                return hookers.get(index).intercept(
                        new CallChain(method, thisObject, hookers, index + 1, newArgs));
            }
            try {
                method.setAccessible(true);
                return method.invoke(thisObject, newArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }

        @Override
        public Object getArg(int i) {
            return args[i];
        }

        @Override
        public List<Object> getArgs() {
            return Collections.unmodifiableList(Arrays.asList(args));
        }

        @Override
        public Object getThisObject() {
            return thisObject;
        }
    }
}

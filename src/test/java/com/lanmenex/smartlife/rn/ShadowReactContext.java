/*
 * Replaces ReactContext.getJSModule so that every JavaScript module interface the app asks for is
 * a dynamic proxy. Its calls do nothing and return null, except emit, whose two arguments are
 * recorded in EMITTED as "name data" for tests to read.
 */
package com.lanmenex.smartlife.rn;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ReactContext;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A panel's JS side needs React Native's native runtime; here its modules keep what the app emits ("event data"). */
@Implements(ReactContext.class)
public class ShadowReactContext {
    /**
     * Static, so it is shared by every context and every test in the run; nothing here clears it.
     */
    public static final List<String> EMITTED = new CopyOnWriteArrayList<>();

    @Implementation
    protected <T extends JavaScriptModule> T getJSModule(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getName().equals("emit")) EMITTED.add(args[0] + " " + args[1]);
            return null;
        }));
    }
}

package com.ralletix.car.ui;

import com.ralletix.car.testing.Await;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A contract's View for presenter tests: records each call (name and first argument) and answers
 * getContext with the application. Keep the view in a local: presenters hold it weakly.
 */
public final class ViewRecorder implements InvocationHandler {
    public final List<String> calls = new ArrayList<>();
    private final Map<String, Object> args = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <V> V view(Class<V> type) {
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] a) {
        String name = method.getName();
        if (name.equals("getContext")) return RuntimeEnvironment.getApplication();
        if (name.equals("hashCode")) return System.identityHashCode(proxy);
        if (name.equals("equals")) return proxy == a[0];
        calls.add(name);
        args.put(name, a == null || a.length == 0 ? null : a[0]);
        return method.getReturnType() == boolean.class ? false : null;
    }

    /** Waits for the first call of name and returns its first argument. */
    @SuppressWarnings("unchecked")
    public <T> T await(String name) throws Exception {
        Await.until(() -> calls.contains(name));
        return (T) args.get(name);
    }
}

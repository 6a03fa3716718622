package com.ralletix.car.ui;

import com.ralletix.car.testing.Await;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * A contract's View for presenter tests: getContext answers the application, every other call is
 * recorded with its arguments. It holds the view it makes, as presenters keep theirs only weakly.
 */
public class ViewRecorder implements InvocationHandler {
    private final List<Object[]> calls = new ArrayList<>();
    private Object view;

    public <V> V view(Class<V> type) {
        V made = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this));
        view = made;
        return made;
    }

    @Override
    public synchronized Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        if (name.equals("getContext")) return RuntimeEnvironment.getApplication();
        if (name.equals("hashCode")) return System.identityHashCode(proxy);
        if (name.equals("equals")) return proxy == args[0];
        Object[] call = new Object[1 + (args == null ? 0 : args.length)];
        call[0] = name;
        if (args != null) System.arraycopy(args, 0, call, 1, args.length);
        calls.add(call);
        return method.getReturnType() == boolean.class ? false : null;
    }

    /** Whether a call of that name was made and not taken by await yet. */
    public synchronized boolean called(String name) {
        for (Object[] call : calls) {
            if (call[0].equals(name)) return true;
        }
        return false;
    }

    /**
     * Waits for the first call of that name after the ones already taken, takes it and returns its
     * first argument (null for a call without one).
     */
    @SuppressWarnings("unchecked")
    public <T> T await(String name) throws Exception {
        Object[][] found = new Object[1][];
        Await.until(() -> {
            synchronized (this) {
                for (int i = 0; i < calls.size(); i++) {
                    if (calls.get(i)[0].equals(name)) {
                        found[0] = calls.remove(i);
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0].length > 1 ? (T) found[0][1] : null;
    }
}

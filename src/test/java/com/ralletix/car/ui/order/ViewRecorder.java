package com.ralletix.car.ui.order;

import com.ralletix.car.testing.Await;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * A contract's View for presenter tests: getContext answers the application, every other call is
 * recorded with its arguments.
 */
public final class ViewRecorder implements InvocationHandler {
    private final List<Object[]> calls = new ArrayList<>();
    /** Held here: presenters keep their view only weakly. */
    private Object view;

    public static <V> V of(Class<V> type, ViewRecorder recorder) {
        V view = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, recorder));
        recorder.view = view;
        return view;
    }

    @Override
    public synchronized Object invoke(Object proxy, Method method, Object[] args) {
        if (method.getName().equals("getContext")) return RuntimeEnvironment.getApplication();
        Object[] call = new Object[1 + (args == null ? 0 : args.length)];
        call[0] = method.getName();
        if (args != null) System.arraycopy(args, 0, call, 1, args.length);
        calls.add(call);
        return null;
    }

    /** Waits for the first call of that name after the ones already taken, and returns its arguments. */
    public Object[] await(String name) throws Exception {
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
        Object[] args = new Object[found[0].length - 1];
        System.arraycopy(found[0], 1, args, 0, args.length);
        return args;
    }
}

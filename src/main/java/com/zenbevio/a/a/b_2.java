package com.zenbevio.a.a;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The caller's side of the pay service: the service asks it to start an activity, reports
 * progress, and asks whether it may hide its own loading screen.
 */
public interface b_2 extends IInterface {

    /**
     * Starts the activity named by package and class, handing it the bundle.
     */
    void a(String packageName, String className, int callingPid, Bundle bundle) throws RemoteException;

    void a(boolean loading, String message) throws RemoteException;

    boolean a() throws RemoteException;

    /**
     * The callback's binder. Callers subclass it and pass the instance to the service.
     */
    abstract class a_2 extends Binder implements b_2 {
        public static final String DESCRIPTOR = "com.zenbevio.a.a.b_2";

        public a_2() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

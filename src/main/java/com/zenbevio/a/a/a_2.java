package com.zenbevio.a.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The pay service's interface: register a callback, pay (blocking until the result is known, which
 * comes back as the result JSON text), unregister the callback.
 */
public interface a_2 extends IInterface {

    void a(b_2 callback) throws RemoteException;

    String b(String payInfo) throws RemoteException;

    void b(b_2 callback) throws RemoteException;

    /**
     * The service's binder. The service runs in the caller's process, so a(IBinder) hands back the
     * service object itself.
     */
    abstract class a_3 extends Binder implements a_2 {
        public static final String DESCRIPTOR = "com.zenbevio.a.a.a_2";

        public a_3() {
            attachInterface(this, DESCRIPTOR);
        }

        public static a_2 a(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof a_2) {
                return (a_2) local;
            }
            throw new IllegalArgumentException("pay service must run in the caller's process");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

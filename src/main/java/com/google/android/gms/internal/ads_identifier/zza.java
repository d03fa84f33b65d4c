/*
 * Client-side binder proxy base: m() obtains a request parcel stamped with the interface token,
 * and q() sends it synchronously with flags 0 and returns the reply, which the caller must
 * recycle.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zza implements IInterface {
    private final IBinder a;
    private final String b;

    protected zza(IBinder binder, String descriptor) {
        this.a = binder;
        this.b = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    }

    @Override
    public final IBinder asBinder() {
        return this.a;
    }

    protected final Parcel m() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.b);
        return data;
    }

    protected final Parcel q(int code, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.a.transact(code, parcel, reply, 0);
            // Rethrows here any exception that the remote side wrote into the reply.
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            // Runs on every path, so the request parcel passed in must not be used after q()
            // returns.
            parcel.recycle();
        }
    }
}

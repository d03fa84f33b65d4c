/*
 * Proxy calls for the advertising-identifier service: transaction 1 returns a string, and
 * transaction 2 writes a boolean and reads one back, each method recycling its reply.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzd extends zza implements zzf {
    zzd(IBinder binder) {
        super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final boolean E(boolean value) throws RemoteException {
        Parcel data = m();
        zzc.a(data, true);
        Parcel reply = q(2, data);
        boolean result = zzc.b(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final String zzc() throws RemoteException {
        // m() builds a request holding only the token, and q() recycles it.
        Parcel reply = q(1, m());
        String id = reply.readString();
        reply.recycle();
        return id;
    }
}

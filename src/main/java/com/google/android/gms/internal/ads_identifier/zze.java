/*
 * Turns a binder into a zzf: a same-process implementation of the interface is returned directly,
 * any other binder is wrapped in a new zzd proxy, and null yields null.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;

public abstract class zze extends zzb implements zzf {
    public static zzf m(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        return localInterface instanceof zzf ? (zzf) localInterface : new zzd(binder);
    }
}

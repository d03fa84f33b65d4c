/*
 * Contract for the advertising-identifier service, which the zzd binder proxy implements.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface zzf extends IInterface {
    boolean E(boolean value) throws RemoteException;

    String zzc() throws RemoteException;
}

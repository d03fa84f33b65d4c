/*
 * Sealed error type whose only case reports that FoRemote was used before initialize.
 */
package com.zaltevo.focore.remote

sealed class FoRemoteException(msg: String) : Throwable(msg) {
    object FoRemoteServiceNotInitialized :
        FoRemoteException("FoRemote is not initialized, call FoRemote.initialize()")
}

/*
 * Holds a synchronized SIT flag together with the IamWrapper response that arrived with it, and
 * pushes each new flag to registered SitStateListeners. Listeners sit in a copy-on-write list, so
 * adding or removing them needs no lock.
 */
package com.valsaro.services.nameid.utility;

import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Nullable;

public class SitStateCheck {

    private boolean sitState = false;

    @Nullable
    private IamWrapper.IamResponse iamResponse = null;

    private CopyOnWriteArrayList<SitStateListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(SitStateListener listener) {
        listeners.add(listener);
    }

    @Nullable
    public synchronized IamWrapper.IamResponse getIamResponse() {
        return iamResponse;
    }

    public synchronized boolean isSitActive() {
        return sitState;
    }

    public void removeListener(SitStateListener listener) {
        listeners.remove(listener);
    }

    public synchronized void updateState(boolean sitState, @Nullable IamWrapper.IamResponse iamResponse) {
        this.sitState = sitState;
        this.iamResponse = iamResponse;
        // Every updateState call notifies every listener, even if the flag is unchanged, and it
        // does so while holding the instance lock.
        for (SitStateListener listener : this.listeners) {
            listener.onSitStateChanged(sitState);
        }
    }
}

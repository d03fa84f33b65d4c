/*
 * Base class for SIT state callbacks. Each instance gets a random UUID, and that UUID alone
 * defines its equality, hash and ordering.
 */
package com.valsaro.services.nameid.utility;

import java.util.UUID;

public abstract class SitStateListener implements Comparable {

    private String id = UUID.randomUUID().toString();

    public abstract void onSitStateChanged(boolean sitActive);

    @Override
    public int compareTo(Object o) {
        // Compares the other id against this one, which reverses the natural order. Any
        // non-listener argument returns -1.
        return o instanceof SitStateListener ? ((SitStateListener) o).id.compareTo(this.id) : -1;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof SitStateListener) && ((SitStateListener) obj).id
                .equals(id);
    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }
}

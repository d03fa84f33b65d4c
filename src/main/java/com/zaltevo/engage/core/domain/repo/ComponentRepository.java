/*
 * Reports feature, permission and registration status, and hands out the contact and Firebase
 * components, either of which may be null.
 */
package com.zaltevo.engage.core.domain.repo;

import com.zaltevo.engage.core.component.IContactComponent;
import com.zaltevo.engage.core.component.IFirebaseComponent;

import org.jetbrains.annotations.Nullable;

public interface ComponentRepository {
    boolean isFeatureEnabled();

    @Nullable
    IContactComponent getContactComponent();

    @Nullable
    IFirebaseComponent getFirebaseComponent();

    boolean hasContactPermission();

    boolean isRegistered();
}

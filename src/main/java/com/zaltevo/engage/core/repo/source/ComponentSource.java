/*
 * Answers component queries by reading static fields of EngageSdk.GlobalState on every call, so
 * each result reflects whatever is set there at that moment and nothing is cached.
 */
package com.zaltevo.engage.core.repo.source;

import com.zaltevo.engage.core.EngageSdk;
import com.zaltevo.engage.core.component.IContactComponent;
import com.zaltevo.engage.core.component.IFirebaseComponent;
import com.zaltevo.engage.core.domain.repo.ComponentRepository;

import org.jetbrains.annotations.Nullable;

/**
 * Provides access to the globally registered application components.
 */
public final class ComponentSource implements ComponentRepository {

  @Override
  @Nullable
  public IFirebaseComponent getFirebaseComponent() {
    return EngageSdk.GlobalState.firebaseComponent;
  }

  @Override
  public boolean isFeatureEnabled() {
    // The feature counts as enabled when a contact component is present.
    return EngageSdk.GlobalState.contactComponent != null;
  }

  @Override
  public boolean isRegistered() {
    // Registration here means only that a Firebase component has been set.
    return EngageSdk.GlobalState.firebaseComponent != null;
  }

  @Override
  public boolean hasContactPermission() {
    // Permission is taken from the field being non-null, not from its value.
    return EngageSdk.GlobalState.contactPermission != null;
  }

  @Override
  @Nullable
  public IContactComponent getContactComponent() {
    return EngageSdk.GlobalState.contactComponent;
  }
}

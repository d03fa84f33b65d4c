/*
 * Gson instance creator that returns a PlainEvent built with -1 and -1, which Gson then fills from
 * the JSON.
 */
package com.zaltevo.engage.core.service.analytics;

import com.google.gson.InstanceCreator;

import java.lang.reflect.Type;

public final class TelemetryEventCreator implements InstanceCreator {

  @Override
  public Object createInstance(Type type) {
    return new Event.PlainEvent(-1, -1);
  }
}

/*
 * Empty final class with no fields or methods.
 */
package com.zaltevo.engage.core.service.analytics;

public final class AnalyticsDefaults {
}

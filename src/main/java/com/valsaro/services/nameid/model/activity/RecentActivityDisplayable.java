package com.valsaro.services.nameid.model.activity;

/**
 * An entry of a caller's recent activity.
 */
public interface RecentActivityDisplayable extends ActivityDisplayable {
    /** The event summary of the entry, null for a call. */
    EventSummaryItem getEventSummaryItem();
}

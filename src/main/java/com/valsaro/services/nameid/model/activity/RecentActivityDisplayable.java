package com.valsaro.services.nameid.model.activity;

import java.util.Date;

/**
 * An entry of a caller's recent activity.
 */
public interface RecentActivityDisplayable extends ActivityDisplayable {
    /** Time of the latest event of the entry. */
    Date getTimeStamp();

    /** The event summary of the entry, null for a call. */
    EventSummaryItem getEventSummaryItem();
}

/*
 * Names the kinds of event summary fetch a caller can request.
 */
package com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem

enum class EventSummaryFetchType {
    INITIAL,
    NEXT,
    UPDATE,
    PREFETCH
}

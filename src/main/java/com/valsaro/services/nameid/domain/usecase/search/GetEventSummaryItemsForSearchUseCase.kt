/*
 * Interface with no members, implemented by the event-summary search use case.
 */
package com.valsaro.services.nameid.domain.usecase.search

interface GetEventSummaryItemsForSearchUseCase {

}

package com.valsaro.services.nameid.core.domain.usecase.activity.activityitem

import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.utility.realm.RQLBuilder

class GetMostRecentActivityNameUseCase(
    private val getFilteredActivityItemsUseCase: GetFilteredActivityItemsUseCase = AppServiceLocator
        .getFilteredActivityItemsUseCase()
) {
    /**
     * @param e164Number a phone number in E164 format to search the activity for
     * @return the display name of the first matching activity item that has a name, or "" if none was found.
     */
    fun getMostRecentDisplayName(e164Number: String): String {
        // Queries by exact e164Number, then keeps items that have a non-blank callerName and a
        // non-null displayName.
        val filteredActivityItems = getFilteredActivityItemsUseCase
            .getFilteredItems(
                RQLBuilder()
                    .equalTo("e164Number", e164Number)
                    .build()
            ).filter {
                !it.callerName.isNullOrBlank() && it.displayName != null
            }
        // Takes the first item in the order the repository returns; no match yields "" rather than
        // null.
        return if (filteredActivityItems.isNotEmpty()) filteredActivityItems[0].displayName else ""
    }
}

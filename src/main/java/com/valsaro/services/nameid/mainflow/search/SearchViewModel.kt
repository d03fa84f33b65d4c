/*
 * Holds the shared logic behind search screens: phone number normalisation and dialability checks,
 * conversion of activity and caller records into SearchItems linked to a matching contact, and the
 * test of an item against a query. Subclasses supply the items through getData and the filtering
 * through filterSearchItems. The conversion helpers look the contact up by E.164 number through
 * the ContactLookup singleton.
 */
package com.valsaro.services.nameid.mainflow.search

import android.content.Context
import androidx.lifecycle.ViewModel
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.model.Caller
import com.valsaro.services.nameid.model.CallerDetailsData
import com.valsaro.services.nameid.model.SearchItem
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.model.activity.EventSummaryItem
import com.valsaro.services.nameid.utility.ContactLookup
import com.valsaro.services.nameid.utility.PhoneNumberHelper
import com.valsaro.services.nameid.utility.StringParsingUtils
import java.util.Locale
import kotlinx.coroutines.flow.Flow

abstract class SearchViewModel : ViewModel() {

    /** The search items the query runs over. */
    abstract fun getData(): Flow<List<SearchItem>>

    /** The items of [searchItems] that match [query], in the order the screen shows them. */
    abstract fun filterSearchItems(searchItems: List<SearchItem>, query: String, context: Context): List<SearchItem>
    
    /**
     * True when the normalised number has at least 10 local digits that PhoneNumberHelper accepts
     * as ten-digit, or when it is not a short code; since && binds tighter than ||, a number that
     * is not a short code passes at any length.
     */
    fun isDialableNumber(number: String): Boolean {
        val processedNumber = normalizeNumber(number)
        val localDigits = PhoneNumberHelper.getLocalDigits(processedNumber)
        return (localDigits.length >= 10
                && PhoneNumberHelper.isTenDigit(localDigits)
                || !PhoneNumberHelper.isShortCode(processedNumber))
    }
    
    fun normalizeNumber(number: String): String {
        val localNumber = PhoneNumberHelper.stripNonDigits(number)
        return PhoneNumberHelper.addLeading1(localNumber)
    }
    
    fun formatToE164(number: String): String {
        return PhoneNumberHelper.formatNumberToE164(number)
    }
    
    /**
     * Stores a copy of the item as caller data, carries over its highlight flag and attaches the
     * contact found for its E.164 number, or null when there is none.
     */
    fun toSearchItemWithContact(item: ActivityItem): SearchItem {
        val searchItem = SearchItem()
        searchItem.callerDetailsData = item.copy()
        searchItem.setShouldHighlightCallActivity(item.shouldHighlight())
        searchItem.contact = ContactLookup.getInstance().findContact(item.e164Number)
        return searchItem
    }
    
    fun toSearchItemFromActivity(item: ActivityItem): SearchItem {
        val caller = item.copy()
        val searchItem = SearchItem()
        searchItem.callerDetailsData = caller
        searchItem.setShouldHighlightCallActivity(item.shouldHighlight())
        val contact = ContactLookup.getInstance().findContact(item.e164Number)
        searchItem.contact = contact
        return searchItem
    }
    
    fun toSearchItemFromDetails(details: CallerDetailsData): SearchItem {
        val caller = details.copy()
        val searchItem = SearchItem()
        searchItem.callerDetailsData = caller
        searchItem.setShouldHighlightCallActivity(details.shouldHighlight())
        val contact = ContactLookup.getInstance().findContact(details.e164Number)
        searchItem.contact = contact
        return searchItem
    }
    
    /**
     * The same string becomes both the E.164 and the input number with no formatting, so pass a
     * number already run through formatToE164 if E.164 form matters.
     */
    fun createCaller(number: String): CallerDetailsData {
        val caller = Caller()
        caller.e164Number = number
        caller.numberAsInput = number
        return caller
    }
    
    fun setUnknownName(searchItem: SearchItem, context: Context): SearchItem {
        // The cast throws ClassCastException unless the caller data is an ActivityItem, so call
        // this only for activity-backed items.
        val item = searchItem.callerDetailsData as ActivityItem
        item.callerName = context.getString(R.string.unknown)
        searchItem.callerDetailsData = item
        return searchItem
    }
    
    fun needsNumberFormatting(searchItem: SearchItem): Boolean {
        return (hasInternationalOriginatingNumber(searchItem)
                || isEventSummaryShort(searchItem))
    }
    
    /**
     * Matches when the query occurs in the E.164 number or in the lowercased contact name, caller
     * name or display category; the query itself is used as given. Private caller data is excluded
     * even on a match, while items with no caller data can still match.
     */
    fun matchesQuery(item: SearchItem, context: Context, searchQuery: String): Boolean {
        return ((item.e164Number
                .contains(searchQuery))
                || item.hasContact() &&
                item.contact?.name?.lowercase(Locale.getDefault())
                        ?.contains(searchQuery) == true ||
                item.callerDetailsData?.callerName?.lowercase(Locale.getDefault())
                ?.contains(searchQuery) == true ||
                item.callerDetailsData?.getDisplayCategory(context)
                ?.lowercase(Locale.getDefault())
                ?.contains(searchQuery) == true) &&
                (item.callerDetailsData == null ||
                        item.callerDetailsData?.isPrivate != true)
    }
    
    /**
     * Originating numbers of length 0 to 6, 8 or 9 count as short; length 7 or 10 and above do
     * not.
     */
    private fun isEventSummaryShort(searchItem: SearchItem): Boolean {
        return searchItem.callerDetailsData is EventSummaryItem &&
                ((searchItem.callerDetailsData as EventSummaryItem).originatingNumber.length < 7 ||
                (searchItem.callerDetailsData as EventSummaryItem).originatingNumber.length == 8 ||
                (searchItem.callerDetailsData as EventSummaryItem).originatingNumber.length == 9)
    }
    
    private fun hasInternationalOriginatingNumber(searchItem: SearchItem): Boolean {
        return searchItem.callerDetailsData is EventSummaryItem &&
                !StringParsingUtils.isNullOrEmpty(
                        (searchItem.callerDetailsData as EventSummaryItem).originatingNumber.replace("+", ""))
    }
}

/*
 * Backs the search screen by streaming activity items as search items and filtering them, along
 * with contacts, against a typed query. filterSearchItems keeps activity items whose number,
 * caller name or category name matches the query. It then merges them with contacts found by
 * number, dropping hidden and repeated callers and pairing each caller with at most one contact.
 * getData maps the filtered activity flow, and lookupCaller passes a number to the lookup use
 * case.
 */
package com.valsaro.services.nameid.mainflow.rnl.search

import android.content.Context
import com.zaltevo.focore.remote_neotron.model.settings.CategorySetting
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetFilteredActivityItemsFlowUseCase
import com.valsaro.services.nameid.domain.usecase.rnl.PerformLookupUseCase
import com.valsaro.services.nameid.mainflow.search.SearchViewModel
import com.valsaro.services.nameid.model.Caller
import com.valsaro.services.nameid.model.Contact
import com.valsaro.services.nameid.model.SearchItem
import com.valsaro.services.nameid.utility.ContactUtils
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.PhoneNumberHelper
import com.valsaro.services.nameid.utility.WidgetUtils
import io.reactivex.Observable
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.KoinComponent

@KoinViewModel
class RNLSearchViewModel(
    private val getFilteredActivityItemsFlowUseCase: GetFilteredActivityItemsFlowUseCase,
    private val performLookupUseCase: PerformLookupUseCase
) : SearchViewModel(), KoinComponent {

    private val tag = "RNLSearchViewModel"

    override fun filterSearchItems(
        searchItems: List<SearchItem>,
        query: String,
        context: Context
    ): List<SearchItem> {
        // The same lowercased text drives the contact lookup, the item filter and the category
        // match.
        val lowerCase = query.lowercase(Locale.getDefault())
        LogUtil.debug(tag, "querying with text [$lowerCase]")
        val contactSearchItems =
            ContactUtils.findContactsByNumber(lowerCase, context, false)
        // toMutableList makes a copy, so the in-place filtering below leaves the caller's list
        // untouched.
        val filteredActivitySearchItems =
            getCallerObservableForSearch(lowerCase, getMatchingBucketIds(lowerCase), searchItems.toMutableList())
        return processSearchResults(filteredActivitySearchItems, contactSearchItems)
    }

    // Keeps only items whose number, caller name or category matches the query
    private fun getCallerObservableForSearch(
        text: String,
        catIds: List<Int>,
        list: MutableList<SearchItem>
    ): List<SearchItem> =
        list.apply {
            // An item is dropped only when all three tests fail. Its number must not contain the
            // text, its lowercased caller name must not contain it (a missing name counts as no
            // match), and its category must not be a matched bucket id. For example, query "ali"
            // keeps a caller named "Alice" whose number lacks "ali".
            removeIf { !it.e164Number.contains(text) && !(it.callerDetailsData?.callerName?.lowercase(Locale.getDefault())?.contains(other = text.lowercase(Locale.getDefault())) ?: false) && !catIds.contains(it.callerDetailsData?.category) }
        }

    /**
     * Collects the value of each bucket whose searchable name contains the query, ignoring case.
     * An empty query matches every bucket, because any string contains "".
     */
    private fun getMatchingBucketIds(profile: String): ArrayList<Int> {
        val matchedIds = ArrayList<Int>()
        for (bucketId in CategorySetting.BucketId.values()) {
            if (bucketId.searchableName.lowercase(Locale.getDefault()).contains(profile.lowercase(Locale.getDefault()))) {
                LogUtil.debug(tag + "getPossibleBucketStrings", "adding " + bucketId.value)
                matchedIds.add(bucketId.value)
            }
        }
        return matchedIds
    }

    /**
     * Activity callers come first, and contacts left unpaired are appended afterwards as
     * contact-only items.
     */
    private fun processSearchResults(
        filteredActivitySearchItems: List<SearchItem>,
        contactSearchItems: MutableList<Contact>
    ): List<SearchItem> =
        mutableListOf<SearchItem>().apply {
            filteredActivitySearchItems.forEach { doCallerForSearchedItem(it, contactSearchItems, this) }
            // This loop must run after the caller loop, which removes paired contacts from this
            // list, so each contact shows up once.
            contactSearchItems.forEach { contact ->
                val contactItem = SearchItem()
                contactItem.contact = contact
                add(contactItem)
            }
        }

    private fun doCallerForSearchedItem(
        searchItem: SearchItem,
        contactSearchItems: MutableList<Contact>,
        searchItems: MutableList<SearchItem>
    ) {
        if (isHiddenCaller(searchItem)) {
            return
        }

        // Compares the number in each already added item's caller details with this item's number,
        // ignoring case. Repeated activity entries for one number therefore collapse to the first
        // one kept.
        if (isItDuplicated(searchItem, searchItems)) return

        val newItem = SearchItem()
        newItem.callerDetailsData = searchItem.callerDetailsData?.copy()
        // Only the first matching contact is taken, and it is removed from the pending list so
        // later callers and the contact loop cannot reuse it.
        contactSearchItems.find { contact -> matchesContact(searchItem, contact) }?.let { foundContact ->
            contactSearchItems.remove(foundContact)
            newItem.contact = foundContact
        }
        searchItems.add(newItem)
    }

    private fun isHiddenCaller(searchItem: SearchItem): Boolean {
        // Missing caller details alone do not hide an item; it must be marked private or its
        // number must be reported as hidden.
        return searchItem.callerDetailsData?.isPrivate == true || WidgetUtils.isHiddenNumber(searchItem.e164Number)
    }

    private fun isItDuplicated(
        searchItem: SearchItem,
        searchItems: MutableList<SearchItem>
    ): Boolean {
        return searchItems.any { existing ->
            existing.callerDetailsData?.e164Number.equals(searchItem.e164Number, ignoreCase = true)
        }
    }

    /**
     * An email caller matches an email contact whose text is equal, ignoring case. Failing that,
     * any item matches when the contact number, converted to E.164, exactly equals the item's
     * number.
     */
    private fun matchesContact(searchItem: SearchItem, contact: Contact): Boolean =
        (searchItem.callerDetailsData?.isEmail == true &&
                contact.isEmail &&
                searchItem.e164Number.equals(contact.number, ignoreCase = true)) ||
        PhoneNumberHelper.formatNumberToE164(contact.number) == searchItem.e164Number

    override fun getData(): Flow<List<SearchItem>> {
        // Null is passed as the filter argument, and each emitted list is converted item by item
        // into search items.
        return getFilteredActivityItemsFlowUseCase.getFilteredActivityItemsFlow(null)
            .map { list -> list.map { toSearchItemFromActivity(it) } }
    }

    /**
     * Returns the use case's Observable, possibly null, without subscribing to it.
     */
    fun lookupCaller(e164Number: String): Observable<Caller>? =
        performLookupUseCase.lookupCaller(e164Number)
}

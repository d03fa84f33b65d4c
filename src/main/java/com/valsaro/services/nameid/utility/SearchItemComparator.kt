/*
 * Orders search items by a letters-only display name, compared without regard to case. Named items
 * come before unnamed ones, and unnamed items are ordered by the digits of their number. Names are
 * cached per e164Number, so each item's name is computed once per comparator.
 */
package com.valsaro.services.nameid.utility

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.valsaro.services.nameid.model.SearchItem
import java.util.Comparator

@StabilityInferred(parameters = 0)
class SearchItemComparator(private val size: Int, private val context: Context) : Comparator<SearchItem>{

    /**
     * The size argument is only the initial capacity, and entries are never removed, so items that
     * share a number share one cached name.
     */
    private val displayNameCache: HashMap<String, String> = HashMap(size)

    override fun compare(o1: SearchItem, o2: SearchItem): Int {

        val cName1 = getDisplayName(o1)

        val cName2 = getDisplayName(o2)

        return if(cName1 == "" && cName2 == "" ){
            // The digit strings are compared as text, not as numbers: "+1 (555) 019" becomes
            // "1555019", which sorts after "15550100".
            o1.e164Number.replace("[^0-9]".toRegex(), "").compareTo(o2.e164Number.replace("[^0-9]".toRegex(), ""))
        }
        else if (cName1 == ""){
            // An item whose cleaned name is empty sorts after any named item.
            1
        }
        else if (cName2 == ""){
            -1
        }
        else
            cName1.compareTo(cName2, true)//compares the names ignoring case.
    }

    // letters-only display name per number, computed once and then taken from the cache
    fun getDisplayName(pref: SearchItem): String =
        if (displayNameCache.containsKey(pref.e164Number)) {
            displayNameCache[pref.e164Number]
        }
        else{
            // When the no-argument display info is null or blank, the context-based variant is
            // used instead; a name like "O'Brien 2" caches as "OBrien", and a digits-only name
            // caches as "" and is treated as unnamed.
            if(pref.getPrimaryDisplayInfo().isNullOrBlank())

                pref.getPrimaryDisplayInfo(context).replace("[^a-zA-Z]".toRegex(), "").apply {
                    displayNameCache[pref.e164Number] = this
                }
            else
                pref.getPrimaryDisplayInfo()!!.replace("[^a-zA-Z]".toRegex(), "").apply {
                    displayNameCache[pref.e164Number] = this
                }
        } ?: ""
}

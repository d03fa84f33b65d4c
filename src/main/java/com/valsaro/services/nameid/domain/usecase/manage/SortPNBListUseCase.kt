/*
 * Orders preferences into groups by state: 2 first, then 1, then 0. Each group is sorted with its
 * own comparator, which puts named entries first and then entries without a name. Entries with any
 * other state are not in the result.
 */
package com.valsaro.services.nameid.domain.usecase.manage

import com.valsaro.services.nameid.model.UserPreference
import org.koin.core.annotation.Single

@Single
class SortPNBListUseCase() {

    fun sortByState(list: List<UserPreference>): List<UserPreference> {
        val phonePreferences: MutableList<UserPreference> =
            list.filter { it.state == 2 }.toMutableList()
        val allowPreferences: MutableList<UserPreference> =
            list.filter { it.state == 1 }.toMutableList()
        val deniedPreferences: MutableList<UserPreference> =
            list.filter { it.state == 0 }.toMutableList()
        // Each group gets a new sorter, so no sort-name cache is shared between groups.
        phonePreferences.sortWith(CallTypeAlphaNumericSorter(phonePreferences.size))
        allowPreferences.sortWith(CallTypeAlphaNumericSorter(allowPreferences.size))
        deniedPreferences.sortWith(CallTypeAlphaNumericSorter(deniedPreferences.size))

        return listOf(
            phonePreferences,
            allowPreferences,
            deniedPreferences
        ).flatten()
    }

    // Named entries sort alphabetically ahead of unnamed ones; unnamed ones compare by the digits of their number.
    class CallTypeAlphaNumericSorter(private val initialSize: Int) : Comparator<UserPreference> {
        /**
         * The cache is keyed by e164Number, so entries with the same number reuse the first name
         * computed for that number.
         */
        private var sortNameCache = HashMap<String, String>(initialSize)

        override fun compare(o1: UserPreference, o2: UserPreference): Int {
            val sortName1 = getSortName(o1)
            val sortName2 = getSortName(o2)
            return when {
                // When both names are empty, the digit strings are compared as text, not as
                // numbers. For example, "+1 9" becomes "19" and sorts before "2".
                sortName1 == "" && sortName2 == "" -> o1.e164Number.replace("""[^0-9]""".toRegex(), "")
                    .compareTo(o2.e164Number.replace("""[^0-9]""".toRegex(), ""))
                sortName1 == "" -> 1
                sortName2 == "" -> -1
                else -> {
                    // The comparison ignores case, so "anna" and "Anna" compare equal and keep
                    // their input order, because sortWith is stable.
                    sortName1.compareTo(sortName2, true)
                }
            }
        }

        fun getSortName(pref: UserPreference): String {
            val sortName = if (sortNameCache.containsKey(pref.e164Number)) {
                sortNameCache[pref.e164Number].orEmpty()
            } else {
                val newSortName =
                    pref.tryGetManageSortName()?.replace("""[^a-zA-Z]""".toRegex(), "")
                // A null name is cached as "", so it is not looked up again.
                sortNameCache[pref.e164Number] = newSortName.orEmpty()
                newSortName.orEmpty()
            }

            return sortName
        }
    }
}

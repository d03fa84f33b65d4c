/*
 * Compares two preferences by e164Number through compareValues, so sorting with it gives ascending
 * number order.
 */
package com.valsaro.services.nameid.mainflow.manage.search

import com.valsaro.services.nameid.model.UserPreference
import java.util.Comparator

class ManageAddSearchViewModelCombinePrefsInlinedSortByClosure<T :
UserPreference> : Comparator<T> {

    override fun compare(o1: T?, o2: T?) =
        compareValues((o1 as UserPreference).e164Number, (o2 as UserPreference).e164Number)
}

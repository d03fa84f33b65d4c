/*
 * Translates a list of filter descriptors into calls on a Realm query, in list order. applyFilters
 * walks the list and hands each filter to applyFilter, which dispatches on its comparison. Value
 * comparisons go to per-operator helpers, while OR and group markers call the matching query
 * methods, so where they sit in the list decides how conditions combine. The helpers pick the
 * typed Realm overload from the runtime type of the field value.
 */
package com.valsaro.services.nameid.core.database

import com.valsaro.services.nameid.core.database.activity.activityitem.ActivityItemQueryFilter
import com.valsaro.services.nameid.core.domain.model.Comparison

import io.realm.RealmModel
import io.realm.RealmQuery

import java.util.Date

/** Builds a Realm query using query filters passed to the repository.
 */
object RealmQueryBuilder {
    /**
     * applyFilters ignores this return value and relies on the query being changed in place.
     */
    private fun <T> applyFilter(query: RealmQuery<T>, queryFilter: ActivityItemQueryFilter<Any>) =
        when (queryFilter.comparison) {
            Comparison.EQUALS_ -> applyEqualsFilter(query, queryFilter)
            Comparison.GREATER_THAN -> applyGreaterThanFilter(query, queryFilter)
            Comparison.LESS_THAN -> applyLessThanFilter(query, queryFilter)
            Comparison.GREATER_OR_EQUALS -> applyGreaterOrEqualsFilter(query, queryFilter)
            Comparison.LESS_OR_EQUALS -> applyLessOrEqualsFilter(query, queryFilter)
            // Marker filters ignore the field. For example, [BEGIN_GROUP, a, OR, b, END_GROUP]
            // yields (a OR b), which is then ANDed with the surrounding conditions.
            Comparison.OR -> query.or()
            Comparison.BEGIN_GROUP -> query.beginGroup()
            Comparison.END_GROUP -> query.endGroup()
            // Only the field name is used here; the value is ignored.
            Comparison.NULL -> query.isNull(queryFilter.field?.fieldName)
        }

    /**
     * Supports Date, Int, String and Boolean values. Any other type, or a null field or value,
     * leaves the query unchanged, so the filter adds no condition. For example, a Long value 5L is
     * not an Int and is skipped.
     */
    private fun <T> applyEqualsFilter(query: RealmQuery<T>, queryFilter: ActivityItemQueryFilter<Any>) =
        when (queryFilter.field?.value) {
            is Date -> query.equalTo(queryFilter.field!!.fieldName, queryFilter.field!!.value as Date)
            is Int -> query.equalTo(queryFilter.field!!.fieldName, queryFilter.field!!.value as Int)
            is String -> query.equalTo(queryFilter.field!!.fieldName, queryFilter.field!!.value as String)
            is Boolean -> query.equalTo(queryFilter.field!!.fieldName, queryFilter.field!!.value as Boolean)
            else -> query
        }

    /**
     * The ordering comparisons accept only Date and Int. A String value falls to the else branch
     * and adds no condition.
     */
    private fun <T> applyGreaterThanFilter(query: RealmQuery<T>, queryFilter: ActivityItemQueryFilter<Any>) =
        when (queryFilter.field?.value) {
            is Date -> query.greaterThan(queryFilter.field!!.fieldName, queryFilter.field!!.value as Date)
            is Int -> query.greaterThan(queryFilter.field!!.fieldName, queryFilter.field!!.value as Int)
            else -> query
        }

    private fun <T> applyLessThanFilter(query: RealmQuery<T>, queryFilter: ActivityItemQueryFilter<Any>) =
        when (queryFilter.field?.value) {
            is Date -> query.lessThan(queryFilter.field!!.fieldName, queryFilter.field!!.value as Date)
            is Int -> query.lessThan(queryFilter.field!!.fieldName, queryFilter.field!!.value as Int)
            else -> query
        }

    private fun <T> applyGreaterOrEqualsFilter(query: RealmQuery<T>, queryFilter: ActivityItemQueryFilter<Any>) =
        when (queryFilter.field?.value) {
            is Date -> query.greaterThanOrEqualTo(queryFilter.field!!.fieldName, queryFilter.field!!.value as Date)
            is Int -> query.greaterThanOrEqualTo(queryFilter.field!!.fieldName, queryFilter.field!!.value as Int)
            else -> query
        }

    /**
     * Follows the same Date and Int rule as the other ordering helpers.
     */
    private fun <T> applyLessOrEqualsFilter(query: RealmQuery<T>, queryFilter: ActivityItemQueryFilter<Any>) =
        when (queryFilter.field?.value) {
            is Date -> query.lessThanOrEqualTo(queryFilter.field!!.fieldName, queryFilter.field!!.value as Date)
            is Int -> query.lessThanOrEqualTo(queryFilter.field!!.fieldName, queryFilter.field!!.value as Int)
            else -> query
        }

    /**
     * Written as an extension so callers can chain it onto a query. A null or empty list returns
     * the query untouched.
     */
    fun <T : RealmModel> RealmQuery<T>.applyFilters(
        filters: List<ActivityItemQueryFilter<Any>>?
    ): RealmQuery<T> {
        // Filters apply strictly in list order, which is what gives OR and the group markers their
        // meaning.
        filters?.forEach {
            applyFilter(this, it)
        }
        return this
    }
}

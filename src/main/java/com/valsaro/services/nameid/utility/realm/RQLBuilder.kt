package com.valsaro.services.nameid.utility.realm

import com.valsaro.services.nameid.utility.toRealmInstant
import com.valsaro.services.nameid.utility.toTimestampString
import io.realm.kotlin.types.RealmInstant
import java.util.Date

/**
 * Builds a Realm query (RQL) string step by step, e.g.
 * `RQLBuilder().equalTo("type", 1).and().openGroup().equalTo("bucketId", 0).or().equalTo("bucketId", 15).closeGroup().build()`.
 */
class RQLBuilder {
    private val query = StringBuilder()

    fun equalTo(field: String, value: Any?) = append("$field == ${format(value)}")

    fun lessThan(field: String, value: Any?) = append("$field < ${format(value)}")

    fun greaterThan(field: String, value: Any?) = append("$field > ${format(value)}")

    fun between(field: String, from: Any?, to: Any?) = append("$field BETWEEN {${format(from)}, ${format(to)}}")

    fun inList(field: String, values: List<String>) = append("$field IN {${values.joinToString(", ") { format(it) }}}")

    fun and() = append(" AND ")

    fun or() = append(" OR ")

    fun openGroup() = append("(")

    fun closeGroup() = append(")")

    fun build(): String = query.toString()

    private fun append(part: String): RQLBuilder {
        query.append(part)
        return this
    }

    private fun format(value: Any?): String = when (value) {
        null -> "null"
        is String -> "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\""
        is Date -> value.toRealmInstant().toTimestampString()
        is RealmInstant -> value.toTimestampString()
        else -> value.toString()
    }
}

/*
 * Realm-persisted log record with an optional timestamp and text, plus a multi-line string form.
 */
package com.valsaro.services.nameid.utility

import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmObject

class LogItem : RealmObject {
    var date: RealmInstant? = null
    var log: String? = null
    /**
     * A null date or log appears as the text "null" in the output.
     */
    override fun toString(): String =
        "LogItem = {\ndate:${date?.toDate()}" +
            ",log=\n$log" +
            "\n}"
}

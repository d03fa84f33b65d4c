/*
 * Typed column-and-value pairs for filtering activity items: each subclass holds a value of its
 * column's type and reports the activityitems column name through getFieldName.
 * ActivityItemQueryFilter wraps one with a Comparison for the DAO's raw queries.
 */
package com.valsaro.services.nameid.core.database.activity.activityitem

import com.valsaro.services.nameid.core.domain.model.QueryField

sealed class ActivityItemQueryField<FieldType>: QueryField<FieldType> {
    data class Date(override val value: java.util.Date): ActivityItemQueryField<java.util.Date>() {
        /**
         * Declared in the body, so the data class's equals, hashCode and toString use only value;
         * two Date fields with the same value are equal.
         */
        private val fieldName: String = "date"

        override fun getFieldName(): String {
            return fieldName
        }
    }

    data class E164(override val value: String): ActivityItemQueryField<String>() {
        private val fieldName: String = "e164Number"

        override fun getFieldName(): String {
            return fieldName
        }
    }

    data class ControlNumber protected constructor(override var value: Int): ActivityItemQueryField<Int>() {
        private lateinit var fieldName: String

        override fun getFieldName(): String {
            return fieldName
        }
    }

    data class BucketID(override val value: Int): ActivityItemQueryField<Int>() {
        private val fieldName: String = "bucketId"

        override fun getFieldName(): String {
            return fieldName
        }
    }

    data class DeleteRecord(override val value: Boolean = false): ActivityItemQueryField<Boolean>() {
        private val fieldName: String = "deleteRecord"

        override fun getFieldName(): String {
            return fieldName
        }
    }

    data class Disposition(override val value: Int): ActivityItemQueryField<Int>() {
        /**
         * Maps to the type column, which holds the disposition value the DAO compares against.
         */
        private val fieldName: String = "type"

        override fun getFieldName(): String {
            return fieldName
        }
    }
}

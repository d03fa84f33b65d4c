package com.zaltevo.logr.formatting

/** Readable forms of collections and arrays for log messages. */
object Util {
    fun formatCollection(collection: Collection<Any>): String = collection.joinToString(", ", "[", "]")

    fun <T : Any?> formatArray(array: Array<T>): String = array.joinToString(", ", "[", "]")
}

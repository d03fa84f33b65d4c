package com.valsaro.services.nameid.model

/**
 * Contravariant in T, so a policy for a supertype can check subtype records.
 */
interface CachePolicy<in T> {

    /**
     * @return true if the cached record is still valid
     */
    fun isValid(record: T): Boolean
}

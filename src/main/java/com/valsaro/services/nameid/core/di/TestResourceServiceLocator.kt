/*
 * Singleton holding a map from resource names to Espresso CountingIdlingResource objects, wrapped
 * by Collections.synchronizedMap so threads can share it.
 */
package com.valsaro.services.nameid.core.di

import androidx.test.espresso.idling.CountingIdlingResource

import java.util.Collections

object TestResourceServiceLocator {
    object ResourceConstants
    private val idlingResources: Map<String, CountingIdlingResource> = Collections.synchronizedMap(mutableMapOf<String, CountingIdlingResource>())
    /**
     * The return type is nullable, so callers must handle a null result.
     */
    fun getIdlingResource(resource: String): CountingIdlingResource?{
        return null
    }
}

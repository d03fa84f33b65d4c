/*
 * Hands out utility helpers from one singleton object. AnalyticsWrapper and SubscriptionHelper are
 * created on first request and then reused, EventManager and LookupAnalytics are built new on
 * every call, and the permission manager is the single PermissionManagerImpl object.
 */
package com.valsaro.services.nameid.core.di

import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.EventManager
import com.valsaro.services.nameid.utility.LookupAnalytics
import com.valsaro.services.nameid.utility.PermissionManager
import com.valsaro.services.nameid.utility.PermissionManagerImpl
import com.valsaro.services.nameid.utility.SubscriptionHelper

object UtilityServiceLocator {
    private var analyticsWrapper: AnalyticsWrapper? = null
    private var subscriptionHelper: SubscriptionHelper? = null

     fun getAnalyticsWrapper(): AnalyticsWrapper {
        if (analyticsWrapper == null)
            analyticsWrapper = AnalyticsWrapper()
        // The !! cannot fail here: the field was just assigned if it was null, and nothing in this
        // object ever clears it.
        return analyticsWrapper!!
    }
     fun createEventManager(): EventManager {
        return EventManager()
    }
     /**
      * Each call yields a separate LookupAnalytics carrying the given originView, so nothing is
      * shared between lookups.
      */
     fun createLookupAnalytics(originView: Int): LookupAnalytics
    {
        return LookupAnalytics(originView)
    }
     fun getPermissionManager(): PermissionManager {
         return PermissionManagerImpl
     }
    fun getSubscriptionHelper(): SubscriptionHelper {
        if(subscriptionHelper == null)
            subscriptionHelper = SubscriptionHelper()
        return subscriptionHelper!!
    }
}

/*
 * Supplies Realm-backed DAOs to code outside Koin injection. It pulls the Realm and the caller and
 * message setting DAOs from Koin's root scope on first use and caches them. The
 * EventSummaryItemDao is instead built here, once, around that cached Realm and then reused. Koin
 * must be started before any accessor runs.
 */
package com.valsaro.services.nameid.core.di

import com.valsaro.services.nameid.core.database.activity.eventsummary.EventSummaryItemDaoRealmImpl
import com.valsaro.services.nameid.core.repository.activity.ActivityDao
import com.valsaro.services.nameid.core.repository.eventsummary.EventSummaryItemDao
import com.valsaro.services.nameid.core.repository.userpreference.CallerSettingDao
import com.valsaro.services.nameid.core.repository.userpreference.MessageSettingDao
import io.realm.kotlin.Realm
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools

object DatabaseServiceLocator : KoinComponent {
    private val realmLazy: Lazy<Realm> = lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().scopeRegistry.rootScope.get<Realm>()
    }

    private val activityDaoLazy: Lazy<ActivityDao> = lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().scopeRegistry.rootScope.get<ActivityDao>()
    }

    private val callerSettingDaoLazy: Lazy<CallerSettingDao> = lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().scopeRegistry.rootScope.get<CallerSettingDao>()
    }

    private val messageSettingDaoLazy: Lazy<MessageSettingDao> = lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().scopeRegistry.rootScope.get<MessageSettingDao>()
    }

    private var eventSummaryItemDao: EventSummaryItemDao? = null

    private fun fetchRealm(): Realm {
        return realmLazy.value
    }

    private fun fetchCallerSettingDao(): CallerSettingDao{
        return callerSettingDaoLazy.value
    }

    /**
     * Builds the Realm implementation on the first call, which also triggers the Realm lookup, and
     * returns that same object afterwards. The !! holds because the field has just been assigned
     * whenever it was null.
     */
    fun getEventSummaryItemDao(): EventSummaryItemDao {
        if (eventSummaryItemDao == null) {
            eventSummaryItemDao = EventSummaryItemDaoRealmImpl(fetchRealm())
        }
        return eventSummaryItemDao!!
    }

    /**
     * Each read goes through the Lazy, so the Koin lookup happens once and every later read
     * returns the same DAO.
     */
    val callerSettingDao: CallerSettingDao
        get() = fetchCallerSettingDao()

    private fun fetchMessageSettingDao(): MessageSettingDao = messageSettingDaoLazy.value

    val messageSettingDao: MessageSettingDao
        get() = fetchMessageSettingDao()
}

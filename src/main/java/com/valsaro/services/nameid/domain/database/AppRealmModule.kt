/*
 * Lists the Realm object classes that make up the app's local database schema, as one fixed set
 * built on each call.
 */
package com.valsaro.services.nameid.domain.database

import com.valsaro.services.nameid.core.database.activity.activityitem.ActivityItemRealmObject
import com.valsaro.services.nameid.core.database.activity.eventsummary.EventSummaryItemRealmObject
import com.valsaro.services.nameid.core.database.callersetting.CallerSettingRealmObject
import com.valsaro.services.nameid.core.database.messagesetting.MessageSettingRealmObject
import com.valsaro.services.nameid.core.database.scamcounter.ScamCounterRealmObject
import com.valsaro.services.nameid.model.CheckName
import com.valsaro.services.nameid.model.account.AccountFeaturesRealmObject
import com.valsaro.services.nameid.model.account.SupportedFeaturesRealmObject
import com.valsaro.services.nameid.report.ReportCounter
import com.valsaro.services.nameid.utility.LogItem
import io.realm.kotlin.types.RealmObject
import kotlin.reflect.KClass

/**
 * A stateless singleton. getRealmClasses builds a new set on every call, so callers can keep their
 * copy.
 */
object AppRealmModule {

    // Realm object classes kept in the app's database.
    fun getRealmClasses(): Set<KClass<out RealmObject>> {
        // This is a read-only set, so order has no meaning and a class listed twice would count
        // once. It covers logs, account and supported features, activity items, event summaries,
        // caller and message settings, checked names, report counters and scam counters.
        return setOf(
            LogItem::class,
            AccountFeaturesRealmObject::class,
            ActivityItemRealmObject::class,
            CallerSettingRealmObject::class,
            CheckName::class,
            EventSummaryItemRealmObject::class,
            MessageSettingRealmObject::class,
            ReportCounter::class,
            SupportedFeaturesRealmObject::class,
            ScamCounterRealmObject::class
        )
    }

}

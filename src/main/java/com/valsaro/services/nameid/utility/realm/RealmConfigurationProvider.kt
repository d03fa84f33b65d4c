package com.valsaro.services.nameid.utility.realm

import com.valsaro.services.nameid.domain.database.AppRealmModule
import com.valsaro.services.nameid.model.CallerRealmObject
import com.zaltevo.focore.remote_neotron.model.settings.CategorySetting
import io.realm.kotlin.RealmConfiguration

/** The configurations the app's Realm is opened with. */
object RealmConfigurationProvider {
    private const val REALM_NAME = "nameid.realm"
    private const val SCHEMA_VERSION = 1L

    // The app's module plus the classes the app also queries through Realm.
    private val schema = AppRealmModule.getRealmClasses() + setOf(CallerRealmObject::class, CategorySetting::class)

    fun getDefaultConfiguration(): RealmConfiguration =
        RealmConfiguration.Builder(schema)
            .name(REALM_NAME)
            .schemaVersion(SCHEMA_VERSION)
            .build()

    fun getDeleteIfMigrationRequiredConfiguration(): RealmConfiguration =
        RealmConfiguration.Builder(schema)
            .name(REALM_NAME)
            .schemaVersion(SCHEMA_VERSION)
            .deleteRealmIfMigrationNeeded()
            .build()
}

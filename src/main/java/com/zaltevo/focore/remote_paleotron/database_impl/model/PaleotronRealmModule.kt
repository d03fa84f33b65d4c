/*
 * Sets the Realm schema for this library to exactly the nine listed classes, with library = true.
 * A RealmObject subclass left off the list cannot be stored in a Realm built from this module.
 */
package com.zaltevo.focore.remote_paleotron.database_impl.model

import io.realm.annotations.RealmModule

@RealmModule(
    classes = [
        BulkLookupStatusRealmObject::class,
        CallLogItemRealmObject::class,
        CategorySettingRealmObject::class,
        FailPreferenceRealmObject::class,
        LookupItemRealmObject::class,
        UserPreferenceItemRealmObject::class,
        UserPreferenceStatusRealmObject::class,
        MataFeatureRealmObject::class,
        EventSummaryRealmObject::class
    ],
    library = true
)
object PaleotronRealmModule

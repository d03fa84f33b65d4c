// Stands in for Realm Kotlin's RealmConfiguration: the schema and the name that keys the in-memory store.
package io.realm.kotlin

import io.realm.kotlin.types.RealmObject
import kotlin.reflect.KClass

class RealmConfiguration private constructor(
    val schema: Set<KClass<out RealmObject>>,
    val name: String,
    val schemaVersion: Long,
    val deleteRealmIfMigrationNeeded: Boolean,
) {
    class Builder(private val schema: Set<KClass<out RealmObject>>) {
        private var name = "default.realm"
        private var schemaVersion = 0L
        private var deleteRealmIfMigrationNeeded = false

        fun name(name: String) = apply { this.name = name }
        fun schemaVersion(schemaVersion: Long) = apply { this.schemaVersion = schemaVersion }

        // An in-memory store never needs a migration, so this is only recorded.
        fun deleteRealmIfMigrationNeeded() = apply { deleteRealmIfMigrationNeeded = true }

        fun build() = RealmConfiguration(schema, name, schemaVersion, deleteRealmIfMigrationNeeded)
    }
}

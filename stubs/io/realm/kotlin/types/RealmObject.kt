// Stands in for Realm Kotlin's RealmObject marker interface.
package io.realm.kotlin.types

interface RealmObject

// Stands in for Realm Kotlin's @PersistedName (the name a class or field has in the file; no effect in memory).
package io.realm.kotlin.types.annotations

@Target(AnnotationTarget.CLASS, AnnotationTarget.FIELD)
annotation class PersistedName(val name: String)

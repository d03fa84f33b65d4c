// Stands in for Realm Kotlin's @PrimaryKey: the in-memory store keys objects of a class by this field.
package io.realm.kotlin.types.annotations

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class PrimaryKey

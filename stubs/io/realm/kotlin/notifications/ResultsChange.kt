// Stands in for Realm Kotlin's result notifications: the first emission of asFlow() is InitialResults,
// each later one (after a write that touched the class) UpdatedResults.
package io.realm.kotlin.notifications

import io.realm.kotlin.query.RealmResults

sealed interface ResultsChange<T> {
    val list: RealmResults<T>
}

class InitialResults<T>(override val list: RealmResults<T>) : ResultsChange<T>

class UpdatedResults<T>(override val list: RealmResults<T>) : ResultsChange<T>

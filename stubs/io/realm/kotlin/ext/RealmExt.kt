// Stands in for Realm Kotlin's io.realm.kotlin.ext helpers: the reified query and isValid.
package io.realm.kotlin.ext

import io.realm.kotlin.TypedRealm
import io.realm.kotlin.internal.RealmStore
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.types.RealmObject

inline fun <reified T : RealmObject> TypedRealm.query(query: String = "TRUEPREDICATE", vararg args: Any?): RealmQuery<T> =
    query(T::class, query, *args)

// True while the object is stored in a realm (not deleted).
fun RealmObject.isValid(): Boolean = RealmStore.isStored(this)

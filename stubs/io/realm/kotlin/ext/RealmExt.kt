// Stands in for Realm Kotlin's io.realm.kotlin.ext helpers: the reified query and isValid.
package io.realm.kotlin.ext

import io.realm.kotlin.TypedRealm
import io.realm.kotlin.internal.RealmStore
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.types.RealmObject

inline fun <reified T : RealmObject> TypedRealm.query(query: String = "TRUEPREDICATE", vararg args: Any?): RealmQuery<T> =
    query(T::class, query, *args)

// False once the object has been deleted from its realm.
fun RealmObject.isValid(): Boolean = !RealmStore.isDeleted(this)

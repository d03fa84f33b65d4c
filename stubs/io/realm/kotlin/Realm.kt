// Stands in for Realm Kotlin (io.realm.kotlin:library-base), which no registry serves here: Realm, MutableRealm,
// TypedRealm and UpdatePolicy, holding the objects in memory (see internal/RealmStore.kt).
package io.realm.kotlin

import io.realm.kotlin.internal.RealmStore
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.RealmObject
import kotlin.concurrent.withLock
import kotlin.reflect.KClass

interface TypedRealm {
    fun <T : RealmObject> query(clazz: KClass<T>, query: String = "TRUEPREDICATE", vararg args: Any?): RealmQuery<T>
}

class Realm private constructor(internal val store: RealmStore) : TypedRealm {

    override fun <T : RealmObject> query(clazz: KClass<T>, query: String, vararg args: Any?): RealmQuery<T> =
        RealmQuery.create(store, clazz, query, args)

    suspend fun <R> write(block: MutableRealm.() -> R): R = writeBlocking(block)

    // Writes run one at a time; objects found inside a write are changed in place.
    fun <R> writeBlocking(block: MutableRealm.() -> R): R = store.lock.withLock {
        val mutableRealm = MutableRealm(store)
        try {
            mutableRealm.block()
        } finally {
            store.commit(mutableRealm.touched)
        }
    }

    companion object {
        fun open(configuration: RealmConfiguration): Realm = Realm(RealmStore.forConfiguration(configuration))
    }
}

class MutableRealm internal constructor(private val store: RealmStore) : TypedRealm {
    internal val touched = mutableSetOf<KClass<*>>()

    override fun <T : RealmObject> query(clazz: KClass<T>, query: String, vararg args: Any?): RealmQuery<T> {
        // Objects found here may be changed in place, so their class counts as changed.
        touched.add(clazz)
        return RealmQuery.create(store, clazz, query, args)
    }

    fun <T : RealmObject> copyToRealm(instance: T, updatePolicy: UpdatePolicy = UpdatePolicy.ERROR): T {
        touched.add(instance::class)
        return store.insert(instance, updatePolicy)
    }

    fun <T : RealmObject> findLatest(obj: T): T? {
        touched.add(obj::class)
        return store.latest(obj)
    }

    fun delete(obj: RealmObject) {
        touched.add(obj::class)
        store.remove(listOf(obj))
    }

    fun delete(results: RealmResults<out RealmObject>) {
        touched.add(results.clazz)
        store.remove(results)
    }

    fun delete(query: RealmQuery<out RealmObject>) = delete(query.find())

    fun delete(schemaClass: KClass<out RealmObject>) {
        touched.add(schemaClass)
        store.removeAll(schemaClass)
    }
}

enum class UpdatePolicy { ERROR, ALL }

// Stands in for Realm Kotlin's queries: RealmQuery (filter, sort, limit), RealmSingleQuery, RealmResults and Sort.
// The filter is parsed once (see Rql.kt) and evaluated on the stored objects each time the query runs.
package io.realm.kotlin.query

import io.realm.kotlin.internal.RealmStore
import io.realm.kotlin.notifications.InitialResults
import io.realm.kotlin.notifications.ResultsChange
import io.realm.kotlin.notifications.UpdatedResults
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.reflect.KClass

enum class Sort { ASCENDING, DESCENDING }

class RealmQuery<T> private constructor(
    private val store: RealmStore,
    internal val clazz: KClass<*>,
    private val predicate: Rql.Node,
    private val sorts: List<Pair<String, Sort>>,
    private val limit: Int?,
) {
    fun sort(property: String, sortOrder: Sort = Sort.ASCENDING): RealmQuery<T> {
        Rql.requireField(clazz, property)
        return RealmQuery(store, clazz, predicate, sorts + (property to sortOrder), limit)
    }

    fun limit(limit: Int): RealmQuery<T> = RealmQuery(store, clazz, predicate, sorts, limit)

    fun first(): RealmSingleQuery<T> = RealmSingleQuery(this)

    fun find(): RealmResults<T> {
        var matches = store.all(clazz).filter { predicate.matches(it) }
        for ((property, order) in sorts.reversed()) {
            val comparator = Comparator<Any> { a, b -> Rql.compareForSort(Rql.valueOf(a, property), Rql.valueOf(b, property)) }
            matches = matches.sortedWith(if (order == Sort.ASCENDING) comparator else comparator.reversed())
        }
        @Suppress("UNCHECKED_CAST")
        return RealmResults((limit?.let { matches.take(it) } ?: matches) as List<T>, this)
    }

    fun asFlow(): Flow<ResultsChange<T>> = flow {
        var initial = true
        store.version(clazz).collect {
            emit(if (initial) InitialResults(find()) else UpdatedResults(find()))
            initial = false
        }
    }

    internal companion object {
        fun <T : Any> create(store: RealmStore, clazz: KClass<T>, query: String, args: Array<out Any?>): RealmQuery<T> {
            store.all(clazz) // fails for a class outside the schema
            return RealmQuery(store, clazz, Rql.parse(clazz, query, args), emptyList(), null)
        }
    }
}

class RealmSingleQuery<T> internal constructor(private val query: RealmQuery<T>) {
    fun find(): T? = query.limit(1).find().firstOrNull()
}

class RealmResults<T> internal constructor(private val items: List<T>, private val query: RealmQuery<T>) : List<T> by items {
    internal val clazz: KClass<*> get() = query.clazz

    fun asFlow(): Flow<ResultsChange<T>> = query.asFlow()
}

// Stands in for Realm Kotlin's storage: one in-memory store per configuration name, holding the objects of each
// schema class in insertion order, keyed by their @PrimaryKey field where the class has one. Queries read the
// objects' fields by reflection.
package io.realm.kotlin.internal

import io.realm.kotlin.RealmConfiguration
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import java.lang.reflect.Field
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.reflect.KClass

internal class RealmStore(val configuration: RealmConfiguration) {
    val lock = ReentrantLock()
    private val objects = HashMap<KClass<*>, MutableList<RealmObject>>()
    private val versions = ConcurrentHashMap<KClass<*>, MutableStateFlow<Long>>()

    private fun listOf(clazz: KClass<*>): MutableList<RealmObject> {
        require(clazz in configuration.schema) { "Class '${clazz.simpleName}' is not part of the schema for this Realm" }
        return objects.getOrPut(clazz) { mutableListOf() }
    }

    fun <T : Any> all(clazz: KClass<T>): List<T> = synchronized(objects) {
        @Suppress("UNCHECKED_CAST")
        listOf(clazz).toList() as List<T>
    }

    // Stores a copy of an unmanaged object; with UpdatePolicy.ALL an object with the same primary key is updated
    // in place instead.
    @Suppress("UNCHECKED_CAST")
    fun <T : RealmObject> insert(instance: T, updatePolicy: UpdatePolicy): T = synchronized(objects) {
        val list = listOf(instance::class)
        if (list.any { it === instance }) return instance
        val key = primaryKey(instance::class.java)
        val existing = key?.let { field -> list.firstOrNull { field.get(it) == field.get(instance) } }
        when {
            existing == null -> instance.javaClass.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
                .also { copyFields(instance, it); list.add(it) }
            updatePolicy == UpdatePolicy.ALL -> existing.also { copyFields(instance, it) } as T
            else -> throw IllegalArgumentException(
                "Attempting to create an object of type '${instance::class.simpleName}' with an existing primary key value '${key!!.get(instance)}'"
            )
        }
    }

    private fun copyFields(from: Any, to: Any) = fieldsOf(from.javaClass).forEach { it.set(to, it.get(from)) }

    @Suppress("UNCHECKED_CAST")
    fun <T : RealmObject> latest(obj: T): T? = synchronized(objects) {
        val list = listOf(obj::class)
        val key = primaryKey(obj::class.java)
        (list.firstOrNull { it === obj } ?: key?.let { field -> list.firstOrNull { field.get(it) == field.get(obj) } }) as T?
    }

    fun remove(toRemove: Collection<RealmObject>) = synchronized(objects) {
        for (obj in toRemove) {
            if (listOf(obj::class).removeAll { it === obj }) deleted.add(obj)
        }
    }

    fun removeAll(clazz: KClass<*>) = synchronized(objects) {
        listOf(clazz).onEach { deleted.add(it) }.clear()
    }

    fun version(clazz: KClass<*>): StateFlow<Long> = versions.getOrPut(clazz) { MutableStateFlow(0L) }

    // Called when a write ends: the flows of every class it touched emit again.
    fun commit(touched: Set<KClass<*>>) {
        touched.forEach { (version(it) as MutableStateFlow<Long>).value++ }
    }

    companion object {
        private val stores = ConcurrentHashMap<String, RealmStore>()
        // Objects deleted from a store; Realm objects keep identity equality.
        private val deleted = java.util.Collections.synchronizedSet(java.util.Collections.newSetFromMap(java.util.WeakHashMap<RealmObject, Boolean>()))
        private val primaryKeys = ConcurrentHashMap<Class<*>, java.util.Optional<Field>>()
        private val fields = ConcurrentHashMap<Pair<Class<*>, String>, java.util.Optional<Field>>()

        fun forConfiguration(configuration: RealmConfiguration): RealmStore =
            stores.getOrPut(configuration.name) { RealmStore(configuration) }

        fun isDeleted(obj: RealmObject) = obj in deleted

        fun primaryKey(clazz: Class<*>): Field? = primaryKeys.getOrPut(clazz) {
            java.util.Optional.ofNullable(fieldsOf(clazz).firstOrNull { it.isAnnotationPresent(PrimaryKey::class.java) })
        }.orElse(null)

        fun field(clazz: Class<*>, name: String): Field? = fields.getOrPut(clazz to name) {
            java.util.Optional.ofNullable(fieldsOf(clazz).firstOrNull { it.name == name })
        }.orElse(null)

        private fun fieldsOf(clazz: Class<*>): List<Field> =
            generateSequence(clazz) { it.superclass }.flatMap { it.declaredFields.asSequence() }
                .filterNot { java.lang.reflect.Modifier.isStatic(it.modifiers) }
                .onEach { it.isAccessible = true }.toList()
    }
}

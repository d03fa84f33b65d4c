@file:JvmName("RealmWriteHandlers")

package com.valsaro.services.nameid.utility.realm

import android.util.Log
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.Realm

private const val TAG = "RealmWriteHandlers#"

/** Runs [block] in a write transaction and returns its result; errors reach the caller. */
suspend fun <R> Realm.writeHandler(block: MutableRealm.() -> R): R = write(block)

/** Runs [block] in a write transaction on the calling thread; errors reach the caller. */
fun <R> Realm.writeBlockingHandler(block: MutableRealm.() -> R): R = writeBlocking(block)

@JvmName("writeBlockingHandlerOf")
fun <R> writeBlockingHandler(realm: Realm, block: MutableRealm.() -> R): R = realm.writeBlocking(block)

suspend fun <R> Realm.executeWriteSuspend(block: MutableRealm.() -> R): R = write(block)

suspend fun <R> Realm.executeTransaction(block: MutableRealm.() -> R): R = write(block)

/** Runs [block] in a write transaction; an error is logged, not thrown. */
suspend fun writeWithExceptionHandling(realm: Realm, block: MutableRealm.() -> Unit) {
    try {
        realm.write(block)
    } catch (e: Exception) {
        Log.e(TAG, "Error writing data to Realm: ", e)
    }
}

/** Runs [block] in a write transaction; an error is logged and gives null. */
suspend fun <R> Realm.handleRealmException(block: MutableRealm.() -> R): R? =
    try {
        write(block)
    } catch (e: Exception) {
        Log.e(TAG, "Error writing data to Realm: ", e)
        null
    }

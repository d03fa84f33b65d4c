package com.valsaro.services.nameid.utility.realm

import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/**
 * The single background thread that Realm work runs on. Callers reach the same dispatcher as
 * `dispatcher`, `dispatcher()`, `getDispatcher()`, `get()`, `instance`/`getInstance()`.
 */
object BackgroundRealmThread : CoroutineDispatcher() {
    private val thread = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "BackgroundRealmThread").apply { isDaemon = true }
    }.asCoroutineDispatcher()

    val instance: BackgroundRealmThread
        @JvmName("instance") get() = this

    val dispatcher: CoroutineDispatcher
        @JvmName("dispatcherValue") get() = this

    fun getInstance(): CoroutineDispatcher = this

    fun getDispatcher(): CoroutineDispatcher = this

    fun dispatcher(): CoroutineDispatcher = this

    fun get(): CoroutineDispatcher = this

    override fun dispatch(context: CoroutineContext, block: Runnable) = thread.dispatch(context, block)
}

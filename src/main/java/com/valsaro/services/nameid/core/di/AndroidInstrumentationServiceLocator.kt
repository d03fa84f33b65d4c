/*
 * A singleton that gives static access to weakly referenced context and application handles,
 * MainApplication's coroutine scope and the process lifecycle owner.
 */
package com.valsaro.services.nameid.core.di

import android.app.Application
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.valsaro.services.nameid.MainApplication
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope

object AndroidInstrumentationServiceLocator {

    /**
     * Must be assigned before getContextRef runs, otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: WeakReference<Context>
    lateinit var applicationRef: WeakReference<Application>

    val instance: AndroidInstrumentationServiceLocator get() = this

    fun getContextRef(): WeakReference<Context> = context

    fun getApplicationScope(): CoroutineScope = MainApplication.applicationScope

    /**
     * Resolved on first access, then cached.
     */
    val lifecycleOwner: LifecycleOwner by lazy { ProcessLifecycleOwner.get() }
}

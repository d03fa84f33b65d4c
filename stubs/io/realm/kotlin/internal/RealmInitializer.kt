// Stands in for Realm Kotlin's androidx.startup initializer; the in-memory store needs no files, so it only
// hands back the context.
package io.realm.kotlin.internal

import android.content.Context
import androidx.startup.Initializer

class RealmInitializer : Initializer<Context> {
    override fun create(context: Context): Context = context

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}

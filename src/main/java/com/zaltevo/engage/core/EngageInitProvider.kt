/*
 * Starts the Engage SDK from a content provider's onCreate, which Android runs during application
 * startup. The provider serves no data: every query, type lookup, insert, delete or update throws
 * IllegalStateException.
 */
package com.zaltevo.engage.core

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.zaltevo.engage.core.util.log.L

/**
 * Specialized [ContentProvider] that initializes the Engage SDK when the application starts.
 * All data operations are rejected.
 */
class EngageInitProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        // Takes the application context; if the provider has no context yet, initialization is
        // skipped and only an error is logged.
        val context = this.context?.applicationContext
        if (context != null) {
            L.i("Initializing Engage SDK")
            EngageSdk.initialize(context)
        } else {
            L.e("Context is null. Cannot initialize Engage")
        }
        // Returns true even when initialization was skipped, so the provider still reports itself
        // as created.
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? {
        throw IllegalStateException("Not allowed")
    }

    override fun getType(uri: Uri): String? {
        throw IllegalStateException("Not allowed")
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw IllegalStateException("Not allowed")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw IllegalStateException("Not allowed")
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int {
        throw IllegalStateException("Not allowed")
    }
}

/*
 * Implements the settings repository on top of a preference store and a data store. Token, consent
 * and metadata values go to preferences, and whether a sync is pending is judged from orphan
 * contacts in the data store.
 */
package com.zaltevo.engage.core.data.source

import android.content.Context
import com.zaltevo.engage.core.data.EngageDataStore
import com.zaltevo.engage.core.repo.PreferenceStore
import com.zaltevo.engage.core.repo.SettingsRepository
import com.zaltevo.engage.core.repo.model.TokenMetadata
import com.google.gson.Gson
import com.google.gson.GsonBuilder

internal class TokenStore(private val prefs: PreferenceStore, private val db: EngageDataStore) :
    SettingsRepository {

    override fun getAccessToken(context: Context): String? {
        val user = prefs.getUserId(context)
        return user
    }

    override fun getRefreshToken(context: Context): String? {
        return prefs.getSessionId(context)
    }

    override fun setAccessToken(context: Context, token: String) {
        prefs.setSessionId(context, token)
    }

    /**
     * True as soon as the data store holds at least one orphan contact.
     */
    override fun isSyncPending(context: Context): Boolean = db.getOrphanContacts().isNotEmpty()

    override fun isSyncEnabled(context: Context): Boolean = prefs.hasConsent(context)

    override fun setSyncEnabled(context: Context, value: Boolean) {
        prefs.setConsent(context, value)
    }

    override fun saveSettings(context: Context, tokenMetadata: TokenMetadata) {
        // HTML escaping is off, so characters such as < or = stay literal in the stored JSON.
        prefs.setRegion(context, GsonBuilder().disableHtmlEscaping().create().toJson(tokenMetadata, TokenMetadata::class.java))
    }

    override fun hasSettings(context: Context, tokenMetadata: TokenMetadata): Boolean {
        val prefsRegion = prefs.getRegion(context)
        val gson = Gson()
        val oldTokenMetadata =
            if (prefsRegion.isEmpty()) null else gson.fromJson(prefsRegion, TokenMetadata::class.java)
        // Returns true when nothing is stored or when the new metadata is not equal to the stored
        // one, and false when they match.
        if (oldTokenMetadata == null) {
            return true
        }

        return !tokenMetadata.equals(oldTokenMetadata)
    }
}

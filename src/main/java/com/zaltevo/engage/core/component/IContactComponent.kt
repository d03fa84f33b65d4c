/*
 * Declares the contract for creating and deleting device contacts from engage content, looking up
 * a raw contact id, and recovering orphan contact content after a clean install.
 */
package com.zaltevo.engage.core.component

import android.content.Context
import androidx.annotation.Keep
import com.zaltevo.engage.core.domain.model.EngageContent
import com.zaltevo.engage.core.domain.model.OrphanContactContent
import com.zaltevo.engage.core.service.analytics.IAnalyticsManager
import java.io.IOException

@Keep
interface IContactComponent {
    /**
     * Returns a pair of one id and a list of further ids, and may throw IOException.
     */
    @Throws(IOException::class)
    fun createContact(
        context: Context,
        engageContent: EngageContent,
        analyticsManager: IAnalyticsManager,
    ): Pair<Long, List<Long>>

    fun deleteContact(
        context: Context,
        contactId: Long,
    ): Boolean

    fun getRawContactId(
        contactId: Long,
        context: Context,
    ): Long

    fun onCleanInstall(context: Context): List<OrphanContactContent>
}

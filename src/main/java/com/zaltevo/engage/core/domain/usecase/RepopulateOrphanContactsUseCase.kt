/*
 * Runs only when the user has not opted out and the contact check passes. It then asks the contact
 * component for the contacts and ids it reports on a clean install, logs them, and passes them to
 * OrphanContactRepository before clearing the session in PreferenceStore. The permission check is
 * made by calling doExecute directly and synchronously.
 */
package com.zaltevo.engage.core.domain.usecase

import android.content.Context
import com.zaltevo.engage.core.domain.model.EngagePermission
import com.zaltevo.engage.core.domain.repo.ComponentRepository
import com.zaltevo.engage.core.domain.repo.OrphanContactRepository
import com.zaltevo.engage.core.repo.PreferenceStore
import com.zaltevo.engage.core.util.ThreadUtil
import com.zaltevo.engage.core.util.log.L

/**
 * Rebuilds the stored content from the orphan contacts that the contact component reports
 * on a clean install, provided the contact permission is held.
 */
class RepopulateOrphanContactsUseCase(
    private val prefs: PreferenceStore,
    private val componentRepo: ComponentRepository,
    private val permissionUseCase: CheckPermissionUseCase,
    private val rebuildContentRepo: OrphanContactRepository
): UseCase2<Context, Unit>(ThreadUtil.executor) {

    override fun run(params: Context) {
        if (prefs.isOptedOut(params) || !permissionUseCase.doExecute(
                CheckPermissionUseCase.Params(params, EngagePermission.CONTACT)
            )
        ) { return }

        // The !! throws if the component is absent. The earlier contact check requires the feature
        // to be enabled, but does not itself read contactComponent.
        val compRepo = componentRepo.contactComponent!!
        val contactsAndCids = compRepo.onCleanInstall(params)
        L.v("--ORPHANS---", true)
        contactsAndCids.forEach {
            L.v(it.toString(), true)
        }

        val start = System.currentTimeMillis()
        rebuildContentRepo.deleteOrphanContacts(contactsAndCids)
        val end = System.currentTimeMillis()
        L.d("Re-populating the database after reinstall took ${end - start} ms")

        prefs.clearSession(params)
    }
}

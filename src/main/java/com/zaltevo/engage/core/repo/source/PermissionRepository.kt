/*
 * Answers permission questions by delegating each one to PermissionUtil with the caller's context.
 * Nothing is cached, so every call reflects the current grant state.
 */
package com.zaltevo.engage.core.repo.source

import android.content.Context
import com.zaltevo.engage.core.domain.repo.PermissionRepository as DomainPermissionChecker
import com.zaltevo.engage.core.util.PermissionUtil

/**
 * @suppress
 */
internal class PermissionRepository : DomainPermissionChecker {

    override fun hasContactPermission(context: Context): Boolean {
        return PermissionUtil.canReadContacts(context)
    }

    override fun hasCallLogPermission(context: Context): Boolean {
        return PermissionUtil.canReadCallLog(context)
    }

    override fun hasPhoneStatePermission(context: Context): Boolean {
        return PermissionUtil.hasPhoneState(context)
    }

    override fun hasOverlayPermission(context: Context): Boolean {
        return PermissionUtil.canShowOverlays(context)
    }

    /**
     * The display permission is answered by the contacts-write check.
     */
    override fun hasDisplayPermission(context: Context): Boolean {
        return PermissionUtil.canWriteContacts(context)
    }

}

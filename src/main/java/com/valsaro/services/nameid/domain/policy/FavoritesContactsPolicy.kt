/*
 * Decides, from contact presence and permission state, whether to request permission or show a
 * contacts prompt.
 */
package com.valsaro.services.nameid.domain.policy

import com.valsaro.services.nameid.model.Contact

class FavoritesContactsPolicy(
    contact: Contact?,
    private val hasPermission: Boolean,
    private val canAskForPermission: Boolean
) {
    private val hasContact: Boolean = contact != null

    fun shouldAskForPermission(): Boolean {
        return !hasPermission && canAskForPermission
    }

    fun shouldShowContactsPrompt(): Boolean {
        // The prompt needs a missing contact plus permission granted or still askable.
        return !hasContact && (hasPermission || canAskForPermission)
    }
}

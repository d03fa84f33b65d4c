package com.valsaro.services.nameid.utility

import java.util.concurrent.atomic.AtomicReference

// Stores each contacts permission result as an int flag; the combined read/write key sets both.
internal class PermissionManagerImplContactsPermissionResultClosure2x1(private val readContactsFlag: AtomicReference<Int?>, private val writeContactsFlag: AtomicReference<Int?>): (String, Boolean) -> Unit {
    /**
     * Any permission string other than these three keys matches no branch and leaves both flags as
     * they were, possibly still null.
     */
    override operator fun invoke(perm: String, isEnabled: Boolean) {
        when (perm) {
            "android.permission.READ_CONTACTS" -> readContactsFlag.set(isEnabled.toInt())
            "android.permission.WRITE_CONTACTS" -> writeContactsFlag.set(isEnabled.toInt())
            "CONTACT_READ_WRITE" -> { readContactsFlag.set(isEnabled.toInt()); writeContactsFlag.set(isEnabled.toInt()) }
        }
    }
}

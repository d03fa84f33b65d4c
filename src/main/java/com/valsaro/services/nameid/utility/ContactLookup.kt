package com.valsaro.services.nameid.utility

import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import com.valsaro.services.nameid.MainApplication
import com.valsaro.services.nameid.model.Contact

/**
 * Finds the device contact of a number through the contacts provider, and tells listeners when the contacts change.
 */
class ContactLookup private constructor() {

    abstract class ContactUpdateListener {
        abstract fun onContactsUpdated()
    }

    private val listeners = mutableSetOf<ContactUpdateListener>()

    private val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean) {
            listeners.toList().forEach { it.onContactsUpdated() }
        }
    }

    /** The contact whose number is this one (compared on the last ten digits), or null. */
    fun findContact(e164Number: String?): Contact? {
        val context = MainApplication.getAppContext() ?: return null
        val digits = PhoneNumberHelper.stripNonDigits(e164Number).takeLast(10)
        if (digits.isEmpty()) return null
        return ContactUtils.findContactsByNumber(e164Number, context, false)
            .firstOrNull { PhoneNumberHelper.stripNonDigits(it.number).endsWith(digits) }
    }

    fun lookupContact(e164Number: String?): Contact? = findContact(e164Number)

    fun addListener(listener: ContactUpdateListener) {
        if (listeners.isEmpty()) {
            MainApplication.getAppContext()?.contentResolver
                ?.registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, observer)
        }
        listeners.add(listener)
    }

    fun addContactUpdateListener(listener: ContactUpdateListener) = addListener(listener)

    fun removeListener(listener: ContactUpdateListener) {
        if (listeners.remove(listener) && listeners.isEmpty()) {
            MainApplication.getAppContext()?.contentResolver?.unregisterContentObserver(observer)
        }
    }

    companion object {
        private val instance = ContactLookup()

        @JvmStatic
        fun getInstance(): ContactLookup = instance
    }
}

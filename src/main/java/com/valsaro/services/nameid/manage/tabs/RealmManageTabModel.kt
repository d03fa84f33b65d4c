/*
 * Gives the Manage tabs their model through global singletons: contacts are looked up by E.164
 * number through ContactLookup, and isActive reports SubscriptionHelper's subscription flag.
 */
package com.valsaro.services.nameid.manage.tabs

import com.valsaro.services.nameid.model.Contact
import com.valsaro.services.nameid.utility.ContactLookup
import com.valsaro.services.nameid.utility.SubscriptionHelper

class RealmManageTabModel : ManageTab.Model {
    override fun findContact(e164Number: String): Contact? {
        return ContactLookup.getInstance().lookupContact(e164Number)
    }

    override fun isActive() = SubscriptionHelper.getGlobalInstance().isSubscribed()
}

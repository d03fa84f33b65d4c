/*
 * Represents a message preference for one E.164 number, with commEventType fixed at 2 and action
 * starting at NONE. Every write to callerId clears cachedCaller, including the write in
 * buildCallerForSetting. Caller names come from a use case fetched on first use, and the display
 * and sort labels come from a contact lookup and caller-details data.
 */
package com.valsaro.services.nameid.model

import android.content.Context
import com.zaltevo.focore.remote_neotron.model.settings.CategorySetting
import com.valsaro.services.nameid.MainApplication
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetMostRecentActivityNameUseCase
import com.valsaro.services.nameid.utility.ContactLookup
import com.valsaro.services.nameid.utility.WidgetUtils
import java.util.Date

class MessageSetting : UserPreference {
    /**
     * Resolved lazily in buildCallerForSetting; the isInitialized check keeps it from being read
     * before assignment.
     */
    private lateinit var getMostRecentActivityNameUseCase: GetMostRecentActivityNameUseCase

    override var isPending: Boolean = false

    override var isPendingDelete = false

    override var preferenceId: String? = null

    override var state: Int = 0

    override var e164Number: String = ""

    override var action: Int = UserPreference.Action.NONE.value

    override val commEventType: Int = 2

    override fun copy(): MessageSetting {
        return MessageSetting().apply {
            this.action = this@MessageSetting.action
            this.state = this@MessageSetting.state
            this.e164Number = this@MessageSetting.e164Number
            this.isPending = this@MessageSetting.isPending
            this.preferenceId = this@MessageSetting.preferenceId
            this.callerId = this@MessageSetting.callerId
            // Must come after callerId, because that setter nulls cachedCaller; swapping the two
            // lines would lose the cache in the copy.
            this.cachedCaller = this@MessageSetting.cachedCaller
        }
    }

    override fun buildCallerForSetting(e164Number: String): Caller {
        if (!::getMostRecentActivityNameUseCase.isInitialized) {
            getMostRecentActivityNameUseCase = AppServiceLocator.getMostRecentActivityNameUseCase()
        }

        val caller = Caller()
        caller.numberAsInput = e164Number
        caller.e164Number = e164Number
        caller.date = Date(0)
        caller.name = getMostRecentActivityNameUseCase.getMostRecentDisplayName(e164Number)
        // Goes through swapCallerId, so any earlier cachedCaller is cleared.
        callerId = caller.id

        return caller
    }

    private var _callerId: String = ""

    override var callerId: String
        get() = _callerId
        set(value) = swapCallerId(value)

    /**
     * Writes the backing field and clears the cached caller; the callerId setter delegates here.
     */
    fun swapCallerId(value: String) {
        _callerId = value // updating the id must also clear the cached caller
        cachedCaller = null
    }

    var cachedCaller: Caller? = null

    /**
     * Priority: a contact name, then the category label when details carry a category other than
     * NONE, then the details' displayName. With none of these, or with no app context in the
     * category case, it returns an empty string.
     */
    override fun tryGetDisplayString(): String {
        val cav2 = WidgetUtils.getCallerDetailsData(e164Number)
        val cavCon = ContactLookup.getInstance().findContact(e164Number)
        var displayString = ""
        if (cavCon != null && cavCon.name != "") {
            val name = cavCon.name
            // A contact whose name is null still takes this branch and yields an empty string
            // without consulting caller details.
            if (name != null) {
                displayString = name
            }
        } else if (cav2 != null && cav2.category != CategorySetting.BucketId.NONE.value) {
            if (MainApplication.getAppContext() != null) {
                val context: Context = MainApplication.getAppContext()!!
                displayString = context.getString(cav2.categoryRes)
            }
        } else if (cav2 != null) {
            displayString = cav2.displayName!!
        }
        return displayString
    }

    /**
     * Unlike tryGetDisplayString, the details' displayName wins over the category label, which is
     * used only when the result is exactly empty. A contact with a null name makes this return
     * null.
     */
    override fun tryGetManageSortName(): String? {
        val cav2 = WidgetUtils.getCallerDetailsData(e164Number)
        val cavCon = ContactLookup.getInstance().findContact(e164Number)
        var displayString: String? = ""
        if (cavCon != null && cavCon.name != "") {
            displayString = cavCon.name
        } else if (cav2 != null) {
            displayString = cav2.displayName
        }
        if (displayString == "" && cav2 != null && cav2.category != CategorySetting.BucketId.NONE.value) {
            if (MainApplication.getAppContext() != null) {
                val context: Context = MainApplication.getAppContext()!!
                displayString = context.getString(cav2.categoryRes)
            }
        }
        return displayString
    }
}

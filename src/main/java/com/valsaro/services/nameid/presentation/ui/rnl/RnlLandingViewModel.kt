/*
 * Backs a caller-details landing screen by turning one restored caller into bindable text fields
 * and a filtered list of recent activity. A caller is first restored from a Bundle, then
 * resolveCallerDetails or a contacts-changed callback copies it into callerDetailsData and pushes
 * every derived value into the observable fields. The private getters and display helpers read
 * only callerDetailsData, so they reflect whatever was last copied there. Preference saves build a
 * CallerSetting or MessageSetting and pass them to the update use case inside viewModelScope. The
 * contacts listener is registered when the ViewModel is created and removed in onCleared.
 */
package com.valsaro.services.nameid.presentation.ui.rnl

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceStatus
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.core.di.AndroidInstrumentationServiceLocator
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetActivityItemsUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem.GetEventSummaryItemsUseCase
import com.valsaro.services.nameid.core.domain.usecase.userpreferences.GetUserPrefsByNumberUseCase
import com.valsaro.services.nameid.domain.policy.FavoritesContactsPolicy
import com.valsaro.services.nameid.domain.usecase.caller.BuildCallerUseCase
import com.valsaro.services.nameid.domain.usecase.pnb.UpdateUserPreferenceUseCase
import com.valsaro.services.nameid.model.Caller
import com.valsaro.services.nameid.model.CallerDetailsData
import com.valsaro.services.nameid.model.CallerSetting
import com.valsaro.services.nameid.model.MessageSetting
import com.valsaro.services.nameid.model.ParcelableCaller
import com.valsaro.services.nameid.model.UserPreference
import com.valsaro.services.nameid.model.activity.RecentActivityDisplayable
import com.valsaro.services.nameid.repository.neotron.NeotronRepositoryImpl
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.ContactLookup
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.PermissionChecker
import com.valsaro.services.nameid.utility.ScamShieldButtonDebouncer
import com.valsaro.services.nameid.utility.SubscriptionHelper
import io.reactivex.Observer
import java.lang.ref.WeakReference
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.map

/**
 * ViewModel for the RNL landing. */
class RnlLandingViewModel (
    private val contextRef: java.lang.ref.WeakReference<Context>,
    private val updatePreferenceUseCase: UpdateUserPreferenceUseCase = UpdateUserPreferenceUseCase(
        NeotronRepositoryImpl.getGlobalInstance(),
        AppServiceLocator.getUserPreferencesRepository(),
        SubscriptionHelper.getGlobalInstance(),
        AnalyticsWrapper.getGlobalInstance(),
        Dispatchers.Default,
        Dispatchers.Main,
        AndroidInstrumentationServiceLocator.getApplicationScope(),
    ),
    private val activityItemsUseCase: GetActivityItemsUseCase = AppServiceLocator.getActivityItemsUseCase(),
    private val eventSummaryItemsUseCase: GetEventSummaryItemsUseCase = AppServiceLocator.getEventSummaryItemsUseCase(),
    private val userPrefsByNumberUseCase: GetUserPrefsByNumberUseCase = AppServiceLocator.getUserPrefsByNumberUseCase(),
    private val buildCallerUseCase: BuildCallerUseCase = AppServiceLocator.getBuildCallerUseCase(),
) : ViewModel(), ScamShieldButtonDebouncer {

    private val logTag = "RnlLandingViewModel#"

    /**
     * Set only by restoreCallerFromBundle. It reaches the screen only once refreshCallerData or
     * resolveCallerDetails copies it into callerDetailsData.
     */
    private var caller: Caller? = null

    /**
     * If there are user preferences for a caller's number, this will be set. Otherwise null.
     */
    var callerSetting: CallerSetting? = null
        private set

    /**
     * If there are user preferences for a caller's number, this will be set. Otherwise null.
     */
    var messageSetting: MessageSetting? = null
        private set

    /**
     * Single source for every getter and display helper below. It holds the same object as caller,
     * or null once resolveCallerDetails clears it.
     */
    private var callerDetailsData: CallerDetailsData? = null

    /**
     * Toggled by the debouncer's start and reset callbacks.
     */
    private var isLocked = false

    /**
     * Re-copies the restored caller and rebuilds the fields whenever contacts change, so a newly
     * saved contact updates hasContact and nameText.
     */
    private val contactListener = object : ContactLookup.ContactUpdateListener() {
        override fun onContactsUpdated() {
            LogUtil.debug(logTag, "Contacts updated.")
            refreshCallerData()
        }
    }

    // Keep flows for landing UI updates
    val recentActivityFlow: Flow<List<RecentActivityDisplayable>> = combineTransform(
        activityItemsUseCase.getActivityItemsFlow(),
        eventSummaryItemsUseCase.getEventSummaryItems(),
    ) { activityItems, eventSummaryItems ->
        val combined = activityItems + eventSummaryItems
        // callerDetails is read each time either upstream flow emits, so a caller resolved later
        // only filters the list on the next emission. While no caller is resolved, only items
        // whose number is also null match.
        val filteredSorted = combined
            .filter { it.e164Number == callerDetails?.e164Number }
            .sortedByDescending { it.timeStamp }
        emit(filteredSorted)
    }

    /**
     * Emits true for an empty list, for example before a caller is resolved or when no item
     * matches its number.
     */
    private val isActivityEmptyFlow: Flow<Boolean> = recentActivityFlow.map { list -> list.isEmpty() }

    init {
        // Register contact updates
        LogUtil.debug(logTag, "Adding contacts listener.")
        // ContactLookup is shared through getInstance, so the listener must be removed again in
        // onCleared.
        ContactLookup.getInstance().addListener(contactListener)
    }

    override fun onCleared() {
        LogUtil.debug(logTag, "Removing contacts listener.")
        // Without this, the shared ContactLookup keeps the listener and with it this ViewModel,
        // which the anonymous object captures.
        ContactLookup.getInstance().removeListener(contactListener)
        super.onCleared()
    }

    // Observable fields
    val hasContact = ObservableBoolean(false)
    val nameText = ObservableField("")
    val visibleFlag = ObservableBoolean(false)
    val categoryText = ObservableField<String?>()
    val numberText = ObservableField<String?>()
    val locationText = ObservableField<String?>()
    val carrierText = ObservableField<String?>()
    val lineTypeText = ObservableField<String?>()

    val callerDetails: CallerDetailsData?
        get() = callerDetailsData

    private val fixedLineType = "Fixed"
    private val landlineLineType = "Landline"
    private val mobileLineType = "Mobile"

    private val carrierNameOrNull: String?
        get() = callerDetailsData?.carrierName?.takeIf { it.isNotBlank() }

    /**
     * capitalize only upper-cases the first character. "fixed" becomes "Fixed" and maps to
     * "Landline", "mobile" maps to "Mobile", but "FIXED" stays "FIXED" and falls to null.
     */
    private val lineTypeLabel: String?
        get() = when (callerDetailsData?.lineType?.capitalize(Locale.ROOT)) {
            fixedLineType -> landlineLineType
            mobileLineType -> mobileLineType
            else -> null
        }

    private val locationOrNull: String?
        get() = callerDetailsData?.location?.takeIf { it.isNotBlank() }

    /**
     * A scammer always shows the category, even when it has a name. Otherwise a non-empty display
     * name wins, and an empty category such as "" becomes null so the view gets no text.
     */
    private fun displayCategoryFor(context: Context): String? {
        val cat = callerDetailsData?.getDisplayCategory(context)
        val showName = callerDetailsData?.hasCallerName() == true &&
                !callerDetailsData?.displayName.isNullOrEmpty()
        return when {
            callerDetailsData?.isScammer == true -> cat
            showName -> callerDetailsData?.displayName
            cat.isNullOrEmpty() -> null
            else -> cat
        }
    }

    /**
     * Never returns null: a missing or whitespace-only number becomes an empty string.
     */
    private fun displayNumberOrEmpty(): String {
        return callerDetailsData?.getDisplayNumber("")?.takeIf { it.isNotBlank() } ?: ""
    }

    /**
     * Reassigns from caller rather than refreshing the current object, so a caller that
     * resolveCallerDetails cleared comes back on the next contacts update.
     */
    private fun refreshCallerData() {
        callerDetailsData = caller
        LogUtil.debug(logTag, "Refresh caller data: $callerDetailsData")
        updateObservableFields()
    }

    private fun updateObservableFields() {
        // If the context has been collected, nothing is updated and the fields keep their previous
        // values.
        val context = contextRef.get() ?: return
        hasContact.set(callerDetailsData?.contact != null)
        nameText.set(callerDetailsData?.contact?.name ?: "")
        categoryText.set(displayCategoryFor(context))
        numberText.set(displayNumberOrEmpty())
        locationText.set(locationOrNull)
        carrierText.set(carrierNameOrNull)
        lineTypeText.set(lineTypeLabel)
    }

    /**
     * Only flips the lock flag and logs; no other state changes.
     */
    override fun start() {
        LogUtil.debug(logTag, "onLock")
        isLocked = true
    }

    override fun reset() {
        LogUtil.debug(logTag, "onUnLock")
        isLocked = false
    }

    /**
     * Falls back to an empty number when no caller is resolved. Both settings are overwritten from
     * the returned pair, so either may become null.
     */
    fun loadUserPreferences() {
        val prefs = userPrefsByNumberUseCase.getPrefsByNumber(callerDetailsData?.e164Number ?: "")
        callerSetting = prefs.first
        messageSetting = prefs.second
    }

    /**
     * Reads both contact-permission checks from the Activity at call time, so the policy reflects
     * the permission state at the moment it is built.
     */
    fun buildFavoritesPolicy(activityContext: Activity): FavoritesContactsPolicy {
        return FavoritesContactsPolicy(
            callerDetailsData?.contact,
            PermissionChecker.isContactsGranted(activityContext),
            PermissionChecker.needsContactsRequest(activityContext)
        )
    }

    /**
     * Compares the raw display category with the text shown. It is false when displayCategoryFor
     * chose the display name, or turned an empty category into null.
     */
    fun isCategoryMatch(context: Context): Boolean {
        val category = callerDetailsData?.getDisplayCategory(context)
        return category == categoryText.get()
    }

    fun saveMessagePreference(
        action: UserPreference.Action,
        messageDetailsData: CallerDetailsData,
        addObserver: Observer<UserPreferenceStatus?>?,
        updateObserver: Observer<Unit?>?,
    ) {
        // Saves or updates a message preference.
        val setting = MessageSetting().apply {
            this.action = action.value
            e164Number = messageDetailsData.e164Number
        }

        // viewModelScope ties the work to this ViewModel, so it is cancelled in onCleared.
        updatePreferenceUseCase.execute(setting, addObserver, updateObserver, viewModelScope)
    }

    fun saveCallerPreference(
        action: UserPreference.Action,
        callerDetailsData: CallerDetailsData,
        addObserver: Observer<UserPreferenceStatus?>?,
        updateObserver: Observer<Unit?>?,
    ) {
        val setting = CallerSetting().apply {
            this.action = action.value
            e164Number = callerDetailsData.e164Number
            preferenceId = ""
            // Builds a Caller from the passed details only to read its id. This is the passed-in
            // parameter, not the ViewModel's own state.
            callerId = buildCallerUseCase.buildCaller(callerDetailsData).id
        }

        updatePreferenceUseCase.execute(setting, addObserver, updateObserver, viewModelScope)
    }

    /**
     * Only sets caller; the UI fields do not change until resolveCallerDetails or a contacts
     * update runs.
     */
    fun restoreCallerFromBundle(bundle: Bundle) {
        try {
            val parcelableCaller = bundle.getParcelable<Parcelable>("MANAGE_DETAILS_CALLER_KEY") // ManageCallDetailsFragment.callerExtraKey
            // A missing extra or one of another Parcelable type leaves caller null. If an
            // exception is thrown instead, the previous caller is kept.
            caller = (parcelableCaller as? ParcelableCaller)?.toCaller()
            if (caller == null) {
                LogUtil.debug(logTag, "parcelableCaller is not a ParcelableCaller object.")
            }
        } catch (exception: Exception) {
            LogUtil.debug(logTag, "Error: cannot get parcelable. Exception: $exception")
        }
    }

    fun resolveCallerDetails(
        context: Context,
        isAdded: Boolean,
        isActivity: Boolean
    ): CallerDetailsData? {
        // The cast throws ClassCastException for any other context, which is caught here and
        // turned into null.
        val activity: MainActivity? = try {
            context as MainActivity
        } catch (exception: Exception) {
            LogUtil.debug(logTag, "Exception casing context to main activity " + exception.message)
            null
        }
        // Returns before touching callerDetailsData, so a non-MainActivity context leaves the
        // current fields unchanged.
        if (activity == null) {
            return null
        }
        when {
            isAdded -> {
                callerDetailsData = caller
                updateObservableFields()
            }
            else -> {
                // Clearing the details resets the fields: hasContact false, nameText "",
                // numberText "", and the other fields set to null.
                callerDetailsData = null
                updateObservableFields()
            }
        }
        return callerDetailsData
    }
}

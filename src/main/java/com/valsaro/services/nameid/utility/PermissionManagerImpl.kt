/*
 * Keeps runtime-permission state for contacts, SMS, phone state, storage and notifications in one
 * process-wide object, turning Android grant results into PermissionState values published on
 * StateFlows. Results come in through handlePermissionResult, which converts raw arrays with
 * buildPermissionResult, or through postPermissionResult. They are sent by request code to a
 * per-permission handler, which writes the matching flow and, in the callback variants, calls
 * onApproved or onDeny. resolveDeniedState sorts a denial into DeniedState, DontAskState or None
 * using the activity's rationale flag and the "user has denied" booleans in PreferenceUtils, so
 * the order in which a handler writes those preferences and resolves the state decides the
 * outcome. requestPermissions reseeds every flow from the current system grants.
 */
package com.valsaro.services.nameid.utility

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.valsaro.services.nameid.utility.PermissionManager.PermissionState
import com.valsaro.services.nameid.utility.PermissionManager.PermissionState.DeniedState
import com.valsaro.services.nameid.utility.PermissionManager.PermissionState.DontAskState
import com.valsaro.services.nameid.utility.PermissionManager.PermissionState.GrantedState
import com.valsaro.services.nameid.utility.PermissionManager.PermissionState.None
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object PermissionManagerImpl:PermissionManager {
    private const val TAG = "PermissionManagerImpl#"

    /**
     * Each permission has a lazily created MutableStateFlow and a read-only StateFlow lazy whose
     * initializer returns that same mutable flow, so values written through the mutable one reach
     * observers of the read-only one. Kotlin's lazy with a plain initializer is synchronized, so
     * concurrent first access still creates a single flow.
     */
    private val contactStateFlowLazy: Lazy<MutableStateFlow<PermissionManager.PermissionState>> = lazy(ContactStateFlowInit.instance)

    /**
     * Reading this also forces contactStateFlowLazy, because ContactPermissionStateInit returns
     * contactStateFlow; resultState exposes it.
     */
    private val contactPermissionStateLazy: Lazy<StateFlow<PermissionManager.PermissionState>> = lazy(ContactPermissionStateInit.instance)

    private val smsStateFlowLazy: Lazy<MutableStateFlow<PermissionManager.PermissionState>> = lazy(SmsStateFlowInit.instance)

    private val smsPermissionStateLazy: Lazy<StateFlow<PermissionManager.PermissionState>> = lazy(SmsPermissionStateInit.instance)

    private val phoneStateFlowLazy: Lazy<MutableStateFlow<PermissionManager.PermissionState>> = lazy(PhoneStateFlowInit.instance)

    private val phonePermissionStateLazy: Lazy<StateFlow<PermissionManager.PermissionState>> = lazy(PhonePermissionStateInit.instance)

    private val storageStateFlowLazy: Lazy<MutableStateFlow<PermissionManager.PermissionState>> = lazy(StorageStateFlowInit.instance)

    private val storagePermissionStateLazy: Lazy<StateFlow<PermissionManager.PermissionState>> = lazy(StoragePermissionStateInit.instance)

    private val notificationStateFlowLazy: Lazy<MutableStateFlow<PermissionManager.PermissionState>> = lazy(NotificationStateFlowInit.instance)

    /**
     * Backs permissionState; its initializer returns notificationStateFlow, so both names refer to
     * one flow object.
     */
    private val notificationPermissionLazy: Lazy<StateFlow<PermissionManager.PermissionState>> = lazy(NotificationPermissionInit.instance)

    /**
     * The first read creates the flow with the value None; result handlers and requestPermissions
     * write through these accessors.
     */
    internal val notificationStateFlow: MutableStateFlow<PermissionState>
        get() = notificationStateFlowLazy.value

    internal val phoneStateFlow: MutableStateFlow<PermissionState>
        get() = phoneStateFlowLazy.value

    internal val smsStateFlow: MutableStateFlow<PermissionState>
        get() = smsStateFlowLazy.value

    internal val storageStateFlow: MutableStateFlow<PermissionState>
        get() = storageStateFlowLazy.value

    // marks a read/write flag that no permission result has set yet
    private val INITIAL_FLAG = 1

    /**
     * Reads the stored denial flag for a permission key. The three contact keys share
     * PREF_USER_HAS_DENIED_CONTACTS, and phone state and notifications each have their own flag.
     * Any other key, including the SMS keys and READ_EXTERNAL_STORAGE, logs a warning and returns
     * false, so resolveDeniedState never yields DontAskState for those.
     */
    private fun isUserDenied(perm: String):Boolean{
        return when(perm){
            "CONTACT_READ_WRITE" -> PreferenceUtils.getBoolean("PREF_USER_HAS_DENIED_CONTACTS", false)

            Manifest.permission.READ_CONTACTS -> PreferenceUtils.getBoolean("PREF_USER_HAS_DENIED_CONTACTS", false)

            Manifest.permission.WRITE_CONTACTS -> PreferenceUtils.getBoolean("PREF_USER_HAS_DENIED_CONTACTS", false)

            Manifest.permission.READ_PHONE_STATE -> PreferenceUtils.getBoolean("PREF_USER_HAS_DENIED_PHONE_STATE", false)

            Manifest.permission.POST_NOTIFICATIONS -> PreferenceUtils.getBoolean("PREF_USER_HAS_DENIED_NOTIFICATIONS", false)

            else -> {
                LogUtil.warn("PermissionManagerCompanion#", "Invalid permission string passed in when checking user denied.")
                return false
            }
        }
    }

    internal val contactStateFlow: MutableStateFlow<PermissionState>
        get() = contactStateFlowLazy.value

    /**
     * Determines how to handle on Result with Permissions
     */
    private fun handleResult(activity: Activity, result: PermissionManager.PermissionResult){

        // A NullRequest code stops here with an error log, and no flow or preference changes.
        if(result.requestCode is PermissionManager.RequestCode.NullRequest){
            LogUtil.e(TAG, "request code found to be null/undefined. Request Code: ${result.requestCode.value}")
            return
        }

        // An empty result map leaves every flow unchanged.
        if(result.result.size > 0 ){

            when(result.requestCode){

                is PermissionManager.RequestCode.StoragePermissionRequest -> {

                    handleStorageResultNoCallback(result, activity)

                }

                is PermissionManager.RequestCode.ContactPermissionRequest -> {

                    // The raw per-permission booleans are stored before the combined contacts
                    // state is derived; the callback dispatcher uses the same order.
                    saveContactPermissionStatus(result)
                    handleContactsResultNoCallback(result, activity)
                }

                is PermissionManager.RequestCode.PhoneStatePermissionRequest -> {

                    handlePhoneStateResultNoCallback(result, activity)
                }

                is PermissionManager.RequestCode.SMSPermissionRequest -> {

                    handleSmsResultNoCallback(result, activity)
                }
                PermissionManager.RequestCode.NotificationsRequest -> {
                    handleNotificationResultNoCallback(result, activity)
                }
                is PermissionManager.RequestCode.NullRequest -> {
                    LogUtil.e(TAG, "request code not recognized. Request Code: ${result.requestCode.value}")
                }
            }
        }
    }

    /**
     * Callback variant for READ_PHONE_STATE. It looks only at that key and ignores a result
     * without it. Unlike the no-callback variant it never writes PREF_USER_HAS_DENIED_PHONE_STATE,
     * so a denial without a rationale becomes DontAskState only if an earlier result already set
     * that flag, and None otherwise.
     */
    private fun handlePhoneStateResult(activity: Activity, onApproved: ((String, PermissionManager.RequestCode) -> Unit)?,
      onDeny: ((String,    PermissionManager.RequestCode) -> Unit)?, result: PermissionManager.PermissionResult){

        if(result.result.size > 0 && result.result.contains(Manifest.permission.READ_PHONE_STATE)) {

            if (result.result[Manifest.permission.READ_PHONE_STATE] == true) {

                // The flow is updated before the callback runs, so a callback that reads
                // phoneStateFlow already sees the new state.
                phoneStateFlow.value = PermissionManager.PermissionState.GrantedState

                onApproved?.invoke(
                    Manifest.permission.READ_PHONE_STATE,
                    PermissionManager.RequestCode.PhoneStatePermissionRequest
                )

            } else {

                phoneStateFlow.value = resolveDeniedState(Manifest.permission.READ_PHONE_STATE, activity)

                onDeny?.invoke(
                    Manifest.permission.READ_PHONE_STATE,
                    PermissionManager.RequestCode.PhoneStatePermissionRequest)

            }
        }
    }

    /**
     * No-callback variant: it updates phoneStateFlow and the stored phone denial flag only.
     */
    private fun handlePhoneStateResultNoCallback(result: PermissionManager.PermissionResult, activity: Activity){

        if(result.result.size > 0 && result.result.contains(Manifest.permission.READ_PHONE_STATE)) {
            if (result.result[Manifest.permission.READ_PHONE_STATE] == true) {
                phoneStateFlow.value = GrantedState
            } else {
                // turned down for good: Android shows no rationale any more
                if (!isPermissionDeniedByRationale(Manifest.permission.READ_PHONE_STATE, activity))
                    PreferenceUtils.putBoolean("PREF_USER_HAS_DENIED_PHONE_STATE", true)
                // The flag is written before resolving, so a denial with no rationale resolves to
                // DontAskState here, and a denial with a rationale to DeniedState. On SDK 28 and
                // above isPermissionDeniedByRationale always returns false for phone state, so
                // every phone denial there sets the flag and becomes DontAskState.
                phoneStateFlow.value = resolveDeniedState(Manifest.permission.READ_PHONE_STATE, activity)
            }
        }
    }

    /**
     * Takes a map that is already built. A non-null callbacks object sends it through
     * handlePermissionResultWithCallbacks, with the two closures built from it as onApproved and
     * onDeny. Null sends it through handleResult, which only updates flows and preferences. Both
     * paths wrap the map and the request code in one PermissionResult.
     */
    internal fun postPermissionResult(
        activity: Activity,
        result: HashMap<String, Boolean>,
        requestCode: PermissionManager.RequestCode,
        callbacks: PermissionLauncherCallback?
    ) {
        // set up callbacks
        if (callbacks != null) {
            // use the callbacks
            handlePermissionResultWithCallbacks(
                activity = activity,
                onApproved = PermissionManagerImplPostPermissionResultClosure(callbacks),
                onDeny = PermissionManagerImplPostPermissionResultClosure2(callbacks),
                result = PermissionManager.PermissionResult(requestCode = requestCode, result = result)
            )
        } else {
            handleResult(activity, PermissionManager.PermissionResult(requestCode = requestCode, result = result))
        }
    }

    /**
     * Decides whether isPermissionDeniedByRationale asks the activity at all. READ_PHONE_STATE
     * counts only up to SDK 27, and POST_NOTIFICATIONS only from SDK 33, the Android 13 level
     * where notifications became a runtime permission. The SMS and contact keys always count, and
     * anything else, such as READ_EXTERNAL_STORAGE, never does. Example: on SDK 30,
     * READ_PHONE_STATE returns false, so its rationale is taken as false.
     */
    private fun isPermissionRequestable(permission: String): Boolean {
        return when (permission) {

            Manifest.permission.READ_PHONE_STATE -> {
                Build.VERSION.SDK_INT <= 27
            }

            Manifest.permission.POST_NOTIFICATIONS -> {
                Build.VERSION.SDK_INT >= 33
            }
            "SMS_READ_WRITE", Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS -> {
                true
            }
            "CONTACT_READ_WRITE", Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS -> {
                    true
            }

            else -> false
        }
    }


    /**
     * All contacts state changes pass through here, so the stored contact denial flag and
     * PREV_ALLOWED follow contactStateFlow. The preference is written before the flow, so
     * observers reacting to the flow read the updated flag.
     */
    private fun updateContactPermissionState(permissionState: PermissionState){

        saveContactDeniedStatus(PermissionManager.RequestCode.ContactPermissionRequest, permissionState)
        contactStateFlow.value = permissionState
    }

    /**
     * Merges READ_SMS and SEND_SMS into one "SMS_READ_WRITE" outcome. Each matching key sets its
     * flag from the Boolean with toInt, and the combined key sets both. Approval needs both flags
     * resolved and granted. Because isUserDenied keeps no SMS flag, a denial resolves to
     * DeniedState when either half shows a rationale, and to None otherwise.
     */
    private fun handleSmsResult(activity: Activity, onApproved: ((String, PermissionManager.RequestCode) -> Unit)?,
         onDeny: ((String,    PermissionManager.RequestCode) -> Unit)?, result: PermissionManager.PermissionResult){

        if(result.result.isNotEmpty()){


            var readPer = INITIAL_FLAG
            var writePer = INITIAL_FLAG

            // Keys other than the three SMS keys are skipped. If a single key and SMS_READ_WRITE
            // both appear, whichever the HashMap visits last sets the shared flag.
            result.result.forEach{
                when(it.key){
                    Manifest.permission.READ_SMS ->{
                        readPer = it.value.toInt()
                    }

                    Manifest.permission.SEND_SMS -> {
                        writePer = it.value.toInt()
                    }

                    "SMS_READ_WRITE" -> {
                        readPer = it.value.toInt()
                        writePer = it.value.toInt()
                    }
                }
            }


            if(readPer.isResolved() && writePer.isResolved()){

                if(readPer.isGranted() && writePer.isGranted()){

                    smsStateFlow.value = GrantedState

                    onApproved?.invoke("SMS_READ_WRITE", PermissionManager.RequestCode.SMSPermissionRequest)

                }else{

                    smsStateFlow.value = resolveDeniedState("SMS_READ_WRITE", activity)

                    onDeny?.invoke("SMS_READ_WRITE", PermissionManager.RequestCode.SMSPermissionRequest)
                }


            }else{

                LogUtil.info(TAG, "Read and Write permissions not called at the same times... Refactor needed.")
                // When either flag is unresolved, the result is published as a denial and onDeny
                // runs, exactly as when a flag is denied.
                smsStateFlow.value = resolveDeniedState(
                    "SMS_READ_WRITE", activity
                )

                onDeny?.invoke("SMS_READ_WRITE", PermissionManager.RequestCode.SMSPermissionRequest)
            }
        }
    }

    /**
     * No-callback twin of handleSmsResult: it combines the flags and reaches the same outcomes,
     * but writes only smsStateFlow.
     */
    private fun handleSmsResultNoCallback(result: PermissionManager.PermissionResult, activity: Activity) {

        if(result.result.isNotEmpty()){


            var readPer = INITIAL_FLAG
            var writePer = INITIAL_FLAG

            result.result.forEach{
                when(it.key){
                    Manifest.permission.READ_SMS ->{
                        readPer = it.value.toInt()
                    }

                    Manifest.permission.SEND_SMS -> {
                        writePer = it.value.toInt()
                    }

                    "SMS_READ_WRITE" -> {
                        readPer = it.value.toInt()
                        writePer = it.value.toInt()
                    }
                }
            }


            if(readPer.isResolved() && writePer.isResolved()){

                if(readPer.isGranted() && writePer.isGranted()){

                    smsStateFlow.value = GrantedState

                }else{

                    smsStateFlow.value = resolveDeniedState("SMS_READ_WRITE", activity)
                }


            }else{

                LogUtil.info(TAG, "Read and Write permissions not called at the same times... Refactor needed.")
                smsStateFlow.value = resolveDeniedState(
                    "SMS_READ_WRITE", activity)
            }
        }
    }


    /**
     * Callback variant for READ_EXTERNAL_STORAGE, the only key it reads.
     * isPermissionDeniedByRationale has no storage case and isUserDenied logs a warning and
     * returns false, so a storage denial always resolves to None, never DeniedState or
     * DontAskState.
     */
    private fun handleStorageResult(activity: Activity, onApproved: ((String, PermissionManager.RequestCode) -> Unit)?,
       onDeny: ((String,    PermissionManager.RequestCode) -> Unit)?, result: PermissionManager.PermissionResult){
        if(result.result.size > 0 && result.result.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {

            if (result.result[Manifest.permission.READ_EXTERNAL_STORAGE] == true) {

                storageStateFlow.value = GrantedState
                onApproved?.invoke(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    PermissionManager.RequestCode.StoragePermissionRequest
                )

            } else {

                storageStateFlow.value = resolveDeniedState(Manifest.permission.READ_EXTERNAL_STORAGE, activity)
                onDeny?.invoke(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    PermissionManager.RequestCode.StoragePermissionRequest)

            }
        }
    }

    /**
     * No-callback twin of handleStorageResult: on denial it also publishes None through
     * resolveDeniedState.
     */
    private fun handleStorageResultNoCallback(result: PermissionManager.PermissionResult, activity: Activity){

        if(result.result.size > 0 && result.result.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {

            if (result.result[Manifest.permission.READ_EXTERNAL_STORAGE] == true) {
                storageStateFlow.value = GrantedState
            } else {
                storageStateFlow.value = resolveDeniedState(Manifest.permission.READ_EXTERNAL_STORAGE, activity)
            }
        }
    }

    /**
     * Stores each contact permission's raw granted Boolean under its own R or W key. Other keys,
     * including CONTACT_READ_WRITE, are ignored, so a result that carries only the combined key
     * leaves both stored values as they were.
     */
    private fun saveContactPermissionStatus(result: PermissionManager.PermissionResult){

        result.result.forEach{
            if(it.key == Manifest.permission.READ_CONTACTS)
                PreferenceUtils.putBoolean("PREF_PERMISSION_CONTACT_R_STATUS", it.value)
            else if (it.key == Manifest.permission.WRITE_CONTACTS)
                PreferenceUtils.putBoolean("PREF_PERMISSION_CONTACT_W_STATUS", it.value)
        }
    }

    /**
     * Acts only for ContactPermissionRequest. The stored denial flag is true for DeniedState and
     * DontAskState and false for GrantedState and None. Example: writing None clears a previous
     * denial. PREV_ALLOWED moves from false to true on a grant, and nothing here sets it back.
     */
    private fun saveContactDeniedStatus(perm: PermissionManager.RequestCode, state: PermissionState){

        if(perm == PermissionManager.RequestCode.ContactPermissionRequest) {

            val isGranted = state is GrantedState
            val isDenied = !isGranted && state !is PermissionState.None
            PreferenceUtils.putBoolean(
                "PREF_USER_HAS_DENIED_CONTACTS", isDenied)

            if(isGranted) {

                if(!PreferenceUtils.getBoolean("PREF_CONTACT_PERMISSION_PREV_ALLOWED", false))
                    PreferenceUtils.putBoolean("PREF_CONTACT_PERMISSION_PREV_ALLOWED", true)
            }
        }
    }

    /**
     * True only when READ_CONTACTS and WRITE_CONTACTS are both granted right now; one alone counts
     * as missing.
     */
    private fun hasContactPermissions(activity: Activity): Boolean {

        val hasRead = ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.READ_CONTACTS
        ) == PackageManager.PERMISSION_GRANTED

        val hasWrite = ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.WRITE_CONTACTS
        ) == PackageManager.PERMISSION_GRANTED

        return hasRead && hasWrite
    }

    /**
     * Same rule for READ_SMS and SEND_SMS: both must be granted at this moment.
     */
    private fun hasSmsPermissions(activity: Activity): Boolean {

        val hasRead = ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.READ_SMS
        ) == PackageManager.PERMISSION_GRANTED

        val hasWrite = ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.SEND_SMS
        ) == PackageManager.PERMISSION_GRANTED

        return hasRead && hasWrite
    }

    /**
     * Callback variant for contacts. The flags live in AtomicReference holders starting at
     * INITIAL_FLAG, so the separate closure object can set them while the map is walked. The
     * outcome rules match handleSmsResult, with stored contact preferences added.
     */
    private fun handleContactsResult(
        activity: Activity, onApproved: ((String, PermissionManager.RequestCode) -> Unit)?,
        onDeny: ((String, PermissionManager.RequestCode) -> Unit)?,
        result: PermissionManager.PermissionResult
    ) {
        if (result.result.isNotEmpty()) {
            val readPer = AtomicReference<Int?>(INITIAL_FLAG)
            val writePer = AtomicReference<Int?>(INITIAL_FLAG)

            // records the read and write flags from each permission entry
            val collectPermission = PermissionManagerImplContactsPermissionResultClosure2x1(readPer, writePer)
            result.result.forEach { key, value -> collectPermission(key, value) }


            if (readPer.get()!!.isResolved() && writePer.get()!!.isResolved()) {

                if (readPer.get()!!.isGranted() && writePer.get()!!.isGranted()) {

                    // These writes come before updateContactPermissionState, which stores the same
                    // denial flag and PREV_ALLOWED values again from GrantedState.
                    PreferenceUtils.putBoolean("PREF_USER_HAS_DENIED_CONTACTS", false)
                    PreferenceUtils.putBoolean("PREF_CONTACT_PERMISSION_PREV_ALLOWED", true)

                    updateContactPermissionState(GrantedState)

                    onApproved?.invoke(
                        "CONTACT_READ_WRITE",
                        PermissionManager.RequestCode.ContactPermissionRequest
                    )

                } else {

                    // The denial flag must be true before resolveDeniedState runs. With no
                    // rationale, isUserDenied then reads true, so the state becomes DontAskState
                    // and never None. Example: the user denies and checks don't ask again, so the
                    // rationale is false, the flag is true, and the state is DontAskState. With a
                    // rationale it is DeniedState.
                    PreferenceUtils.putBoolean("PREF_USER_HAS_DENIED_CONTACTS", true)

                    updateContactPermissionState(
                        resolveDeniedState(
                            "CONTACT_READ_WRITE", activity
                        )
                    )

                    onDeny?.invoke(
                        "CONTACT_READ_WRITE",
                        PermissionManager.RequestCode.ContactPermissionRequest
                    )
                }


            } else {

                LogUtil.info(
                    TAG,
                    "Read and Write permissions not called at the same times... Refactor needed."
                )

                // Unresolved flags follow the same order as a denial: set the flag, then resolve,
                // so the state is DeniedState or DontAskState.
                PreferenceUtils.putBoolean("PREF_USER_HAS_DENIED_CONTACTS", true)
                updateContactPermissionState(
                    resolveDeniedState(
                        "CONTACT_READ_WRITE", activity
                    )
                )

                onDeny?.invoke(
                    "CONTACT_READ_WRITE",
                    PermissionManager.RequestCode.ContactPermissionRequest
                )
            }
        }
    }

    /**
     * No-callback twin of handleContactsResult. It uses plain var flags and the same
     * preference-then-resolve order, without invoking callbacks.
     */
    private fun handleContactsResultNoCallback(
        result: PermissionManager.PermissionResult,
        activity: Activity
    ) {

        if (result.result.isNotEmpty()) {


            var readPer = INITIAL_FLAG
            var writePer = INITIAL_FLAG

            result.result.forEach {
                when (it.key) {
                    Manifest.permission.READ_CONTACTS -> {
                        readPer = it.value.toInt()
                    }

                    Manifest.permission.WRITE_CONTACTS -> {
                        writePer = it.value.toInt()
                    }

                    "CONTACT_READ_WRITE" -> {
                        readPer = it.value.toInt()
                        writePer = it.value.toInt()
                    }
                }
            }


            if (readPer.isResolved() && writePer.isResolved()) {

                if (readPer.isGranted() && writePer.isGranted()) {

                    PreferenceUtils.putBoolean("PREF_USER_HAS_DENIED_CONTACTS", false)
                    PreferenceUtils.putBoolean("PREF_CONTACT_PERMISSION_PREV_ALLOWED", true)
                    updateContactPermissionState(GrantedState)

                } else {

                    PreferenceUtils.putBoolean("PREF_USER_HAS_DENIED_CONTACTS", true)
                    updateContactPermissionState(
                        resolveDeniedState(
                            "CONTACT_READ_WRITE", activity
                        )
                    )
                }


            } else {

                LogUtil.info(
                    TAG,
                    "Read and Write permissions not called at the same times... Refactor needed."
                )
                PreferenceUtils.putBoolean("PREF_USER_HAS_DENIED_CONTACTS", true)
                updateContactPermissionState(
                    resolveDeniedState(
                        "CONTACT_READ_WRITE", activity
                    )
                )

            }
        }
    }
    /**
     * Sorts a denial by precedence: the rationale flag first, then the stored denial flag,
     * otherwise None. Examples: rationale true gives DeniedState even when the flag is set;
     * rationale false with the flag true gives DontAskState; both false give None.
     */
    private fun resolveDeniedState(permission: String, activity: Activity): PermissionState{

        return if(isPermissionDeniedByRationale(permission, activity))
            DeniedState
        else if(isUserDenied(permission))
            DontAskState
        else
            None

    }

    /**
     * Derives a state from current system grants without showing any dialog. Granted gives
     * GrantedState, and otherwise the result comes from resolveDeniedState. The combined contact
     * and SMS keys check both halves, and unknown keys log a warning and return None.
     */
    private fun initialPermissionState(permission: String, activity: Activity): PermissionState{

        return when(permission){

            "CONTACT_READ_WRITE" -> {
                // Seeding a contacts grant here also records PREV_ALLOWED, so a grant made outside
                // the result handlers is still remembered.
                if(hasContactPermissions(activity).toInt() != PackageManager.PERMISSION_GRANTED){

                    resolveDeniedState(permission, activity)

                }else{

                    PreferenceUtils.putBoolean("PREF_CONTACT_PERMISSION_PREV_ALLOWED", true)
                    GrantedState
                }

            }

            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS -> {
                if(ContextCompat.checkSelfPermission(
                        activity,
                        permission
                    ) == PackageManager.PERMISSION_GRANTED ) {
                    GrantedState
                }else {
                    resolveDeniedState(permission, activity)
                }

            }

            Manifest.permission.POST_NOTIFICATIONS -> {
                if(ContextCompat.checkSelfPermission(
                        activity,
                        permission
                    ) == PackageManager.PERMISSION_GRANTED ) {
                    GrantedState
                }else {
                    resolveDeniedState(permission, activity)
                }
            }


            Manifest.permission.READ_PHONE_STATE -> {
                if(ContextCompat.checkSelfPermission(
                        activity,
                        permission
                    ) == PackageManager.PERMISSION_GRANTED ) {
                    GrantedState
                }else {
                    resolveDeniedState(permission, activity)
                }
            }

            "SMS_READ_WRITE" -> {

                // Unlike the contacts branch, an SMS grant writes no preference.
                if(hasSmsPermissions(activity).toInt() != PackageManager.PERMISSION_GRANTED){

                    resolveDeniedState(permission, activity)

                }else{
                    GrantedState
                }
            }

            // Storage and the single SMS keys share the plain per-permission check; a missing
            // storage grant resolves to None, as in the storage handlers.
            Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS, Manifest.permission.READ_EXTERNAL_STORAGE ->{
                if(ContextCompat.checkSelfPermission(
                        activity,
                        permission
                    ) == PackageManager.PERMISSION_GRANTED ) {
                    GrantedState
                }else {
                    resolveDeniedState(permission, activity)
                }
            }

            else -> {
                LogUtil.warn("PermissionManagerCompanion#", "Invalid permission string passed when initializing permission states. Returning None state")
                None
            }
        }

    }

    /**
     * Initializer object for contactStateFlowLazy; the flow starts at None until
     * requestPermissions or a result handler writes it.
     */
    private class ContactStateFlowInit : Function0<MutableStateFlow<PermissionState>>{
        companion object{
            val instance = ContactStateFlowInit()
        }

        override fun invoke(): MutableStateFlow<PermissionState> =  MutableStateFlow<PermissionState>(None)
        }

    /**
     * Returns the contactStateFlow object typed as StateFlow, so resultState readers share its
     * values but cannot assign them.
     */
    private class ContactPermissionStateInit : Function0<StateFlow<PermissionState>>{

        companion object{
            val instance = ContactPermissionStateInit()
        }

        override fun invoke(): StateFlow<PermissionState> = contactStateFlow
    }

    private class SmsStateFlowInit : Function0<MutableStateFlow<PermissionState>>{

        companion object{
            val instance = SmsStateFlowInit()
        }

        override fun invoke(): MutableStateFlow<PermissionState> =  MutableStateFlow<PermissionState>(None)
    }

    /**
     * Returns smsStateFlow itself instead of creating a second flow.
     */
    private class SmsPermissionStateInit : Function0<StateFlow<PermissionState>>{

        companion object{
            val instance = SmsPermissionStateInit()
        }

        override fun invoke(): StateFlow<PermissionState> = smsStateFlow
    }

    private class PhoneStateFlowInit : Function0<MutableStateFlow<PermissionState>>{

        companion object{
            val instance = PhoneStateFlowInit()
        }

        override fun invoke(): MutableStateFlow<PermissionState> =  MutableStateFlow<PermissionState>(None)
    }

    /**
     * Returns phoneStateFlow itself, so both views share one value.
     */
    private class PhonePermissionStateInit : Function0<StateFlow<PermissionState>>{

        companion object{
            val instance = PhonePermissionStateInit()
        }

        override fun invoke(): StateFlow<PermissionState> = phoneStateFlow

    }

    private class StorageStateFlowInit : Function0<MutableStateFlow<PermissionState>>{

        companion object{
            val instance = StorageStateFlowInit()
        }

        override fun invoke(): MutableStateFlow<PermissionState> =  MutableStateFlow<PermissionState>(None)
    }

    /**
     * Returns storageStateFlow itself, so both views share one value.
     */
    private class StoragePermissionStateInit : Function0<StateFlow<PermissionState>>{

        companion object{
            val instance = StoragePermissionStateInit()
        }

        override fun invoke(): StateFlow<PermissionState> = storageStateFlow
    }

    private class NotificationStateFlowInit : Function0<MutableStateFlow<PermissionState>>{

        companion object{
            val instance = NotificationStateFlowInit()
        }

        override fun invoke(): MutableStateFlow<PermissionState> =  MutableStateFlow<PermissionState>(None)
    }

    /**
     * Returns notificationStateFlow, which permissionState then exposes.
     */
    private class NotificationPermissionInit : Function0<StateFlow<PermissionState>>{
        companion object{
            val instance = NotificationPermissionInit()
        }

        override fun invoke(): StateFlow<PermissionState> = notificationStateFlow
    }


    /**
     * Callback variant for POST_NOTIFICATIONS. The state is resolved before the denial flag is
     * written, so the first denial without a rationale resolves to None (the flag is still false)
     * and later ones to DontAskState. Below SDK 33 the rationale is never consulted.
     */
    @VisibleForTesting
    fun handleNotificationResult(activity: Activity, onApproved: ((String, PermissionManager.RequestCode) -> Unit)?,
         onDeny: ((String,    PermissionManager.RequestCode) -> Unit)?, result: PermissionManager.PermissionResult){

        if(result.result.size > 0 && result.result.contains(Manifest.permission.POST_NOTIFICATIONS)) {

            if (result.result[Manifest.permission.POST_NOTIFICATIONS] == true) {

                notificationStateFlow.value = GrantedState
                // onApproved runs before the denial flag is cleared, so a callback reading
                // PREF_USER_HAS_DENIED_NOTIFICATIONS still sees the earlier value.
                onApproved?.invoke(
                    Manifest.permission.POST_NOTIFICATIONS,
                    PermissionManager.RequestCode.NotificationsRequest
                )

                PreferenceUtils.putBoolean("PREF_USER_HAS_DENIED_NOTIFICATIONS", false)

            } else {

                notificationStateFlow.value = resolveDeniedState(Manifest.permission.POST_NOTIFICATIONS, activity)

               onDeny?.invoke(
                    Manifest.permission.POST_NOTIFICATIONS,
                    PermissionManager.RequestCode.NotificationsRequest)

                // Written after resolving, unlike the contacts path, so this flag affects the next
                // denial rather than this one.
                PreferenceUtils.putBoolean("PREF_USER_HAS_DENIED_NOTIFICATIONS", true)
            }
        }

    }

    /**
     * No-callback twin of handleNotificationResult, with the same resolve-then-write order for the
     * denial flag.
     */
    @VisibleForTesting
    fun handleNotificationResultNoCallback(result: PermissionManager.PermissionResult, activity: Activity){

        if(result.result.size > 0 && result.result.contains(Manifest.permission.POST_NOTIFICATIONS)) {

            if (result.result[Manifest.permission.POST_NOTIFICATIONS] == true) {

                notificationStateFlow.value = GrantedState
                PreferenceUtils.putBoolean("PREF_USER_HAS_DENIED_NOTIFICATIONS", false)

            } else {

                notificationStateFlow.value = resolveDeniedState(
                    Manifest.permission.POST_NOTIFICATIONS, activity)
                PreferenceUtils.putBoolean("PREF_USER_HAS_DENIED_NOTIFICATIONS", true)
            }
        }

    }

    /**
     * Entry point for raw permission-result arrays: it converts them with buildPermissionResult
     * and takes the no-callback path, so only flows and preferences change.
     */
    override fun handlePermissionResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
        activity: Activity
    ) {
        handleResult(activity, buildPermissionResult(requestCode, permissions, grantResults))
    }

    /**
     * Determines how to handle onResult with Permissions, reporting the outcome to the given callbacks.
     */
    fun handlePermissionResultWithCallbacks(
        activity: Activity,
        onApproved: ((String, PermissionManager.RequestCode) -> Unit)?,
        onDeny: ((String,PermissionManager.RequestCode) -> Unit)?,
        result: PermissionManager.PermissionResult
    ) {

        // A NullRequest code returns early, so neither onApproved nor onDeny is invoked.
        if (result.requestCode is PermissionManager.RequestCode.NullRequest) {
            LogUtil.e(
                TAG,
                "request code found to be null/undefined. Request Code: ${result.requestCode.value}"
            )
            return
        }

        // An empty map also invokes no callback, so callers must allow for getting neither
        // outcome.
        if (result.result.size > 0) {

            when (result.requestCode) {

                is PermissionManager.RequestCode.StoragePermissionRequest -> {

                    handleStorageResult(activity, onApproved, onDeny, result)

                }

                is PermissionManager.RequestCode.ContactPermissionRequest -> {

                    // Raw contact booleans are stored before handleContactsResult derives the
                    // combined state, the same order handleResult uses.
                    saveContactPermissionStatus(result)
                    handleContactsResult(activity, onApproved, onDeny, result)
                }

                is PermissionManager.RequestCode.PhoneStatePermissionRequest -> {

                    handlePhoneStateResult(activity, onApproved, onDeny, result)
                }

                is PermissionManager.RequestCode.SMSPermissionRequest -> {

                    handleSmsResult(activity, onApproved, onDeny, result)
                }
                is PermissionManager.RequestCode.NotificationsRequest -> {
                    handleNotificationResult(activity, onApproved, onDeny, result)
                }
                is PermissionManager.RequestCode.NullRequest -> {
                    LogUtil.e(
                        TAG,
                        "request code not recognized. Request Code: ${result.requestCode}"
                    )
                }

            }
        }

    }
    
                
    /**
     * Wraps Activity.shouldShowRequestPermissionRationale, which is true after a denial when the
     * app may still ask again with an explanation. It returns false when isPermissionRequestable
     * rejects the key on this SDK, and for unlisted keys such as READ_EXTERNAL_STORAGE. The
     * combined keys return true when either half has a rationale.
     */
    fun isPermissionDeniedByRationale(permission: String, activity: Activity): Boolean {

        return when (permission) {

            Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS,
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS -> {
                    if (isPermissionRequestable(permission))
                        activity.shouldShowRequestPermissionRationale(permission)
                    else
                        false
                }
            "SMS_READ_WRITE"-> {
                    if(isPermissionRequestable(permission))
                        activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_SMS)
                                || activity.shouldShowRequestPermissionRationale(Manifest.permission.SEND_SMS)
                    else
                        false
                }

            "CONTACT_READ_WRITE" -> {
                if(isPermissionRequestable(permission))
                    activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)
                            || activity.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_CONTACTS)
                else
                    false
            }

            else -> false
        }
    }

    /**
     * Contact state view; hasAllPermissions reads it.
     */
    override val resultState: StateFlow<PermissionManager.PermissionState>
        get() = contactPermissionStateLazy.value

    /**
     * Notification state view; hasPermission reads it.
     */
    override val permissionState: StateFlow<PermissionManager.PermissionState>
        get() = notificationPermissionLazy.value

    /**
     * Checks only notification settings, not runtime grants. It returns false when the app's
     * notifications are off. If a channel with id "nameid" exists, its importance must not be
     * IMPORTANCE_NONE, and a missing channel counts as enabled.
     */
    override fun areAllPermissionsGranted(activity: Activity): Boolean {
        val hasNotificationsChannelPermission: Boolean
        val notificationsManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (!notificationsManager.areNotificationsEnabled()){
            return false
        }

        var isNameIdNotificationEnabled = true
        for(channel in notificationsManager.notificationChannels){
            if(channel.id == "nameid"){
                isNameIdNotificationEnabled = channel.importance != NotificationManager.IMPORTANCE_NONE
                break
            }
        }

        hasNotificationsChannelPermission = isNameIdNotificationEnabled

        return hasNotificationsChannelPermission
    }

    /**
     * True unless the stored contact denial flag is set. It queries no system grant, so before any
     * contacts result it returns true, because the flag defaults to false.
     */
    override fun hasAnyPermission(): Boolean {
        val hasContactsPermission = !isUserDenied("CONTACT_READ_WRITE")
        return hasContactsPermission
    }

    /**
     * Reseeds all five flows from current grants and stored flags; it launches no system dialog
     * itself. A contacts grant seen here also records PREV_ALLOWED.
     */
    override fun requestPermissions(activity: Activity) {
        contactStateFlow.value = initialPermissionState("CONTACT_READ_WRITE", activity)
        phoneStateFlow.value = initialPermissionState(Manifest.permission.READ_PHONE_STATE, activity)
        smsStateFlow.value = initialPermissionState("SMS_READ_WRITE", activity)
        notificationStateFlow.value = initialPermissionState(Manifest.permission.POST_NOTIFICATIONS, activity)
        storageStateFlow.value = initialPermissionState(Manifest.permission.READ_EXTERNAL_STORAGE, activity)
    }

    /**
     * Returns false only when there is no rationale and the stored denial flag is set, the
     * combination that resolves to DontAskState. Example: contacts never denied gives rationale
     * false and flag false, so the result is true. SMS and storage keys have no stored flag, so
     * for them it is always true.
     */
    override fun shouldShowRationale(activity: Activity, permission: String): Boolean {
        val rationale = isPermissionDeniedByRationale(permission, activity)
        val isUserDenied = isUserDenied(permission)
        return rationale || !isUserDenied
    }

    /**
     * Reads a snapshot of the contact flow, which is None before any seeding or result, so the
     * answer is false until one arrives.
     */
    override fun hasAllPermissions(): Boolean {
        return (resultState.value is PermissionState.GrantedState)

    }

    /**
     * Same snapshot rule for the notification flow: None, and so false, until seeded.
     */
    override fun hasPermission(): Boolean {
       return (permissionState.value is PermissionState.GrantedState)

    }

    /**
     * The launcher gets this object through a closure, and initialize runs with the caller's
     * fragment, activity, permissions, request code and callback before the launcher is returned.
     */
    override fun createLauncher(
        fragment: Fragment?,
        activity: Activity,
        callback: PermissionLauncherCallback?,
        permissions: List<String>,
        requestCode: PermissionManager.RequestCode
    ): PermissionLauncher {
        // set up the launcher
        val launcher = PermissionLauncher(
            PermissionManagerImplInitPermissionLauncherPermissionLauncherClosure(this)
        )
        // initialize the launcher
        launcher.initialize(
            fragment,
            activity,
            permissions,
            requestCode,
            callback
        )
        // return the launcher
        return launcher
    }

    /**
     * Pairs permissions[i] with results[i] over the indices of results and turns each grant code
     * into a Boolean with isGranted. A repeated permission name keeps its last value. Empty arrays
     * give an empty map, which every handler ignores. The numeric request code is mapped with
     * RequestCode.fromCode.
     */
    fun buildPermissionResult(requestCode: Int, permissions: Array<String>, results: IntArray) : PermissionManager.PermissionResult {
        val result = HashMap<String, Boolean>()

        for(i in results.indices){
            result[permissions[i]] = results[i].isGranted()
        }

        return PermissionManager.PermissionResult(PermissionManager.RequestCode.fromCode(requestCode), result)

    }
}

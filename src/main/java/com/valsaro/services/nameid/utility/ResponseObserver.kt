/*
 * Reports the outcome of a request that updates one number's caller setting, as an RxJava observer
 * passed to the update use case. onSubscribe starts the optional button debouncer, and onNext and
 * onError reset it. On success it records analytics with HTTP 200 and, while the app is resumed,
 * notifies the state listener and shows a message and optional notification dialog. On failure it
 * records the status, notifies the failed listener, and then either resyncs the lists on a 404 or
 * shows an error dialog whose buttons call retryUpdate or retrySaveSettings. The
 * PREF_RETRIED_USER_SETTING preference is shared between these steps.
 */
package com.valsaro.services.nameid.utility

import android.content.Context
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentManager
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.MainApplication
import com.valsaro.services.nameid.api.ApiUtils
import com.valsaro.services.nameid.core.di.AndroidInstrumentationServiceLocator
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.userpreferences.UserPreferencesRepository
import com.valsaro.services.nameid.domain.usecase.pnb.UpdateUserPreferenceUseCase
import com.valsaro.services.nameid.model.CallerSetting
import com.valsaro.services.nameid.model.MessageSetting
import com.valsaro.services.nameid.model.UserPreference
import com.valsaro.services.nameid.utility.realm.BackgroundRealmThread
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * A value of -1 for either action means unknown; onNext fills newActionValue from the stored
 * preference in that case, and a null context or listener just skips the matching UI step.
 */
@StabilityInferred(parameters = 0)
class ResponseObserver(
    private var e164Number: String = "",
    private var oldActionValue: Int = -1,
    private var newActionValue: Int = -1,
    private var buttonDebouncer: ScamShieldButtonDebouncer? = null,
    private var viewForAnalytics: Int = 1,
    private var tabForAnalytics: Int = -1,
    private var context: Context? = null,
    private var stateChangedListener: OnManagedStateChangedListener? = null,
    private var failedListener: OnManagedStateChangedListener? = null,
    private var showNotifDialog: Boolean = false,
    private val analyticsWrapper: AnalyticsWrapper = AppServiceLocator.instance.getAnalyticsWrapper(),
    private val manageDialog: ManageDialog = ManageDialog(),
    private var preferencesRepository: UserPreferencesRepository = AppServiceLocator.instance.getUserPreferencesRepository(),
    private val updatePreferenceUseCase: UpdateUserPreferenceUseCase = AppServiceLocator.instance
        .getUpdateUserPreferenceUseCase(),
) : Observer<Unit?> {

    private val logTag: String = "ResponseObserver#"

    /**
     * Reads a shared preference flag, so the answer is false until something has written it.
     */
    private fun isAppResumed(): Boolean {
        return PreferenceUtils.getBoolean("PREF_IS_APP_RESUMED", false)
    }

    /**
     * Only an AppCompatActivity context yields a FragmentManager; an application or service
     * context returns null, which skips the notification dialog.
     */
    private fun findFragmentManager(context: Context?): FragmentManager? {
        return if (context != null && context is AppCompatActivity) {
            context.supportFragmentManager
        } else null
    }

    @Suppress("SameParameterValue")
    private fun toActionCode(newActionValue: UserPreference.Action): Int {
        return when (newActionValue) {
            UserPreference.Action.APPROVED -> 0
            UserPreference.Action.BLOCKED -> 1
            UserPreference.Action.VOICEMAIL -> 3
            UserPreference.Action.NONE -> 98
        }
    }

    /**
     * The text is posted through MainApplication for every context, and is also shown directly
     * when the context is MainActivity.
     */
    private fun showMessage(@StringRes text: Int, activity: Context) {
        MainApplication.postMessage(activity.getString(text))
        if (activity is MainActivity) {
            activity.showMessage(text)
        }
    }

    /**
     * Writes oldActionValue back onto the caller setting and, if present, the message setting,
     * mutating the passed objects. Both writes are skipped once the retry flag is true.
     */
    @VisibleForTesting
    fun retrySaveSettings(
        callerSetting: CallerSetting,
        messageSetting: MessageSetting?
    ) {
        // only restore the old action when no retry has been made yet
        if (!PreferenceUtils.getBoolean("PREF_RETRIED_USER_SETTING", false)) {
            callerSetting.action = oldActionValue

            // Each save runs in its own new scope on the background Realm dispatcher, so the
            // caller does not wait and the write is not tied to any lifecycle.
            CoroutineScope(BackgroundRealmThread.instance.getDispatcher()).launch {
                preferencesRepository.savePreference(callerSetting)
            }
        }
        if (messageSetting != null && !PreferenceUtils.getBoolean("PREF_RETRIED_USER_SETTING", false)) {
            messageSetting.action = oldActionValue
            CoroutineScope(BackgroundRealmThread.instance.getDispatcher()).launch {
                preferencesRepository.savePreference(messageSetting)
            }
        }
    }

    override fun onNext(t: Unit) {
        LogUtil.info(
            logTag,
            "Got success response for updating $e164Number setting. No action to take"
        )
        // The analytics code is taken from newActionValue before the lookup below, so it reflects
        // the value passed in.
        val actionCode = toActionCode(UserPreference.Action.fromValue(newActionValue))
        analyticsWrapper.trackSettingUpdate(
            viewForAnalytics,
            tabForAnalytics,
            actionCode,
            (HttpURLConnection.HTTP_OK)
        )

        if (buttonDebouncer != null) {
            buttonDebouncer!!.reset()
        }

        if (newActionValue == -1) {
            // If no stored caller setting exists for the number, the method returns here and none
            // of the UI feedback below happens.
            val setting = preferencesRepository.getPreferencesByNumber(e164Number).first?: return
            newActionValue = setting.action
        }
        // UI feedback only runs while the resumed flag is set; otherwise the update is logged and
        // tracked silently.
        if (isAppResumed()) {
            val oldAction = UserPreference.Action.fromValue(oldActionValue)
            val newAction = UserPreference.Action.fromValue(newActionValue)
            if (stateChangedListener != null) {
                stateChangedListener!!.onStateChanged()
            }
            // A result of -1 means this old-to-new pair has no message to show.
            val message = manageDialog!!.getMessageRes(oldAction, newAction)
            if (message != -1 && context != null) {
                showMessage(message, context!!)
            }
            val fm = findFragmentManager(context)
            if (showNotifDialog && fm != null) {
                WidgetUtils.showNotificationDialog(fm, true, false)
            }

        }
    }


    @VisibleForTesting
    //In case we saw an error at the network level and it should be handled at the app level,
    //call this method to try to update the setting again.
    fun retryUpdate(setting: CallerSetting) {
        // The flag is set before resubmitting so the restore path can tell that a retry was made.
        PreferenceUtils.putBoolean("PREF_RETRIED_USER_SETTING", true)

        // Passing this as the observer routes the retry's result back through onNext or onError
        // with the same number, actions and listeners.
        updatePreferenceUseCase.execute(
            setting,
            null,
            this,
            AndroidInstrumentationServiceLocator.instance.getApplicationScope())

    }

    override fun onComplete() {
        // no-op
    }

    /*
      Reports the failure; a 404 resyncs the lists, any other error shows a dialog
      offering a retry or a restore of the old setting.
     */
    override fun onError(e: Throwable) {
        // The pair holds the caller setting first and the message setting second; either may be
        // null.
        val prefs = preferencesRepository.getPreferencesByNumber(e164Number)

        val setting = prefs.first
        val messageSetting = prefs.second

        LogUtil.e(logTag + "# ResponseObserver", "", e)

        // Holds the HTTP status code for an HttpException and null for any other error, and that
        // value is what analytics receives.
        val is404 = when (e) {
            is HttpException -> { e.code() }

            else -> { null }
        }

        val actionCode = toActionCode(UserPreference.Action.fromValue(newActionValue))
        analyticsWrapper.trackSettingUpdate(
            viewForAnalytics,
            tabForAnalytics,
            actionCode,
            (is404)
        )

        if (buttonDebouncer != null) {
            buttonDebouncer!!.reset()
        }

        if(failedListener != null) {
            if (failedListener != null)
                failedListener!!.onStateChanged()
        }

        // The retry flag is cleared on every error, before the dialog offers its choices.
        PreferenceUtils.putBoolean("PREF_RETRIED_USER_SETTING", false)
        // Without a stored caller setting there is nothing to retry or restore, so only analytics
        // and the failed listener run.
        if (setting == null) return

        val settingCopy = setting.copy()

        // Non-HTTP failures such as network exceptions get 0 here, so they take the dialog branch
        // with status 0.
        val statusCode = if (e is HttpException) e.code() else 0

        if (statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
            LogUtil.warn(logTag, "User Pref update/delete returned a 404. Purge PNB lists and resync from Neotron.")
            ApiUtils.purgeAndResyncPnbLists()
        } else if (context != null) {
            // The retry button resubmits settingCopy, while the restore button passes the original
            // setting and the message setting to retrySaveSettings.
            manageDialog.showErrorDialog(
                context!!,
                oldActionValue,
                settingCopy.action,
                settingCopy.commEventType,
                null,
                { retryUpdate(settingCopy) },
                {
                    retrySaveSettings(setting, messageSetting)
                },
                statusCode
            )
        }

    }

    /**
     * Starting here pairs with the reset in onNext and onError, so the debounce covers the whole
     * request.
     */
    override fun onSubscribe(d: Disposable) {
        if (buttonDebouncer != null) {
            buttonDebouncer!!.start()
        }
    }

}

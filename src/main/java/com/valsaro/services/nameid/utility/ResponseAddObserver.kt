package com.valsaro.services.nameid.utility

import android.content.Context
import com.valsaro.services.nameid.MainApplication
import com.valsaro.services.nameid.model.UserPreference
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceStatus
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.net.HttpURLConnection
import retrofit2.HttpException

/**
 * Reports the result of adding one number to a block, allow or voicemail list.
 */
class ResponseAddObserver(
    private val e164Number: String,
    private val context: Context?,
    private val action: Int,
    private val doNotify: Boolean,
    private val buttonDebouncer: ScamShieldButtonDebouncer?,
    private val analyticsWrapper: AnalyticsWrapper,
    private val viewForAnalytics: Int,
    private val tabForAnalytics: Int,
    private val stateChangedListener: OnManagedStateChangedListener?,
) : Observer<UserPreferenceStatus?> {

    private val logTag = "ResponseAddObserver#"

    override fun onSubscribe(d: Disposable) {
        buttonDebouncer?.start()
    }

    override fun onNext(t: UserPreferenceStatus) {
        LogUtil.info(logTag, "Added $e164Number with action $action")
        analyticsWrapper.trackSettingUpdate(viewForAnalytics, tabForAnalytics, action, HttpURLConnection.HTTP_OK)
        buttonDebouncer?.reset()
        stateChangedListener?.onStateChanged()
        if (doNotify && context != null) {
            val text = UserPreference.Action.fromValue(action).actionText(context)
            if (text.isNotEmpty()) MainApplication.postMessage(text)
        }
    }

    override fun onError(e: Throwable) {
        LogUtil.e(logTag, "Adding $e164Number with action $action failed", e)
        analyticsWrapper.trackSettingUpdate(viewForAnalytics, tabForAnalytics, action, (e as? HttpException)?.code())
        buttonDebouncer?.reset()
    }

    override fun onComplete() {
        // no-op
    }
}

package com.valsaro.services.nameid.utility

import android.content.Context
import com.valsaro.services.nameid.MainApplication
import com.valsaro.services.nameid.model.UserPreference
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceStatus
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Reports the result of adding several numbers to a block, allow or voicemail list at once.
 */
class MultiAddResponseObserver(
    private val doNotify: Boolean,
    private val action: UserPreference.Action,
    private val context: Context?,
    private val buttonDebouncer: ScamShieldButtonDebouncer?,
    private val stateChangedListener: OnManagedStateChangedListener? = null,
    private val doOnSuccess: OnManagedStateChangedListener? = null,
    private val doOnError: OnManagedStateChangedListener? = null,
) : Observer<UserPreferenceStatus> {

    private val logTag = "MultiAddResponseObserver#"

    override fun onSubscribe(d: Disposable) {
        buttonDebouncer?.start()
    }

    override fun onNext(t: UserPreferenceStatus) {
        LogUtil.info(logTag, "Added the numbers with action $action")
        buttonDebouncer?.reset()
        stateChangedListener?.onStateChanged()
        doOnSuccess?.onStateChanged()
        if (doNotify && context != null) {
            val text = action.actionText(context)
            if (text.isNotEmpty()) MainApplication.postMessage(text)
        }
    }

    override fun onError(e: Throwable) {
        LogUtil.e(logTag, "Adding the numbers with action $action failed", e)
        buttonDebouncer?.reset()
        doOnError?.onStateChanged()
    }

    override fun onComplete() {
        // no-op
    }
}

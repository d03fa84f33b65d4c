package com.valsaro.services.nameid.utility

import android.content.Context
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceStatus
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import retrofit2.HttpException

/**
 * Passes the result of blocking a reported number on to the report screen.
 */
class ReportAddObserver(
    private val e164Number: String,
    private val action: Int,
    private val deleteFlag: Int,
    private val position: Int,
    private val context: Context?,
    private val listener: OnObserverFinishedListener<UserPreferenceStatus>?,
) : Observer<UserPreferenceStatus> {

    private val logTag = "ReportAddObserver#"

    override fun onSubscribe(d: Disposable) = Unit

    override fun onNext(t: UserPreferenceStatus) {
        LogUtil.info(logTag, "Added $e164Number with action $action (position $position, delete flag $deleteFlag)")
        listener?.onObserverFinished(ObserverState.Success(t))
    }

    override fun onError(e: Throwable) {
        LogUtil.e(logTag, "Adding $e164Number with action $action failed", e)
        listener?.onObserverFinished(
            ObserverState.Error(error = e as? Exception, code = (e as? HttpException)?.code() ?: 0, message = e.message)
        )
    }

    override fun onComplete() = Unit
}

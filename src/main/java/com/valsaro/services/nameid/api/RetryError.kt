package com.valsaro.services.nameid.api

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

/** For `retryWhen`: tries a failed call again after a pause, [maxRetries] times, then passes the error on. */
class RetryError @JvmOverloads constructor(
    private val maxRetries: Int = 3,
    private val delayMillis: Long = 1000L
) : Function<Observable<Throwable>, ObservableSource<*>> {

    override fun apply(errors: Observable<Throwable>): ObservableSource<*> {
        var retries = 0
        return errors.flatMap { error ->
            if (++retries > maxRetries) Observable.error<Any>(error)
            else Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
        }
    }
}

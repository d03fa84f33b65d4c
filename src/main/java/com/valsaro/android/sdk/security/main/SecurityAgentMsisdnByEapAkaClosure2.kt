/*
 * This callback stores each API result it receives in a shared AtomicReference. The parameter
 * cannot be null, but the reference still can, for example before the callback runs.
 */
package com.valsaro.android.sdk.security.main

import com.google.gson.JsonArray
import com.valsaro.android.sdk.security.api.ApiResult
import java.util.concurrent.atomic.AtomicReference

internal class SecurityAgentMsisdnByEapAkaClosure2(private val ref: AtomicReference<ApiResult<JsonArray>?>) :
    (ApiResult<JsonArray>) -> Unit {
    override fun invoke(it: ApiResult<JsonArray>) {
        ref.set(it)
    }

}

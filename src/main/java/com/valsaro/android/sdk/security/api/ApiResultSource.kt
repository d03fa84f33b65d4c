package com.valsaro.android.sdk.security.api

import com.valsaro.android.sdk.security.utils.Utility
import retrofit2.Response
import kotlin.coroutines.cancellation.CancellationException

abstract class ApiResultSource {

    private fun <T : Any> error(message: String, responseCode: Int): ApiResult<T> {
        Utility.log("e", "security_module:/ApiResultSource", message)
        return ApiResult.createError(responseCode, "Network call has failed for a following reason: $message")
    }

    protected suspend fun <T : Any> getResult(call: suspend () -> Response<T>): ApiResult<T> {
        try {
            val response = call()

            if (response.isSuccessful) {
                val data = response.body()

                Utility.log("i", "security_module:/ApiResultSource", "ApiResponse: $data")

                if (data != null) {
                    return ApiResult.createSuccess(data)
                }
            }

            return error(" ${response.code()} ${response.message()}", response.code())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return error(e.message ?: e.toString(), -1)
        }
    }
}

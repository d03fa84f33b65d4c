package com.valsaro.android.sdk.security.api

data class ApiResult<out T>(
        val status: Status,
        val data: T?,
        val message: String?,
        val responseCode: Int?
) {

    enum class Status {
        SUCCESS, ERROR, LOADING
    }

    companion object {

        fun <T> createSuccess(data: T): ApiResult<T> {
            return ApiResult(Status.SUCCESS, data, null, null)
        }

        fun <T> createError(responseCode: Int, message: String, data: T? = null): ApiResult<T> {
            return ApiResult(Status.ERROR, data, message, responseCode)
        }
    }
}

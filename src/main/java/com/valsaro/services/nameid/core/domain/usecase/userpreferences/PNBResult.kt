/*
 * Holds an outcome as Success with data, or as a Failure subclass that tells an HttpException, an
 * IOException or any other Exception apart.
 */
package com.valsaro.services.nameid.core.domain.usecase.userpreferences

import retrofit2.HttpException
import java.io.IOException

public sealed class PNBResult<T>(private val isSuccessful: Boolean) {
    public class Success<T>(public val data: T) : PNBResult<T>(true)
    /**
     * Sealed, so a when over Failure is exhaustive with its three subclasses.
     */
    public sealed class Failure<T>(public val exception: Exception) : PNBResult<T>(false) {
        public class NetworkError<T>(private val e: HttpException) : Failure<T>(e)
        public class NoNetworkError<T>(private val e: IOException) : Failure<T>(e)
        public class InternalError<T>(private val e: Exception) : Failure<T>(e)
    }
}

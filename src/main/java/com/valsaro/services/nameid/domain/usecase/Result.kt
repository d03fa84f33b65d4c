/*
 * Open generic outcome carrying a success flag and its data.
 */
package com.valsaro.services.nameid.domain.usecase

open class Result<T>(val isSuccess: Boolean, val data: T)

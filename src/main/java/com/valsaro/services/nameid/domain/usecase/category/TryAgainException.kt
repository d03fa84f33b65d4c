/*
 * Reported to listeners for any category update failure other than HTTP 403 or 408.
 */
package com.valsaro.services.nameid.domain.usecase.category

class TryAgainException : RuntimeException()

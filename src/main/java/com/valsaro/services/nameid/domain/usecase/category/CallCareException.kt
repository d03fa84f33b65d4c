/*
 * Reported to listeners when a category update fails with HTTP 403 or 408.
 */
package com.valsaro.services.nameid.domain.usecase.category

class CallCareException : RuntimeException()

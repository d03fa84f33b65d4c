/*
 * Declares DateFormatUtil as a singleton object with no members.
 */
package com.valsaro.android.sdk.security.utils

object DateFormatUtil

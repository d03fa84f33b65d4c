/*
 * Declares a singleton object named DateFormatUtil that has no members.
 */
package com.valsaro.security.utils

object DateFormatUtil

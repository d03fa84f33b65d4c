/*
 * Declares a singleton object named Constants that has no members.
 */
package com.valsaro.security.utils

object Constants

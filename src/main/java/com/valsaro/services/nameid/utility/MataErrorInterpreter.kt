package com.valsaro.services.nameid.utility

/**
 * Reads the errors the Mata (Kona) account service returns.
 */
object MataErrorInterpreter {

    /** What the app offers the user after a Mata error. */
    enum class MataAction
}

/*
 * Handles the result of an Engage number change by logging it and storing a persisted error flag.
 * The flag is true on failure and false on success, so the latest result overwrites any earlier
 * one.
 */
package com.valsaro.services.nameid.repository.vbc

import com.zaltevo.engage.core.challenge.EngageNumberChangeError
import com.zaltevo.engage.core.challenge.EngageNumberChangeHandler
import com.valsaro.services.nameid.utility.LogUtil

/**
 * The default makes a new VbcStatePersistence for each handler; pass one in to share it or to
 * replace it in tests.
 */
class EngageNumberChangeHandlerImpl(
    private val vbcStatePersistence: VbcStatePersistence = VbcStatePersistence()
) : EngageNumberChangeHandler {

    private val logTag = "EngageNumberChangeHandlerImpl#"

    override fun onNumberChangeFailure(error: EngageNumberChangeError) {
        LogUtil.warn(logTag, "Number change failed! " + error.name)
        vbcStatePersistence.setNumChangeError(true)
    }

    override fun onNumberChangeSuccess() {
        LogUtil.debug(logTag, "Number changed successfully!")
        vbcStatePersistence.setNumChangeError(false)
    }
}

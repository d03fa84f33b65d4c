package com.valsaro.services.nameid.domain.usecase

import com.zaltevo.focore.remote_neotron.model.activity_log.CallLog

/**
 * The call log passed in may be null, so implementations must handle its absence.
 */
interface RecentActivityCallBack {
    /**
     * Interface definition for the callback to be invoked on async completion and verify recent activity
     */
    fun onCallLogReceived(callLog: CallLog?)
}

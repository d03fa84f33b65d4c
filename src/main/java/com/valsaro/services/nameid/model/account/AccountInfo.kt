package com.valsaro.services.nameid.model.account

import java.util.Date

/**
 * @property lastUpdated The last time this instance was modified
 * @property customerType The customer type for the details stored in this instance
 * @property callerIdOn Whether or not Caller ID Service is enabled.
 * @property callerIdUpdatable Whether or not the user is allowed to change the Caller ID Service toggle value
 * @property scamIdOn Whether or not Scam ID Service is enabled.
 * @property scamIdUpdatable Whether or not the user is allowed to change the Scam ID Service toggle value.
 * @property scamBlockOn Whether or not Scam Block Service is enabled.
 * @property scamBlockUpdatable Whether or not the user is allowed to change the Scam Block Service toggle value.
 * @property vmttOn Whether or not VMTT is enabled
 * @property vmttUpdatable Whether or not the user is allowed to change the VMTT toggle value
 */
data class AccountInfo(
    val lastUpdated: Date?,
    val customerType: CustomerType,
    val isPrimaryAccountHolder: Boolean = false,
    val callerIdOn: Boolean = false,
    val callerIdUpdatable: Boolean = false,
    val scamIdOn: Boolean = false,
    val scamIdUpdatable: Boolean = false,
    val scamBlockOn: Boolean = false,
    val scamBlockUpdatable: Boolean = false,
    val vmttOn: Boolean = false,
    val vmttUpdatable: Boolean = false,
    val hasLegacyVvm: Boolean = false,
)

/*
 * Maps the numeric pending codes 1 to 3 to enum cases.
 */
package com.valsaro.services.nameid.model.account

enum class PendingStatus(val type: Int) {
    Nonpending(1),
    Pending(2),
    PendingError(3);

    companion object {
        /**
         * Any other number, such as 0, returns null rather than Nonpending.
         */
        fun fromValue(type: Int): PendingStatus? = enumValues<PendingStatus>().find { it.type == type }
    }
}

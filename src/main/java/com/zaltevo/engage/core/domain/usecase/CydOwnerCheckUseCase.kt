package com.zaltevo.engage.core.domain.usecase

import com.zaltevo.engage.core.util.log.L

/**
 * Accepts a push payload only when its "cyd.owner" entry equals "cyd"; a missing key or null value
 * gives false and is logged.
 */
class CydOwnerCheckUseCase: UseCase<Map<String, String?>, Boolean>() {
    override fun doExecute(params: Map<String, String?>): Boolean {
        val type = params["cyd.owner"]
        return if (type == "cyd") {
            true
        } else {
            L.d("Push message owner is: $type, returning false")
            false
        }
    }
}

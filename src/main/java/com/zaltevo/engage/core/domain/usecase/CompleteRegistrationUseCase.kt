/*
 * Passes a registration code to the ChallengeHandler's submitCode; a null code is only logged, so
 * the caller gets no failure signal.
 */
package com.zaltevo.engage.core.domain.usecase

import com.zaltevo.engage.core.challenge.ChallengeHandler
import com.zaltevo.engage.core.util.log.L

class CompleteRegistrationUseCase(
    private val reg: ChallengeHandler,
) : UseCase<CompleteRegistrationUseCase.CompleteRegistrationParams, Unit>() {

    override fun doExecute(params: CompleteRegistrationParams) {

        if (params.code == null) {
            L.e("Can't finish registration due to null code")
        } else {
            reg.submitCode(params.code)
        }
    }

    class CompleteRegistrationParams(val code: String?)
}

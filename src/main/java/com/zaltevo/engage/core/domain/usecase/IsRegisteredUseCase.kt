/*
 * Checks whether a phone number matches a contact held by ContactRepository, comparing numbers by
 * exact string equality.
 */
package com.zaltevo.engage.core.domain.usecase

import android.content.Context
import com.zaltevo.engage.core.domain.repo.ContactRepository
import com.zaltevo.engage.core.util.log.L
import java.util.Date

open class IsRegisteredUseCase(
        private val registrationRepo: ContactRepository
): UseCase<IsRegisteredUseCase.Params, Boolean>() {
    class Params(val context: Context, val number: String?)

    override fun doExecute(params: Params): Boolean {
        val preparedNumbers = registrationRepo.getContacts(params.context)
        L.v("Checking if ${params.number} is registered in list: ${preparedNumbers.joinToString(", ", "[ ", " ]") { rn ->
            rn.number
        }}", true)

        val rNum = params.number?.let {number ->
            preparedNumbers.firstOrNull { rNum -> rNum.number == number }
        }
        /**
         * A null number counts as registered when any contact exists. For example, null with an
         * empty list gives false, while "123" needs an entry whose number is exactly "123".
         */
        return rNum != null || (params.number == null && preparedNumbers.isNotEmpty())
    }
}

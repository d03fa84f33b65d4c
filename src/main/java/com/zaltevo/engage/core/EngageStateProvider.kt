package com.zaltevo.engage.core

import android.content.Context
import com.zaltevo.engage.core.domain.repo.ContactRepository
import com.zaltevo.engage.core.domain.usecase.CydOwnerCheckUseCase
import com.zaltevo.engage.core.domain.usecase.IsRegisteredUseCase
import com.zaltevo.engage.core.domain.usecase.IsRegisteredUseCase.Params
import com.zaltevo.engage.core.repo.PreferenceStore

/**
 * Provides Engage SDK state: version, phone verification, registered numbers,
 * enabled flag and push message ownership.
 */
class EngageStateProvider(
    private val isEngageMessageUC: CydOwnerCheckUseCase,
    private val isPhoneVerifiedUseCase: IsRegisteredUseCase,
    private val prefs: PreferenceStore,
    private val registrationStatusRepo: ContactRepository
) : AppSettingsProvider {

    override fun getVersion(): String = "3.1.2"

    override fun isPhoneVerified(context: Context, number: String): Boolean =
        isPhoneVerifiedUseCase.run(Params(context.applicationContext, number))

    override fun getRegisteredNumbers(context: Context): List<String> {
        return registrationStatusRepo.getContacts(context).map { it.number }
    }

    override fun isEnabled(context: Context): Boolean =
        prefs.hasConsent(context)

    override fun isEngageMessage(pushMessageData: Map<String, String>): Boolean =
        isEngageMessageUC.run(pushMessageData)
}

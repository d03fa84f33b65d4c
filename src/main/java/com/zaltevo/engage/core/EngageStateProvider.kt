/*
 * Answers read-only state queries by delegating to the injected use cases, the preference store
 * and the contact repository; only the version is fixed in code.
 */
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
    private val checkCydOwnerUseCase: CydOwnerCheckUseCase,
    private val checkPhoneRegisteredUseCase: IsRegisteredUseCase,
    private val appSettingsProvider: PreferenceStore,
    private val contactRepository: ContactRepository
) : AppSettingsProvider {

    /**
     * Returned as a literal, so it is not read from the build configuration.
     */
    override fun getVersion(): String = "3.1.2"

    override fun isPhoneVerified(context: Context, number: String): Boolean =
        checkPhoneRegisteredUseCase.run(Params(context.applicationContext, number))

    override fun getRegisteredNumbers(context: Context): List<String> {
        // Keeps repository order and any duplicate numbers, and returns an empty list when no
        // contacts are stored.
        return contactRepository.getContacts(context).map { it.number }
    }

    override fun isEnabled(context: Context): Boolean =
        appSettingsProvider.hasConsent(context)

    override fun isEngageMessage(pushMessageData: Map<String, String>): Boolean =
        checkCydOwnerUseCase.run(pushMessageData)
}

package com.valsaro.services.nameid.repository.pnb

import com.valsaro.services.nameid.model.CallerSetting
import kotlinx.coroutines.CoroutineScope

// Coroutine body that clears the loaded user preference for a single setting.
internal class CallerSettingsRepoImplClearLoadedUserPrefSyncClosure(
    private val impl: CallerSettingsRepoImpl,
    private val setting: CallerSetting
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is unused; the clear runs on whatever dispatcher launched this body.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        impl.clearLoadedUserPrefSuspend(setting)
    }
}

/*
 * Wraps the FO registration and account-status refresh use cases as RxJava Singles for the startup
 * flow. Each method runs its suspend work in rxSingle on the dispatcher the caller passes in and
 * delivers the outcome on the Android main thread. Error results from the use cases become
 * RuntimeException errors on the Single. Every collaborator has a default, either a new use case
 * or a global instance, so tests can pass their own.
 */
package com.valsaro.services.nameid.startupflow

import androidx.lifecycle.ViewModel
import com.valsaro.services.nameid.core.domain.usecase.FeaturesRepository
import com.valsaro.services.nameid.core.domain.usecase.KonaResult
import com.valsaro.services.nameid.core.domain.usecase.register.PerformFORegistrationUseCase
import com.valsaro.services.nameid.core.domain.usecase.register.RegisterResult
import com.valsaro.services.nameid.core.domain.usecase.register.VerifyFORegistrationUseCase
import com.valsaro.services.nameid.domain.usecase.features.RefreshAccountStateUseCase
import com.valsaro.services.nameid.model.account.KonaUserStatus
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.BuildUtils
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.PreferenceUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.rx2.rxSingle

class AuthViewModel constructor(
    private val featureRepository: FeaturesRepository,
    private val refreshUseCase:RefreshAccountStateUseCase = RefreshAccountStateUseCase(
        featureRepository),
    private val performFORegistrationUseCase: PerformFORegistrationUseCase = PerformFORegistrationUseCase(),
    private val verifyFORegistrationUseCase: VerifyFORegistrationUseCase = VerifyFORegistrationUseCase(),
    private val analyticsWrapper:AnalyticsWrapper = AnalyticsWrapper.getGlobalInstance(),
    private val preferenceUtils: PreferenceUtils = PreferenceUtils.getGlobalinstance()) : ViewModel() {

    fun doRegistration(dispatcher: CoroutineDispatcher):Single<Unit> {
        // The MSISDN is read when doRegistration is called, not when the Single is subscribed, so
        // a Single that was already built does not see a later change to the preference.
        val msisdn = preferenceUtils.getString("PREF_TMO_ACCOUNT_MSISDN", "")
        return rxSingle(dispatcher) {
            val hasAlreadyUrlCredentials = verifyFORegistrationUseCase(msisdn)
            // If credentials already exist, the Single succeeds without calling the registration
            // use case. Otherwise a RegisterResult.Error fails the Single, with the result's
            // message in the exception.
            if (hasAlreadyUrlCredentials) {
                LogUtil.debug(TAG, "Already has FO registration, returning")
            } else {
                when (val result = performFORegistrationUseCase(msisdn)) {
                    is RegisterResult.Success -> {
                        //Do nothing
                    }
                    is RegisterResult.Error -> throw (RuntimeException("Error while doing FO Registration: ${result.message}"))
                }
            }
            // Makes Unit the result of the block whatever the if/else branches evaluate to, which
            // matches the Single<Unit> return type.
            Unit
        }.observeOn(AndroidSchedulers.mainThread())
    }

    @Deprecated(message = "Use featuresRepository.getCachedUserStatus. It is done so it can be mocked")
    fun getCachedUserStatus(): KonaUserStatus? {
        return featureRepository.getCachedUserStatus()
    }

    @ExperimentalCoroutinesApi
    fun getUserStatus(uuid: String, dispatcher: CoroutineDispatcher): Single<KonaUserStatus> {
        return rxSingle(dispatcher) {
            when (val result = refreshUseCase.refreshAccountState(uuid)) {
                is KonaResult.Success -> {
                    // userGroup is 1 when BuildUtils reports an existing user and 2 otherwise. It
                    // is sent with the refreshed customer type, status and isPAH as analytics user
                    // properties before the status is emitted.
                    val userGroup = if (BuildUtils().isExistingUser()) 1 else 2
                    analyticsWrapper.setUserProperties(
                        userGroup,
                        result.data.customerType,
                        result.data.customerStatus,
                        result.data.isPAH
                    )
                    result.data
                }
                is KonaResult.Error -> throw (RuntimeException("Error while refreshing User Status: ${result.systemMessage}"))
            }
        }.observeOn(AndroidSchedulers.mainThread())
    }

    companion object {
        private const val TAG = "AuthViewModel#"
    }
}

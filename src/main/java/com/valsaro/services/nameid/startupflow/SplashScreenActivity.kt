package com.valsaro.services.nameid.startupflow

import android.content.Intent
import android.os.Bundle
import android.telephony.TelephonyManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.Startup.IdentifyingNumbersActivity
import com.valsaro.services.nameid.core.domain.model.SIMAuthState
import com.valsaro.services.nameid.core.domain.usecase.FeaturesRepository
import com.valsaro.services.nameid.core.domain.usecase.FetchAllNeotronDataUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.CleanActivityUseCase
import com.valsaro.services.nameid.core.domain.usecase.userpreferences.CleanUserPreferencesUseCase
import com.valsaro.services.nameid.core.repository.caller.OutboundCallerIdRepoImpl
import com.valsaro.services.nameid.core.repository.category.CategorySettingsRepositoryImpl
import com.valsaro.services.nameid.startupflow.onboarding.OnboardingActivity
import com.valsaro.services.nameid.startupflow.permissions.AuthViewModelFactory
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.PreferenceUtils
import io.reactivex.disposables.CompositeDisposable
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

/**
 * The launcher: on a compromised device it shows only [DeviceCompromisedFragment] ([FlowController]). Until the
 * device's line is identified and its EULA accepted (again after an MSISDN change), it opens
 * [IdentifyingNumbersActivity], which comes back here after the EULA. Then it registers the device with the FO
 * backend and reads the account's status, then opens the onboarding until it has been completed, else [MainActivity].
 */
class SplashScreenActivity : AppCompatActivity() {

    private val featuresRepository: FeaturesRepository by inject()
    private val backgroundDispatcher: CoroutineDispatcher by inject(named("backgroundDispatcher"))
    private val disposables = CompositeDisposable()

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (get<FlowController> { parametersOf(this) }.showDeviceCompromised()) return
        if (PreferenceUtils.getString("PREF_TMO_ACCOUNT_MSISDN", "").isEmpty() ||
            !PreferenceUtils.getBoolean("PREF_EULA_ACCEPTED", false) ||
            PreferenceUtils.getBoolean("PREF_MSISDN_CHANGE_CLEAR_DATA", false)) {
            startActivity(Intent(this, IdentifyingNumbersActivity::class.java))
            finish()
            return
        }
        val authViewModel = ViewModelProvider(this, AuthViewModelFactory(featuresRepository))[AuthViewModel::class.java]
        disposables.add(
            authViewModel.doRegistration(backgroundDispatcher)
                .flatMap { authViewModel.getUserStatus(UUID.randomUUID().toString(), backgroundDispatcher) }
                .subscribe({ status ->
                    LogUtil.debug(TAG, "Registered; account type ${status.customerType}, status ${status.customerStatus}")
                    syncData()
                    val onboarded = PreferenceUtils.getBoolean("pref_shown_onboarding_features", false)
                    startActivity(Intent(this, if (onboarded) MainActivity::class.java else OnboardingActivity::class.java))
                    finish()
                }, { error ->
                    LogUtil.e(TAG, "Startup failed", error)
                    Toast.makeText(this, R.string.startup_failed, Toast.LENGTH_LONG).show()
                })
        )
    }

    /**
     * The start's data sync once the line is identified and registered, in the background: the stored activity's
     * clean-up, then the account's preferences cleaned and its call log, preferences, categories and outbound
     * caller ID fetched from Neotron.
     */
    private fun syncData() {
        get<CleanActivityUseCase>().startCleanActivity()
        val telephony = getSystemService(TelephonyManager::class.java)
        val simAuthState = SIMAuthState(0, 0, PreferenceUtils.getInt("PREF_AUTH_SUBSCRIPTION_ID", -1), 0,
            telephony.simOperatorName.orEmpty(), telephony.simOperator.orEmpty().take(3), telephony.simOperator.orEmpty().drop(3),
            PreferenceUtils.getString("PREF_TMO_ACCOUNT_MSISDN"), 0, "", Date(), true)
        val cleanUserPreferences = get<CleanUserPreferencesUseCase>()
        val fetchAllNeotronData = FetchAllNeotronDataUseCase(get(), get(), OutboundCallerIdRepoImpl(get(), get()), get(), CategorySettingsRepositoryImpl())
        get<CoroutineScope>(named("applicationScope")).launch(backgroundDispatcher) {
            cleanUserPreferences()
            runCatching { fetchAllNeotronData.fetchAll(simAuthState) }.onFailure { LogUtil.e(TAG, "Data sync failed", it) }
        }
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "SplashScreenActivity#"
    }
}

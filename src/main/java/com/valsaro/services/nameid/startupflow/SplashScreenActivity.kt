package com.valsaro.services.nameid.startupflow

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.Startup.IdentifyingNumbersActivity
import com.valsaro.services.nameid.core.domain.usecase.FeaturesRepository
import com.valsaro.services.nameid.startupflow.onboarding.OnboardingActivity
import com.valsaro.services.nameid.startupflow.permissions.AuthViewModelFactory
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.PreferenceUtils
import io.reactivex.disposables.CompositeDisposable
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

/**
 * The launcher: until the device's line is identified and its EULA accepted (again after an MSISDN change), opens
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
                    val onboarded = PreferenceUtils.getBoolean("pref_shown_onboarding_features", false)
                    startActivity(Intent(this, if (onboarded) MainActivity::class.java else OnboardingActivity::class.java))
                    finish()
                }, { error ->
                    LogUtil.e(TAG, "Startup failed", error)
                    Toast.makeText(this, R.string.startup_failed, Toast.LENGTH_LONG).show()
                })
        )
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "SplashScreenActivity#"
    }
}

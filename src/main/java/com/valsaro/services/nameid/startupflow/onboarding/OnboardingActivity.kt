package com.valsaro.services.nameid.startupflow.onboarding

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.valsaro.services.databinding.ActivityOnboardingBinding
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Hosts the onboarding pages in the order [OnboardingViewModel] gives; once none is left it completes the
 * onboarding and opens [MainActivity].
 */
class OnboardingActivity : AppCompatActivity() {

    private val viewModel: OnboardingViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (savedInstanceState == null) viewModel.advance()
        lifecycleScope.launch {
            viewModel.currentFragmentId.collect { id ->
                if (id == null) {
                    viewModel.complete()
                    startActivity(Intent(this@OnboardingActivity, MainActivity::class.java))
                    finish()
                } else if (supportFragmentManager.findFragmentByTag(id.toString()) == null) {
                    supportFragmentManager.beginTransaction()
                        .replace(binding.layout.id, pageFor(id), id.toString())
                        .commit()
                }
            }
        }
    }

    private fun pageFor(id: Int): OnboardingFragment = when (id) {
        R.id.scamBlockOnboardingFragment -> ScamBlockOnboardingFragment()
        R.id.scamBlockInfoOnboardingFragment -> ScamBlockInfoOnboardingFragment()
        R.id.callerIdOnboardingFragment -> CallerIdOnboardingFragment()
        R.id.callerIdInfoOnboardingFragment -> CallerIdInfoOnboardingFragment()
        R.id.VBCOnboardingFragment -> VBCOnboardingFragment()
        R.id.VBCInfoOnboardingFragment -> VBCInfoOnboardingFragment()
        R.id.blockCallsAndTextsOnboardingFragment -> BlockCallsAndTextsOnboardingFragment()
        R.id.blockCallsAndTextsInfoOnboardingFragment -> BlockCallsAndTextsInfoOnboardingFragment()
        R.id.reportSpamOnboardingFragment -> ReportSpamOnboardingFragment()
        else -> OnboardingConfirmationFragment()
    }
}

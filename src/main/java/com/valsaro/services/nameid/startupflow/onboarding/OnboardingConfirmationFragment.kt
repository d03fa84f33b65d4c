package com.valsaro.services.nameid.startupflow.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valsaro.services.databinding.FragmentOnboardingConfirmationBinding
import com.valsaro.services.nameid.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The last onboarding page: the set-up is done.
 */
class OnboardingConfirmationFragment(private val position: Int = 4) : OnboardingFragment() {

    private val viewModel: OnboardingViewModel by activityViewModel()

    override fun getPosition() = position

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentOnboardingConfirmationBinding.bind(
            inflater.inflate(R.layout.fragment_onboarding_confirmation, container, false)
        )
        binding.root.findViewById<View>(R.id.onboarding_affirm_button).setOnClickListener {
            viewModel.markConfirmationShown()
            viewModel.advance()
        }
        return binding.root
    }
}

package com.valsaro.services.nameid.settings.MyAccount

import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.valsaro.services.databinding.FragmentMyAccountBinding
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.TabFragmentInterface
import com.valsaro.services.nameid.analytics.Beacon217View
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.KonaResult
import com.valsaro.services.nameid.model.account.AccountState
import com.valsaro.services.nameid.model.account.PendingStatus
import com.valsaro.services.nameid.settings.SettingsPageFragment
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.UriProvider
import com.valsaro.services.nameid.utility.WidgetUtils
import org.koin.android.ext.android.inject

/**
 * Settings → My Account: the account's plan (basic, trial or premium) from [MyAccountViewModel], with the buttons
 * that start a trial, add premium (also from the feature cards) or remove them. A refused request shows the error
 * header.
 */
class MyAccountFragment(
    private val uriProvider: UriProvider = UriProvider(),
    private val widgetUtils: WidgetUtils = WidgetUtils.getGlobalInstance()
) : SettingsPageFragment(), TabFragmentInterface {

    private val logTag = "MyAccountFragment#"
    private val beaconBuilderProvider: BeaconBuilderProvider by inject()

    private lateinit var binding: FragmentMyAccountBinding
    private lateinit var viewModel: MyAccountViewModel

    override val tabType = MainActivity.Tabs.SETTINGS

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMyAccountBinding.inflate(inflater)
        viewModel = ViewModelProvider(this, MyAccountViewModelFactory(AppServiceLocator.getFeaturesRepository()))
            .get(MyAccountViewModel::class.java)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.featureCardViewPager.adapter = FeatureCardAdapter { addPremium(comesFromCards = true) }
        binding.startTrialButton.setOnClickListener { request { viewModel.addTrial(requireContext(), ::onResult, ::onError) } }
        binding.summaryActivateButton.setOnClickListener { addPremium(comesFromCards = false) }
        binding.summaryLearnMore.setOnClickListener { onLearnMore() }

        viewModel.getAccountState().observe(viewLifecycleOwner, ::showAccount)
        viewModel.refreshAccountState(requireContext(), {}, {})

        val mainActivity = requireActivity() as MainActivity
        if (mainActivity.isSettingsTabSelected()) setVisible(true)
        // An upgrade prompt's "Upgrade" brought the user here: the upgrade starts as from the activate button
        if (mainActivity.isUpgradeActive) {
            mainActivity.isUpgradeActive = false
            addPremium(comesFromCards = false)
        }
        return binding.root
    }

    private fun addPremium(comesFromCards: Boolean) =
        request { viewModel.addPremium(requireContext(), ::onResult, ::onError, comesFromCards) }

    /** Runs one account request; the error header shows again only if it fails. */
    private fun request(send: () -> Unit) {
        binding.errorHeader.visibility = View.GONE
        send()
    }

    private fun onResult(result: KonaResult<Unit>) {
        if (result is KonaResult.Error) onError()
    }

    private fun onError() {
        LogUtil.warn(logTag, "The account request failed")
        if (::binding.isInitialized) binding.errorHeader.visibility = View.VISIBLE
    }

    private fun showAccount(state: AccountState) {
        val info = state.info
        val (type, pending) = when (state) {
            is AccountState.Basic -> R.string.my_account_basic to PendingStatus.Nonpending
            is AccountState.Trial -> R.string.my_account_trial to state.pendingStatus
            is AccountState.Premium -> R.string.my_account_premium to state.pendingStatus
        }
        binding.accountTypeText.setText(type)
        binding.statusText.setText(if (pending == PendingStatus.Nonpending) R.string.my_account_status_active else R.string.my_account_pending_title)
        binding.statusLastUpdated.text = info.lastUpdated?.let {
            getString(R.string.my_account_last_updated, DateFormat.getDateFormat(requireContext()).format(it))
        }
        binding.pendingLayout.visibility = visibleIf(pending != PendingStatus.Nonpending)

        val basic = state as? AccountState.Basic
        binding.ineligibleHeader.visibility = visibleIf(basic != null && !basic.canAddTrial && !basic.canAddPremium)
        binding.freeFeaturesText.visibility = visibleIf(basic != null)
        binding.premiumFeatureCards.visibility = visibleIf(basic?.canAddPremium == true)
        binding.premiumFeaturesBulletText.visibility = visibleIf(basic == null)
        binding.trialView.visibility = visibleIf(basic?.canAddTrial == true)
        binding.premiumNonpahBanner.visibility = visibleIf(basic == null && !info.isPrimaryAccountHolder)
        binding.accountVvmFootnote.visibility = visibleIf(info.hasLegacyVvm)

        val canAddPremium = when (state) {
            is AccountState.Basic -> state.canAddPremium
            is AccountState.Trial -> state.canAddPremium
            is AccountState.Premium -> false
        }
        binding.summaryActivateButton.visibility = visibleIf(canAddPremium)

        binding.summaryTrialText.visibility = visibleIf(state is AccountState.Trial)
        binding.summaryDeactivateButton.setOnClickListener(null)
        val canRemove = when (state) {
            is AccountState.Trial -> state.canRemoveTrial.also {
                binding.summaryTrialText.text = getString(R.string.my_account_trial_days_left, state.daysLeft)
                binding.summaryDeactivateButton.setText(R.string.my_account_remove_trial)
                binding.summaryDeactivateButton.setOnClickListener { request { viewModel.removeTrial(::onResult, ::onError) } }
            }
            is AccountState.Premium -> state.canRemovePremium.also {
                binding.summaryDeactivateButton.setText(R.string.my_account_remove_premium)
                binding.summaryDeactivateButton.setOnClickListener { request { viewModel.removePremium(::onResult, ::onError) } }
            }
            is AccountState.Basic -> false
        }
        binding.summaryDeactivateButton.visibility = visibleIf(canRemove)
        binding.summaryWarningText.visibility = visibleIf(canRemove)
    }

    private fun visibleIf(shown: Boolean) = if (shown) View.VISIBLE else View.GONE

    private fun onLearnMore() {
        beaconBuilderProvider.getBeacon217(Beacon217View.SETTINGS.Actions.LEARN_MORE)
            .put("View", Beacon217View.SETTINGS.name)
            .put("Subview", Beacon217View.SETTINGS.Subviews.MY_ACCOUNT.name)
            .send()
        widgetUtils.openUrl(requireContext(), uriProvider.getScamShieldAppUrl())
    }

    override fun setVisible(visible: Boolean) {
        if (visible) {
            (activity as? MainActivity)?.setToolbarTitle(R.string.setting_my_account_title)
            beaconBuilderProvider.getBeacon217(Beacon217View.SETTINGS.Actions.VIEW)
                .put("View", Beacon217View.SETTINGS.name)
                .put("Subview", Beacon217View.SETTINGS.Subviews.MY_ACCOUNT.name)
                .send()
        }
    }
}

package com.valsaro.services.nameid.scamBlock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.valsaro.services.databinding.FragmentScamBlockBinding
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.analytics.Beacon217Action
import com.valsaro.services.nameid.analytics.Beacon217View
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.ui.dialog_fragment.NameIDDialogBuilder
import org.koin.android.ext.android.inject

/**
 * The Scam Block screen, opened over MainActivity's tabs: the switch (turned through [ScamBlockViewModel]), its
 * pending states and errors, and the counter of the scam calls of the last 30 days.
 */
class ScamBlockFragment : Fragment(), ScamBlock.View {

    private lateinit var binding: FragmentScamBlockBinding
    private lateinit var viewModel: ScamBlockViewModel
    private val beaconBuilderProvider: BeaconBuilderProvider by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentScamBlockBinding.inflate(inflater, container, false)
        viewModel = ViewModelProvider(this, ScamBlockViewModelFactory(AppServiceLocator.getFeaturesRepository(), ScamBlock.getModel()))
            .get(ScamBlockViewModel::class.java)
        viewModel.viewStateData.observe(viewLifecycleOwner, ::showState)
        viewModel.eventData.observe(viewLifecycleOwner) { it.getContentIfNotHandled()?.let(::handleEvent) }
        viewModel.scamCounterData.observe(viewLifecycleOwner) { binding.scamBlockCounter.counterHeader.scamCounterCount.text = it.toString() }
        binding.scamBlockToggle.setOnClickListener {
            sendBeacon(if (binding.scamBlockToggle.isChecked) Beacon217View.SCAM_BLOCK.Actions.TURN_ON else Beacon217View.SCAM_BLOCK.Actions.TURN_OFF)
            viewModel.onToggleRequested(this, false)
            viewModel.viewStateData.value?.let(::showState)
        }
        binding.scamBlockCounter.counterFooter.scamCounterShowAllActivity.setOnClickListener {
            sendBeacon(Beacon217View.SCAM_BLOCK.Actions.SHOW_ALL_ACTIVITY)
            parentFragmentManager.popBackStack()
            (requireActivity() as MainActivity).updateSelection(MainActivity.Tabs.ACTIVITY.ordinal)
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        sendBeacon(Beacon217View.SCAM_BLOCK.Actions.VIEW)
        viewModel.onVisibilityChanged(true)
    }

    private fun showState(state: ScamBlock.ViewState) {
        val on = state == ScamBlock.ViewState.ACTIVE || state == ScamBlock.ViewState.PENDING_ACTIVE
        binding.scamBlockToggle.setCheckedSilent(on)
        binding.scamBlockToggle.isEnabled = state == ScamBlock.ViewState.ACTIVE || state == ScamBlock.ViewState.INACTIVE
        binding.scamBlockStatus.setText(when (state) {
            ScamBlock.ViewState.ACTIVE -> R.string.scam_block_turned_on_title
            ScamBlock.ViewState.INACTIVE -> R.string.scam_block_opt_out_title
            ScamBlock.ViewState.PENDING_ACTIVE -> R.string.scam_block_turning_on
            ScamBlock.ViewState.PENDING_INACTIVE -> R.string.scam_block_turning_off
        })
        // The view model counts blocked scam calls while Scam Block is on, else the likely ones
        binding.scamBlockCounter.counterHeader.scamCounterLabel.setText(
            if (state == ScamBlock.ViewState.ACTIVE) R.string.scam_counter_blocked else R.string.scam_counter_likely)
    }

    private fun handleEvent(event: ScamBlock.ViewEvent) {
        when (event) {
            is ScamBlock.ViewEvent.PulseAnimationEvent -> binding.scamBlockStatus.animate().alpha(0.4f)
                .withEndAction { binding.scamBlockStatus.animate().alpha(1f) }
            is ScamBlock.ViewEvent.ConfirmationDialogEvent ->
                NameIDDialogBuilder.Templates.getScamConfirmation(viewModel, this).show(childFragmentManager)
            is ScamBlock.ViewEvent.AddRemoveErrorEvent -> if (event.isAdd) {
                NameIDDialogBuilder.createInfoDialog(R.string.report_scam_block_failed_title, R.string.report_scam_block_failed_message)
            } else {
                NameIDDialogBuilder.createInfoDialog(R.string.scam_block_off_failed_title, R.string.scam_block_off_failed_message)
            }.show(childFragmentManager)
        }
    }

    private fun sendBeacon(action: Beacon217Action) =
        beaconBuilderProvider.getBeacon217(action).put("View", Beacon217View.SCAM_BLOCK.name).send()
}

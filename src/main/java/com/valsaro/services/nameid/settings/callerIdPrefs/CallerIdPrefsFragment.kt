package com.valsaro.services.nameid.settings.callerIdPrefs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valsaro.services.databinding.FragmentCallerIdPrefsBinding
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.TabFragmentInterface
import com.valsaro.services.nameid.analytics.Beacon217View
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.settings.SettingsPageFragment
import com.valsaro.services.nameid.utility.OnOffState
import org.koin.android.ext.android.inject

/** Settings → Caller ID: the switch for the name calls from this line show, and that name (the View of [CallerIdPrefs]). */
class CallerIdPrefsFragment(
    private val model: CallerIdPrefs.Model = RealmCallerIdPrefsModel()
) : SettingsPageFragment(), TabFragmentInterface, CallerIdPrefs.View {

    private val beaconBuilderProvider: BeaconBuilderProvider by inject()
    private lateinit var binding: FragmentCallerIdPrefsBinding
    private lateinit var presenter: CallerIdPrefs.Presenter

    override val tabType = MainActivity.Tabs.SETTINGS

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCallerIdPrefsBinding.inflate(inflater, container, false)
        presenter = CallerIdPrefsPresenter(this, model)
        binding.callerIdPrefsToggle.setOnCheckedChangeListener { _, isChecked -> onToggleChanged(isChecked) }
        if ((requireActivity() as MainActivity).isSettingsTabSelected()) setVisible(true)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
    }

    private fun onToggleChanged(isChecked: Boolean) {
        presenter.updateCnamState(OnOffState.fromBoolean(isChecked), presenter.location, { result ->
            beaconBuilderProvider.getBeacon217(if (isChecked) Beacon217View.SETTINGS.Actions.TURN_ON else Beacon217View.SETTINGS.Actions.TURN_OFF)
                .put("View", Beacon217View.SETTINGS.name)
                .put("Subview", Beacon217View.SETTINGS.Subviews.CALLER_ID.name)
                .applyApiResult(result.isSuccessful)
                .send()
        }, {})
    }

    override fun setToggleChecked(isEnabled: Boolean) = binding.callerIdPrefsToggle.setCheckedSilent(isEnabled)

    override fun showLoading() {
        binding.callerIdPrefsMessage.visibility = View.GONE
        setLoadingVisible(true)
    }

    override fun setLoadingVisible(enabled: Boolean) {
        binding.callerIdPrefsLoading.visibility = if (enabled) View.VISIBLE else View.GONE
        binding.callerIdPrefsToggle.isEnabled = !enabled && model.cnamEligibility == CallerIdPrefs.CnamEligibility.Eligible
    }

    override fun showName(name: String) {
        binding.callerIdPrefsName.text = getString(R.string.caller_id_prefs_name, name)
        binding.callerIdPrefsName.visibility = if (name.isEmpty()) View.GONE else View.VISIBLE
    }

    /** The change did not reach the account: the switch goes back. */
    override fun showError() {
        setToggleChecked(!binding.callerIdPrefsToggle.isChecked)
        showMessage(R.string.caller_id_prefs_error)
    }

    override fun showSuccess() =
        showMessage(if (binding.callerIdPrefsToggle.isChecked) R.string.caller_id_turned_on_title else R.string.caller_id_opt_out_title)

    private fun showMessage(message: Int) {
        binding.callerIdPrefsMessage.setText(message)
        binding.callerIdPrefsMessage.visibility = View.VISIBLE
    }

    override fun setVisible(visible: Boolean) {
        if (visible) {
            (activity as? MainActivity)?.setToolbarTitle(R.string.setting_caller_id_prefs_title)
            beaconBuilderProvider.getBeacon217(Beacon217View.SETTINGS.Actions.VIEW)
                .put("View", Beacon217View.SETTINGS.name)
                .put("Subview", Beacon217View.SETTINGS.Subviews.CALLER_ID.name)
                .send()
        }
    }
}

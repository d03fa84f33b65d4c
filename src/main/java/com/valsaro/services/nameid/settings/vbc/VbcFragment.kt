/*
 * Shows one settings switch that turns VBC on or off and keeps it in step with VbcViewModel, the
 * contacts permission and the network. A tap on the switch or its row goes through onToggleChanged
 * and handleToggle, then either to register/unregister on the view model or to a
 * contacts-permission dialog whose result comes back through onPermissionGranted or
 * onPermissionDenied. The view model's vbcState and vbcError LiveData push state back into the
 * switch and can queue an error dialog. permissionOutcome and beaconStatus are shared between the
 * dialog callbacks and sendVbcBeacon. The launcher is built in onAttach, the dialog queue in
 * onCreate and the views in onCreateView, so onResume and the handlers need all three first.
 */
package com.valsaro.services.nameid.settings.vbc

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.valsaro.services.databinding.FragmentVbcBinding
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.TabFragmentInterface
import com.valsaro.services.nameid.analytics.Beacon217View
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.repository.vbc.EngageAppWrapper
import com.valsaro.services.nameid.ui.NameIDSwitch
import com.valsaro.services.nameid.ui.dialog_fragment.NameIDDialogBuilder
import com.valsaro.services.nameid.ui.dialog_fragment.ScamShieldDialogQueue
import com.valsaro.services.nameid.uicomponents.AccessibilityNodeHelper
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.Beacon216Object
import com.valsaro.services.nameid.utility.EventManager
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.NetworkChecks
import com.valsaro.services.nameid.utility.PermissionLauncher
import com.valsaro.services.nameid.utility.PermissionLauncherCallback
import com.valsaro.services.nameid.utility.PermissionManager
import com.valsaro.services.nameid.utility.PreferenceUtils
import com.valsaro.services.nameid.utility.SwitchType
import com.valsaro.services.nameid.utility.VbcHelper
import com.valsaro.services.nameid.utility.WidgetUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The constructor defaults let callers pass their own EventManager and AnalyticsWrapper, and the
 * Koin-injected members are resolved lazily on first use.
 */
class VbcFragment(
    private val eventManager: EventManager = EventManager(),
    private val analyticsWrapper: AnalyticsWrapper = AnalyticsWrapper.getGlobalInstance()
) : Fragment(), TabFragmentInterface, PermissionLauncherCallback {

    /**
     * Becomes true only in onPermissionGranted, so turnOnVbc shows the enabled modal only right
     * after a fresh grant; the modal's callback clears it again.
     */
    private var contactPermissionGranted: Boolean = false
    private val logTag = "VbcFragment#"
    private lateinit var dialogQueue: ScamShieldDialogQueue
    /**
     * Set in onCreateView, so onResume and every handler that reads vbcSwitch assume the view has
     * been created.
     */
    private lateinit var vbcSwitch: NameIDSwitch
    private lateinit var switchGroup: ConstraintLayout
    private lateinit var permissionLauncher: PermissionLauncher
    private val beaconBuilderProvider: BeaconBuilderProvider by inject()
    private val engageAppWrapper: EngageAppWrapper by inject()
    private val permissionManager: PermissionManager by inject()
    private val widgetUtils = WidgetUtils.getInstance()

    // Both values are reported with the next VBC beacon and reset afterwards.
    private var permissionOutcome: Int = 0
    private var beaconStatus: Int = -1

    private val vbcViewModel: VbcViewModel by viewModel()

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Built in onAttach so the launcher exists before any toggle can call launch(); its
        // results arrive through this fragment's PermissionLauncherCallback methods.
        permissionLauncher = permissionManager.createLauncher(
            fragment = this,
            activity = requireActivity(),
            callback = this,
            permissions = listOf("CONTACT_READ_WRITE"),
            requestCode = PermissionManager.RequestCode.ContactPermissionRequest
        )
        engageAppWrapper.notifyPermissionChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses childFragmentManager, so queued dialogs belong to this fragment rather than the
        // activity.
        dialogQueue = ScamShieldDialogQueue(childFragmentManager)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentVbcBinding.inflate(inflater, container, false)

        (requireActivity() as MainActivity).let {
            if (it.isSettingsTabSelected()) updateToolbarTitle()
        }

        vbcSwitch = binding.toggle
        switchGroup = binding.constraintLayout

        vbcViewModel.logStarted(requireContext())

        // Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and are added again when it is recreated.
        vbcViewModel.vbcState.observe(viewLifecycleOwner, ::syncSwitchState)

        vbcViewModel.vbcError.observe(viewLifecycleOwner, ::handleVbcError)

        vbcSwitch.setOnCheckedChangeListener(::onToggleChanged)
        // A tap on the row toggles the switch, which fires the same change listener, so row and
        // switch taps share one path.
        switchGroup.setOnClickListener {
            vbcSwitch.toggle()
        }

        updateAccessibility()

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // The state is re-read only when permission is held and the switch is off; without
        // permission the switch is forced off. This also covers the return from the app settings
        // screen opened by openAppSettings.
        if (permissionManager.hasAllPermissions()) {
            if (!vbcSwitch.isChecked) {
                vbcViewModel.collectVbcStateAndError()
            }
        } else {
            vbcSwitch.setCheckedSilent(false)
        }

        updateAccessibility()
    }

    private fun handleToggle(isChecked: Boolean) {
        if (isChecked) {
            if (permissionManager.hasAllPermissions()) {
                turnOnVbc()
            } else {
                requestContactPermission()
            }
        } else {
            turnOffVbc()
        }
    }

    /**
     * Only a true value does anything, and nothing is queued while vbcState has no value yet.
     */
    private fun handleVbcError(vbcIsError: Boolean) {
        val isThereAnyErrorNamId = vbcIsError

        if (isThereAnyErrorNamId) {
            val currentState = vbcViewModel.vbcState.value ?: return
            // Read once, before the dialog is shown, and checked against the permission again when
            // the dialog's callback runs.
            val requestedState =
                VbcHelper.isVbcEnabledWithPermission(currentState, requireContext())

            dialogQueue.enqueue(
                VbcHelper.buildCallCareErrorDialog(requireActivity()) {
                    // For example, with vbcState true and permission held, requestedState is true
                    // and the switch ends up on; if permission was revoked while the dialog was
                    // open, it ends up off.
                    vbcSwitch.setCheckedSilent(
                        VbcHelper.isVbcEnabledWithPermission(
                            requestedState,
                            requireContext()
                        )
                    )
                    vbcViewModel.refreshVbc()
                }
            )
        }
    }

    private fun syncSwitchState(vbcIsOn: Boolean) {
        // Without permission the switch shows off even if the view model reports VBC as on.
        if (permissionManager.hasAllPermissions()) {
            vbcSwitch.setCheckedSilent(vbcIsOn)
        } else {
            vbcSwitch.setCheckedSilent(false)
        }
    }


    private fun announceDescription(@StringRes stringRes: Int) {
        MainActivity.announceForAccessibility(getString(stringRes), requireContext())
    }


    private fun updateAccessibility() {
        val vbcDesc = getString(R.string.vbc_action_description)
        // The spoken label is the toggle label and the description joined with ", ", and
        // SwitchType carries the current checked state, so this runs again after each toggle and
        // on resume.
        val label = getString(R.string.vbc_toggle_label) + ", " + getString(R.string.vbc_description)
        AccessibilityNodeHelper.setAccessibilityDelegate(
            switchGroup,
            vbcDesc,
            label,
            buttonType = SwitchType(vbcSwitch.isChecked)
        )
    }

    private fun updateToolbarTitle() {
        context?.apply {
            // The title changes only when the context is a MainActivity and this fragment's tab
            // (SETTINGS) is the one selected.
            if (this is MainActivity && this.isTabSelected(this@VbcFragment.getTab())) {
                setToolbarTitle(R.string.setting_vbc_title)
            }
        }
    }

    private fun requestContactPermission() {
        val permissionsToRequest = permissionManager.shouldShowRationale(
            requireActivity(), "CONTACT_READ_WRITE"
        )

        // When shouldShowRationale is true, an explanation dialog leads to the system prompt;
        // otherwise the only route offered is the app settings screen.
        if (permissionsToRequest) {
            // permissionOutcome is 1 on this path and 2 on the settings path, and beaconStatus is
            // 0 for "not now" and 1 for "go to settings"; sendVbcBeacon reports both values.
            permissionOutcome = 1
            vbcSwitch.isChecked = true
            NameIDDialogBuilder.allowContactsPermissionDialog(
                onAllow = {
                    LogUtil.debug(logTag, "turning on vbc from settings blade.")
                    permissionLauncher.launch()
                    beaconBuilderProvider.getBeacon217(Beacon217View.SETTINGS.Actions.ALLOW)
                        .put("View", Beacon217View.SETTINGS.name)
                        .put(
                            "Subview",
                            Beacon217View.SETTINGS.Subviews.VBC_CONTACTS_PERMISSION_MODAL.name
                        )
                        .send()
                },
                onNotNow = {
                    vbcSwitch.isChecked = false
                    beaconStatus = 0
                    sendVbcBeacon()
                    beaconBuilderProvider.getBeacon217(Beacon217View.SETTINGS.Actions.MAYBE_LATER)
                        .put(
                            "View",
                            Beacon217View.SETTINGS.name
                        )
                        .put(
                            "Subview",
                            Beacon217View.SETTINGS.Subviews.VBC_CONTACTS_PERMISSION_MODAL.name
                        )
                        .send()
                }
            ).show(childFragmentManager)
        } else {
            // Assigning isChecked fires the CompoundButton change listener only when the value
            // changes, and the switch is already on here, so this does not start another toggle.
            permissionOutcome = 2
            vbcSwitch.isChecked = true
            NameIDDialogBuilder.contactsPermissionSettingsDialog(
                requireContext(),
                onAllow = {
                    beaconStatus = 1
                    PreferenceUtils.putBoolean(
                        "PREF_VBC_SENT_USER_TO_SETTINGS",
                        true
                    )
                    AnalyticsWrapper.sendBeacon216(Beacon216Object.PrimeBeacon216FromPermissionManager(requireActivity()))
                    beaconBuilderProvider.getBeacon217(Beacon217View.SETTINGS.Actions.GO_TO_SETTINGS)
                        .put(
                            "View",
                            Beacon217View.SETTINGS.name
                        )
                        .put(
                            "Subview",
                            Beacon217View.SETTINGS.Subviews.VBC_CONTACTS_PERMISSION_MODAL.name
                        )
                        .send()
                    openAppSettings()
                },
                onNotNow = {
                    beaconStatus = 0
                    sendVbcBeacon()
                    eventManager.logEvent(requireContext(), "Contact_permissions_denied_modal_click_Maybe_later")
                    vbcSwitch.isChecked = false
                    AnalyticsWrapper.sendBeacon216(Beacon216Object.FireBeacon216FromPermissionManager(requireActivity(), false))
                    beaconBuilderProvider.getBeacon217(Beacon217View.SETTINGS.Actions.MAYBE_LATER)
                        .put(
                            "View",
                            Beacon217View.SETTINGS.name
                        )
                        .put(
                            "Subview",
                            Beacon217View.SETTINGS.Subviews.VBC_CONTACTS_PERMISSION_MODAL.name
                        )
                        .send()
                }
            ).show(childFragmentManager)
            // Logged as soon as the dialog is shown, not after the user picks an option.
            LogUtil.debug(logTag, "Not allowed to ask for permission.")
        }
    }

    private fun turnOnVbc() {
        LogUtil.debug(logTag, "turning on vbc from settings blade.")
        // Without a network the view model is not called, and the switch is set back to off so it
        // does not show a state that was never applied.
        if (NetworkChecks.isNetworkAvailable(requireContext())) {
            vbcViewModel.register(requireContext(), "VBC")
            if (contactPermissionGranted) showVbcEnabledModal()
            sendVbcBeacon()
        } else {
            dialogQueue.enqueue(NameIDDialogBuilder.noNetworkDialog(requireContext()))
            vbcSwitch.setCheckedSilent(false)
        }
    }

    private fun turnOffVbc() {
        LogUtil.debug(logTag, "turning off vbc from settings blade.")
        // Mirrors turnOnVbc: offline, the switch is set back to on and a no-network dialog is
        // queued.
        if (NetworkChecks.isNetworkAvailable(requireContext())) {
            vbcViewModel.unregister(requireContext(), "VBC")
            sendVbcBeacon()
        } else {
            dialogQueue.enqueue(NameIDDialogBuilder.noNetworkDialog(requireContext()))
            vbcSwitch.setCheckedSilent(true)
        }
    }

    /**
     * Reports the switch state at the moment of the call, together with the dialog values
     * collected so far.
     */
    private fun sendVbcBeacon() {
        analyticsWrapper.reportOnboardingStatus(
            2,
            vbcSwitch.isChecked,
            permissionOutcome,
            beaconStatus,
            requireActivity()
        )
        // After the reset, later beacons report 0 and -1 until a dialog path sets new values.
        permissionOutcome = 0
        beaconStatus = -1
    }

    private fun openAppSettings() {
        eventManager.logEvent(requireContext(), "Contact_permissions_denied_modal_click_Go_To_Settings")
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The "package" URI with this app's package name opens this app's own details page in
        // system settings.
        intent.data = Uri.fromParts("package", activity?.packageName, null)
        startActivity(intent)
    }

    private fun showVbcEnabledModal() {
        // Queued only if every permission is held when the grant arrives.
        if (permissionManager.hasAllPermissions()) {
            dialogQueue.enqueue(
                NameIDDialogBuilder.vbcEnabledDialog {
                    contactPermissionGranted = false
                }
            )
        }
    }

    private fun onToggleChanged(button: CompoundButton, isChecked: Boolean) {
        // isShown is false unless the switch and all its ancestors are visible and attached, so
        // changes made while the view is off screen are neither logged nor acted on.
        if (vbcSwitch.isShown) {
            if (isChecked) eventManager.logEvent(
                requireContext(),
                "VBC_toggle_enabled"
            ) else eventManager.logEvent(requireContext(), "VBC_toggle_disabled")
            handleToggle(isChecked)
            updateAccessibility()
        }
    }

    override fun getTab(): MainActivity.Tabs {
        return MainActivity.Tabs.SETTINGS
    }

    /**
     * Only the visible case does anything: title, spoken description and a VIEW beacon; hiding has
     * no effect.
     */
    override fun setVisible(visible: Boolean) {
        if (visible) {
            updateToolbarTitle()
            announceDescription(R.string.con_desc_vbc)
            beaconBuilderProvider.getBeacon217(Beacon217View.SETTINGS.Actions.VIEW)
                .put(
                    "View",
                    Beacon217View.SETTINGS.name
                )
                .put(
                    "Subview",
                    Beacon217View.SETTINGS.Subviews.VBC.name
                )
                .send()
        }
    }

    override fun onPermissionGranted(
        perm: String,
        requestCode: PermissionManager.RequestCode
    ) {
        // Results for other request codes are ignored, so this callback reacts only to the
        // contacts request started from this fragment.
        if (requestCode is PermissionManager.RequestCode.ContactPermissionRequest) {
            LogUtil.debug(logTag, "User granted contact permission.")
            // turnOnVbc below calls register again when a network is present, and it also shows
            // the enabled modal because the flag is set first.
            vbcViewModel.register(requireContext(), "VBC")
            contactPermissionGranted = true
            turnOnVbc()
        }
    }

    override fun onPermissionDenied(
        perm: String,
        requestCode: PermissionManager.RequestCode
    ) {
        if (requestCode is PermissionManager.RequestCode.ContactPermissionRequest) {
            LogUtil.debug(logTag, "User denied contact permission.")
            contactPermissionGranted = false
            // This assignment goes through the change listener, so while the switch is shown the
            // turn-off path runs, and then the denied dialog sends the beacon from its callback.
            vbcSwitch.isChecked = false
            NameIDDialogBuilder.contactsPermissionDeniedDialog(requireContext()) {
                sendVbcBeacon()
            }.show(
                childFragmentManager
            )
        }
    }

}

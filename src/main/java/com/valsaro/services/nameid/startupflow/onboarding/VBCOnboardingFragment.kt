/*
 * Runs an onboarding page that asks the user to turn on verified business calls, a feature that
 * needs contacts permission. The affirm button leads to one of three paths: a granted dialog if
 * permissions are already held, a rationale dialog that requests permission in the app, or a
 * settings dialog that sends the user to the app's settings page. The permission result callback
 * and every dialog end in optIn or optOut. Each of those registers or unregisters through
 * vbcViewModel, reports the choice and advances the onboarding view model shared with the
 * activity. A preference flag is set before leaving for settings, and onStart checks and clears it
 * on return.
 */
package com.valsaro.services.nameid.startupflow.onboarding

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.analytics.Beacon217View
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.analytics.firebaseanalytics.FirebaseAnalyticsWrapper
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.domain.usecase.permission.AskPermissionFragmentUseCase
import com.valsaro.services.nameid.repository.vbc.EngageAppWrapper
import com.valsaro.services.nameid.settings.vbc.VbcViewModel
import com.valsaro.services.nameid.ui.carousel.OOBEPositionMarker
import com.valsaro.services.nameid.ui.dialog_fragment.NameIDDialogBuilder
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.Beacon216Object
import com.valsaro.services.nameid.utility.EventManager
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.PermissionCheckerForFragment
import com.valsaro.services.nameid.utility.PermissionManager
import com.valsaro.services.nameid.utility.PreferenceUtils
import com.valsaro.services.nameid.utility.animateFadeIn
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Every constructor parameter has a default taken from a service locator or a global instance, so
 * the fragment can be created with no arguments. The position defaults to 2, and getPosition
 * returns it.
 */
class VBCOnboardingFragment(
    private val position: Int = 2,
    internal val eventManager: EventManager = AppServiceLocator.getEventManager(),
    private val permissionManager: PermissionManager = AppServiceLocator.getPermissionManager(),
    internal val analyticsWrapper: AnalyticsWrapper = AnalyticsWrapper.getGlobalInstance(),
    private val firebaseAnalyticsWrapper: FirebaseAnalyticsWrapper = AppServiceLocator.getFirebaseAnalyticsWrapper()
) : OnboardingFragment() {
    private val logTag = "VBCOnboFrag#"

    private val beaconBuilderProvider: BeaconBuilderProvider by inject()
    private val engageAppWrapper: EngageAppWrapper by inject()
    private val onboardingViewModel: OnboardingViewModel by activityViewModel()
    private val vbcViewModel: VbcViewModel by viewModel()
    private var preferenceUtils: PreferenceUtils = PreferenceUtils.getGlobalinstance()

    private lateinit var contactPermissionChecker: PermissionCheckerForFragment
    private lateinit var topView: View
    private lateinit var positionMarker: OOBEPositionMarker

    /**
     * Set to true by optIn or false by optOut just before reportOobeChoice reads it.
     */
    private var turnedOn: Boolean = false
    /**
     * This is 0 when no request is pending, 1 after the rationale path starts and 2 after the
     * settings path starts. It goes back to 0 after each report and can also be set through
     * setPermissionState.
     */
    private var permissionRequestState: Int = 0
    /**
     * This stays at -1 until a dialog choice is made. It becomes 1 after Allow or Go to settings
     * and 0 after Maybe later, and goes back to -1 after each report.
     */
    private var pendingBeaconState = -1

    override fun getPosition() = position

    internal fun setPermissionState(state: Int) {
        permissionRequestState = state
    }

    companion object

    /**
     * Reports the OOBE choice and resets the permission request state.
     * Relies on class attributes turnedOn, permissionRequestState and pendingBeaconState.
     */
    private fun reportOobeChoice() {
        val featureEnabled = turnedOn
        AnalyticsWrapper.getGlobalInstance().reportOnboardingStatus(1, featureEnabled, permissionRequestState, pendingBeaconState, requireActivity())
        // Resetting both values means the next report starts from the defaults rather than from
        // this choice's dialog path.
        permissionRequestState = 0
        pendingBeaconState = -1
    }

    private fun openAppSettings() {
        eventManager.logEvent(requireContext(), "Contact_permissions_denied_modal_click_Go_To_Settings")
        val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // The package scheme points the settings screen at this app's details page. If the
            // fragment is detached, activity is null and the safe call below starts nothing.
            data = Uri.fromParts("package", activity?.packageName, null)
        }
        activity?.startActivity(intent)
    }

    private fun showContactsDeniedDialog() {
        firebaseAnalyticsWrapper.logEvent(
            "permissions",
            arrayOf("category", "status"),
            arrayOf("contacts", "denied")
        )
        // This records the denial before the dialog appears. The dialog's callback then opts the
        // user out.
        PreferenceUtils.putBoolean("PREF_USER_HAS_DENIED_CONTACTS", true)
        NameIDDialogBuilder.Templates.contactsPermissionDeniedDialog(requireContext(), das@{
            optOut() // User denied permissions, so opt them out.
        }).show(childFragmentManager)
    }

    private fun showContactsGrantedDialog() {
        firebaseAnalyticsWrapper.logEvent(
            "permissions",
            arrayOf("category", "status"),
            arrayOf("contacts", "granted")
        )
        NameIDDialogBuilder.Templates.contactsPermissionGrantedDialog(dag@{
            optIn()
        }).show(childFragmentManager)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_vbc_onboarding, container, false)

        topView = view.findViewById(R.id.feature_display_icon)

        vbcViewModel.logStarted(requireContext())
        // Current activity owns this view model.
        onboardingViewModel.setFragment(this)
        // Request code 2 is the value onRequestPermissionsResult matches to pick the granted or
        // denied dialog.
        contactPermissionChecker =
            PermissionCheckerForFragment(this, "android.permission.READ_CONTACTS", 2, true)

        view.findViewById<Button>(R.id.onboarding_affirm_button).setOnClickListener { onAffirmClicked(it) }
        view.findViewById<Button>(R.id.onboarding_opt_out_button).setOnClickListener { onOptOutClicked(it) }

        // The cast throws if the layout's positionMarker view is not an OOBEPositionMarker.
        positionMarker = view.findViewById<View>(R.id.positionMarker) as OOBEPositionMarker
        bindPositionMarker(positionMarker)

        return view
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        var isGranted = false
        // A dialog appears only for request code 2 with a non-empty result. For example,
        // [PERMISSION_DENIED] shows the denied dialog and leaves isGranted false. An empty array
        // shows no dialog but still reaches the notify and report calls below.
        if (requestCode == 2
            && grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            showContactsGrantedDialog()
            isGranted = true
        } else if (requestCode == 2
            && grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_DENIED
        ) {
            showContactsDeniedDialog()
        }
        // These three calls run for every request code, whether or not a dialog was shown.
        engageAppWrapper.notifyPermissionChanged()
        AnalyticsWrapper.reportPermissionStatus(requestCode, isGranted)
        // This report uses the checker's current permission state, not this callback's result
        // array.
        AnalyticsWrapper.reportPermissionStatus(requestCode, contactPermissionChecker.isGranted)
    }

    private fun onAffirmClicked(view: View) {
        // Both buttons mark the page as shown before any dialog, whatever the user picks
        // afterwards.
        onboardingViewModel.markVbcShown()

        eventManager.logEvent(requireContext(), "OOBE_Verified_Business_Calls_click_turn_on")

        // When all permissions are already held, no request is made and the granted dialog leads
        // straight to optIn.
        if (permissionManager.hasAllPermissions()) {
            NameIDDialogBuilder.Templates.contactsPermissionGrantedDialog({ optIn() }).show(childFragmentManager)
        } else {
            // A true rationale means the system can still prompt in the app. Otherwise the user is
            // sent to the settings path.
            if (permissionManager.shouldShowRationale(requireActivity(), "CONTACT_READ_WRITE")) {
                permissionRequestState = 1
                NameIDDialogBuilder.Templates.contactsPermissionRationaleDialog({
                    beaconBuilderProvider.getBeacon217(Beacon217View.OOBE.Actions.ALLOW)
                        .put("View", Beacon217View.OOBE.name)
                        .put("Subview", Beacon217View.OOBE.Subviews.VBC_CONTACTS_PERMISSION_MODAL.name)
                        .send()
                    pendingBeaconState = 1

                    // The request goes through the checker, and its outcome comes back in
                    // onRequestPermissionsResult, which shows the next dialog.
                    AskPermissionFragmentUseCase(contactPermissionChecker)()
                }, {
                    beaconBuilderProvider.getBeacon217(Beacon217View.OOBE.Actions.MAYBE_LATER)
                        .put("View", Beacon217View.OOBE.name)
                        .put("Subview", Beacon217View.OOBE.Subviews.VBC_CONTACTS_PERMISSION_MODAL.name)
                        .send()

                    // Maybe later does not opt out at once. It opens a confirmation dialog whose
                    // callback calls optOut.
                    NameIDDialogBuilder.Templates.vbcOptOutDialog({ optOut() }).show(childFragmentManager)
                    pendingBeaconState = 0
                }).show(childFragmentManager)
            } else {
                permissionRequestState = 2
                NameIDDialogBuilder.Templates.contactsPermissionSettingsDialog(
                    requireContext(),
                    dag@{
                        beaconBuilderProvider.getBeacon217(Beacon217View.OOBE.Actions.GO_TO_SETTINGS)
                            .put("View", Beacon217View.OOBE.name)
                            .put(
                                "Subview",
                                Beacon217View.OOBE.Subviews.VBC_CONTACTS_PERMISSION_MODAL.name
                            )
                            .send()

                        // Track user left OOBE for settings
                        analyticsWrapper.trackEvent(
                            "OOBE",
                            "VBC Turn On"
                        )
                        pendingBeaconState = 1
                        // onStart reads this flag when the user comes back from settings.
                        preferenceUtils.putBoolean("PREF_VBC_SENT_USER_TO_SETTINGS", true)
                        AnalyticsWrapper.sendBeacon216(
                            Beacon216Object.PrimeBeacon216FromPermissionManager(
                                requireActivity()
                            )
                        )
                        openAppSettings()
                    },
                    VBCOnboardingFragmentOnCreateViewClosure1x5(this)
                ).show(childFragmentManager)
            }
        }
    }

    private fun onOptOutClicked(view: View) {
        onboardingViewModel.markVbcShown()

        beaconBuilderProvider.getBeacon217(Beacon217View.OOBE.Actions.MAYBE_LATER)
            .put("View", Beacon217View.OOBE.name)
            .put("Subview", Beacon217View.OOBE.Subviews.VBC.name)
            .send()

        eventManager.logEvent(requireContext(), "OOBE_Verified_Business_Calls_click_maybe_later")

        NameIDDialogBuilder.Templates.vbcOptOutDialog(VBCOnboardingFragmentOnCreateViewClosure2x1(this)).show(childFragmentManager)
    }

    override fun onResume() {
        super.onResume()
        // The fade-in runs on every resume, including the return from the settings screen.
        animateFadeIn(topView)
    }

    override fun onStart() {
        super.onStart()

        // If the user was sent to app settings, check on return
        // whether the permission has been granted.
        if (preferenceUtils.getBoolean("PREF_VBC_SENT_USER_TO_SETTINGS", false)) {
            // Clearing the flag first makes the check run only once for each trip to settings.
            preferenceUtils.putBoolean("PREF_VBC_SENT_USER_TO_SETTINGS", false)
            AnalyticsWrapper.sendBeacon216(
                Beacon216Object.FireBeacon216FromPermissionManager(
                    requireActivity(),
                    true
                )
            )
            // The feature is registered only if permission is now held. Nothing here advances
            // onboarding, so the page stays visible.
            if (permissionManager.hasAllPermissions()) {
                vbcViewModel.register(requireContext(), "OOBE")
                preferenceUtils.putBoolean("PREF_VBC_USER_REG_AFTER_SETTINGS", true)
            }
        }
    }

    /**
     * This is internal so that the separate closure classes in this package can call it.
     */
    internal fun optOut() {
        LogUtil.info(logTag, "User opted out of VBC in onboarding.")
        vbcViewModel.unregister(requireActivity(), "OOBE")
        turnedOn = false
        reportOobeChoice()
        // The choice is reported before advancing, while the fragment is still attached for
        // requireActivity.
        onboardingViewModel.advance()
    }

    private fun optIn() {
        // This preference is written only on the opt-in path. optOut leaves it untouched.
        preferenceUtils.putBoolean("PREF_VBC_OOBE_TURN_ON_PRESSED", true)
        LogUtil.info(logTag, "User turned on VBC in onboarding.")
        vbcViewModel.register(requireActivity(), "OOBE")
        turnedOn = true
        reportOobeChoice()
        onboardingViewModel.advance()
    }

}

/*
 * Shows a full-screen trial opt-in screen. The primary button starts a trial upgrade, and the
 * secondary button leads to an opt-out confirmation. Starting a trial shows a progress dialog and
 * runs the account upgrade on the IO dispatcher. Back on the main thread it sends an analytics
 * beacon, removes the progress dialog, and then shows a confirmation dialog or handles the
 * failure. currentDialog holds the child dialog shown last, so pause, stop and close can dismiss
 * it. requestInProgress is set once an upgrade starts, and later start or 'maybe later' clicks
 * then return early.
 */
package com.valsaro.services.nameid.ui.dialog_fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.coroutineScope
import com.valsaro.services.databinding.DialogTrialOptInBinding
import com.valsaro.services.nameid.MainApplication
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.analytics.Beacon217View
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.analytics.firebaseanalytics.FirebaseAnalyticsWrapper
import com.valsaro.services.nameid.api.TmoSubscriptionCheck
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.KonaResult
import com.valsaro.services.nameid.domain.usecase.features.AccountUpgradeUseCase
import com.valsaro.services.nameid.model.account.CustomerType
import com.valsaro.services.nameid.model.account.SubscriptionType
import com.valsaro.services.nameid.utility.BuildUtils
import com.valsaro.services.nameid.utility.Constants
import com.valsaro.services.nameid.utility.EventManager
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.NotificationUtil
import com.valsaro.services.nameid.utility.PreferenceUtils
import com.valsaro.services.nameid.utility.SubscriptionHelper
import com.valsaro.services.nameid.utility.WidgetUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

/**
 * Every collaborator has a default taken from AppServiceLocator, so the fragment can be built with
 * no arguments.
 */
class ScamShieldTrialDialogFragment(
        private val eventManager: EventManager = AppServiceLocator.getEventManager(),
        private val firebaseAnalyticsWrapper: FirebaseAnalyticsWrapper = AppServiceLocator.getFirebaseAnalyticsWrapper(),
        private val notificationUtil: NotificationUtil = AppServiceLocator.getNotificationUtil()
) : FullScreenDialogFragment() {

    /**
     * Holds only the most recent opt-in or opt-out dialog, because each show replaces the
     * reference. An earlier dialog is therefore no longer dismissed through this field.
     */
    private var currentDialog: DialogFragment? = null
    /**
     * Checked by activateTrial and onMaybeLater, and set to true in activateTrial just before the
     * upgrade coroutine is launched.
     */
    private var requestInProgress = false
    /**
     * Kept so that activateTrial can reuse a progress dialog that is still visible, and so that
     * dismissProgressDialog can remove it after the upgrade.
     */
    private var progressDialog: DialogFragment? = null
    /**
     * Koin resolves this lazily, on the first read of beaconBuilder.
     */
    private val beaconBuilderLazy = inject<BeaconBuilderProvider>()


    private var buildUtils = BuildUtils()

    private val accountUpgradeUseCase: AccountUpgradeUseCase = AccountUpgradeUseCase(
            featuresRepository = AppServiceLocator.getFeaturesRepository(),
            tmoSubscriptionCheck = TmoSubscriptionCheck(),
            dispatcher = Dispatchers.IO
    )

    /**
     * Dismisses the dialog only when it is both added and visible. dismissAllowingStateLoss lets
     * this run from onPause and onStop after state may already be saved. A failure is logged and
     * not rethrown.
     */
    private fun dismissCurrentDialog() {
        val dialogFragment = currentDialog

        if (dialogFragment?.isAdded == true) {
            if (currentDialog?.isVisible == true) {
                try { currentDialog?.dismissAllowingStateLoss() }
                catch (e: Throwable) {
                    LogUtil.e(TAG, "Error while trying to dismiss dialog.", e)
                }
            }
        }
    }

    /**
     * Unlike dismissCurrentDialog, this checks only that the dialog is added, not that it is
     * visible.
     */
    private fun dismissProgressDialog() {
        if (progressDialog?.isAdded == true) {
            try {
                progressDialog?.dismissAllowingStateLoss()
            } catch (e: Exception) {
                LogUtil.e(TAG, "Attempted to dismiss dialog but error occurred: ", e)
            }
        }
    }

    private val beaconBuilder get() = beaconBuilderLazy.value

    /**
     * Tapping 'got it' closes this child dialog and also the whole opt-in fragment.
     */
    private fun showOptInDialog() {
        val builder: NameIDDialogBuilder =
            NameIDDialogBuilder.createOptInDialog {
                LogUtil.debug(TAG, "User clicked 'got it' on the opt-in dialog.")
                closeOptInDialog()
            }
        currentDialog = builder.show(this.childFragmentManager)
    }

    /**
     * Handles a failed trial: records the failure and closes the opt-in screen while the app is
     * in the foreground, otherwise shows a notification.
     */
    private fun showTrialFailedMessage() {
        val isAppResumed = PreferenceUtils.getBoolean("PREF_IS_APP_RESUMED", false)
        if (isAppResumed) {
            PreferenceUtils.putInt("PREF_TRIAL_OPT_IN_STATUS", Constants.TrialStatus.FAIL.value)
            LogUtil.info(TAG, "Trial failed, showing dialog when completes")
            closeOptInDialog()
        } else {
            // Without an application context, this returns quietly: no notification is shown and
            // no failure status is stored.
            val context: Context = MainApplication.getAppContext() ?: return
            LogUtil.info(TAG, "Trial failed and app is backgrounded, showing notification")
            val message = context.getString(R.string.subscribe_nameid_fail_subtitle)
            val title = context.getString(R.string.account_trial_check_fail_notification)
            notificationUtil.showNotification(context, title, message, "ONBOARDING_KEY")
        }
    }

    /**
     * fromOptOut only selects which beacon is sent. The upgrade call and the handling of its
     * result are the same either way.
     */
    fun activateTrial(fromOptOut: Boolean = false) {
        if (requestInProgress) {
            LogUtil.debug(TAG, "User clicked 'start trial' but there's already a request in progress.")
            return
        }

        // A new progress dialog is created only when there is none or the existing one is hidden.
        // Repeated calls therefore do not stack visible spinners.
        if (progressDialog == null || !progressDialog!!.isVisible) {
            progressDialog = WidgetUtils.showProgressDialog(this.childFragmentManager, R.string.progress_dialog_processing, false)
        }
        LogUtil.info(TAG, "adding trial")
        firebaseAnalyticsWrapper.logEvent("app_trial", arrayOf("result"), arrayOf("accept_startup"))

        eventManager.logEvent(requireContext(), "Trial_click_start_trial")

        // The flag is set before launching, so a second tap during the upgrade is rejected at the
        // top of this method.
        requestInProgress = true

        // Upgrade in the background, then report the result and update the UI on the main thread
        this.lifecycle.coroutineScope.launch(Dispatchers.IO) {
            val result: KonaResult<Unit> = accountUpgradeUseCase.upgradeAccount(
                requireContext(),
                SubscriptionType.Trial,
                false
            )
            withContext(Dispatchers.Main) {
                // For example, a start from the opt-out modal sends START_TRIAL with Subview
                // OPT_OUT_MODAL. A start from the main button sends START_PREMIUM_TRIAL with no
                // Subview. Both record whether the upgrade succeeded.
                if(fromOptOut) {
                    beaconBuilder
                        .getBeacon217(Beacon217View.TRIAL_OPT_IN.Actions.START_TRIAL)
                        .put("View", Beacon217View.TRIAL_OPT_IN.name)
                        .put(
                            "Subview",
                            Beacon217View.TRIAL_OPT_IN.Subviews.OPT_OUT_MODAL.name
                        )
                        .applyApiResult(result.isSuccessful)
                        .send()
                }
                else {
                    beaconBuilder
                        .getBeacon217(Beacon217View.TRIAL_OPT_IN.Actions.START_PREMIUM_TRIAL)
                        .put("View", Beacon217View.TRIAL_OPT_IN.name)
                        .applyApiResult(result.isSuccessful)
                        .send()
                }

                // The progress dialog is removed before the success or failure UI appears, so the
                // two are never shown together.
                dismissProgressDialog()
                if(result.isSuccessful) showOptInDialog()
                else showTrialFailedMessage()
            }
        }
    }

    fun startTrial() {
        // activateTrial returns as soon as the coroutine is launched, so this log line runs before
        // the upgrade result is known.
        activateTrial()
        LogUtil.debug(TAG, "User clicked 'start trial'.")
    }

    /**
     * Closes the child dialog before the fragment itself, so no child is left pointing at a
     * dismissed parent.
     */
    fun closeOptInDialog() {
        LogUtil.info(TAG, "Close trial opt-in dialog")
        dismissCurrentDialog()
        this.dismiss()
    }

    fun onMaybeLater() {
        if (requestInProgress) {
            LogUtil.debug(TAG, "User clicked 'maybe later' but there's already a request in progress.")
            return
        }

        // This beacon is sent only when no upgrade is pending. The opt-out dialog then lets the
        // user either close everything or start the trial anyway.
        beaconBuilder.getBeacon217(Beacon217View.TRIAL_OPT_IN.Actions.MAYBE_LATER)
            .put("View", Beacon217View.TRIAL_OPT_IN.name)
            .send()
        LogUtil.debug(TAG, "User clicked 'maybe later'.")
        showOptOutDialog()
    }

    fun showOptOutDialog() {
        val builder: NameIDDialogBuilder = NameIDDialogBuilder
                .createOptOutDialog({
                    LogUtil.debug(TAG, "User clicked 'got it' on the opt-out dialog.")
                    beaconBuilder.getBeacon217(Beacon217View.TRIAL_OPT_IN.Actions.GOT_IT)
                        .put("View", Beacon217View.TRIAL_OPT_IN.name)
                        .put(
                            "Subview",
                            Beacon217View.TRIAL_OPT_IN.Subviews.OPT_OUT_MODAL.name
                        )
                        .send()
                    closeOptInDialog()
                }, {
                    LogUtil.debug(TAG, "User clicked 'start trial' on the opt-out dialog.")
                    activateTrial(true)
                })
        currentDialog = builder.show(this.childFragmentManager)
    }

    companion object {
        private const val TAG = "ScamShieldTrialDialogFragment#"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // The result of super is ignored, and this view builds and returns its own binding root
        // instead.
        super.onCreateView(inflater, container, savedInstanceState)
        LogUtil.info(TAG + "onCreateView", "created")

        val binding = DialogTrialOptInBinding.inflate(layoutInflater)
        // Setting the binding's lifecycle owner lets any LiveData bound in the layout update while
        // this fragment is alive.
        binding.lifecycleOwner = this

        binding.secondaryButton.setOnClickListener { onMaybeLater() }

        // Only Metro customers get replacement message text. Every other customer type keeps the
        // text defined in the layout.
        if (SubscriptionHelper.getGlobalInstance().getCustomerType() == CustomerType.Metro) {
            binding.message.text = requireContext().getText(R.string.premium_trial_details_metro)
        }

        binding.primaryButton.setOnClickListener { startTrial() }

        LogUtil.debug(TAG + "onCreateView", "Showing trial opt in")

        // This entry event is logged each time the view is created, including when it is
        // re-created.
        eventManager.logEvent(requireContext(), "Trial_Opt_In_Entered")

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Child dialogs are dismissed on pause, and again on stop. The visibility check in
        // dismissCurrentDialog makes the second call do nothing if the dialog is already gone.
        dismissCurrentDialog()
    }

    override fun onStop() {
        super.onStop()
        dismissCurrentDialog()
    }
}

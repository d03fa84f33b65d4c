package com.valsaro.services.nameid.ui.dialog_fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.valsaro.services.databinding.DialogIclOverflowBinding
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.analytics.Beacon217Action
import com.valsaro.services.nameid.analytics.Beacon217View
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.domain.usecase.pnb.UpdateUserPreferenceUseCase
import com.valsaro.services.nameid.model.CallerSetting
import com.valsaro.services.nameid.model.MessageSetting
import com.valsaro.services.nameid.model.UserPreference
import com.valsaro.services.nameid.model.activity.ActivityDisplayable
import com.valsaro.services.nameid.model.activity.ParcelableActivityDisplayable
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.Feature
import com.valsaro.services.nameid.utility.OnManagedStateChangedListener
import com.valsaro.services.nameid.utility.ResponseAddObserver
import com.valsaro.services.nameid.utility.ResponseObserver
import com.valsaro.services.nameid.utility.SubscriptionHelper
import com.valsaro.services.nameid.utility.WidgetUtils
import kotlinx.coroutines.launch

/**
 * The Activity row's overflow, a dialog-themed activity over the list: the row's caller and the actions the row
 * has no room for. The chosen action goes back to MainActivity as the result of request 2002002.
 */
class IclOverflowDialog : AppCompatActivity() {

    internal lateinit var binding: DialogIclOverflowBinding
    private val beaconProvider: BeaconBuilderProvider by lazy(IclOverflowDialogBeaconProviderInjector(this, null, null))
    private val updateUseCase: UpdateUserPreferenceUseCase by lazy(IclOverflowDialogUpdateUseCaseInjector(this, null, null))
    private var activityItem: ActivityDisplayable? = null
    private var beacon217Subview = Beacon217View.ACTIVITY.Subviews.ALL_ACTIVITY.name

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogIclOverflowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        postponeEnterTransition()
        binding.root.post(IclOverflowDialogOnPreDrawRunnable(binding.root, this))
        binding.closeButton.setOnClickListener { finish() }
        findViewById<View>(R.id.icl_overflow_close_label).setOnClickListener { finish() }
        lifecycleScope.launch { showOverflowButton() }
    }

    fun showActivityItem(item: ActivityDisplayable) {
        activityItem = item
    }

    fun getActivityItems(): List<ActivityDisplayable> = listOfNotNull(activityItem)

    private fun track(action: Beacon217Action) = beaconProvider.getBeacon217(action)
        .put("View", Beacon217View.ACTIVITY.name)
        .put("Subview", beacon217Subview).send()

    /** Each setting row's check icon shows the number's stored call (or text) setting; texts only with PNB_MESSAGING. */
    private fun refreshSettings() {
        val (call, message) = AppServiceLocator.getUserPrefsByNumberUseCase().getPrefsByNumber(activityItem?.e164Number ?: return)
        mapOf(binding.firstOptionIcon to (call?.action == UserPreference.Action.APPROVED.value),
            binding.thirdOptionIcon to (call?.action == UserPreference.Action.BLOCKED.value),
            binding.fifthOptionIcon to (message?.action == UserPreference.Action.BLOCKED.value),
            binding.thirteenthOptionIcon to (call?.action == UserPreference.Action.VOICEMAIL.value)
        ).forEach { (icon, checked) -> icon.visibility = if (checked) View.VISIBLE else View.INVISIBLE }
        binding.fifthOptionLayout.visibility = if (Feature.PNB_MESSAGING.isEnabled()) View.VISIBLE else View.GONE
    }

    /** Sets the number's call (or [text]) setting to [to], or back to none where it is set already; block and voicemail need a subscription. */
    private fun update(text: Boolean, to: UserPreference.Action, beacon: Beacon217Action) {
        val item = activityItem ?: return
        if (to != UserPreference.Action.APPROVED && !SubscriptionHelper.getGlobalInstance().isSubscribed()) {
            WidgetUtils.getGlobalInstance().showSubscriptionDialog(this, supportFragmentManager, false)
            return
        }
        track(beacon)
        val (call, message) = AppServiceLocator.getUserPrefsByNumberUseCase().getPrefsByNumber(item.e164Number)
        val old = (if (text) message else call)?.action ?: UserPreference.Action.NONE.value
        val setting = (if (text) MessageSetting() else CallerSetting()).apply {
            action = if (old == to.value) UserPreference.Action.NONE.value else to.value
            e164Number = item.e164Number
            preferenceId = ""
            callerId = ""
        }
        val done = OnManagedStateChangedListener { refreshSettings() }
        updateUseCase.execute(setting,
            ResponseAddObserver(item.e164Number, this, setting.action, true, null, AnalyticsWrapper.getGlobalInstance(), 1, -1, done),
            ResponseObserver(item.e164Number, old, setting.action, null, 1, -1, this, done, done), lifecycleScope)
    }

    private fun finishWith(result: Int) {
        setResult(result, Intent())
        finish()
    }

    companion object {
        const val RESULT_DELETE = 1
        const val RESULT_DETAILS = 2
        const val RESULT_REPORT = 3
        const val RESULT_LOOKUP = 4

        fun setBeacon217Subview(dialog: IclOverflowDialog, subview: String) {
            dialog.beacon217Subview = subview
        }

        /** The options the items offer (the tray's and the menu's), each with what it does. */
        fun createItemList(dialog: IclOverflowDialog, items: List<ActivityDisplayable>): List<Pair<View, () -> Unit>> {
            if (items.isEmpty()) return emptyList()
            val details = { dialog.track(Beacon217View.ACTIVITY.Actions.MENU_DETAILS); dialog.finishWith(RESULT_DETAILS) }
            val report = { dialog.track(Beacon217View.ACTIVITY.Actions.MENU_REPORT); dialog.finishWith(RESULT_REPORT) }
            val allow = { dialog.update(false, UserPreference.Action.APPROVED, Beacon217View.ACTIVITY.Actions.MENU_ALLOW) }
            val blockCalls = { dialog.update(false, UserPreference.Action.BLOCKED, Beacon217View.ACTIVITY.Actions.MENU_BLOCK_CALLS) }
            dialog.refreshSettings()
            return listOf(
                dialog.binding.sixthOptionLayout to { askDelete(dialog) },
                dialog.binding.seventhOptionLayout to { askDelete(dialog) },
                dialog.binding.eighthOptionLayout to details,
                dialog.binding.ninthOptionLayout to details,
                dialog.binding.twelfthOptionLayout to report,
                dialog.binding.thirteenthOptionLayout to report,
                dialog.binding.tenthOptionLayout to { dialog.finishWith(RESULT_LOOKUP) },
                dialog.binding.firstOptionLayout to allow,
                dialog.binding.secondOptionLayout to allow,
                dialog.binding.thirdOptionLayout to blockCalls,
                dialog.binding.fourthOptionLayout to blockCalls,
                dialog.binding.fifthOptionLayout to { dialog.update(true, UserPreference.Action.BLOCKED, Beacon217View.ACTIVITY.Actions.MENU_BLOCK_TEXTS) },
                dialog.binding.fourteenthOptionLayout to { dialog.update(false, UserPreference.Action.VOICEMAIL, Beacon217View.ACTIVITY.Actions.MENU_SEND_TO_VM) }
            )
        }

        fun bindItems(dialog: IclOverflowDialog, options: List<Pair<View, () -> Unit>>) =
            options.forEach { (view, action) -> view.setOnClickListener { action() } }

        fun bindDisplayable(dialog: IclOverflowDialog, item: ParcelableActivityDisplayable?, binding: DialogIclOverflowBinding) {
            val displayable = dialog.activityItem ?: return
            binding.callerInformation.recentItemNameText.text =
                displayable.getDisplayName().takeIf { it.isNotBlank() } ?: displayable.e164Number
            binding.callerInformation.recentItemTypeText.text = displayable.e164Number
        }

        private fun askDelete(dialog: IclOverflowDialog) {
            dialog.track(Beacon217View.ACTIVITY.Actions.MENU_DELETE)
            WidgetUtils.getGlobalInstance().showDeleteDialog(
                dialog.supportFragmentManager,
                IclOverflowDialogLaunchDelete(dialog),
                IclOverflowDialogCancelDelete(dialog)
            )
        }

        fun onLaunchDelete(dialog: IclOverflowDialog) = dialog.finishWith(RESULT_DELETE)

        fun onCancelDelete(dialog: IclOverflowDialog) = dialog.track(Beacon217View.ACTIVITY.Actions.CANCEL_DELETE)
    }
}

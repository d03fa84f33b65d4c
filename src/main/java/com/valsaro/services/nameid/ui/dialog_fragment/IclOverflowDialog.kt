package com.valsaro.services.nameid.ui.dialog_fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.valsaro.services.databinding.DialogIclOverflowBinding
import com.valsaro.services.nameid.analytics.Beacon217Action
import com.valsaro.services.nameid.analytics.Beacon217View
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.model.activity.ActivityDisplayable
import com.valsaro.services.nameid.model.activity.ParcelableActivityDisplayable
import com.valsaro.services.nameid.utility.WidgetUtils
import kotlinx.coroutines.launch

/**
 * The Activity row's overflow, a dialog-themed activity over the list: the row's caller and the actions the row
 * has no room for. The chosen action goes back to MainActivity as the result of request 2002002.
 */
class IclOverflowDialog : AppCompatActivity() {

    internal lateinit var binding: DialogIclOverflowBinding
    private val beaconProvider: BeaconBuilderProvider by lazy(IclOverflowDialogBeaconProviderInjector(this, null, null))
    private var activityItem: ActivityDisplayable? = null
    private var beacon217Subview = Beacon217View.ACTIVITY.Subviews.ALL_ACTIVITY.name

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogIclOverflowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        postponeEnterTransition()
        binding.root.post(IclOverflowDialogOnPreDrawRunnable(binding.root, this))
        binding.closeButton.setOnClickListener { finish() }
        lifecycleScope.launch { showOverflowButton() }
    }

    fun showActivityItem(item: ActivityDisplayable) {
        activityItem = item
    }

    fun getActivityItems(): List<ActivityDisplayable> = listOfNotNull(activityItem)

    private fun track(action: Beacon217Action) = beaconProvider.getBeacon217(action)
        .put("View", Beacon217View.ACTIVITY.name)
        .put("Subview", beacon217Subview).send()

    private fun finishWith(result: Int) {
        setResult(result, Intent())
        finish()
    }

    companion object {
        const val RESULT_DELETE = 1
        const val RESULT_DETAILS = 2

        fun setBeacon217Subview(dialog: IclOverflowDialog, subview: String) {
            dialog.beacon217Subview = subview
        }

        /** The options the items offer, each with what it does. */
        fun createItemList(dialog: IclOverflowDialog, items: List<ActivityDisplayable>): List<Pair<View, () -> Unit>> =
            if (items.isEmpty()) emptyList() else listOf(
                dialog.binding.sixthOptionLayout to { askDelete(dialog) },
                dialog.binding.seventhOptionLayout to { askDelete(dialog) },
                dialog.binding.ninthOptionLayout to {
                    dialog.track(Beacon217View.ACTIVITY.Actions.MENU_DETAILS)
                    dialog.finishWith(RESULT_DETAILS)
                }
            )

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

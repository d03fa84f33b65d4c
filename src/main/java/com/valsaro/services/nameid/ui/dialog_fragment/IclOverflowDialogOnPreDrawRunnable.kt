/*
 * Finishes setting up the overflow dialog while its enter transition is postponed. The steps run
 * in a fixed order: size the window, record the page, then read the item and beacon subview from
 * the intent. Next it shows the item and binds its option list and displayable. Only then is the
 * transition released, so the dialog appears with content already bound.
 */
package com.valsaro.services.nameid.ui.dialog_fragment

import android.os.Parcelable
import android.view.View
import android.view.WindowManager
import com.valsaro.services.nameid.NameIDPage
import com.valsaro.services.nameid.analytics.Beacon217View
import com.valsaro.services.nameid.model.activity.ParcelableActivityDisplayable
import com.valsaro.services.nameid.utility.AnalyticsWrapper

/**
 * Sets Window size to fill the screen, tracks the page, binds the activity item from the
 * intent extras and then starts the postponed enter transition.
 */
internal class IclOverflowDialogOnPreDrawRunnable(
    private val view: View,
    private val dialog: IclOverflowDialog
) : Runnable {
    override fun run() {
        @Suppress("DEPRECATION")
        dialog.window.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT)

        // page tracker before start
        AnalyticsWrapper.getGlobalInstance().trackEvent("page", NameIDPage.RNLPage.ICL_OVERFLOW.toString())

        val vmArgs = dialog.intent.getParcelableExtra<Parcelable?>("ACTIVITY_ITEM")
        val beaconFallbackSubview = dialog.intent.getStringExtra("BEACON_217_SUBVIEW")

        // With no subview extra, ALL_ACTIVITY is used; the subview is set before any binding runs.
        IclOverflowDialog.setBeacon217Subview(
            dialog,
            beaconFallbackSubview ?: Beacon217View.ACTIVITY.Subviews.ALL_ACTIVITY.name
        )

        // With no ACTIVITY_ITEM extra, nothing is bound and only the transition starts.
        if (vmArgs != null) {
            // Bind the activity item from the intent extras
            val item: ParcelableActivityDisplayable? = vmArgs as? ParcelableActivityDisplayable
            // An extra of any other type casts to null and finishes the dialog, but the list and
            // displayable binding below still run with that item.
            when (item) {
                is ParcelableActivityDisplayable.ParcelableActivityItem -> {
                    dialog.showActivityItem(item.toActivityItem())
                }
                is ParcelableActivityDisplayable.ParcelableEventSummaryItem -> {
                    dialog.showActivityItem(item.toEventSummaryItem())
                }
                else -> {
                    dialog.finish()
                }
            }
            // Runs after showActivityItem, so getActivityItems is read once the item has been
            // shown.
            IclOverflowDialog.createItemList(
                dialog,
                dialog.getActivityItems()
            ).let {
                IclOverflowDialog.bindItems(dialog, it)
            }
            IclOverflowDialog.bindDisplayable(dialog, item, dialog.binding)
        }
        // Reached whether or not an item was bound, so the postponed transition is always started.
        dialog.startPostponedEnterTransition()
    }
}

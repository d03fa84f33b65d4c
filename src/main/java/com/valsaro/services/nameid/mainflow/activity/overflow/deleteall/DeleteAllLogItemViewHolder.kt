/*
 * Holds one row of the delete-all list. bind fills the row from the item's displayable content
 * through WidgetUtils and then calls setChecked. setChecked shows or hides the check mark and sets
 * the accessibility description. The adapter also calls setChecked directly on each tap, so both
 * paths share the same visual and accessibility rules.
 */
package com.valsaro.services.nameid.mainflow.activity.overflow.deleteall

import android.view.View
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.domain.model.DeleteAllItem
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.model.activity.EventSummaryItem
import com.valsaro.services.nameid.uicomponents.AccessibilityNodeHelper
import com.valsaro.services.nameid.utility.WidgetUtils

class DeleteAllLogItemViewHolder(v: View) :
    WidgetUtils.GenericViewHolder(v, null, null, null, null, null, null, null, null, null) {
    /**
     * The row's root view, assigned from the constructor argument in init and used for the
     * accessibility calls.
     */
    val view: View

    /**
     * Only ActivityItem and EventSummaryItem contents are bound here; the checked state is applied
     * afterwards from item.isChecked.
     */
    fun bind(item: DeleteAllItem) {
        item.activityDisplayableItem.let {
            when (it) {
                is ActivityItem -> WidgetUtils.bindActivityItem(it, this)
                is EventSummaryItem -> WidgetUtils.bindEventSummaryItem(it, this)
            }
        }
        setChecked(item.isChecked)
    }

    fun setChecked(isChecked: Boolean) {
        if (isChecked) {
            this.getCheckMark().visibility = View.VISIBLE
            // The description names what a tap would do next, so a checked row is announced with
            // the unselect text.
            AccessibilityNodeHelper.setAccessibilityInfo(
                view,
                view.resources.getString(R.string.con_desc_unselect),
            )
        } else {
            // INVISIBLE rather than GONE keeps the check mark's space, so the row's layout does
            // not shift when it is toggled.
            this.getCheckMark().visibility = View.INVISIBLE
            AccessibilityNodeHelper.setAccessibilityInfo(
                view,
                view.resources.getString(R.string.con_desc_select),
            )
        }
    }

    init {
        view = v
    }
}

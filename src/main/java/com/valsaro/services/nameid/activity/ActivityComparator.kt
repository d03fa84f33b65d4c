/*
 * Tells DiffUtil how to match and compare activity rows: rows with the same id count as the same
 * item, and that item's row is rebound only when one of the compared properties or flags below
 * differs.
 */
package com.valsaro.services.nameid.activity

import androidx.recyclerview.widget.DiffUtil
import com.valsaro.services.nameid.model.activity.ActivityDisplayable

object ActivityComparator: DiffUtil.ItemCallback<ActivityDisplayable> () {

    override fun areContentsTheSame(oldItem: ActivityDisplayable, newItem: ActivityDisplayable): Boolean {
        // The row is unchanged only if the id and all fifteen listed properties match; a property
        // left out here would not cause a rebind when only it changes.
        return oldItem.id == newItem.id &&
                oldItem.isScammer == newItem.isScammer &&
                oldItem.isPrivate == newItem.isPrivate &&
                oldItem.shouldHighlight() == newItem.shouldHighlight() &&
                oldItem.hasCallerName() == newItem.hasCallerName() &&
                oldItem.hasContact() == newItem.hasContact() &&
                oldItem.hasBeenReported() == newItem.hasBeenReported() &&
                oldItem.category == newItem.category &&
                oldItem.categoryRes == newItem.categoryRes &&
                oldItem.contact == newItem.contact &&
                oldItem.e164Number == newItem.e164Number &&
                oldItem.displayName == newItem.displayName &&
                oldItem.date == newItem.date &&
                oldItem.commEventType == newItem.commEventType &&
                oldItem.isCallerVerified == newItem.isCallerVerified &&
                oldItem.deleteRecord == newItem.deleteRecord
    }

    override fun areItemsTheSame(oldItem: ActivityDisplayable, newItem: ActivityDisplayable): Boolean {
        // Identity is the id alone, so an edited record keeps its position and is updated in
        // place.
        return oldItem.id == newItem.id
    }
}

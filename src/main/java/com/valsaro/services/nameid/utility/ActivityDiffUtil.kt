/*
 * Tells RecyclerView's DiffUtil how two lists of activity rows relate. Rows are matched by id, and
 * a matched pair counts as unchanged only when every field compared below is equal. Both lists are
 * fixed when the object is built and are indexed by the positions DiffUtil passes in.
 */
package com.valsaro.services.nameid.utility

import androidx.recyclerview.widget.DiffUtil

import com.valsaro.services.nameid.model.activity.ActivityDisplayable

class ActivityDiffUtil(
        private val oldList: List<ActivityDisplayable>,
        private val newList: List<ActivityDisplayable>
) : DiffUtil.Callback() {

    /**
     * Identity rests on the id alone, so a row whose fields all change but whose id stays the same
     * is reported as updated, not removed and added again.
     */
    override fun areItemsTheSame(oldItem: Int, newItem: Int) = oldList[oldItem].getId() == newList[newItem].getId()

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    /**
     * Returns false at the first field that differs; a field left out of this chain can change
     * without the row being redrawn. For example, the same id with only isScammer flipped gives
     * true from areItemsTheSame but false here, so that row is reported as changed.
     */
    override fun areContentsTheSame(oldItem: Int, newItem: Int): Boolean {
        if (oldList[oldItem].getId() != newList[newItem].getId()) return false
        if (oldList[oldItem].isScammer() != newList[newItem].isScammer()) return false
        if (oldList[oldItem].isPrivate() != newList[newItem].isPrivate()) return false
        if (oldList[oldItem].shouldHighlight() != newList[newItem].shouldHighlight()) return false
        if (oldList[oldItem].hasCallerName() != newList[newItem].hasCallerName()) return false
        if (oldList[oldItem].hasContact() != newList[newItem].hasContact()) return false
        if (oldList[oldItem].hasBeenReported() != newList[newItem].hasBeenReported()) return false
        if (oldList[oldItem].category != newList[newItem].category) return false
        if (oldList[oldItem].categoryRes != newList[newItem].categoryRes) return false
        if (oldList[oldItem].contact != newList[newItem].contact) return false
        if (oldList[oldItem].getE164Number() != newList[newItem].getE164Number()) return false
        if (oldList[oldItem].getDisplayName() != newList[newItem].getDisplayName()) return false
        if (oldList[oldItem].getDate() != newList[newItem].getDate()) return false
        if (oldList[oldItem].getCommEventType() != newList[newItem].getCommEventType()) return false
        if (oldList[oldItem].isCallerVerified != newList[newItem].isCallerVerified) return false

        return true
    }
}

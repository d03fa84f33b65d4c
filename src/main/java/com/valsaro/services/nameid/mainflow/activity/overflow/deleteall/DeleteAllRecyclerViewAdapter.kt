/*
 * Shows DeleteAllItem rows for selection and diffs list updates with StringDiffCallBack. Each
 * bound row gets a click listener that flips the item's isChecked field in place, redraws the
 * check mark and sends an accessibility focus event. The same listener adjusts selectedCount,
 * which callers can only observe, through getSelectedCount.
 */
package com.valsaro.services.nameid.mainflow.activity.overflow.deleteall

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valsaro.services.databinding.RecentListItemBinding
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.domain.model.DeleteAllItem
import com.valsaro.services.nameid.ui.StringDiffCallBack
import com.valsaro.services.nameid.utility.SubscriptionHelper

class DeleteAllRecyclerViewAdapter :
    ListAdapter<DeleteAllItem, RecyclerView.ViewHolder>(
        StringDiffCallBack()
    ) {
    private val subscriptionHelper: SubscriptionHelper
    /**
     * Starts at 0, and only the row click listener changes it; it uses setValue, which LiveData
     * allows only on the main thread.
     */
    private var selectedCount: MutableLiveData<Int> = MutableLiveData(0)

    fun getSelectedCount(): LiveData<Int> {
        return selectedCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // This cast holds because onCreateViewHolder only ever creates DeleteAllLogItemViewHolder
        // instances.
        val deleteHolder = holder as DeleteAllLogItemViewHolder
        deleteHolder.bind(item)
        // Each bind replaces the previous listener, so the listener captures the item now at this
        // position. Because isChecked is changed on the item object itself, the state survives
        // recycling and rebinding.
        deleteHolder.itemView.setOnClickListener { v: View ->
            item.isChecked = !item.isChecked
            deleteHolder.setChecked(item.isChecked)
            deleteHolder.view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
            if (item.isChecked) {
                selectedCount.setValue(selectedCount.getValue()?.minus(1))
            } else {
                selectedCount.setValue(selectedCount.getValue()?.plus(1))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            RecentListItemBinding.inflate(LayoutInflater.from(parent.context))
        // The expanded state is read once for each created row, not on every bind, so recycled
        // rows keep the value they were created with.
        binding.setExpanded(subscriptionHelper.getExpandedState())

        return DeleteAllLogItemViewHolder(binding.root)
    }

    init {
        // Fetched once from the service locator when the adapter is constructed.
        this.subscriptionHelper = AppServiceLocator.getSubscriptionHelper()
    }
}

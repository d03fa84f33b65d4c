/*
 * Provides a footer row for a paged activity list whose visibility follows a flag set from
 * outside, not the load state. setFooterVisible stores the flag and rebinds, and onBindViewHolder
 * then shows or collapses the inflated footer_item view.
 */
package com.valsaro.services.nameid.core.repository.activity.paging

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.activity.ActivityPagingAdapter

class ActivityLoadStateAdapter: LoadStateAdapter<ActivityPagingAdapter.FooterViewHolder>() {
    private var footerVisible = false
    /**
     * Always true, so the footer stays an item in every load state, including NotLoading.
     */
    override fun displayLoadStateAsItem(loadState: LoadState): Boolean {
        return true
    }

    override fun onBindViewHolder(holder: ActivityPagingAdapter.FooterViewHolder, loadState: LoadState) {
        // GONE collapses the row so it takes no space while hidden.
        holder.itemView.visibility = if(footerVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): ActivityPagingAdapter.FooterViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.footer_item, parent, false)
        return ActivityPagingAdapter.FooterViewHolder(view)
    }

    fun setFooterVisible(visible: Boolean) {
        footerVisible = visible
        notifyDataSetChanged()
    }

}

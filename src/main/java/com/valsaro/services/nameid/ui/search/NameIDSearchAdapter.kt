package com.valsaro.services.nameid.ui.search

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valsaro.services.databinding.SearchItemBinding
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.manage.Manage
import com.valsaro.services.nameid.model.SearchItem
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.model.activity.CallType
import com.valsaro.services.nameid.model.activity.EventSummaryItem

/**
 * The result list of the search screens: one row per item (its primary and secondary display text, and in activity
 * mode the time of the activity). A tap goes to [clickListener]; in edit mode it selects the row instead.
 */
class NameIDSearchAdapter(private val clickListener: NameIDSearch.AdapterClickListener) :
    RecyclerView.Adapter<NameIDSearchAdapter.ViewHolder>() {

    enum class AddOrSearch { ADD, SEARCH }

    private var allItems: List<SearchItem> = emptyList()
    private var items: List<SearchItem> = emptyList()
    private val selected = mutableSetOf<String>()
    private var editMode = false
    private var activityMode = false
    private var filterByCallType = false
    private var callType = CallType.ALL
    private var searching = false
    private var headerVisible = false
    private var managePage: Manage.PNBTab? = null
    private var addOrSearch = AddOrSearch.SEARCH

    class ViewHolder(val binding: SearchItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val primary: TextView = binding.root.findViewById(R.id.search_item_primary)
        val secondary: TextView = binding.root.findViewById(R.id.search_item_secondary)
    }

    /** Shows [items] (their display texts are read from [context]'s resources when the rows bind). */
    fun setItems(items: List<SearchItem>, @Suppress("UNUSED_PARAMETER") context: Context) {
        allItems = items
        this.items = filtered()
        notifyChanged()
    }

    fun clearItems() {
        allItems = emptyList()
        items = emptyList()
        notifyChanged()
    }

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
        if (!editMode) selected.clear()
        notifyChanged()
    }

    fun setActivityMode(activityMode: Boolean) {
        this.activityMode = activityMode
        notifyChanged()
    }

    /** With [enabled], only the items of [type] are shown (calls or messages; ALL shows both). */
    fun setCallTypeFilter(enabled: Boolean, type: CallType) {
        filterByCallType = enabled
        callType = type
        items = filtered()
        notifyChanged()
    }

    fun setSearchMode(searching: Boolean, page: Manage.PNBTab?, addOrSearch: AddOrSearch) {
        this.searching = searching
        managePage = page
        this.addOrSearch = addOrSearch
    }

    fun setSearching(searching: Boolean) {
        this.searching = searching
    }

    fun setHeaderVisible(visible: Boolean) {
        headerVisible = visible
    }

    private fun filtered(): List<SearchItem> = if (!filterByCallType) allItems else allItems.filter {
        when (callType) {
            CallType.CALLS -> it.callerDetailsData !is EventSummaryItem
            CallType.MESSAGE -> it.callerDetailsData is EventSummaryItem
            else -> true
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun notifyChanged() {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(SearchItemBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.search_item, parent, false)))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val context = holder.itemView.context
        holder.primary.text = item.getPrimaryDisplayInfo(context)
        val time = (item.callerDetailsData as? ActivityItem)?.timeStamp?.takeIf { activityMode }
        val secondary = item.getSecondaryDisplayInfo(context)
        holder.secondary.text = if (time == null) secondary
            else listOf(secondary, DateUtils.getRelativeTimeSpanString(time.time).toString()).filter { it.isNotEmpty() }.joinToString(" · ")
        holder.secondary.visibility = if (holder.secondary.text.isEmpty()) View.GONE else View.VISIBLE
        holder.itemView.isActivated = item.e164Number in selected
        holder.itemView.setOnClickListener {
            if (editMode) {
                if (!selected.remove(item.e164Number)) selected.add(item.e164Number)
                notifyItemChanged(holder.bindingAdapterPosition)
            } else {
                clickListener.onItemClick(item)
            }
        }
    }
}

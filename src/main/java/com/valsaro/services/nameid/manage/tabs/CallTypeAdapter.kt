package com.valsaro.services.nameid.manage.tabs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.model.MessageSetting
import com.valsaro.services.nameid.model.UserPreference
import com.valsaro.services.nameid.model.activity.ActivityDisplayable

/**
 * The rows of a Manage page: each number (its contact's name where there is one) and whether the entry is
 * for calls or for texts. A tap hands the row to [onRowClick], a long press its title and number to [onRowLongClick].
 */
class CallTypeAdapter(
    private val model: ManageTab.Model,
    private val onRowClick: (Pair<UserPreference, ActivityDisplayable>) -> Unit,
    private val onRowLongClick: (View, String) -> Unit
) : RecyclerView.Adapter<CallTypeAdapter.ViewHolder>() {

    private var items: List<Pair<UserPreference, ActivityDisplayable>> = emptyList()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.manage_item_title)
        val type: TextView = view.findViewById(R.id.manage_item_type)
    }

    fun setItems(items: List<Pair<UserPreference, ActivityDisplayable>>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.manage_list_item, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val preference = items[position].first
        val item = items[position]
        holder.itemView.setOnClickListener { onRowClick(item) }
        holder.itemView.setOnLongClickListener { onRowLongClick(holder.title, preference.e164Number); true }
        holder.title.text = model.findContact(preference.e164Number)?.name ?: preference.e164Number
        holder.type.setText(if (preference is MessageSetting) R.string.manage_item_texts else R.string.manage_item_calls)
    }
}

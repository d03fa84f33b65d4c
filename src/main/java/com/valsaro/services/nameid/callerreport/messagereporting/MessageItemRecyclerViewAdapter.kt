/*
 * Shows SMS messages as selectable rows and keeps a count of how many are selected. The adapter
 * passes one shared MutableLiveData counter to every holder when it binds. Tapping a row flips
 * that message's own checked flag, redraws its checkmark and moves the counter up or down by one.
 * Because the selection is stored on the SMSContent items, it is kept when rows are rebound or
 * recycled.
 */
package com.valsaro.services.nameid.callerreport.messagereporting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.valsaro.services.databinding.MessageReportItemBinding
import com.valsaro.services.nameid.model.SMSContent
import com.valsaro.services.nameid.ui.StringDiffCallBack
import com.valsaro.services.nameid.utility.DateUtils
import com.valsaro.services.nameid.utility.PhoneNumberHelper

class MessageItemRecyclerViewAdapter :
    ListAdapter<SMSContent, MessageItemRecyclerViewAdapter.ViewHolder>(
        StringDiffCallBack()
) {

    /**
     * Starts at 0 and is shared by all rows, so observers see the running total: tapping three
     * rows and then one of them again leaves 2.
     */
    val messagesSelected = MutableLiveData(0)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val message = getItem(position)
        holder.bind(message, messagesSelected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.create(parent)
    }

    class ViewHolder private constructor(private val binding: MessageReportItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
        companion object {
            // Toggles the item's selection and keeps the selected count in step
            private fun onItemClick(
                item: SMSContent,
                holder: ViewHolder,
                messagesSelected: MutableLiveData<Int>,
                v: View
            ) {
                item.checked = !item.checked
                holder.setSelectedState(holder.binding, item.checked)
                if (item.checked) {
                    // A null value counts as empty, so the first check sets 1, and unchecking from
                    // null sets 0.
                    messagesSelected.value = messagesSelected.value?.plus(1) ?: 1
                } else {
                    messagesSelected.value = messagesSelected.value?.minus(1) ?: 0
                }
            }

            fun create(parent: ViewGroup): ViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                // Inflated with attachToParent false because the RecyclerView attaches the row
                // itself.
                val binding =
                    MessageReportItemBinding
                        .inflate(inflater, parent, false)
                return ViewHolder(binding)
            }

        }

        fun bind(item: SMSContent, messagesSelected: MutableLiveData<Int>) {
            binding.senderName.text = PhoneNumberHelper.formatNumberToE164(item.sender)
            binding.messageBody.text = item.body
            // Redrawn from the item's flag on every bind, since a recycled holder may still show
            // the previous row's checkmark.
            setSelectedState(binding, item.checked)
            binding.messageReportDate.text = DateUtils.formatDate(item.dateReceived, binding.rootLayout.context)
            // The listener is replaced on each bind, so a click always toggles the item currently
            // bound to this holder.
            binding.rootLayout.setOnClickListener {
                    v ->
                onItemClick(item, this, messagesSelected, v)
            }
            binding.executePendingBindings()

        }

        private fun setSelectedState(
            binding: MessageReportItemBinding,
            checked: Boolean
        ) {
            if (checked) {
                binding.checkmarkOverlay.visibility = View.VISIBLE
                binding.checkmark.visibility = View.VISIBLE
            } else {
                binding.checkmarkOverlay.visibility = View.GONE
                binding.checkmark.visibility = View.GONE
            }
        }
    }
}

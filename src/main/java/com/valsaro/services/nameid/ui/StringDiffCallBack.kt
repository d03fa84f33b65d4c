package com.valsaro.services.nameid.ui

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/** Tells list items apart by their string form. */
class StringDiffCallBack<T : Any> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem.toString() == newItem.toString()

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem.toString() == newItem.toString()
}

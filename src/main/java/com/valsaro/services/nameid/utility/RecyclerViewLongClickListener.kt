package com.valsaro.services.nameid.utility

fun interface RecyclerViewLongClickListener {
    fun onItemLongClick(position: Int): Boolean
}

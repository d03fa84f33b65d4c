package com.valsaro.services.nameid.utility

interface RecyclerViewLongClickListener {
    fun onItemLongClick(position: Int): Boolean
}

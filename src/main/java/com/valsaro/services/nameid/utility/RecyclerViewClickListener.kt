package com.valsaro.services.nameid.utility

fun interface RecyclerViewClickListener {
    fun onItemClick(position: Int)
}

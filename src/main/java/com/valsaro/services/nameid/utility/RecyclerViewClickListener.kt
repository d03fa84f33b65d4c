package com.valsaro.services.nameid.utility

interface RecyclerViewClickListener {
    fun onItemClick(position: Int)
}

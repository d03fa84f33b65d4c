package com.valsaro.services.nameid.ui

import android.view.View

/**
 * The view id of each row of the activity lists: the same id for a position each time the row is bound, so that
 * accessibility traversal can refer to rows.
 */
object ActivityItemIdProvider {
    private val ids = HashMap<Int, Int>()

    fun idForPosition(position: Int): Int = ids.getOrPut(position) { View.generateViewId() }
}

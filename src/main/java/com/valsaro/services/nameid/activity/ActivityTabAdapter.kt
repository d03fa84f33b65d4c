/*
 * Pages for a ViewPager2 come from a list filled through addTab, and both lookups index that list
 * by position.
 */
package com.valsaro.services.nameid.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class ActivityTabAdapter(fm: FragmentManager, ls: Lifecycle) : FragmentStateAdapter(fm, ls) {

    data class ActivityTabInfo(val fragment: ActivityFilterFragment, val position: Int, val title: String)

    private val tabs: MutableList<ActivityTabInfo> = mutableListOf()

    /**
     * Returns the stored instance rather than building a new fragment.
     */
    override fun createFragment(position: Int): Fragment {
        return tabs[position].fragment
    }

    override fun getItemCount(): Int {
        return tabs.size
    }

    /**
     * Append order, not the info's position field, sets each tab's page index.
     */
    fun addTab(info: ActivityTabInfo) {
        tabs.add(info)
    }

    fun getFragmentAt(position: Int): Fragment {
        return tabs[position].fragment
    }
}

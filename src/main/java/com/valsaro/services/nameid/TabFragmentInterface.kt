package com.valsaro.services.nameid

/**
 * A screen that lives under one of [MainActivity]'s tabs: told when its tab comes to the front or leaves it.
 * A screen names its tab by overriding either [getTab] or [tabType].
 */
interface TabFragmentInterface {
    fun setVisible(visible: Boolean)

    fun getTab(): MainActivity.Tabs = tabType

    val tabType: MainActivity.Tabs
        get() = getTab()
}

/*
 * Hosts the Allow, Block and Voicemail pages as child fragments switched by a TabLayout. Each tab
 * carries its Manage.PNBTab as its tag, and selecting a tab calls showPage, which shows that
 * page's fragment, hides the rest and creates the page on first use. onCreateView must run before
 * onViewCreated and performSearch, since both read tabLayout. Search and visibility calls from the
 * host act on whichever page is in front.
 */
package com.valsaro.services.nameid.manage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.NameIDPage
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.TabFragmentInterface
import com.valsaro.services.nameid.analytics.Beacon217View
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.domain.usecase.features.FetchUserPreferencesUseCase
import com.valsaro.services.nameid.manage.tabs.AllowFragment
import com.valsaro.services.nameid.manage.tabs.BlockFragment
import com.valsaro.services.nameid.manage.tabs.ManageTab
import com.valsaro.services.nameid.manage.tabs.VoicemailFragment
import com.valsaro.services.nameid.ui.search.NameIDSearch
import com.valsaro.services.nameid.utility.LogUtil
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * The Manage tab: the Allow, Block and Voicemail lists, one page at a time under their own tab bar.
 */
class ManageFragment : Fragment(), TabFragmentInterface {

    private val logTag = "ManageFragment#"

    /**
     * Resolved lazily through Koin on first use, which is the first time setVisible(true) is
     * called.
     */
    private val fetchUserPreferences: FetchUserPreferencesUseCase by inject()

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var tabLayout: TabLayout

    override val tabType = MainActivity.Tabs.MANAGE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_manage, container, false)
        tabLayout = view.findViewById(R.id.manage_tab_layout)
        // Tabs are added in the order of pages, so a tab's position is also its index in pages.
        // The tag holds the PNBTab so the listener can get it back.
        pages.forEach { page -> tabLayout.addTab(tabLayout.newTab().setText(page.tabName).setTag(page)) }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Only a change of selection switches pages. A tab without a PNBTab tag would make
            // this cast throw.
            override fun onTabSelected(tab: TabLayout.Tab) = showPage(tab.tag as Manage.PNBTab)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener was attached after the tabs were added, so no selection callback has shown
        // a page yet. This shows the selected one, and -1 (no selection) is coerced to 0, the
        // Allow page.
        showPage(pages[tabLayout.selectedTabPosition.coerceAtLeast(0)])
    }

    /** Shows [page] (made the first time it is selected) and hides the other pages. */
    private fun showPage(page: Manage.PNBTab) {
        LogUtil.debug(logTag, "Selected page ${page.tabName} (${page.toManageTab()})")
        // Every show, hide and add goes into one transaction. commitNow runs it at once, so the
        // next findFragmentByTag or fragments lookup sees the new state.
        val transaction = childFragmentManager.beginTransaction()
        pages.forEach { other ->
            childFragmentManager.findFragmentByTag(other.tabName)?.let { if (other == page) transaction.show(it) else transaction.hide(it) }
        }
        // First selection of a page: its fragment is created and added under its tabName tag, and
        // it stays visible because nothing hides it.
        if (childFragmentManager.findFragmentByTag(page.tabName) == null) {
            transaction.add(R.id.manage_page_container, pageScreen(page), page.tabName)
        }
        transaction.commitNow()
    }

    /**
     * The when is exhaustive, so a new PNBTab value needs a branch here and in toManageTab.
     */
    private fun pageScreen(page: Manage.PNBTab): Fragment = when (page) {
        Manage.PNBTab.Allow -> AllowFragment()
        Manage.PNBTab.Block -> BlockFragment()
        Manage.PNBTab.Voicemail -> VoicemailFragment()
    }

    /** The toolbar's Search: Manage's search over the page in front. */
    fun performSearch() {
        // Same coercion as in onViewCreated: with no selection, the search targets Allow.
        val page = pages[tabLayout.selectedTabPosition.coerceAtLeast(0)]
        // Sends the search-tap beacon with View "Manage" and the page's tab name as Subview.
        // Search then opens for this page with the CALL activity type and Detail goal, but only
        // when the host is MainActivity.
        get<BeaconBuilderProvider>().getBeacon217(Beacon217View.MANAGE.Actions.SEARCH_BUTTON).put("View", "Manage").put("Subview", page.tabName).send()
        (activity as? MainActivity)?.openManageSearch(NameIDSearch.ManageFabSearchInfo(page, Manage.ActivityType.CALL, NameIDSearch.Goal.Detail))
    }

    /** Coming to the front reads the lists (and the category settings) from the server again; the page in front is told once they are in. */
    override fun setVisible(visible: Boolean) {
        // showPage hides every page but one, so the first unhidden child is the page in front. If
        // that page is not a ManageRefreshListener, null is passed instead. Becoming hidden
        // triggers nothing.
        if (visible) fetchUserPreferences(childFragmentManager.fragments.firstOrNull { !it.isHidden } as? ManageTab.ManageRefreshListener)
    }

    companion object {
        /**
         * Fixed order of the tabs; positions from tabLayout index into this list.
         */
        private val pages = listOf(Manage.PNBTab.Allow, Manage.PNBTab.Block, Manage.PNBTab.Voicemail)
    }
}

/**
 * Maps each PNBTab to its NameIDPage.ManageTab; in this file it is used only in showPage's log
 * line.
 */
private fun Manage.PNBTab.toManageTab() = when (this) {
    Manage.PNBTab.Allow -> NameIDPage.ManageTab.AllowTab
    Manage.PNBTab.Block -> NameIDPage.ManageTab.BlockTab
    Manage.PNBTab.Voicemail -> NameIDPage.ManageTab.VoicemailTab
}

package com.valsaro.services.nameid

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.InputMethodManager
import android.widget.PopupMenu
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.valsaro.services.databinding.ActivityMainBinding
import com.valsaro.services.databinding.ActivityTabOverflowMenuBinding
import com.valsaro.services.databinding.MainTabItemBinding
import com.valsaro.services.nameid.activity.ActivityCallDetailsFragment
import com.valsaro.services.nameid.activity.ActivityFilterFragment
import com.valsaro.services.nameid.activity.ActivityFragment
import com.valsaro.services.nameid.activity.ActivitySearchCallDetailsFragment
import com.valsaro.services.nameid.activity.ManageCallDetailsFragment
import com.valsaro.services.nameid.activity.ManageSearchCallDetailsFragment
import com.valsaro.services.nameid.analytics.Beacon217View
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.callerreport.callerreportlanding.CallerReportLandingFragment
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.activity.navigation.GoToDeleteAllFromActivityUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.navigation.GoToDetailsFromActivityUsecase
import com.valsaro.services.nameid.core.domain.usecase.activity.navigation.GoToReportFromActivityUsecase
import com.valsaro.services.nameid.core.domain.usecase.activity.navigation.GoToRnlFromActivityUsecase
import com.valsaro.services.nameid.mainflow.manage.search.ManageAddSearchFragment
import com.valsaro.services.nameid.mainflow.manage.search.ManageSearchFragment
import com.valsaro.services.nameid.mainflow.rnl.search.GoToRnlFromSearchUseCase
import com.valsaro.services.nameid.mainflow.rnl.search.RNLSearchFragment
import com.valsaro.services.nameid.mainflow.search.SearchFragment
import com.valsaro.services.nameid.manage.ManageFragment
import com.valsaro.services.nameid.model.Caller
import com.valsaro.services.nameid.model.CallerDetailsData
import com.valsaro.services.nameid.model.ParcelableCaller
import com.valsaro.services.nameid.model.activity.ActivityDisplayable
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.model.activity.CallType
import com.valsaro.services.nameid.model.activity.ParcelableActivityDisplayable
import com.valsaro.services.nameid.model.account.AccountState
import com.valsaro.services.nameid.presentation.ui.rnl.ActivityRnlLandingFragment
import com.valsaro.services.nameid.presentation.ui.rnl.ManageRnlLandingFragment
import com.valsaro.services.nameid.presentation.ui.rnl.RnlLandingFragment
import com.valsaro.services.nameid.report.ReportConfirmDialogFragment
import com.valsaro.services.nameid.scamBlock.ScamBlockFragment
import com.valsaro.services.nameid.settings.SettingsFragment
import com.valsaro.services.nameid.startupflow.permissions.PhoneStatePermissionDialog
import com.valsaro.services.nameid.ui.banner.MainActivityBanner
import com.valsaro.services.nameid.ui.banner.NameIDBanner
import com.valsaro.services.nameid.ui.banner.NameIDBannerPresenter
import com.valsaro.services.nameid.ui.dialog_fragment.IclOverflowDialog
import com.valsaro.services.nameid.ui.dialog_fragment.NameIDDialogBuilder
import com.valsaro.services.nameid.ui.dialog_fragment.NameIDProgressDialog
import com.valsaro.services.nameid.ui.featurebadge.FeatureBadgeInfo
import com.valsaro.services.nameid.ui.featurebadge.FeatureBadgeRepoImpl
import com.valsaro.services.nameid.ui.search.NameIDSearch
import com.valsaro.services.nameid.ui.search.NameIDSearchModel
import com.valsaro.services.nameid.ui.search.activitysearch.ActivitySearchFragment
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.ContactLookup
import com.valsaro.services.nameid.utility.EventManager
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.LookupAnalytics
import com.valsaro.services.nameid.utility.NetworkChecks
import com.valsaro.services.nameid.utility.PermissionChecker
import com.valsaro.services.nameid.utility.PermissionManager
import com.valsaro.services.nameid.utility.PermissionManagerImpl
import com.valsaro.services.nameid.utility.PreferenceUtils
import com.valsaro.services.nameid.utility.SubscriptionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

/**
 * The app's main screen: a toolbar, the banner, and the tab bar over the Activity, Manage and Settings tabs.
 * The screens under the tabs and the detail screens opened over them tell it when they come and go.
 */
class MainActivity : AppCompatActivity(), OobeErrorModalHost, MainActivityBanner {

    enum class Tabs(@StringRes val title: Int) {
        ACTIVITY(R.string.fragment_activity_title),
        MANAGE(R.string.fragment_manage_title),
        SETTINGS(R.string.fragment_settings_title)
    }

    /** A screen shown over the tabs that the back button closes. */
    interface DismissableView {
        fun dismiss()
    }

    private lateinit var binding: ActivityMainBinding
    private lateinit var bannerPresenter: NameIDBanner.Presenter
    private var currentTab = Tabs.ACTIVITY
    private var dismissableView: DismissableView? = null
    private val detailFragments = mutableListOf<Fragment>()
    private var callerDetails: CallerDetailsData? = null
    private var searchResult: Bundle? = null
    private var lookupProgress: DialogFragment? = null
    private val badgeRepo by lazy { FeatureBadgeRepoImpl() }
    /** Set by the upgrade prompts' buttons: whether the user took up the upgrade the prompt told of. */
    var isUpgradeActive = false
    /** A Caller ID or VBC error modal's action was taken: its page opens once the modal is gone. */
    private var openOobeErrorPage = false

    override fun onCreate(savedInstanceState: Bundle?) {
        searchResult = savedInstanceState?.getBundle(KEY_SEARCH_RESULT)
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.mainToolbar)
        bannerPresenter = NameIDBannerPresenter(this, binding.mainBanner).also { binding.mainBanner.presenter = it; it.onAttach() }
        // the banner follows the account's subscription state and its trial days
        lifecycleScope.launch {
            AppServiceLocator.getObserveAccountStateUseCase().observe().collect {
                showTrialStatus(SubscriptionHelper.getSubscriptionState(it), (it as? AccountState.Trial)?.daysLeft ?: (it as? AccountState.Premium)?.daysLeft ?: 0)
            }
        }
        Tabs.values().forEach { tab ->
            val item = MainTabItemBinding.inflate(layoutInflater)
            item.mainTabItemTitle.setText(tab.title)
            binding.mainTabLayout.addTab(binding.mainTabLayout.newTab().setCustomView(item.root).setTag(tab))
        }
        binding.mainTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = selectTab(tab.tag as Tabs)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        selectTab(Tabs.values()[savedInstanceState?.getInt(KEY_TAB) ?: 0])
        // A search hides the tab bar (SearchFragment.setMainActivityState); it comes back once nothing covers the tabs
        supportFragmentManager.addOnBackStackChangedListener { if (supportFragmentManager.backStackEntryCount == 0) setNavigationVisible(true) }
        if (savedInstanceState == null) {
            askPhoneStatePermission()
            // What the onboarding failed to turn on (the PREF_*_OOBE_FAILED flags): its error modals, one after the other
            OobeErrorModel.enqueueErrors(this)
            OobeErrorModel.showNextError()
        }
    }

    /** Shows [PhoneStatePermissionDialog] where the device still needs the phone-state permission and lacks it. */
    private fun askPhoneStatePermission() {
        val checker = PermissionChecker(this, Manifest.permission.READ_PHONE_STATE, PermissionManager.RequestCode.PhoneStatePermissionRequest.value)
        if (checker.isPermissionRequired() && !checker.isPermissionGranted()) PhoneStatePermissionDialog().show(supportFragmentManager, null)
    }

    override fun onStart() {
        super.onStart()
        bannerPresenter.onStart()
    }

    override fun onResume() {
        super.onResume()
        checkContactPermission()
        bannerPresenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        bannerPresenter.onPause()
    }

    /** The banner's contacts prompt asked for the contacts permission: the result is kept and the banner told. */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        AppServiceLocator.getPermissionManager().handlePermissionResult(requestCode, permissions, grantResults, this)
        checkContactPermission()
    }

    /** Tells the banner whether contacts may be read and whether the user turned the permission down. */
    private fun checkContactPermission() =
        updateContactPermission(canLookUpContacts(), PreferenceUtils.getBoolean("PREF_USER_HAS_DENIED_CONTACTS", false))

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_TAB, currentTab.ordinal)
        outState.putBundle(KEY_SEARCH_RESULT, searchResult)
    }

    private fun selectTab(tab: Tabs) {
        LogUtil.debug(TAG, "Selected tab $tab")
        currentTab = tab
        binding.mainTabLayout.getTabAt(tab.ordinal)?.let { if (!it.isSelected) it.select() }
        setToolbarTitle(tab.title)
        invalidateOptionsMenu()
        showTabScreen(tab)
        showPage(when (tab) { Tabs.ACTIVITY -> NameIDPage.Activity; Tabs.MANAGE -> NameIDPage.Manage; else -> NameIDPage.SettingsPage.Settings })
        supportFragmentManager.fragments.filterIsInstance<TabFragmentInterface>().forEach {
            it.setVisible(it.getTab() == tab)
        }
    }

    /** Shows the screen under [tab] (made the first time its tab is selected) and hides the other tabs' screens. */
    private fun showTabScreen(tab: Tabs) {
        val transaction = supportFragmentManager.beginTransaction()
        Tabs.values().forEach { other ->
            supportFragmentManager.findFragmentByTag(other.name)?.let { if (other == tab) transaction.show(it) else transaction.hide(it) }
        }
        if (supportFragmentManager.findFragmentByTag(tab.name) == null) {
            tabScreen(tab)?.let { transaction.add(R.id.main_fragment_container, it, tab.name) }
        }
        transaction.commitNow()
    }

    /** The screen under each tab. */
    private fun tabScreen(tab: Tabs): Fragment? = when (tab) {
        Tabs.ACTIVITY -> ActivityFragment()
        Tabs.MANAGE -> ManageFragment()
        Tabs.SETTINGS -> SettingsFragment()
        else -> null
    }

    fun isCurrentTab(tab: Tabs): Boolean = currentTab == tab

    /** Opens the details of an activity item over the tabs (of a Manage list's number on the Manage tab). */
    fun showActivityDetails(bundle: Bundle) {
        val details = if (currentTab == Tabs.MANAGE) ManageCallDetailsFragment() else ActivityCallDetailsFragment()
        details.arguments = bundle
        supportFragmentManager.beginTransaction().add(R.id.main_fragment_container, details).addToBackStack(null).commit()
    }

    /** Opens the Scam Block screen over the tabs. */
    override fun showScamBlock() {
        supportFragmentManager.beginTransaction().add(R.id.main_fragment_container, ScamBlockFragment()).addToBackStack(null).commit()
    }

    // The onboarding's error modals (NameIDDialogBuilder.create*ErrorDialog with this as their host)
    override val context: Context
        get() = this

    override fun handleOobeError() {
        openOobeErrorPage = true
    }

    override fun onRetry() = handleOobeError()

    override fun dismiss() {
        (supportFragmentManager.findFragmentByTag(NameIDDialogBuilder.TAG) as? DialogFragment)?.dismissAllowingStateLoss()
    }

    override fun onCancel() = dismiss()

    override fun onModalDismissed() = OobeErrorModel.showNextError()

    override fun onScamBlockErrorDismissed() = onModalDismissed()

    override fun onCallerIdErrorDismissed() = onOobeErrorDismissed(CALLER_ID_BLADE)

    override fun onVbcErrorDismissed() = onOobeErrorDismissed(VBC_BLADE)

    private fun onOobeErrorDismissed(bladeId: Int) {
        if (openOobeErrorPage) {
            openOobeErrorPage = false
            // the Settings page of the feature, by its blade
            selectTab(Tabs.SETTINGS)
            (supportFragmentManager.findFragmentByTag(Tabs.SETTINGS.name) as? SettingsFragment)?.onBladeClick(bladeId)
        }
        onModalDismissed()
    }

    /** Reloads the Activity tab's lists (a reported item shows as reported). */
    fun refresh() {
        (supportFragmentManager.findFragmentByTag(Tabs.ACTIVITY.name) as? ActivityFragment)?.childFragmentManager?.fragments
            ?.filterIsInstance<ActivityFilterFragment>()?.forEach { it.viewModel.refreshActivityList() }
    }

    /** The report confirmation was closed: it goes, and the Activity tab's lists reload. */
    fun onReportConfirmationClosed() {
        supportFragmentManager.fragments.filterIsInstance<ReportConfirmDialogFragment>().forEach { it.dismissAllowingStateLoss() }
        refresh()
    }

    /** A modal of the report flow finished it: the confirmation closes as if closed by the user. */
    fun onModalFinished() = onReportConfirmationClosed()

    /** The caller that the reverse lookup shows next. */
    fun setCallerDetails(details: CallerDetailsData) {
        callerDetails = details
    }

    /** The Activity row's overflow (IclOverflowDialog, request 2002002) acts on the item its row selected, in the list it came from. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        val item = MainApplication.getSelectedItem()
        if (requestCode != ICL_OVERFLOW_REQUEST || item == null) return
        val callType = MainApplication.getSelectedCallType()
        when (resultCode) {
            IclOverflowDialog.RESULT_DELETE -> (supportFragmentManager.findFragmentByTag(Tabs.ACTIVITY.name) as? ActivityFragment)
                ?.childFragmentManager?.fragments?.filterIsInstance<ActivityFilterFragment>()?.firstOrNull { it.getCurrentFilter() == callType }?.let {
                    // the row goes at once, as the tray's own Delete does it
                    it.pagingAdapter.indexOfItem(item).takeIf { position -> position >= 0 }?.let(it.pagingAdapter::markDeleted)
                    it.viewModel.deleteItem(item, it.viewModel::refreshActivityList)
                }
            IclOverflowDialog.RESULT_DETAILS -> GoToDetailsFromActivityUsecase(this, item, EventManager()).execute()
            IclOverflowDialog.RESULT_REPORT ->
                GoToReportFromActivityUsecase(this, supportFragmentManager, item, callType, EventManager(), AnalyticsWrapper.getGlobalInstance()).execute()
            IclOverflowDialog.RESULT_LOOKUP -> if (NetworkChecks.isNetworkAvailable(this)) {
                GoToRnlFromActivityUsecase(this, item, callType, (item as? ActivityItem)?.bucketId, NameIDSearchModel(), PermissionManagerImpl, Dispatchers.IO, false).execute()
            } else openReverseLookupOffline(item)
            else -> refresh()
        }
    }

    // The searches open over the tabs, set to the Activity tab's filter
    fun openActivitySearch(callType: CallType) = openSearch(ActivitySearchFragment(null, this), callType)

    fun openRnlSearch(callType: CallType) = openSearch(
        RNLSearchFragment(null, this, get<GoToRnlFromSearchUseCase> { parametersOf(ContactLookup.getInstance(), this, LookupAnalytics(3)) }), callType)

    private fun openSearch(search: SearchFragment, callType: CallType) {
        supportFragmentManager.beginTransaction().add(R.id.main_fragment_container, search).addToBackStack(null).commit()
        supportFragmentManager.executePendingTransactions()
        search.onCallTypeSelected(callType)
    }

    /** Opens Manage's add screen for [info]'s list (goal Add), else the search over it. */
    fun openManageSearch(info: NameIDSearch.ManageFabSearchInfo) {
        val search = if (info.goal == NameIDSearch.Goal.Add) ManageAddSearchFragment() else ManageSearchFragment(null, this)
        openSearch(search, CallType.ALL)
        search.updateFabSearchInfo(info)
    }

    /** Opens the details of a search result (kept for the details screen): the Activity tab's or Manage's search details screen. */
    fun showCallDetails(bundle: Bundle) {
        searchResult = bundle
        val details = if (currentTab == Tabs.MANAGE) ManageSearchCallDetailsFragment() else ActivitySearchCallDetailsFragment()
        supportFragmentManager.beginTransaction().add(R.id.main_fragment_container, details).addToBackStack(null).commit()
    }

    /** The search details' title: the tab of the search, Activity's or Manage's. */
    fun getSearchTitle(activity: Boolean): String = getString(if (activity) Tabs.ACTIVITY.title else Tabs.MANAGE.title)

    /** The search result whose details show: its activity item, else the number searched (Manage's search). */
    fun getSearchCallerDetails(activity: Boolean): CallerDetailsData? = getSelectedDisplayable()
        ?: searchResult?.getString(ManageCallDetailsFragment.numberExtraKey)?.takeUnless { activity }?.let { Caller().apply { e164Number = it; numberAsInput = it } }

    fun getSelectedDisplayable(): ActivityDisplayable? =
        when (val item = searchResult?.run { getParcelable<Parcelable?>("ACTIVITY_DISPLAYABLE_KEY") ?: getParcelable<Parcelable?>(ManageCallDetailsFragment.activityExtraKey) }) {
            is ParcelableActivityDisplayable.ParcelableActivityItem -> item.toActivityItem()
            is ParcelableActivityDisplayable.ParcelableEventSummaryItem -> item.toEventSummaryItem()
            else -> null
        }

    /** Shows the reverse lookup landing for [details] (the caller the lookup found, else the number searched). */
    fun openCallerDetails(details: CallerDetailsData) {
        setCallerDetails(details)
        showRnl(0)
    }

    /** Without the network: the landing for [item] as the app stored it. */
    fun openReverseLookupOffline(item: CallerDetailsData) = openCallerDetails(AppServiceLocator.getBuildCallerUseCase().buildCaller(item))

    /** Shown while a lookup runs; the landing (which its result or error opens) takes it away. */
    fun showLookupProgress() {
        lookupProgress = NameIDProgressDialog.show(supportFragmentManager)
    }

    /** Opens the reverse lookup landing over the tabs for the caller kept by [setCallerDetails]. */
    fun showRnl(delay: Long) {
        lookupProgress?.dismissAllowingStateLoss()
        lookupProgress = null
        val caller = callerDetails as? Caller ?: return
        val landing = if (currentTab == Tabs.MANAGE) ManageRnlLandingFragment() else ActivityRnlLandingFragment()
        landing.arguments = Bundle().apply { putParcelable(ManageCallDetailsFragment.callerExtraKey, ParcelableCaller.fromCaller(caller)) }
        binding.root.postDelayed({
            supportFragmentManager.beginTransaction().add(R.id.main_fragment_container, landing).addToBackStack(null).commit()
        }, delay)
    }

    /** True while the reverse lookup landing is over the tabs. */
    fun isRnlVisible(): Boolean = supportFragmentManager.fragments.any { it is RnlLandingFragment && it.isAdded && !it.isHidden }

    /** The Activity tab's toolbar actions: its search and the reverse lookup. */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (currentTab == Tabs.ACTIVITY) {
            menu.add(Menu.NONE, R.id.action_activity_search, 0, R.string.general_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            menu.add(Menu.NONE, R.id.action_rnl_search, 1, R.string.rnl_lookup).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            val kebab = ActivityTabOverflowMenuBinding.inflate(layoutInflater)
            kebab.activityTabOverflowBadge.visibility =
                if (badgeRepo.getBadgeInfo().getSubSectionBadgeCount(FeatureBadgeInfo.SubSection.KEBAB) > 0) View.VISIBLE else View.GONE
            kebab.activityTabOverflowButton.setOnClickListener { showActivityTabOverflow(kebab) }
            menu.add(Menu.NONE, Menu.NONE, 2, R.string.activity_tab_overflow).setActionView(kebab.root).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        // Manage's search, over the page in front
        if (currentTab == Tabs.MANAGE) menu.add(Menu.NONE, R.id.action_manage_search, 0, R.string.general_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val activityTab = supportFragmentManager.findFragmentByTag(Tabs.ACTIVITY.name) as? ActivityFragment
        when (item.itemId) {
            R.id.action_activity_search -> activityTab?.performSearch()
            R.id.action_rnl_search -> activityTab?.onRnlSearchClicked()
            R.id.activity_tab_overflow_report_calls -> activityTab?.let { CallerReportLandingFragment(it.currentPosition).show(supportFragmentManager, null) }
            R.id.activity_tab_overflow_delete_all -> activityTab?.let {
                get<BeaconBuilderProvider>().getBeacon217(Beacon217View.ACTIVITY.Actions.KEBAB_DELETE_ALL)
                    .put("View", Beacon217View.ACTIVITY.name).put("Subview", it.getSubviewForCallType(it.currentCallType).name).send()
                get<GoToDeleteAllFromActivityUseCase>().showDeleteAll(supportFragmentManager, it.currentCallType)
            }
            R.id.action_manage_search -> (supportFragmentManager.findFragmentByTag(Tabs.MANAGE.name) as? ManageFragment)?.performSearch()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /** The Activity tab's overflow (kebab): Report calls and Delete all. Opening it clears its badge for good. */
    private fun showActivityTabOverflow(kebab: ActivityTabOverflowMenuBinding) {
        badgeRepo.markKebabClicked()
        kebab.activityTabOverflowBadge.visibility = View.GONE
        PopupMenu(this, kebab.activityTabOverflowButton).apply {
            inflate(R.menu.activity_tab_overflow_menu)
            setOnMenuItemClickListener(::onOptionsItemSelected)
        }.show()
    }

    fun isTabSelected(tab: Tabs): Boolean = isCurrentTab(tab)

    fun isSettingsTabSelected(): Boolean = isCurrentTab(Tabs.SETTINGS)

    /** Opens the settings page of [bladeId] over the Settings tab, as its blade in the settings list does. */
    fun openSettingsPage(bladeId: Int) {
        updateSelection(Tabs.SETTINGS.ordinal)
        (supportFragmentManager.findFragmentByTag(Tabs.SETTINGS.name) as? SettingsFragment)?.onBladeClick(bladeId)
    }

    /** The call category the category page scrolls to; nothing selects one yet, so it opens at the top. */
    fun getSelectedCategory(): Int = NO_CATEGORY

    /** Selects the tab at [position]; a negative position keeps the current tab. */
    fun updateSelection(position: Int) {
        if (position >= 0) binding.mainTabLayout.getTabAt(position)?.select()
    }

    fun setToolbarTitle(@StringRes title: Int) {
        setTitle(title)
    }

    fun setScreenContentDescription(@StringRes description: Int) {
        binding.mainFragmentContainer.contentDescription = getString(description)
    }

    /** Shows [message] in the banner over the tabs. */
    fun showMessage(@StringRes message: Int) = showMessage(getString(message))

    fun setBannerVisible(visible: Boolean) = if (visible) setViewVisible() else setViewGone()

    // The banner over the tabs (MainActivityBanner): its presenter picks what it shows
    override fun showTrialStatus(state: SubscriptionHelper.State, trialDaysLeft: Int) = bannerPresenter.onSubscriptionState(state, trialDaysLeft)

    override fun updateContactPermission(contactAllowed: Boolean, hasUserDeniedContactPermission: Boolean) =
        bannerPresenter.updateContactPermission(contactAllowed, hasUserDeniedContactPermission)

    override fun showMessage(message: String) = bannerPresenter.handleMessage(message)

    override fun showPage(page: NameIDPage) = bannerPresenter.onPageSelected(page)

    override fun setViewVisible() {
        if (bannerPresenter.canShowBanner()) binding.mainBanner.showBanner()
    }

    override fun setViewGone() = binding.mainBanner.setGone()

    fun getNavigationView(): View = binding.mainTabLayout

    fun setNavigationVisible(visible: Boolean) {
        binding.mainTabLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setKeyboardVisible(visible: Boolean) {
        val imm = getSystemService(InputMethodManager::class.java) ?: return
        val view = currentFocus ?: binding.root
        if (visible) imm.showSoftInput(view, 0) else imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Contacts can be looked up once the user has granted the contacts permission. */
    fun canLookUpContacts(): Boolean =
        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED

    fun setDismissableView(view: DismissableView?) {
        dismissableView = view
    }

    /** True while no detail screen or dismissable view covers the tabs. */
    fun isMainVisible(): Boolean = dismissableView == null && detailFragments.isEmpty()

    fun onFragmentStarted(fragment: Fragment) = registerFragment(fragment)

    fun onFragmentStopped(fragment: Fragment) = unregisterFragment(fragment)

    fun registerFragment(fragment: Fragment) {
        if (fragment !in detailFragments) detailFragments.add(fragment)
    }

    fun unregisterFragment(fragment: Fragment) {
        detailFragments.remove(fragment)
    }

    fun registerActivitySearchFragment(fragment: Fragment) = registerFragment(fragment)

    fun unregisterActivitySearchFragment(fragment: Fragment) = unregisterFragment(fragment)

    fun registerManageSearchFragment(fragment: Fragment) = registerFragment(fragment)

    fun unregisterManageSearchFragment(fragment: Fragment) = unregisterFragment(fragment)

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val view = dismissableView
        if (view != null) {
            dismissableView = null
            view.dismiss()
        } else {
            @Suppress("DEPRECATION")
            super.onBackPressed()
        }
    }

    companion object {
        private const val TAG = "MainActivity#"
        private const val KEY_TAB = "MAIN_SELECTED_TAB"
        private const val KEY_SEARCH_RESULT = "MAIN_SEARCH_RESULT"
        private const val NO_CATEGORY = -1
        private const val ICL_OVERFLOW_REQUEST = 2002002
        private const val CALLER_ID_BLADE = 2
        private const val VBC_BLADE = 3

        @JvmStatic
        fun showToastMessage(message: String, context: Context) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }

        @JvmStatic
        fun announceForAccessibility(message: String, context: Context) {
            val manager = context.getSystemService(AccessibilityManager::class.java) ?: return
            if (!manager.isEnabled) return
            val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
            event.text.add(message)
            manager.sendAccessibilityEvent(event)
        }
    }
}

/*
 * Settings page where the user switches call categories on or off and can open a learn-more link.
 * The data-bound layout calls back into this fragment through the link and switch handler
 * interfaces, and the fragment forwards changes to CatManViewModel. onCreateView must run first,
 * because it sets up the binding and view model that the click handlers read. Errors from the view
 * model arrive as LiveData and become either a Call Care dialog or a try-again dialog. When the
 * tab becomes visible, setVisible sets the toolbar title and screen description, scrolls to the
 * category selected in MainActivity and sends a view beacon.
 */
package com.valsaro.services.nameid.settings.catMan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.valsaro.services.databinding.FragmentCatManBinding
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.TabFragmentInterface
import com.valsaro.services.nameid.analytics.Beacon217View
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.domain.usecase.category.CallCareException
import com.valsaro.services.nameid.domain.usecase.category.TryAgainException
import com.valsaro.services.nameid.settings.SettingsPageFragment
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.UriProvider
import com.valsaro.services.nameid.utility.WidgetUtils
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.InternalCoroutinesApi
import org.koin.android.ext.android.get

/**
 * Each collaborator has a default, so the fragment can also be created with no arguments.
 */
class CatManFragment(
        private val uriProvider: UriProvider = UriProvider(),
        private val analytics: AnalyticsWrapper = AnalyticsWrapper.getGlobalInstance(),
        private val widgetUtils: WidgetUtils = WidgetUtils.getGlobalInstance()
    ) :
        SettingsPageFragment(),
        TabFragmentInterface,
        CatManLinkHandler,
        CatManSwitchHandler {

    private val logTag = "CatManFragment#"

    /**
     * The provider is fetched from Koin only on first use, under a lock, and then reused by both
     * beacon sends.
     */
    private val beaconBuilderProviderLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<BeaconBuilderProvider>() }
    private val beaconBuilderProvider: BeaconBuilderProvider
        get() = beaconBuilderProviderLazy.value

    // Selected category id -> view to scroll to
    private val categoryResIds = mapOf(
        1 to R.id.category_nuisance,
        2 to R.id.category_telemarketing,
        4 to R.id.category_political,
        5 to R.id.category_survey,
        6 to R.id.category_charity,
        10 to R.id.category_prison,
        11 to R.id.category_private
    )

    /**
     * Both are assigned only in onCreateView, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentCatManBinding
    private lateinit var viewModel: CatManViewModel

    override val tabType = MainActivity.Tabs.SETTINGS


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.debug("$logTag#onCreate", "created")
    }

    @OptIn(InternalCoroutinesApi::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container, because the fragment manager attaches the
        // returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_cat_man, container, false)
        viewModel = ViewModelProvider(this).get(CatManViewModel::class.java)

        binding.viewModel = viewModel
        binding.linkHandler = this
        binding.switchHandler = this
        // With a lifecycle owner, LiveData expressions in the layout update the views and stop
        // when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner

        // Observing on the view lifecycle removes the observer with the view, so a recreated view
        // does not add a second one.
        viewModel.getErrorLiveData().observe(viewLifecycleOwner, ::onError)

        val mainActivity = requireActivity() as MainActivity
        // The title is set here only when the settings tab is already showing; otherwise
        // setVisible sets it once the tab is shown.
        if (mainActivity.isSettingsTabSelected()) {
            setManagerTitle()
        }

        return binding.root
    }


    override fun onCategoryClicked(bucketId: Int) {
        // Returns early when a blocking dialog was shown, so no start time is stored and nothing
        // is toggled.
        if (widgetUtils.showBlockingDialogIfNeeded(requireContext(), childFragmentManager)) return

        analytics.putBeaconValue("BEACON_210_CAT_UPD_START", System.currentTimeMillis())
        // Only owners of the category block may toggle. Others get the Metro pending dialog when
        // they are on Metro with an upgrade pending, and the upgrade prompt in every other case.
        if (viewModel.isCategoryBlockOwned()) {
            LogUtil.debug(logTag, "Category clicked, updating.")
            viewModel.toggleCategory(bucketId)
        } else {
            // The attempted bucket is logged even though nothing changes.
            analytics.logCategoryChange(bucketId, -1, -1, 0, "-1")
            if (viewModel.isMetro() && viewModel.isUpgradePending()) {
                LogUtil.debug(logTag, "Category clicked, showing Metro pending dialog.")
                widgetUtils.showMetroPendingDialog(childFragmentManager)
            } else {
                LogUtil.debug(logTag, "Category clicked, showing upgrade dialog.")
                showUpgradeDialog()
            }
        }
    }

    override fun onLearnMoreClicked() {
        // Does nothing when the fragment is not attached to an activity.
        activity?.let { act ->
            if (viewModel.isActiveSubscription()) {
                val scamshieldUrl = uriProvider.getScamShieldAppUrl()
                LogUtil.debug(logTag, "Category Learn More clicked: $scamshieldUrl")

                analytics.trackEvent("CategoriesFragment", "premium_more_info")

                beaconBuilderProvider.getBeacon217(Beacon217View.SETTINGS.Actions.LEARN_MORE)
                    .put("View", Beacon217View.SETTINGS.name)
                    .put("Subview", Beacon217View.SETTINGS.Subviews.CATEGORY.name)
                    .send()

                widgetUtils.openUrl(act, scamshieldUrl)
            } else {
                LogUtil.debug(logTag, "Category 'Upgrade to Premium' clicked")
                showUpgradeDialog()
            }
        }
    }


    @InternalCoroutinesApi
    private fun getCallCareErrorStringRes(): Int {
        // Chooses the opening text of the Call Care message by isXp; the header, ending and button
        // texts stay the same.
        return if (viewModel.isXp()) R.string.call_care_error_start_short_xp else R.string.call_care_error_start_short
    }

    @InternalCoroutinesApi
    private fun showCallCareDialog() {
        // An error can arrive after the fragment is detached, and requireContext would then throw,
        // so the method only logs.
        if (context == null || !isAdded) {
            LogUtil.debug(logTag, "Cannot show Call Care dialog")
            return
        }
        WidgetUtils.showCallCareDialog(R.string.category_error_header,
            getCallCareErrorStringRes(),
            R.string.call_care_error_end, R.string.general_ok, requireContext(), childFragmentManager)
    }

    private fun showTryAgainDialog() {
        if (context == null || !isAdded) {
            LogUtil.debug(logTag, "Cannot show Try Again dialog")
            return
        }
        WidgetUtils.showTryAgainDialog(R.string.unknown_error_title, R.string.unknown_error_desc, requireContext(), childFragmentManager)
    }

    @InternalCoroutinesApi
    private fun onError(e: Throwable) {
        when (e) {
            is CallCareException -> showCallCareDialog()
            is TryAgainException -> showTryAgainDialog() //TODO: other errors?
            else -> {
            } //unhandled error!
        }
    }

    private fun showUpgradeDialog() {
        // Uses the activity's fragment manager, not childFragmentManager as the other dialogs here
        // do. Without an activity it only logs a warning.
        activity?.let { a ->
            val activity = (a as MainActivity)
            val supportFragmentManager = activity.supportFragmentManager
            widgetUtils.popPremiumPrompt(activity, supportFragmentManager)
        } ?: run {
            LogUtil.warn("${logTag}show", "Cannot show Upgrade dialog - activity was not found")
        }
    }


    override fun setVisible(visible: Boolean) {
        // Only the visible case does any work; hiding the tab changes nothing.
        if (visible) {
            setManagerTitle()
            setCategoriesDescription()
            scrollToSelectedCategory()

            //todo: should view analytics be sent from active subview or fragment?
            beaconBuilderProvider.getBeacon217(Beacon217View.SETTINGS.Actions.VIEW)
                .put("View", Beacon217View.SETTINGS.name)
                .put("Subview", Beacon217View.SETTINGS.Subviews.CATEGORY.name)
                .send()
        }
    }

    private fun setCategoriesDescription() {
        activity?.let { act ->
            (act as MainActivity).setScreenContentDescription(R.string.con_desc_categories)
        }
    }

    private fun scrollToSelectedCategory() {
        val selectedCat = (activity as MainActivity).getSelectedCategory()
        // Ids missing from categoryResIds, such as 3 or 7, fall back to the protection info view.
        val selectedId = categoryResIds[selectedCat] ?: R.id.categories_protection_info
        // Skips the scroll when setVisible runs before onCreateView has built the binding.
        if (::binding.isInitialized) {
            val selectedCategoryView = binding.root.findViewById<View>(selectedId)
            // A view's top is measured from its parent, so it equals the scroll offset only for
            // views laid out directly in the scrolled content.
            binding.root.findViewById<ScrollView>(R.id.categories_scroll_view)
                .scrollTo(0, selectedCategoryView.top)
        }
    }

    private fun setManagerTitle() {
        // requireActivity throws if the fragment is detached.
        val activity = requireActivity() as MainActivity
        activity.setToolbarTitle(R.string.setting_category_manager_title)
    }


}

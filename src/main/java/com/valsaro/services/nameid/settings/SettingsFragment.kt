package com.valsaro.services.nameid.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.valsaro.services.databinding.FragmentSettingsBinding
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.TabFragmentInterface
import com.valsaro.services.nameid.domain.usecase.callerreporting.GoToMessageReportingFromCallerReportingUsecase
import com.valsaro.services.nameid.domain.usecase.callerreporting.GoToMessageReportingFromCallerReportingUsecaseImpl
import com.valsaro.services.nameid.settings.MyAccount.MyAccountFragment
import com.valsaro.services.nameid.settings.callerIdPrefs.CallerIdPrefsFragment
import com.valsaro.services.nameid.settings.catMan.CatManFragment
import com.valsaro.services.nameid.settings.notifications.NotificationsFragment
import com.valsaro.services.nameid.settings.vbc.VbcFragment
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.PermissionManagerImpl

/**
 * The Settings tab: the settings list (fragment_settings). Tapping a blade opens its page over the list;
 * back or the page's own dismiss closes it again.
 */
class SettingsFragment : Fragment(), TabFragmentInterface, SettingsBladeClickListener,
    SettingsPageFragment.SettingsPageCallback, MainActivity.DismissableView {

    private val logTag = "SettingsFragment#"

    private lateinit var binding: FragmentSettingsBinding
    private lateinit var viewModel: SettingsViewModel
    private lateinit var goToMessageReporting: GoToMessageReportingFromCallerReportingUsecase

    override val tabType = MainActivity.Tabs.SETTINGS

    override fun onCreate(savedInstanceState: Bundle?) {
        // before super.onCreate, which restores the pages that were open
        childFragmentManager.addFragmentOnAttachListener { _, page -> (page as? SettingsPageFragment)?.callback = this }
        super.onCreate(savedInstanceState)
        goToMessageReporting = GoToMessageReportingFromCallerReportingUsecaseImpl(this, PermissionManagerImpl)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings, container, false)
        viewModel = ViewModelProvider(this).get(SettingsViewModel::class.java)

        binding.setViewModel(viewModel)
        binding.setBladeClickListener(this)
        binding.lifecycleOwner = viewLifecycleOwner
        // the spam-text link: message reporting, and its badge goes
        binding.buttonEight.setOnClickListener {
            viewModel.markReportSpamMessageShown()
            goToMessageReporting.execute()
        }

        childFragmentManager.addOnBackStackChangedListener(::onPagesChanged)
        onPagesChanged()

        return FrameLayout(inflater.context).apply {
            id = R.id.settings_page_container
            addView(binding.root)
        }
    }

    /** The list shows while no page is open; closing the last page gives the tab its title back. */
    private fun onPagesChanged() {
        val listShown = childFragmentManager.backStackEntryCount == 0
        binding.root.visibility = if (listShown) View.VISIBLE else View.GONE
        val mainActivity = activity as? MainActivity
        if (listShown && mainActivity?.isSettingsTabSelected() == true) mainActivity.setToolbarTitle(tabType.title)
    }

    override fun onBladeClick(index: Int) {
        LogUtil.debug(logTag, "Blade clicked: $index")
        viewModel.onBladeClick(index)
        val page = pages[index]?.invoke() ?: return
        childFragmentManager.beginTransaction()
            .add(R.id.settings_page_container, page)
            .addToBackStack(null)
            .commit()
        (requireActivity() as MainActivity).setDismissableView(this)
    }

    override fun setVisible(visible: Boolean) {
        if (isAdded) childFragmentManager.fragments.filterIsInstance<TabFragmentInterface>().forEach { it.setVisible(visible) }
    }

    override fun dismiss() = dismissPage()

    override fun dismissPage() {
        childFragmentManager.popBackStack()
    }

    override fun onViewStarted(view: MainActivity.DismissableView) {
        (activity as? MainActivity)?.setDismissableView(view)
    }

    override fun onViewStopped(view: MainActivity.DismissableView) {
        (activity as? MainActivity)?.setDismissableView(null)
    }

    companion object {
        // bladeId (as fragment_settings sets them) -> page
        private val pages: Map<Int, () -> Fragment> = mapOf(
            0 to { MyAccountFragment() },
            1 to { CatManFragment() },
            2 to { CallerIdPrefsFragment() },
            3 to { VbcFragment() },
            4 to { NotificationsFragment() }
        )
    }
}

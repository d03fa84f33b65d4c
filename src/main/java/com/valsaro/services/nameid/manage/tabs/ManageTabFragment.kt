package com.valsaro.services.nameid.manage.tabs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.activity.ManageCallDetailsFragment
import com.valsaro.services.nameid.analytics.Beacon217View
import com.valsaro.services.nameid.manage.Manage
import com.valsaro.services.nameid.ui.search.NameIDSearch
import com.valsaro.services.nameid.manage.ManageViewModel
import com.valsaro.services.nameid.manage.RealmManageModel
import com.valsaro.services.nameid.model.UserPreference
import com.valsaro.services.nameid.model.activity.ActivityDisplayable
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.model.activity.EventSummaryItem
import com.valsaro.services.nameid.model.activity.ParcelableActivityDisplayable
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.WidgetUtils
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get

/**
 * A page of the Manage tab: the numbers of one list ([tab]), or its empty state; without a subscription the
 * Block and Voicemail pages show their inactive state and adding asks for the subscription.
 */
abstract class ManageTabFragment : Fragment(), ManageTab.View, ManageTab.ManageRefreshListener {

    abstract val logTag: String
    abstract val tab: Manage.PNBTab
    abstract val iconRes: Int
    abstract val headerRes: Int
    abstract val subtitleRes: Int
    abstract val inactiveHeaderRes: Int
    abstract val inactiveBodyRes: Int
    abstract val addButtonRes: Int

    private val viewModel by lazy {
        ManageTabFragmentSpecialInlinedActivityViewModelDefaultClosure2(
            this, null, ManageTabFragmentSpecialInlinedActivityViewModelDefaultClosure(this), null, null
        ).invoke() as ManageViewModel
    }

    private val model: ManageTab.Model = RealmManageTabModel()
    private val manageModel: Manage.Model by lazy { RealmManageModel() }
    internal val presenter: ManageTab.Presenter by lazy { ManageTabPresenter(this, model, get()) }
    private val adapter = CallTypeAdapter(model, { (preference, activity) -> showActivityForNumber(preference.e164Number, activity) }, ::showCopyNumberPopup)

    private lateinit var list: RecyclerView
    private lateinit var emptyView: View
    private lateinit var loadingView: View
    private lateinit var addFab: Button
    private var items: List<Pair<UserPreference, ActivityDisplayable>> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_manage_page, container, false)
        list = view.findViewById(R.id.manage_page_list)
        list.layoutManager = LinearLayoutManager(inflater.context)
        list.adapter = adapter
        emptyView = view.findViewById(R.id.manage_page_empty)
        loadingView = view.findViewById(R.id.manage_page_loading)
        view.findViewById<ImageView>(R.id.manage_page_empty_icon).setImageResource(iconRes)
        // the empty state's add button, and the one floating over the list while it has numbers
        addFab = view.findViewById(R.id.manage_page_add_fab)
        for (button in listOf(view.findViewById<Button>(R.id.manage_page_add_button), addFab)) button.apply {
            setText(addButtonRes)
            setOnClickListener { onAddClicked() }
        }
        showLoading()
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.resortedPairsFlow.collect(ManageTabFragmentOnCreateViewClosure1x1(this@ManageTabFragment))
            }
        }
        return view
    }

    /** Adding to Block or Voicemail needs a subscription; without one the subscription prompt shows. */
    private fun onAddClicked() {
        if (tab != Manage.PNBTab.Allow && WidgetUtils.getInstance().popPremiumPrompt(requireContext(), parentFragmentManager)) return
        manageModel.trackPnbAdd(tab)
        (activity as? MainActivity)?.openManageSearch(NameIDSearch.ManageFabSearchInfo(tab, Manage.ActivityType.CALL, NameIDSearch.Goal.Add))
    }

    fun setItems(items: List<Pair<UserPreference, ActivityDisplayable>>) {
        this.items = items
    }

    override fun getAction(): UserPreference.Action = tab.action

    override fun setPremiumState(isPremium: Boolean) {
        val header = requireView().findViewById<TextView>(R.id.manage_page_empty_header)
        val body = requireView().findViewById<TextView>(R.id.manage_page_empty_body)
        header.setText(if (isPremium) headerRes else inactiveHeaderRes)
        body.setText(if (isPremium) subtitleRes else inactiveBodyRes)
        if (!isPremium) showEmptyState()
    }

    override fun bindRow(context: Context?, position: Int, rvInstance: RecyclerView, data: List<Pair<UserPreference, ActivityDisplayable>>?) {
        data?.let { adapter.setItems(it) }
        rvInstance.adapter?.notifyItemChanged(position)
    }

    override fun showLoading() {
        loadingView.visibility = View.VISIBLE
    }

    override fun showItems(items: List<Pair<UserPreference, ActivityDisplayable>>) {
        updateList(items)
        list.visibility = View.VISIBLE
        addFab.visibility = View.VISIBLE
        emptyView.visibility = View.GONE
    }

    override fun updateList(items: List<Pair<UserPreference, ActivityDisplayable>>) {
        adapter.setItems(items)
    }

    override fun showEmptyState() {
        adapter.setItems(emptyList())
        list.visibility = View.GONE
        addFab.visibility = View.GONE
        emptyView.visibility = View.VISIBLE
    }

    /** A row's tap: the number's details over the tabs, with its latest activity where it has some. */
    override fun showActivityForNumber(e164Number: String, activity: ActivityDisplayable?) {
        LogUtil.debug(logTag, "Activity for $e164Number: ${activity?.getE164Number()}")
        presenter.fireBeacon217(Beacon217View.MANAGE.Actions.DETAILS, tab)
        (requireActivity() as MainActivity).showActivityDetails(Bundle().apply {
            putString(ManageCallDetailsFragment.numberExtraKey, e164Number)
            when (activity) {
                is ActivityItem -> putParcelable(ManageCallDetailsFragment.activityExtraKey, ParcelableActivityDisplayable.ParcelableActivityItem.fromActivityItem(activity))
                is EventSummaryItem -> putParcelable(ManageCallDetailsFragment.activityExtraKey, ParcelableActivityDisplayable.ParcelableEventSummaryItem.fromEventSummaryItem(activity))
            }
        })
    }

    /** A row's long press: the copy bubble by the row; tapping it copies the number. */
    private fun showCopyNumberPopup(anchor: View, e164Number: String) {
        val bubble = layoutInflater.inflate(R.layout.confirmation_bubble_view, null)
        val popup = PopupWindow(bubble, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        bubble.setOnClickListener {
            presenter.fireBeacon217(Beacon217View.MANAGE.Actions.COPY_NUMBER, tab)
            WidgetUtils.getInstance().copyToClipboard(requireContext(), e164Number)
            popup.dismiss()
        }
        popup.showAsDropDown(anchor, 0, 0)
    }

    /** The page's items have been loaded. */
    override fun onRefresh() {
        loadingView.visibility = View.GONE
    }
}

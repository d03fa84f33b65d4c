/*
 * Shows a full-screen dialog that lists activity of one CallType and lets the user confirm
 * deleting the listed items. The CallType travels in the arguments bundle, is read in
 * onCreateView, and then drives the title, the Koin-built view model and every branch that picks
 * button text, confirmation dialog and analytics event. The view model's filteredActivity flow
 * fills DeleteAllRecyclerViewAdapter, and the adapter's count LiveData drives updateSelection,
 * which relabels the confirm button and turns it on or off. Confirming passes the adapter's
 * current list to the view model, logs an event when PNB_MESSAGING is enabled and dismisses the
 * dialog. Detaching invalidates ActivityPager.pagingSource.
 */
package com.valsaro.services.nameid.mainflow.activity.overflow.deleteall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.valsaro.services.databinding.DeleteAllFragmentBinding
import com.valsaro.services.nameid.analytics.Beacon217View
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.repository.activity.paging.ActivityPager
import com.valsaro.services.nameid.model.activity.CallType
import com.valsaro.services.nameid.ui.dialog_fragment.FullScreenDialogFragment
import com.valsaro.services.nameid.ui.dialog_fragment.NameIDDialogBuilder
import com.valsaro.services.nameid.utility.EventManager
import com.valsaro.services.nameid.utility.Feature
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.R
import kotlinx.coroutines.launch
import org.koin.core.parameter.parametersOf
import kotlin.LazyThreadSafetyMode

/**
 * The empty primary constructor is the one the framework uses when it recreates the fragment, so
 * callType must come back from the saved arguments rather than from a field.
 */
class DeleteAllFragment() : FullScreenDialogFragment() {

    /**
     * Stores callType under the key that onCreateView reads, so the value survives recreation
     * through the no-argument constructor.
     */
    constructor(callType: CallType) : this() {
        arguments = Bundle().apply { putSerializable("callType", callType) }
    }

    /**
     * Set only in onCreateView. Reading it earlier, through getCallType, the title setup or the
     * view model, throws.
     */
    private lateinit var callType: CallType
    private val tag: String = "DeleteAllFragment#"
    private lateinit var binding: DeleteAllFragmentBinding
    internal lateinit var recyclerAdapter: DeleteAllRecyclerViewAdapter
    /**
     * Built on first access without locking, with callType handed to the Koin definition through
     * parametersOf. It must not be touched before onCreateView assigns callType.
     */
    private val viewModel: DeleteAllViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        DeleteAllFragmentSpecialInlinedViewModelDefaultClosure2(
            this,
            null,
            DeleteAllFragmentSpecialInlinedViewModelDefaultClosure(this),
            null,
            { parametersOf(callType) }
        )
    )
    private val beaconBuilderProvider: BeaconBuilderProvider by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        DeleteAllFragmentSpecialInlinedInjectDefaultClosure(this, null, null)
    )
    private val eventManager: EventManager = AppServiceLocator.getEventManager()


    private fun getBeaconProvider(): BeaconBuilderProvider = beaconBuilderProvider

    fun getCallType(): CallType = callType

    internal fun getViewModel(): DeleteAllViewModel = viewModel
    /**
     * Sends the Cancel action beacon tagged with the DELETE view name. The some-calls dialog also
     * calls it directly as its cancel handler.
     */
    internal fun onCancelClicked() {
        getBeaconProvider().getBeacon217(Beacon217View.DELETE.Actions.Cancel)
            .put("View", Beacon217View.DELETE.name)
            .send()
    }

    private fun setupTitle() {
        when (callType) {
            CallType.ALL -> binding.titleText.text =
                getString(R.string.delete_all_title_all_activity_basic_text)

            CallType.CALLS -> binding.titleText.text =
                getString(R.string.delete_all_title_call_text)

            CallType.MESSAGE -> binding.titleText.text =
                getString(R.string.delete_all_title_message_text)

            else -> {}
        }
        // Runs for every type, including the ones the when leaves at the layout's default title.
        ViewCompat.setAccessibilityHeading(binding.titleText, true)
    }

    private fun setupNavigation() {
        // The tint is skipped when the toolbar has no navigation icon.
        binding.toolbar.navigationIcon?.setTint(requireContext().getColor(R.color.colorAccent))
        binding.toolbar.setNavigationOnClickListener { onNavigationClick() }

    }

    private fun onNavigationClick() {
        this@DeleteAllFragment.getBeaconProvider().getBeacon217(Beacon217View.DELETE.Actions.GO_BACK)
            .put("View", Beacon217View.DELETE.name)
            .send()
        this@DeleteAllFragment.dismiss()
    }

    private fun setupClickListeners() {
        binding.confirmButton.setOnClickListener { onDeleteButtonClick() }
    }

    /**
     * Reads the adapter's count as the number of items left unselected. For example, 5 items with
     * a count of 0 means everything is selected, while a count of 4 leaves remainingItems at 1. A
     * null count makes isSelectAll false and remainingItems equal to the full total.
     */
    private fun onDeleteButtonClick() {
        val selectionCount = recyclerAdapter

        val isSelectAll = selectionCount.getSelectedCount().value == 0

        val totalCount = recyclerAdapter.itemCount
        val selectedCount = recyclerAdapter.getSelectedCount().value ?: 0
        val remainingItems = totalCount - selectedCount

        when (callType) {
            CallType.ALL -> {
                // With PNB_MESSAGING off, select-all never takes the first branch, so 5 items with
                // a count of 0 show the number dialog with 5. Exactly one remaining item gets the
                // singular dialog.
                when {
                    (isSelectAll == true && Feature.PNB_MESSAGING.isEnabled()) -> {
                        NameIDDialogBuilder.deleteAllActivityDialog(
                            { onDeleteConfirmed() },
                            DeleteAllFragmentSetupClickListenersClosure1x2(this))
                            .show(parentFragmentManager)
                    }
                    (remainingItems == 1) -> {
                        NameIDDialogBuilder.deleteOneActivityDialog(
                            DeleteAllFragmentSetupClickListenersClosure1x3(this),
                            DeleteAllFragmentSetupClickListenersClosure1x4(this))
                            .show(parentFragmentManager)
                    }
                    else -> {
                        NameIDDialogBuilder.deleteNumberActivityDialog(
                            DeleteAllFragmentSetupClickListenersClosure1x5(this),
                            DeleteAllFragmentSetupClickListenersClosure1x6(this),
                            remainingItems.toString())
                            .show(parentFragmentManager)
                    }
                }
            }

            CallType.CALLS -> {
                when  {
                    (isSelectAll == true) -> {
                        NameIDDialogBuilder.deleteAllCallsDialog(
                            DeleteAllFragmentSetupClickListenersClosure1x7(this),
                            DeleteAllFragmentSetupClickListenersClosure1x8(this))
                            .show(parentFragmentManager)
                    }
                    else -> {
                        NameIDDialogBuilder.deleteSomeCallsDialog(
                            DeleteAllFragmentSetupClickListenersClosure1x9(this),
                            { onCancelClicked() })
                            .show(parentFragmentManager)
                    }
                }
            }

            CallType.MESSAGE -> {
                when  {
                    (isSelectAll == true) -> {
                        NameIDDialogBuilder.deleteAllMessagesDialog(
                            DeleteAllFragmentSetupClickListenersClosure1x11(this),
                            DeleteAllFragmentSetupClickListenersClosure1x12(this))
                            .show(parentFragmentManager)
                    }
                    else -> {
                        NameIDDialogBuilder.deleteSomeMessagesDialog(
                            DeleteAllFragmentSetupClickListenersClosure1x13(this),
                            DeleteAllFragmentSetupClickListenersClosure1x14(this))
                            .show(parentFragmentManager)
                    }
                }

            }

            else -> {}
        }
    }

    /**
     * Deletes whatever the adapter currently lists, not a separately tracked selection. The
     * analytics event is sent only when PNB_MESSAGING is enabled, and any other type logs nothing
     * before the dialog is dismissed.
     */
    internal fun onDeleteConfirmed() {
        getViewModel().deleteSelectedItems(recyclerAdapter.currentList)

        if (Feature.PNB_MESSAGING.isEnabled()) {
            when (callType) {
                CallType.ALL -> eventManager.logEvent(requireContext(), "Delete_All_Activity_Confirm")
                CallType.CALLS -> eventManager.logEvent(requireContext(), "Delete_All_Calls_Confirm")
                CallType.MESSAGE -> eventManager.logEvent(requireContext(), "Delete_All_Messages_Confirm")
                else -> {}
            }
        }
        dismiss()
    }

    internal fun setupObservers() {
        // Each emission is paired with the adapter's item count at that moment, so the button
        // reflects the latest list size.
        recyclerAdapter.getSelectedCount().observe(viewLifecycleOwner) { numberChecked ->
            updateSelection(numberChecked, recyclerAdapter.itemCount)
        }
    }


    private fun setupRecyclerView() {

        // The adapter must exist before setupObservers or any delete click, since both read this
        // lateinit field.
        recyclerAdapter = DeleteAllRecyclerViewAdapter()

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = recyclerAdapter

        // Collection runs in the fragment's lifecycleScope. If filteredActivity is null, nothing
        // is collected and the list stays empty.
        this@DeleteAllFragment.lifecycleScope.launch {
            getViewModel()
                .filteredActivity
                ?.collect(DeleteAllFragmentSetupRecyclerViewClosure1x1(this@DeleteAllFragment))
        }

    }

    internal fun updateSelection(numberDeselected: Int, total: Int) {

        // With 5 items, 0 deselected makes both isSelectAll and isSelectAny true, and 2 deselected
        // makes only isSelectAny true. With 5 deselected, neither is true and the button is
        // disabled. An empty list makes both false.
        val isSelectAll = numberDeselected == 0 && total != 0
        val isSelectAny = numberDeselected != total && total != 0

        val selectedCount = recyclerAdapter.itemCount - numberDeselected

        when (callType) {
            CallType.ALL -> {
                // With PNB_MESSAGING enabled, the label only says all or some. Otherwise it counts
                // the selected items: 5 items with 3 deselected show the number text with 2, and
                // exactly 1 selected uses the singular text.
                binding.confirmButton.text = when {
                    Feature.PNB_MESSAGING.isEnabled() -> {
                        when (isSelectAll) {
                            true -> getString(R.string.delete_all_button_all_activity_text)
                            false -> getString(R.string.delete_all_button_some_activity_text)
                        }
                    }
                    selectedCount == 1 -> getString(R.string.delete_all_button_one_activity_text)
                    else -> getString(
                        R.string.delete_all_button_number_activity_text,
                        selectedCount.toString()
                    )
                }
            }

            CallType.CALLS -> {
                binding.confirmButton.text = when (isSelectAll) {
                    true -> getString(R.string.delete_all_button_all_calls_text)
                    false -> getString(R.string.delete_all_button_some_calls_text)
                }
            }

            CallType.MESSAGE -> {
                binding.confirmButton.text = when (isSelectAll) {
                    true -> getString(R.string.delete_all_button_all_messages_text)
                    false -> getString(R.string.delete_all_button_some_messages_text)
                }
            }

            else -> {}
        }

        updateButtonState(active = isSelectAny)
    }

    private fun updateButtonState(active: Boolean) {
        // The same resource id serves as both the background drawable and the tint list.
        val color = if (active) R.color.magenta_or_royal_purple else R.color.grey_12
        binding.confirmButton.background = AppCompatResources.getDrawable(requireContext(), color)
        binding.confirmButton.backgroundTintList = AppCompatResources.getColorStateList(requireContext(), color)
        // Both flags are set so that a greyed-out button also ignores taps.
        binding.confirmButton.isClickable = active
        binding.confirmButton.isEnabled = active
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This must come first, because the title, the view model's parameters and every later
        // branch read callType.
        callType = requireArguments().getSerializable("callType") as CallType
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.delete_all_fragment,
            container,
            false
        )

        setupTitle()
        setupNavigation()
        // setupRecyclerView touches the view model, so it also depends on callType being set
        // above.
        setupRecyclerView()
        setupClickListeners()

        return binding.root
    }

    override fun onDetach() {

        // A failure during invalidation is only logged, so super.onDetach still runs.
        try {
            ActivityPager.pagingSource.invalidate()
        } catch (e: Exception) {
            LogUtil.e(tag, "dimiss:", e)
        }
        super.onDetach()

    }
}

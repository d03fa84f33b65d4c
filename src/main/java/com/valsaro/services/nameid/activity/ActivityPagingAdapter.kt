/*
 * Binds a paged list of ActivityDisplayable rows into data-bound list items and lets at most one
 * row at a time expand into a quick-action tray. The shared expandedPosition field holds the
 * expanded row. setExpandedPosition, clearExpandedState and markDeleted change it, and
 * onBindViewHolder reads it. refreshHolder either restyles a visible row directly through
 * applyExpandedState or asks RecyclerView to rebind it. updateQuickActions colors the allow and
 * block actions from a list of preference actions, caller first and message second. Deleted rows
 * stay in the paged data but are drawn at zero size, and showPopupForPosition offers a bubble that
 * copies the row's number and records analytics.
 */
package com.valsaro.services.nameid.activity

import android.content.Context
import android.graphics.PorterDuff
import android.text.method.SingleLineTransformationMethod
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valsaro.services.databinding.RecentListItemBinding
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.analytics.Beacon217Subview
import com.valsaro.services.nameid.analytics.Beacon217View
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.model.UserPreference
import com.valsaro.services.nameid.model.activity.ActivityDisplayable
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.model.activity.EventSummaryItem
import com.valsaro.services.nameid.ui.ActivityItemIdProvider
import com.valsaro.services.nameid.ui.UIAnalyticConfigurator
import com.valsaro.services.nameid.uicomponents.AccessibilityNodeHelper
import com.valsaro.services.nameid.utility.EventManager
import com.valsaro.services.nameid.utility.PhoneNumberHelper
import com.valsaro.services.nameid.utility.RecyclerViewClickListener
import com.valsaro.services.nameid.utility.RecyclerViewLongClickListener
import com.valsaro.services.nameid.utility.SubscriptionHelper
import com.valsaro.services.nameid.utility.WidgetUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Event name passed to EventManager.logEvent each time a number is copied from the popup bubble.
 */
private const val EVENT_NAME_COPY_TO_CLIPBOARD = "Copy_number_to_clipboard"
/**
 * Default analytics screen name, used by onCreateViewHolder until setScreenName replaces it.
 */
private const val SCREEN_NAME_ACTIVITY_ITEM = "Activity Item"

/**
 * Each listener is handed as the same instance to every GenericViewHolder built in
 * onCreateViewHolder, and the diff callback lets PagingDataAdapter compare pages of items.
 * Implementing KoinComponent is what lets beaconBuilder be resolved with inject().
 */
class ActivityPagingAdapter(
    private val contentViewListener: RecyclerViewClickListener?,
    private val blockListener: RecyclerViewClickListener?,
    private val allowListener: RecyclerViewClickListener?,
    private val reportListener: RecyclerViewClickListener?,
    private val overflowListener: RecyclerViewClickListener?,
    private val copyNumberListener: RecyclerViewLongClickListener?,
    private val detailsListener: RecyclerViewClickListener?,
    private val deleteListener: RecyclerViewClickListener?,
    private val lookupListener: RecyclerViewClickListener?,
    diffCallback: DiffUtil.ItemCallback<ActivityDisplayable>
) : PagingDataAdapter<ActivityDisplayable, RecyclerView.ViewHolder>(diffCallback), KoinComponent {
    /**
     * Only one view type exists, so getItemViewType returns NORMAL's value for every position and
     * all rows share one layout.
     */
    enum class ItemType(val value: Int) {
        NORMAL(1)
    }

    /**
     * Subscription status is asked again at every create, bind and restyle instead of being
     * cached, so a change shows up on the next bind.
     */
    private val subscriptionHelper = SubscriptionHelper.getGlobalInstance()
    private val widgetUtils = WidgetUtils.getInstance()
    private val eventManager = EventManager()
    private val itemIdProvider = ActivityItemIdProvider
    private var query: String = ""
    /**
     * Adapter position of the single expanded row, or -1 when no row is expanded.
     */
    private var expandedPosition = -1
    private var screenName = SCREEN_NAME_ACTIVITY_ITEM
    /**
     * Position and managed state stored by refreshHolder when the row has no holder on screen;
     * clearExpandedState sets it back to null.
     */
    private var pendingState: Pair<Int, List<Int>>? = null
    /**
     * Restyles one row in place when its holder is on screen, expanding it only if the position
     * equals expandedPosition, so no full rebind is needed. If RecyclerView has no holder for the
     * position, the state is stored and notifyItemChanged makes onBindViewHolder rebind the row,
     * and that method looks up the settings itself.
     */
    private fun refreshHolder(position: Int, rvInstance: RecyclerView, managedState: List<Int>) {
        val holder = rvInstance.findViewHolderForAdapterPosition(position)
        if (holder != null) {
            if (holder is WidgetUtils.GenericViewHolder) {
                if (position < 0) return
                if (position > itemCount) return
                // The row was inflated through DataBindingUtil, so its binding can be fetched from
                // the view; a binding of any other type fails the safe cast and the row is left as
                // it is.
                val binding = DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView)
                (binding as? RecentListItemBinding)?.let {
                    applyExpandedState(holder, it, position == expandedPosition, managedState)
                }
            }
        } else {
            pendingState = Pair(position, managedState)
            notifyItemChanged(position)
        }
    }

    /**
     * Only the expanded row is refreshed. For example, a call for position 3 while row 5 is
     * expanded changes nothing.
     */
    fun refreshExpandedItem(position: Int, rvInstance: RecyclerView, managedState: List<Int>) {
        if (position == expandedPosition) refreshHolder(position, rvInstance, managedState)
    }

    override fun getItemViewType(position: Int): Int {
        return ItemType.NORMAL.value
    }

    /**
     * Resets the index before rebinding the old position, so that onBindViewHolder sees the row as
     * collapsed.
     */
    fun clearExpandedState() {
        val previousPosition = expandedPosition
        if (previousPosition != -1) {
            expandedPosition = -1
            notifyItemChanged(previousPosition)
        }
        // The stored pending state is dropped even when no row was expanded.
        pendingState = null
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Positions outside the current snapshot return without binding, and a null item from
        // getItem (an unloaded slot) also leaves the row as it was.
        if (position < 0 || position >= snapshot().size) return

        val callDetails: ActivityDisplayable = getItem(position) ?: return

        val binding = DataBindingUtil.getBinding<ViewDataBinding>(viewHolder.itemView)
        // The cast assumes the holder came from onCreateViewHolder, which only builds
        // GenericViewHolder.
        val holder = viewHolder as WidgetUtils.GenericViewHolder

        // The subscription flag picks the premium or basic tray and also controls the allow action
        // below.
        val isPremiumIFE= subscriptionHelper.isSubscribed()

        if (binding is RecentListItemBinding) {
            (binding as RecentListItemBinding).setExpanded(isPremiumIFE)
            // For the expanded row, the stored caller and message settings for its number are read
            // fresh, and a missing setting counts as NONE.
            if (position == expandedPosition) {
                val callerSetting = AppServiceLocator.getCallerSettingModel()
                    .getCallerSetting(callDetails.e164Number ?: "")
                val messageSetting = AppServiceLocator.getCallerSettingModel()
                    .getMessageSetting(callDetails.e164Number ?: "")

                // Caller action first, message action second
                val managedState = ArrayList<Int>().apply {
                    add(callerSetting?.action ?: UserPreference.Action.NONE.value)
                    add(messageSetting?.action ?: UserPreference.Action.NONE.value)
                }
                applyExpandedState(viewHolder, binding, true, managedState)
            } else {
                // Collapsed rows get two NONE entries; applyExpandedState ignores the list when
                // collapsing.
                val managedState = arrayListOf(UserPreference.Action.NONE.value, UserPreference.Action.NONE.value)
                applyExpandedState(viewHolder, binding, false, managedState)
            }
        }

        // The tag includes the item id, so an item with id 42 is tagged
        // "icl_overflow_position_42".
        holder.setOverflowTag("icl_overflow_position_${getItem(position)?.id}")

        // Block, allow and report are enabled only for a non-private, available number that
        // PhoneNumberHelper accepts and that has at most 15 characters. Otherwise all three are
        // disabled, so a valid 16-character string still disables them.
        if (!callDetails.isPrivate && !WidgetUtils.isNumberUnavailable(callDetails.e164Number) && PhoneNumberHelper.isValidNumber(callDetails.e164Number)) {
            if (callDetails.e164Number!=null && callDetails.e164Number?.length!! > 15) {
                holder.disableBlockAction()
                holder.disableAllowAction()
                holder.disableReportAction()
            } else {
                holder.setBlockActionEnabled(true)
                // Allow also receives the subscription flag, unlike block and report.
                holder.setAllowActionEnabled(true,isPremiumIFE)
                holder.setReportActionEnabled(true)
            }
        } else {
            holder.disableBlockAction()
            holder.disableAllowAction()
            holder.disableReportAction()
        }

        // Row content is bound by concrete type; an ActivityDisplayable of any other type gets no
        // content binding.
        getItem(position)?.let {
            if (getItem(position) is ActivityItem)
                WidgetUtils.bindActivityItem(callDetails as ActivityItem, holder)
            else if (getItem(position) is EventSummaryItem)
                WidgetUtils.bindEventSummaryItem(callDetails as EventSummaryItem, holder)
        }

        // Handle swipe to delete: hide the row without removing the record from the data source
        if (callDetails.deleteRecord) {
            // A deleted row keeps its slot in the data but is drawn at zero size and hidden.
            // expandedPosition is reset so a deleted row cannot remain the expanded one. If the
            // view has no layout params, nothing here changes.
            viewHolder.itemView.layoutParams?.let {
                it.height = 0
                it.width = 0
                viewHolder.itemView.visibility = View.INVISIBLE
                viewHolder.itemView.layoutParams = it
                expandedPosition = -1
            }
        } else if (viewHolder.itemView.visibility == View.INVISIBLE) {
            // a recycled holder of a deleted row shows this one in the row's own size
            viewHolder.itemView.layoutParams = viewHolder.itemView.layoutParams?.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT; width = ViewGroup.LayoutParams.MATCH_PARENT }
            viewHolder.itemView.visibility = View.VISIBLE
        }
        // The holder's own expanded flag follows expandedPosition, after the binding-level styling
        // above.
        holder.setExpandedState(position == expandedPosition,false)
        // The view id comes from the position, so it changes when the row moves to another
        // position.
        viewHolder.itemView.id = itemIdProvider.idForPosition(position)
    }

    //region Create ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // inflated in the list, so that the row has its layout params as it binds (a deleted one is hidden)
        val binding = DataBindingUtil.inflate<RecentListItemBinding>(LayoutInflater.from(parent.context), R.layout.recent_list_item, parent, false)

        // A row's tray choice at creation follows the subscription at that moment;
        // onBindViewHolder sets it again on every bind.
        val isPremiumIFE= subscriptionHelper.isSubscribed()

        binding.setExpanded(isPremiumIFE)

        // Analytics use the screen name current at creation, so holders created before a
        // setScreenName call keep the earlier name.
        UIAnalyticConfigurator.getInstance().configureView(screenName, binding.root)
        return WidgetUtils.GenericViewHolder(
            binding.root,
            contentViewListener,
            blockListener,
            allowListener,
            reportListener,
            overflowListener,
            copyNumberListener,
            detailsListener,
            deleteListener, lookupListener
        )
    }
    //endregion Create ViewHolder

    //region Item helpers
    // Safe way to access items via the adapter, returns null if item doesn't exist
    fun getItemSafe(p: Int): ActivityDisplayable? {
        // Bounds are checked against itemCount before getItem is reached, and an unloaded slot
        // inside the bounds still gives null.
        return when {
            p < 0 -> null
            p >= itemCount -> null
            else -> this.getItem(p)
        }
    }

    // safe way of finding an item index, returns -1 if not found
    fun indexOfItem(item: ActivityDisplayable?): Int {
        // Matches by equals over the snapshot. Passing null finds the first unloaded slot if the
        // snapshot has one, and gives -1 otherwise.
        return if (snapshot().contains(item)) snapshot().indexOf(item) else -1
    }

    /**
     * Resolved through Koin on first use, which is the first copy click that has a subview.
     */
    private val beaconBuilder: BeaconBuilderProvider by inject()
    /**
     * Tells accessibility services that the row was selected when it expands.
     */
    private fun sendSelectedEvent(view: View) {
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED)
    }

    private fun applyExpandedState(
        holder: RecyclerView.ViewHolder,
        binding: RecentListItemBinding,
        expanded: Boolean,
        managedState: List<Int>
    ) {

        // Theme of the row's own context, so the border drawable resolves themed attributes the
        // way the row does.
        val theme = holder.itemView.context.theme

        val isPremiumIFE= subscriptionHelper.isSubscribed()

        // Only the chosen tray's visibility is changed here; the other tray keeps whatever
        // visibility it already had.
        val expandedTray: View = if (isPremiumIFE ) binding.expandedTrayPremium else binding.expandedTrayBasic

        // The allow button's label is reset on every call, before updateQuickActions may give it a
        // specific one.
        widgetUtils.setAccessibilityLabel(binding.allowButtonBasic,"Select","") // for adding labels

        if (expanded) {
            binding.rootCard.background =
                ResourcesCompat.getDrawable(
                    holder.itemView.resources,
                    R.drawable.bg_quick_action_expanded_border,
                    theme
                )

            // Both the view elevation and the card elevation are set, and collapsing sets both
            // back to zero.
            binding.rootCard.elevation = 8f
            binding.rootCard.cardElevation = 8f

            binding.expandedTraySeparator.visibility = View.VISIBLE
            expandedTray.visibility = View.VISIBLE
            sendSelectedEvent(binding.root)
            // Keeps the initials on one line while the row is expanded.
            binding.initialsText.setTransformationMethod(SingleLineTransformationMethod())

            // block/allow icons & text
            updateQuickActions(holder, binding, managedState)


        } else {
            binding.rootCard.background =
                ResourcesCompat.getDrawable(
                    holder.itemView.resources,
                    R.drawable.bg_quick_action_collapsed,
                    theme
                )
            binding.rootCard.elevation = 0f
            binding.rootCard.cardElevation = 0f
            // The separator stays INVISIBLE and keeps its space, while the tray is GONE and gives
            // up its space.
            binding.expandedTraySeparator.visibility = View.INVISIBLE
            expandedTray.visibility = View.GONE
        }
    }

    /**
     * Styles the basic allow and premium block actions from managedState, where index 0 is the
     * caller action and index 1 the message action. A caller APPROVED marks allow as allowed, and
     * then a message BLOCKED decides the block look. Otherwise BLOCKED in either entry marks block
     * and resets allow. For example, [BLOCKED, NONE] shows Blocked and Allow. An empty list
     * changes nothing, and a non-empty list must have two entries.
     */
    private fun updateQuickActions(
        holder: RecyclerView.ViewHolder,
        binding: RecentListItemBinding,
        managedState: List<Int>
    ) {
        val context: Context = holder.itemView.context
        val allowIcon = binding.allowIconBasic
        val allowTitle = binding.allowTitleBasic
        val blockIcon = binding.blockIconPremium
        val blockTitle = binding.blockTitlePremium

        if (managedState.isNotEmpty()) {
            if (managedState[0] == UserPreference.Action.APPROVED.value) {
                // The allow icon is tinted with SRC_ATOP, and the block icon below uses SRC_IN.
                allowIcon.setColorFilter(
                    ContextCompat.getColor(context, R.color.magenta_or_royal_purple),
                    PorterDuff.Mode.SRC_ATOP
                )
                allowTitle.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.magenta_or_royal_purple
                    )
                )
                allowTitle.setText(R.string.general_allowed)

                widgetUtils.setAccessibilityLabel(binding.allowButtonBasic,"Select","Allowed Button")

                if (managedState[1] == UserPreference.Action.BLOCKED.value) {
                    blockIcon.setColorFilter(
                        ContextCompat.getColor(context, R.color.magenta_or_royal_purple),
                        PorterDuff.Mode.SRC_IN
                    )
                    blockTitle.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.magenta_or_royal_purple
                        )
                    )
                    blockTitle.setText(R.string.general_blocked)
                } else {
                    blockIcon.clearColorFilter()
                    blockTitle.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.grey_17
                        )
                    )
                    blockTitle.setText(R.string.general_block)
                }

            } else if (managedState[0] == UserPreference.Action.BLOCKED.value || managedState[1] == UserPreference.Action.BLOCKED.value) {
                blockIcon.setColorFilter(
                    ContextCompat.getColor(context, R.color.magenta_or_royal_purple),
                    PorterDuff.Mode.SRC_IN
                )
                blockTitle.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.magenta_or_royal_purple
                    )
                )
                blockTitle.setText(R.string.general_blocked)
                allowIcon.clearColorFilter()
                allowTitle.setTextColor(ContextCompat.getColor(context, R.color.grey_17))
                allowTitle.setText(R.string.activity_quick_action_allow)
                widgetUtils.setAccessibilityLabel(binding.allowButtonBasic,"Select","Allow Button")
            } else {
                // In the neutral case a title is greyed only if its button is clickable; a title
                // on a non-clickable button keeps the color it had.
                if (binding.blockButtonPremium.isClickable)
                    blockTitle.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.grey_17
                        )
                    )
                if (binding.allowButtonBasic.isClickable)
                    allowTitle.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.grey_17
                        )
                    )
                blockTitle.setText(R.string.general_block)
                blockIcon.clearColorFilter()
                allowIcon.clearColorFilter()
                allowTitle.setText(R.string.activity_quick_action_allow)

                widgetUtils.setAccessibilityLabel(binding.allowButtonBasic,"Select","Allow Button")

            }
        }
    }
    //endregion Item helpers

    private fun showCopyNumberPopup(
        context: Context,
        position: Int,
        binding: RecentListItemBinding,
        subView: Beacon217Subview?
    ) {
        // Does nothing when the item at the position is not loaded.
        val activityItem = getItem(position) ?: return
        // Private rows and rows whose number WidgetUtils reports unavailable get no popup.
        val isPrivateOrBlocked: Boolean = activityItem.isPrivate || WidgetUtils.isNumberUnavailable(activityItem.e164Number)
        if (!isPrivateOrBlocked) {
            // checkNotNull throws IllegalStateException if the context gives no LayoutInflater.
            val inflater = checkNotNull(ContextCompat.getSystemService(context, LayoutInflater::class.java))
            val popupView = inflater.inflate(R.layout.confirmation_bubble_view, null)
            // The popup wraps its content and is focusable, so it takes input focus while shown.
            val popupWindow = PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
            )
            // Anchored below the caller name text with no offset.
            popupWindow.showAsDropDown(
                binding.callDetailsCallerInformation.recentItemNameText,0,0
            )
            // A tap anywhere on the bubble copies the number and closes the popup.
            popupView.setOnClickListener {
                onCopyNumberClicked(subView,this,context,position,popupWindow,it)
            }

        }
    }
    /**
     * The beacon is sent only when a subview was given. The item is read again at click time, so
     * the number copied is whatever sits at that position when the bubble is tapped. The copy is
     * then logged and the popup dismissed.
     */
    private fun onCopyNumberClicked(
        subView: Beacon217Subview?,
        adapter: ActivityPagingAdapter,
        context: Context,
        position: Int,
        popupWindow: PopupWindow,
        it: View
    ) {
        subView?.let {
            adapter.beaconBuilder
                .getBeacon217(Beacon217View.DETAILS.Actions.COPY_NUMBER)
                .put("View", Beacon217View.ACTIVITY.name)
                .put("Subview", it.name)
            .send()
        }
        val widgetUtils = adapter.widgetUtils
        val eventManager = adapter.eventManager

        widgetUtils.copyToClipboard(context, adapter.getItem(position)?.e164Number)
        eventManager.logEvent(context, EVENT_NAME_COPY_TO_CLIPBOARD)
        popupWindow.dismiss()
    }

    /**
     * The row must be on screen, because the holder is cast without a null check and the binding
     * is cast to RecentListItemBinding.
     */
    fun showPopupForPosition(
        context: Context,
        position: Int,
        rvInstance: RecyclerView,
        subView: Beacon217Subview?
    ) {
        val holder = rvInstance.findViewHolderForAdapterPosition(position) as WidgetUtils.GenericViewHolder
        val binding = DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView)
        showCopyNumberPopup(context, position, binding as RecentListItemBinding, subView)
    }

    // Dims the item's view while its deletion waits for the user's confirmation.
    fun markForDeletion(view: View?) {
        // Setting alpha back to 1 through unmarkForDeletion undoes the dimming.
        view?.alpha = 0.4f
    }

    fun unmarkForDeletion(view: View?) {
        view?.alpha = 1f
    }

    // Names the screen the rows are tagged with for analytics.
    fun setScreenName(name: String) {
        // Only holders created after this call pick up the new name.
        screenName = name
    }

    // Marks the item at the position as deleted without removing it from the data source.
    fun markDeleted(position: Int) {
        // Indexing the snapshot throws for a position outside it, and an unloaded slot matches
        // neither branch. notifyItemChanged then rebinds the row at zero size. expandedPosition is
        // reset even if a different row was expanded, and that row is not rebound here.
        when (val item = snapshot()[position]) {
            is ActivityItem -> item.deleteRecord = true
            is EventSummaryItem -> item.deleteRecord = true
        }
        expandedPosition = -1
        notifyItemChanged(position)
    }

    /**
     * Selecting the expanded row again collapses it, unless refreshed is true, in which case it is
     * only restyled with the new state. Otherwise the old row is collapsed first, with the index
     * cleared so it styles as collapsed, and then the new row expands. For example, with row 2
     * expanded, selecting row 5 collapses row 2 and expands row 5 using managedState.
     */
    fun setExpandedPosition(
        position: Int,
        rvInstance: RecyclerView,
        managedState: List<Int>,
        refreshed: Boolean,
    ) {

        if (position == expandedPosition && refreshed.not()) {
            if (position == expandedPosition) clearExpandedState()
            return
        }

        if (expandedPosition >= 0) {
            val previousPosition = expandedPosition
            expandedPosition = -1
            refreshHolder(previousPosition, rvInstance, managedState)
        }

        expandedPosition = position
        refreshHolder(position, rvInstance, managedState)
    }

    fun setQuery(newQuery: String) {
        query = newQuery
    }

    /**
     * Uses the same zero-size, invisible scheme that onBindViewHolder applies to deleted rows, and
     * showView below undoes it.
     */
    fun hideView(view: View?) {
        val layoutParams = view?.layoutParams
        layoutParams?.height = 0
        layoutParams?.width = 0
        view?.visibility = View.INVISIBLE
        view?.layoutParams = layoutParams
    }

    fun showView(view: View?) {
        val layoutParams = view?.layoutParams
        // Restores the sizes a deleted row's recycled holder gets back in onBindViewHolder:
        // wrap-content height and full width.
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        view?.visibility = View.VISIBLE
        view?.layoutParams = layoutParams
    }

    class HeaderViewHolder protected constructor() : RecyclerView.ViewHolder(null!!)
    /**
     * The layout must contain footer_item_text_view. Its text is read once at construction and
     * passed to AccessibilityNodeHelper, so a later text change is not passed on.
     */
    class FooterViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val textView: TextView = v.findViewById<View>(R.id.footer_item_text_view) as TextView

        init {
            AccessibilityNodeHelper.setAccessibilityDelegate(
                v,
                null,
                textView.text.toString(),
                null,
                true,
                false,
                null
            )
        }
    }
}

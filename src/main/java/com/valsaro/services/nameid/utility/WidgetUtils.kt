package com.valsaro.services.nameid.utility

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.core.repository.activity.ActivityDao
import com.valsaro.services.nameid.domain.policy.FavoritesContactsPolicy
import com.valsaro.services.nameid.model.CallerDetailsData
import com.valsaro.services.nameid.model.activity.ActivityDisplayable
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.model.activity.CallType
import com.valsaro.services.nameid.model.activity.EventSummaryItem
import com.valsaro.services.nameid.ui.dialog_fragment.DialogInfo
import com.valsaro.services.nameid.ui.dialog_fragment.NameIDDialogBuilder
import com.valsaro.services.nameid.ui.dialog_fragment.NameIDProgressDialog
import org.koin.core.context.GlobalContext

/**
 * Helpers for the app's views: the activity list rows, number rules for display, links, keyboard and accessibility.
 */
class WidgetUtils private constructor() {

    /** A row of the activity lists (recent_list_item): caller line, quick-action tray and selection mark. */
    open class GenericViewHolder(
        itemView: View,
        contentViewListener: RecyclerViewClickListener?,
        blockListener: RecyclerViewClickListener?,
        allowListener: RecyclerViewClickListener?,
        reportListener: RecyclerViewClickListener?,
        overflowListener: RecyclerViewClickListener?,
        copyNumberListener: RecyclerViewLongClickListener?,
        detailsListener: RecyclerViewClickListener?,
        deleteListener: RecyclerViewClickListener?,
        lookupListener: RecyclerViewClickListener?,
    ) : RecyclerView.ViewHolder(itemView), ScamShieldButtonDebouncer {
        internal val nameText: TextView? = itemView.findViewById(R.id.text_view_recent_list_item_name)
        internal val typeText: TextView? = itemView.findViewById(R.id.text_view_recent_list_item_type)
        internal val timeText: TextView? = itemView.findViewById(R.id.text_view_recent_list_item_time)
        internal val typeImage: ImageView? = itemView.findViewById(R.id.image_recent_list_item_type)
        internal val initialsText: TextView? = itemView.findViewById(R.id.activity_list_initials_text_view)
        internal val reportedFlag: View? = itemView.findViewById(R.id.activity_reported_flag_container)
        internal val verifiedLayout: View? = itemView.findViewById(R.id.call_details_verified_layout)
        private val icon: View? = itemView.findViewById(R.id.image_recent_list_item_icon)
        private val checkMark: View? = itemView.findViewById(R.id.activity_list_checkmark)
        private val checkMarkOverlay: View? = itemView.findViewById(R.id.checkmark_overlay)
        private val traySeparator: View? = itemView.findViewById(R.id.expanded_quick_action_tray_separator)
        private val basicTray: View? = itemView.findViewById(R.id.expanded_quick_action_tray_basic)
        private val premiumTray: View? = itemView.findViewById(R.id.expanded_quick_action_tray_premium)
        private val blockButton: View? = itemView.findViewById(R.id.quick_action_block_button_premium)
        private val lookupButton: View? = itemView.findViewById(R.id.quick_action_lookup_button_premium)
        private val allowButton: View? = itemView.findViewById(R.id.quick_action_allow_button_basic)
        private val reportButton: View? = itemView.findViewById(R.id.quick_action_report_button_basic)
        private val detailButton: View? = itemView.findViewById(R.id.quick_action_detail_button_basic)
        private val overflowButton: View? = itemView.findViewById(R.id.quick_action_overflow_button)
        private val deleteButtons: List<View> = listOfNotNull(
            itemView.findViewById(R.id.quick_action_delete_button_basic),
            itemView.findViewById(R.id.quick_action_delete_button_premium),
        )

        init {
            fun View?.onClick(listener: RecyclerViewClickListener?) =
                this?.setOnClickListener { listener?.onItemClick(bindingAdapterPosition) }
            itemView.onClick(contentViewListener)
            itemView.setOnLongClickListener { copyNumberListener?.onItemLongClick(bindingAdapterPosition) ?: false }
            blockButton.onClick(blockListener)
            allowButton.onClick(allowListener)
            reportButton.onClick(reportListener)
            overflowButton.onClick(overflowListener)
            detailButton.onClick(detailsListener)
            lookupButton.onClick(lookupListener)
            deleteButtons.forEach { it.onClick(deleteListener) }
        }

        private fun View?.enable(enabled: Boolean) {
            this ?: return
            isEnabled = enabled
            alpha = if (enabled) 1f else DISABLED_ALPHA
        }

        fun getCheckMark(): View = checkMark ?: itemView

        /** The view the list animates into the details screen. */
        fun getSharedElementView(): View? = icon

        fun setOverflowTag(tag: String) {
            overflowButton?.tag = tag
        }

        fun setBlockActionEnabled(enabled: Boolean) = blockButton.enable(enabled)

        // Allow is free: its button, in the basic tray, acts whatever the account
        fun setAllowActionEnabled(enabled: Boolean, isPremium: Boolean) = allowButton.enable(enabled)

        fun setReportActionEnabled(enabled: Boolean) = reportButton.enable(enabled)

        fun disableBlockAction() = setBlockActionEnabled(false)

        fun disableAllowAction() = setAllowActionEnabled(false, false)

        fun disableReportAction() = setReportActionEnabled(false)

        /** The basic tray: allow, report and details. */
        fun setQuickActionsEnabled(enabled: Boolean) {
            allowButton.enable(enabled)
            reportButton.enable(enabled)
            detailButton.enable(enabled)
        }

        /** The premium tray: block and lookup, only for subscribers. */
        fun setPremiumActionsEnabled(enabled: Boolean, isSubscribed: Boolean) {
            blockButton.enable(enabled && isSubscribed)
            lookupButton.enable(enabled && isSubscribed)
        }

        fun setOverflowEnabled(enabled: Boolean) = overflowButton.enable(enabled)

        fun disableQuickActions() = setQuickActionsEnabled(false)

        fun disablePremiumActions() = setPremiumActionsEnabled(false, false)

        fun disableOverflow() = setOverflowEnabled(false)

        /** Opens or closes the row's tray: the premium tray for subscribers, the basic one otherwise. */
        fun setExpandedState(expanded: Boolean, animate: Boolean) {
            val premium = SubscriptionHelper.getGlobalInstance().isSubscribed()
            traySeparator?.visibility = if (expanded) View.VISIBLE else View.GONE
            premiumTray?.visibility = if (expanded && premium) View.VISIBLE else View.GONE
            basicTray?.visibility = if (expanded && !premium) View.VISIBLE else View.GONE
            if (animate && expanded) itemView.requestLayout()
        }

        /** Shows the row as selected (the check mark), in lists where rows are picked. */
        fun setSelectionState(selected: Boolean, showOverlay: Boolean) {
            checkMark?.visibility = if (selected) View.VISIBLE else View.INVISIBLE
            checkMarkOverlay?.visibility = if (selected && showOverlay) View.VISIBLE else View.INVISIBLE
        }

        override fun start() {
            itemView.isEnabled = false
        }

        override fun reset() {
            itemView.isEnabled = true
        }
    }

    fun copyToClipboard(context: Context, text: String?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(text ?: "", text ?: ""))
    }

    /** Opens the contacts app to add the caller as a new contact, unless it already is one. */
    fun addToContacts(name: String, number: String?, policy: FavoritesContactsPolicy, activity: Activity, fragmentManager: FragmentManager) {
        if (!policy.shouldShowContactsPrompt()) return
        val intent = Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI)
            .putExtra(ContactsContract.Intents.Insert.NAME, name)
            .putExtra(ContactsContract.Intents.Insert.PHONE, number)
        activity.startActivity(intent)
    }

    /** Names the view's click action for accessibility services ("double tap to <action>"). */
    fun setAccessibilityAction(view: View, action: String?, description: String?) {
        ViewCompat.setAccessibilityDelegate(view, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                if (!description.isNullOrEmpty()) info.contentDescription = description
                info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CLICK, action))
            }
        })
    }

    /** Reads [description] for the view; a non-empty [action] names its click action too. */
    fun setAccessibilityDescription(view: View, action: String?, description: String?) {
        if (action.isNullOrEmpty()) view.contentDescription = description else setAccessibilityAction(view, action, description)
    }

    fun setAccessibilityLabel(view: View, action: String?, label: String?) {
        setAccessibilityAction(view, action, label)
        view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    fun clearAccessibilityFocus(view: View) {
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED)
    }

    fun updateItemView(view: View) {
        view.invalidate()
    }

    fun openUrl(context: Context, url: String) = Companion.openUrl(context, url)

    /** "<name> is in your contacts", for the contact banner of a looked-up number. */
    fun getFoundInContactsText(context: Context, name: String): String = context.getString(R.string.found_in_contacts, name)

    /** Offline: tells the user so (with a way to the settings) and answers true. */
    fun showNoConnectionDialogIfOffline(context: Context, fragmentManager: FragmentManager): Boolean {
        if (NetworkChecks.isNetworkAvailable(context)) return false
        NameIDDialogBuilder.noNetworkDialog(context).show(fragmentManager)
        return true
    }

    /** A change to the account's lists can't be made now (suspended account, or offline): says why, answers true. */
    fun showBlockingDialogIfNeeded(context: Context, fragmentManager: FragmentManager): Boolean {
        if (SubscriptionHelper.getGlobalInstance().isSuspended()) {
            NameIDDialogBuilder.suspendedAccountDialog().show(fragmentManager)
            return true
        }
        return showNoConnectionDialogIfOffline(context, fragmentManager)
    }

    /** The same for a lookup; [dismissOnOutsideTouch] is the dialog's. */
    fun showLookupBlockingDialogIfNeeded(context: Context, fragmentManager: FragmentManager, dismissOnOutsideTouch: Boolean): Boolean {
        val dialog = when {
            SubscriptionHelper.getGlobalInstance().isSuspended() -> NameIDDialogBuilder.suspendedAccountDialog()
            !NetworkChecks.isNetworkAvailable(context) -> NameIDDialogBuilder.noNetworkDialog(context)
            else -> return false
        }
        dialog.setDismissOnOutsideTouch(dismissOnOutsideTouch).show(fragmentManager)
        return true
    }

    /** Asks before one activity item is deleted. */
    fun showDeleteDialog(fragmentManager: FragmentManager, onDelete: () -> Unit, onCancel: () -> Unit) {
        NameIDDialogBuilder.deleteOneActivityDialog(onDelete, onCancel).show(fragmentManager)
    }

    fun showErrorDialog(fragment: Fragment) {
        NameIDDialogBuilder.createInfoDialog(R.string.processing_error_title, R.string.unknown_error_desc)
            .show(fragment.childFragmentManager)
    }

    /** The account's upgrade is still being processed. */
    fun showMetroPendingDialog(fragmentManager: FragmentManager) {
        NameIDDialogBuilder.createInfoDialog(R.string.metro_pending_title, R.string.metro_pending_message).show(fragmentManager)
    }

    /**
     * A premium feature was asked for without a subscription: shows the premium prompt and answers true, so the
     * caller stops. On the main screen its button opens My Account and starts the upgrade there.
     */
    fun popPremiumPrompt(context: Context, fragmentManager: FragmentManager): Boolean {
        if (SubscriptionHelper.getGlobalInstance().isSubscribed()) return false
        premiumPrompt(context).show(fragmentManager)
        return true
    }

    /** Tells the user the action needs a subscription (the premium prompt). */
    fun showSubscriptionDialog(context: Context, fragmentManager: FragmentManager, dismissOnOutsideTouch: Boolean) {
        premiumPrompt(context).show(fragmentManager)
    }

    private fun premiumPrompt(context: Context) =
        if (context is MainActivity) NameIDDialogBuilder.createDefaultUpgradeDialog(context, true)
        else NameIDDialogBuilder.createInfoDialog(R.string.premium_prompt_title, R.string.premium_prompt_message)

    /** While the account's search is restricted (reduced Metro plan), says the lookup is not available; true if it did. */
    fun showRestrictionDialogIfNeeded(context: Context, fragmentManager: FragmentManager): Boolean {
        if (!SubscriptionHelper.isSearchRestricted()) return false
        NameIDDialogBuilder.createInfoDialog(R.string.rnl_restricted_title, R.string.rnl_restricted_message).show(fragmentManager)
        return true
    }

    fun showGoToMyAccountDialog(activity: MainActivity, fragmentManager: FragmentManager, upgradeActive: Boolean) {
        NameIDDialogBuilder.createDefaultUpgradeDialog(activity, upgradeActive).show(fragmentManager)
    }

    fun showAddingProgress(fragmentManager: FragmentManager, showSpinner: Boolean, cancelable: Boolean): DialogFragment =
        NameIDProgressDialog.show(fragmentManager, R.string.progress_adding, cancelable, showSpinner)

    companion object {
        private const val DISABLED_ALPHA = 0.4f
        private val instance = WidgetUtils()

        @JvmStatic
        fun getInstance(): WidgetUtils = instance

        @JvmStatic
        fun getGlobalInstance(): WidgetUtils = instance

        @JvmStatic
        fun isEmptyString(text: String?): Boolean = text == null || text.trim().isEmpty()

        @JvmStatic
        fun isNullOrEmpty(text: String?): Boolean = text.isNullOrEmpty()

        @JvmStatic
        fun isPrivateNumber(number: String?): Boolean = CallLogHelper.isPrivateNumber(number)

        @JvmStatic
        fun isRestrictedNumber(number: String?): Boolean = CallLogHelper.isRestrictedNumber(number)

        @JvmStatic
        fun isUnknownNumber(number: String?): Boolean = CallLogHelper.isUnknownNumber(number)

        @JvmStatic
        fun isHiddenNumber(number: String?): Boolean = CallLogHelper.isHiddenNumber(number)

        /** No number to show or act on. */
        @JvmStatic
        fun isNumberUnavailable(number: String?): Boolean = CallLogHelper.isHiddenNumber(number)

        @JvmStatic
        fun isValidNumber(number: String?): Boolean = !isHiddenNumber(number) && PhoneNumberHelper.isValidNumber(number)

        /** What the activity log knows of this number: its latest call, or null. */
        @JvmStatic
        fun getCallerDetailsData(e164Number: String?): CallerDetailsData? {
            if (e164Number.isNullOrEmpty()) return null
            val dao = GlobalContext.getOrNull()?.getOrNull<ActivityDao>() ?: return null
            return dao.getActivityItemsByNumber(e164Number).maxByOrNull { it.date }
        }

        @JvmStatic
        fun getCallTypeDrawable(context: Context, callType: CallType): Drawable? =
            ContextCompat.getDrawable(context, when (callType) {
                CallType.BLOCKED -> R.drawable.ic_icon_block_calls
                CallType.VOICEMAIL -> R.drawable.ic_icon_rnl_voicemail
                else -> R.drawable.ic_placeholder
            })

        @JvmStatic
        fun getCallTypeContentDescription(context: Context, callType: CallType): String = when (callType) {
            CallType.APPROVED -> context.getString(R.string.general_allowed)
            CallType.BLOCKED -> context.getString(R.string.general_blocked)
            CallType.VOICEMAIL -> context.getString(R.string.send_to_voicemail)
            else -> ""
        }

        /** Blocked icon when the latest message of the summary was blocked, message icon otherwise. */
        @JvmStatic
        fun getMessageIconRes(item: EventSummaryItem): Int =
            if (isLastMessageBlocked(item)) R.drawable.ic_icon_block_texts else R.drawable.ic_placeholder

        @JvmStatic
        fun getMessageContentDescription(context: Context, item: EventSummaryItem): String =
            if (isLastMessageBlocked(item)) context.getString(R.string.general_blocked) else context.getString(R.string.general_allowed)

        private fun isLastMessageBlocked(item: EventSummaryItem): Boolean {
            val blocked = item.messageLastDateBlocked ?: return false
            val received = item.messageLastDateReceived ?: return true
            return blocked.after(received)
        }

        @JvmStatic
        fun bindActivityItem(item: ActivityItem, holder: GenericViewHolder) {
            bindDisplayable(item, holder)
            val context = holder.itemView.context
            val callType = CallType.fromValue(item.type)
            holder.typeImage?.setImageDrawable(getCallTypeDrawable(context, callType))
            holder.typeImage?.contentDescription = getCallTypeContentDescription(context, callType)
        }

        @JvmStatic
        fun bindEventSummaryItem(item: EventSummaryItem, holder: GenericViewHolder) {
            bindDisplayable(item, holder)
            val context = holder.itemView.context
            holder.typeImage?.setImageResource(getMessageIconRes(item))
            holder.typeImage?.contentDescription = getMessageContentDescription(context, item)
        }

        private fun bindDisplayable(item: ActivityDisplayable, holder: GenericViewHolder) {
            val context = holder.itemView.context
            val title = item.getPrimaryDisplayInfo(context)
            holder.nameText?.text = title
            holder.initialsText?.text = title.firstOrNull { it.isLetter() }?.uppercase() ?: ""
            holder.typeText?.text = if (item.isScammer) context.getString(R.string.category_name_scam_likely) else ""
            holder.timeText?.text = item.date?.let { DateUtils.formatRelativeDate(it, context) } ?: ""
            holder.reportedFlag?.visibility = if (item.hasBeenReported()) View.VISIBLE else View.GONE
            holder.verifiedLayout?.visibility = if (item.isCallerVerified) View.VISIBLE else View.GONE
        }

        @JvmStatic
        fun showProgressDialog(fragmentManager: FragmentManager, @StringRes text: Int, cancelable: Boolean): DialogFragment =
            NameIDProgressDialog.show(fragmentManager, text, cancelable)

        @JvmStatic
        fun showProgressDialog(fragmentManager: FragmentManager, showSpinner: Boolean, cancelable: Boolean): DialogFragment =
            NameIDProgressDialog.show(fragmentManager, 0, cancelable, showSpinner)

        @JvmStatic
        fun showSpinnerDialog(fragmentManager: FragmentManager, @StringRes text: Int, cancelable: Boolean): DialogFragment =
            showProgressDialog(fragmentManager, text, cancelable)

        @JvmStatic
        fun showLoadingDialog(fragmentManager: FragmentManager, showSpinner: Boolean, cancelable: Boolean): DialogFragment =
            showProgressDialog(fragmentManager, showSpinner, cancelable)

        /** Shown while a number is being blocked. */
        @JvmStatic
        fun showBlockConfirmation(fragmentManager: FragmentManager, showSpinner: Boolean, cancelable: Boolean): DialogFragment =
            NameIDProgressDialog.show(fragmentManager, R.string.progress_blocking, cancelable, showSpinner)

        /** Shown while the change the user asked to be told about is processed. */
        @JvmStatic
        fun showNotificationDialog(fragmentManager: FragmentManager, showSpinner: Boolean, cancelable: Boolean): DialogFragment =
            NameIDProgressDialog.show(fragmentManager, R.string.progress_dialog_processing, cancelable, showSpinner)

        /** An error only Customer Care can help with: [messageStart] and [messageEnd] make the message. */
        @JvmStatic
        fun showCallCareDialog(
            @StringRes title: Int, @StringRes messageStart: Int, @StringRes messageEnd: Int, @StringRes button: Int,
            context: Context, fragmentManager: FragmentManager,
        ) {
            NameIDDialogBuilder().setTitle(title).setPositiveButtonText(button).apply {
                message = DialogInfo.Text.StringConstant(context.getString(messageStart) + " " + context.getString(messageEnd))
            }.show(fragmentManager)
        }

        @JvmStatic
        fun showTryAgainDialog(@StringRes title: Int, @StringRes message: Int, context: Context, fragmentManager: FragmentManager) {
            NameIDDialogBuilder.createInfoDialog(title, message).show(fragmentManager)
        }

        /** Asks the app's home-screen widgets to redraw. */
        @JvmStatic
        fun refreshWidget(activity: Activity) {
            activity.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(activity.packageName))
        }

        @JvmStatic
        fun hideKeyboard(activity: Activity) {
            val view = activity.currentFocus ?: return
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        fun openUrl(context: Context, url: String) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }

        /** Makes the text view open the url when tapped, underlined when asked. */
        @JvmStatic
        fun setClickableLink(url: String, view: TextView, underline: Boolean) {
            if (underline) view.paintFlags = view.paintFlags or android.graphics.Paint.UNDERLINE_TEXT_FLAG
            view.setOnClickListener { openUrl(it.context, url) }
        }
    }
}
